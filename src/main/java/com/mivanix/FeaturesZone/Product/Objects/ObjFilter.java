/*
 * Reads search filters from a JSON reply, tracks chosen options per filter and writes the choice
 * back as JSON. getFilter expects an object whose result array holds entries with slug, label and
 * options. getSelected_Filter emits the same result shape plus an exist flag, putting each
 * filter's lst_select_item through Obj_Option.GET_Option in place of its options. Convert_Option
 * maps between a JSON array and a list of strings in both directions.
 */
package com.mivanix.FeaturesZone.Product.Objects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjFilter {
    private static final String Filter_Slug = "slug";
    private static final String Filter_Label = "label";
    private static final String Filter_Options = "options";
    private final String slug;
    private final String label;
    private final JSONArray options;
    /**
     * Starts empty and nothing in this class adds to it; getSelected_Filter reads it as the chosen
     * options.
     */
    public List<Obj_Option> lst_select_item = new ArrayList<>();

    private ObjFilter(String slug, String label, JSONArray options) {
        this.slug = slug;
        this.label = label;
        this.options = options;
    }

    public String getSlug() {
        return slug;
    }

    public String getLabel() {
        return label;
    }

    public JSONArray getOptions() {
        return options;
    }

    public static List<ObjFilter> getFilter(String s) {
        List<ObjFilter> list = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(s);
            JSONArray arr = jsonObject.getJSONArray("result");
            // The try wraps the whole loop, so one malformed entry stops parsing and only the
            // entries before it are returned.
            for (int i = 0; i < arr.length(); i++) {
                JSONObject objJ = arr.getJSONObject(i);
                list.add(new ObjFilter(
                        objJ.getString(Filter_Slug),
                        objJ.getString(Filter_Label),
                        objJ.getJSONArray(Filter_Options)
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static Boolean getexist(String s) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(s);
            // A missing or non-boolean exist key, or text that is not JSON, returns false.
            return jsonObject.getBoolean("exist");

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static JSONObject getSelected_Filter(List<ObjFilter> lst, Boolean exist) {

        JSONArray f_arr = new JSONArray();
        for (ObjFilter obj : lst) {
            JSONObject j = new JSONObject();
            // An entry that throws while being built is logged and skipped; the others still go
            // into the array.
            try {
                j.put(Filter_Slug, obj.getSlug());
                j.put(Filter_Label, obj.getLabel());
                j.put(Filter_Options, Obj_Option.GET_Option(obj.lst_select_item));
                f_arr.put(j);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }


        }
        JSONObject j2 = new JSONObject();
        try {
            j2.put("result", f_arr);
            j2.put("exist", exist);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j2;
    }

    public static List<String> Convert_Option(JSONArray arry) {
        List<String> lst = new ArrayList<>();
        for (int i = 0; i < arry.length(); i++) {
            try {
                // An element that can't be read as a string is logged and left out, so the list
                // may be shorter than the array.
                lst.add(arry.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return lst;
    }

    public static JSONArray Convert_Option(List<String> lst) {
        JSONArray arr = new JSONArray();
        for (String s : lst) {
            arr.put(s);
        }
        return arr;
    }


}
