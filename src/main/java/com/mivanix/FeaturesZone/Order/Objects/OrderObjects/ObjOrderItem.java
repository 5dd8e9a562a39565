/*
 * One order line: quantity, product and variation ids, plus the product with its title and price
 * copied at construction; Gson writes and reads the private fields too.
 */
package com.mivanix.FeaturesZone.Order.Objects.OrderObjects;

import com.google.gson.Gson;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObjOrderItem {

    public long quantity ;
    public int product_id ;
    public int variation_id ;

    private String name;
    private double price;
    private ObjProduct product;




    /**
     * product must be non-null and its price text must parse as a number, e.g. "12.50" gives 12.5;
     * otherwise the constructor throws.
     */
    public ObjOrderItem(long quantity, int product_id, int variation_id, ObjProduct product) {
        this.quantity = quantity;
        this.product_id = product_id;
        this.variation_id = variation_id;
        this.product = product;
        this.price = Double.parseDouble(product.price);
        this.name = product.title;
    }

    public ObjProduct getProduct() {
        return product;
    }

    /**
     * Only the product reference changes here; name and price keep the values copied in the
     * constructor.
     */
    public void setProduct(ObjProduct product) {
        this.product = product;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * With no no-argument constructor, Gson creates the instance without running the constructor,
     * so price and name come only from the JSON.
     */
    public static ObjOrderItem initFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, ObjOrderItem.class);
    }

    public static List<ObjOrderItem> initFromJsonArray(String json) {
        List<ObjOrderItem> list = new ArrayList<>();
        Gson gson = new Gson();
        list.addAll(Arrays.asList(gson.fromJson(json, ObjOrderItem[].class)));
        return list;
    }
    public static String listToJson(List<ObjOrderItem> list) {
        Gson gson = new Gson();
        return gson.toJson(list.toArray());
    }
}
