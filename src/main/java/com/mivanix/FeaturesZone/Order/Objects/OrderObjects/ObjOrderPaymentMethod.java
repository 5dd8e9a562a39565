/*
 * Payment method chosen for an order, with Gson conversion and a factory for a default method.
 */
package com.mivanix.FeaturesZone.Order.Objects.OrderObjects;

import com.google.gson.Gson;

public class ObjOrderPaymentMethod {
    public String id;
    public String method_title;
    public String description;
    public String enabled;
    public String title;
    public String icon;


    /**
     * Builds the default method with id "cod", enabled as the text "yes" and the placeholder "---"
     * in every display field, so none is null and Gson, which skips null fields by default, writes
     * them all.
     */
    public static ObjOrderPaymentMethod getDefaultCodeWoocommerceMethod(){
        ObjOrderPaymentMethod defaultMethod =new ObjOrderPaymentMethod();
        defaultMethod.id="cod";
        defaultMethod.method_title="---";
        defaultMethod.description="---";
        defaultMethod.enabled="yes";
        defaultMethod.title="---";
        defaultMethod.icon="---";
        return defaultMethod;
    }
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static ObjOrderPaymentMethod initFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, ObjOrderPaymentMethod.class);
    }
}
