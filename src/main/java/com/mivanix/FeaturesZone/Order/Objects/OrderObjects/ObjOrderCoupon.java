/*
 * Coupon data attached to an order, converted to and from JSON with Gson; id starts at 0 and
 * amount at 0.0.
 */
package com.mivanix.FeaturesZone.Order.Objects.OrderObjects;

import com.google.gson.Gson;

public class ObjOrderCoupon  {
    public int id =0;
    public String code;
    public double amount;

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static ObjOrderCoupon initFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, ObjOrderCoupon.class);
    }
}
