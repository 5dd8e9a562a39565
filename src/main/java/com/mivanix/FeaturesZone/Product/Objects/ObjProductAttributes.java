/*
 * Holds one product attribute, with its options kept as raw JSON text that is parsed again on each
 * read. Get_AttOptions reads that text as an array of strings. Get_AttOptionsText reads it as an
 * array of objects and joins their names into one line.
 */
package com.mivanix.FeaturesZone.Product.Objects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ObjProductAttributes {
    private final String Att_name;
    private final String Att_slug;
    private final int Att_position;
    private final int Att_visible;
    private final int Att_variation;
    private final String Att_options;


    public ObjProductAttributes(String att_name, String att_slug, int att_position, int att_visible, int att_variation, String att_options) {
        Att_name = att_name;
        Att_slug = att_slug;
        Att_position = att_position;
        Att_visible = att_visible;
        Att_variation = att_variation;
        Att_options = att_options;
    }

    public String Get_AttName() {
        return Att_name;
    }

    public String Get_AttSlug() {
        return Att_slug;
    }

    public int Get_AttPosition() {
        return Att_position;
    }

    public int Get_AttVisible() {
        return Att_visible;
    }

    public int Get_AttVariation() {
        return Att_variation;
    }

    public List<String> Get_AttOptions() {
        List<String> lst = new ArrayList<>();

        try {
            JSONArray arr = new JSONArray(Att_options);
            for (int i = 0; i < arr.length(); i++) {
                lst.add(arr.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lst;
    }

    public String Get_AttOptionsText() {
        String strList = "";
        try {
            JSONArray arr = new JSONArray(Att_options);
            for (int i = 0; i < arr.length(); i++) {
                // A blank name, or the literal text "null", falls back to the slug.
                if (arr.getJSONObject(i).getString("name").trim().equals("") || arr.getJSONObject(i).getString("name").trim().equals("null")) {
                    strList += arr.getJSONObject(i).getString("slug") + " - ";
                } else {
                    strList += arr.getJSONObject(i).getString("name") + " - ";
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each entry added a trailing " - ", so the last three characters are cut. For
        // [{"name":"Red","slug":"red"},{"name":"","slug":"blue"}] the text is "Red - blue - " and
        // the result is "Red - blue". A parse error keeps whatever was joined before it.
        int length = strList.length();
        if (length > 0) {
            strList = strList.substring(0, length - 3);

        }
        return strList;
    }
}
