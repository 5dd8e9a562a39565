/*
 * Describes a downloadable file tied to an ordered product, and converts single records or lists
 * of them to and from JSON with Gson.
 */
package com.mivanix.FeaturesZone.Order.Objects.OrderObjects;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObjOrderFile {

    public String product_id;
    public String product_name;
    public String download_name;
    public String download_url;

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static ObjOrderFile initFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, ObjOrderFile.class);
    }

    /**
     * Expects JSON array text; the parsed array is copied into a new ArrayList so the caller can
     * add or remove entries.
     */
    public static List<ObjOrderFile> initFromJsonArray(String json) {
        List<ObjOrderFile> list = new ArrayList<>();
        Gson gson = new Gson();
        list.addAll(Arrays.asList(gson.fromJson(json, ObjOrderFile[].class)));
        return list;
    }
    public static String listToJson(List<ObjOrderFile> list) {
        Gson gson = new Gson();
        return gson.toJson(list.toArray());
    }

}
