/*
 * A key and value pair stored with an order, with Gson conversion of one pair or a list of pairs
 * into JSON.
 */
package com.mivanix.FeaturesZone.Order.Objects.OrderObjects;

import com.google.gson.Gson;

import java.util.List;

public class ObjOrderMeta {


    public String key;
    public String val;

    public ObjOrderMeta(String key, String val) {
        this.key = key;
        this.val = val;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static ObjOrderMeta initFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, ObjOrderMeta.class);
    }
    /**
     * Writes the list as a JSON array of objects with key and val fields.
     */
    public static String listToJson(List<ObjOrderMeta> list) {
        Gson gson = new Gson();
        return gson.toJson(list.toArray());
    }
}
