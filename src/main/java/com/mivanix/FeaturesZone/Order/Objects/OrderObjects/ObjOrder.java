/*
 * Holds one order as plain public fields and converts it to and from JSON with Gson; every nested
 * part starts as an empty object or list, so a new order can be filled in without null checks.
 */
package com.mivanix.FeaturesZone.Order.Objects.OrderObjects;

import com.google.gson.Gson;
import com.mivanix.FeaturesZone.UserAccount.Objects.UserObjects.ObjUserBillingAddress;
import com.mivanix.FeaturesZone.UserAccount.Objects.UserObjects.ObjUserShippingAddress;

import java.util.ArrayList;
import java.util.List;

public class ObjOrder {

    /**
     * Gson uses the implicit no-argument constructor here, so keys absent from the JSON keep these
     * empty defaults.
     */
    public List<ObjOrderItem> items = new ArrayList<>();
    public List<ObjOrderMeta> meta = new ArrayList<>();
    public ObjOrderShippingMethod shipping_method = new ObjOrderShippingMethod();
    public ObjOrderPaymentMethod payment_method = new ObjOrderPaymentMethod();
    public ObjOrderCoupon coupon = new ObjOrderCoupon();

    public ObjUserShippingAddress shipping_address = new ObjUserShippingAddress();
    public ObjUserBillingAddress billing_address = new ObjUserBillingAddress();
    public String customer_note;

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static ObjOrder initFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, ObjOrder.class);
    }
}
