/*
 * Shipping method chosen for an order, converted to and from JSON with Gson.
 */
package com.mivanix.FeaturesZone.Order.Objects.OrderObjects;

import com.google.gson.Gson;

public class ObjOrderShippingMethod {
    /**
     * Empty-string defaults make a fresh method serialize every key; Gson skips only null fields
     * by default.
     */
    public String id="";
    public String method_id="";
    public String label="";
    public String cost="";

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static ObjOrderShippingMethod initFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, ObjOrderShippingMethod.class);
    }
}
