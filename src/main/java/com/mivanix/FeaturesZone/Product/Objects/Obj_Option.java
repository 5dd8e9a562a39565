/*
 * Maps option entries between JSON and an immutable slug and label pair. GET_Option(JSONArray)
 * reads each object's "slug" and "label" strings into Obj_Option instances, and GET_Option(List)
 * writes them back as objects with the same two keys; both go through the private Convert
 * overloads.
 */
package com.mivanix.FeaturesZone.Product.Objects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Obj_Option {
    private final String slug;
    private final String lable;

    private static final String Filter_Options_Lable = "label";
    private static final String Filter_Options_Slug = "slug";

    private Obj_Option(String slug, String label) {
        this.slug = slug;
        this.lable = label;
    }

    public String Get_Label() {
        return this.lable;
    }

    public String Get_Slug() {
        return this.slug;
    }

    /**
     * An element that is not a JSON object is skipped after its stack trace is printed. An object
     * missing either key still adds an entry, but Convert returns null for it, so the list can
     * hold nulls.
     */
    public static List<Obj_Option> GET_Option(JSONArray arr) {
        List<Obj_Option> tmp = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                tmp.add(Convert(arr.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tmp;
    }

    public static JSONArray GET_Option(List<Obj_Option> lst) {
        JSONArray arr = new JSONArray();
        for (Obj_Option item : lst) {
            arr.put(Convert(item));
        }
        return arr;
    }

    private static JSONObject Convert(Obj_Option item) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(Filter_Options_Lable, item.Get_Label());
            obj.put(Filter_Options_Slug, item.Get_Slug());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Null is returned when either key is absent or can't be read as a string. The keys are read
     * slug first, then label, to match the constructor's argument order.
     */
    private static Obj_Option Convert(JSONObject item) {
        Obj_Option tmp = null;
        try {
            tmp = new Obj_Option(item.getString(Filter_Options_Slug), item.getString(Filter_Options_Lable));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tmp;
    }
}
