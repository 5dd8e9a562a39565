/*
 * Holds one product category as Gson parses it from a JSON array. Gson fills the private fields by
 * name, so JSON keys must match them, e.g. "id", "name", "parent", "count". Most fields have only
 * getters, so after parsing just id, slug and parent can be changed.
 */
package com.mivanix.FeaturesZone.Product.Objects;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObjProductCategory {
    private int id;
    private String name;
    private String slug;
    private int parent;
    private String description;
    private String display;
    private String image;
    private int count;

    /**
     * Gson uses this no-argument constructor when it creates each element.
     */
    public ObjProductCategory() {
    }

    public ObjProductCategory(int id,
                              String name,
                              String slug,
                              int parent,
                              String description,
                              String display,
                              String image,
                              int count) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.parent = parent;
        this.description = description;
        this.display = display;
        this.image = image;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplay() {
        return display;
    }

    public String getImage() {
        return image;
    }

    public int getCount() {
        return count;
    }

    public static List<ObjProductCategory> initFromJsonArray(String myJson) {
        List<ObjProductCategory> objectOptionsList = new ArrayList<>();
        ObjProductCategory[] options;
        Gson gson = new Gson();
        // Malformed JSON throws JsonSyntaxException. Null or empty input makes fromJson return
        // null, and Arrays.asList then throws NullPointerException.
        options = gson.fromJson(myJson, ObjProductCategory[].class);
        // Copied into an ArrayList so callers get a list they can grow, unlike the fixed-size
        // Arrays.asList view.
        objectOptionsList.addAll(Arrays.asList(options));
        return objectOptionsList;
    }
}
