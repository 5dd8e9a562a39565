/*
 * Maps a post category to and from JSON with Gson, using the field names term_id, name, parent,
 * count and description as the JSON keys. PostCategoryHelper reads the stored category list
 * through initFromJsonArray, and listToJson writes a list in the same array shape.
 */
package com.mivanix.FeaturesZone.Wordpress.Objects;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObjPostCategory {
    public int term_id;
    public String name;

    public int parent;
    public int count;
    public String description;


    public ObjPostCategory(int term_id,
                           String name,

                           int parent,
                           int count,
                           String description) {

        this.term_id = term_id;
        this.name = name;
        this.parent = parent;
        this.count = count;
        this.description = description;
    }

    public int getTerm_id() {
        return term_id;
    }

    public String getName() {
        return name;
    }

    public int getParent() {
        return parent;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Gson serializes every field of this object under its field name.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static ObjPostCategory initFromJson(String myJson) {
        Gson gson = new Gson();

        return gson.fromJson(myJson, ObjPostCategory.class);

    }

    public static List<ObjPostCategory> initFromJsonArray(String myJson) {
        List<ObjPostCategory> objectOptionsList = new ArrayList<>();
        ObjPostCategory[] options;
        Gson gson = new Gson();
        // The JSON must be an array of category objects; a single object does not match this type.
        options = gson.fromJson(myJson, ObjPostCategory[].class);
        // Copying into an ArrayList gives a list that can grow, unlike the fixed-size
        // Arrays.asList view.
        objectOptionsList.addAll(Arrays.asList(options));
        return objectOptionsList;
    }


    public static String listToJson(List<ObjPostCategory> objects) {
        Gson gson = new Gson();
        // Written as a JSON array, the same shape initFromJsonArray reads back.
        return gson.toJson(objects.toArray());
    }


}
