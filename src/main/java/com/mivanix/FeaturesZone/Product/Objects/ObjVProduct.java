/*
 * Holds one product variation and converts it to and from a JSONObject, using the key constants
 * declared here. GetVProduct(ObjVProduct) writes every field under those keys.
 * GetVProduct(JSONObject, ObjProduct) builds an instance through the private no-argument
 * constructor and keeps the whole incoming object as PJson. Prices, stock count, images and
 * dimensions stay as text and are parsed only when a method needs them, as in discountAmount,
 * getGalleryProduct, getDimensions and get_OnSale.
 */
package com.mivanix.FeaturesZone.Product.Objects;

import android.content.Context;

import com.mivanix.FeaturesZone.PageBuilder.ObjMainPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjVProduct {
    public static final int IsStock = 1;
    public static final int IsNotStock = 0;
    private static final String VProduct_Id = "id";
    private static final String VProduct_Images = "image";
    private static final String VProduct_Sale_Price = "sale_price";
    private static final String VProduct_Regular_Price = "regular_price";
    private static final String VProduct_Price = "price";
    private static final String VProduct_Stockcount = "stock_quantity";
    private static final String VProduct_MStock = "managing_stock";
    private static final String VProduct_InStock = "in_stock";
    private static final String VProduct_Dimensions = "dimensions";
    private static final String VProduct_Attributes = "attributes";
    private static final String VProduct_Purchaseable = "purchaseable";
    private static final String VProduct_Weight = "weight";
    private static final String VProduct_Visible = "visible";
    private static final String VProduct_PJson = "pjson";
    private int id;
    private String images;
    private String price;
    private String price_sale;
    private String price_regular;
    private String Stockcount;
    private Boolean instock;
    private Boolean Managestock;
    private String Dimensions;
    private String Weight;
    private JSONArray Attributes;
    private Boolean purchaseable;
    /**
     * Raw text of the JSON object this variation was read from; get_OnSale parses it again on each
     * call.
     */
    private String PJson;
    private Boolean visible;

    public ObjVProduct(
            int id,
            String images,
            String price,
            String price_sale,
            String price_regular,
            String Stockcount,
            Boolean instock,
            String Weight,
            String Dimensions,
            JSONArray Attributes,
            Boolean purchaseable,
            Boolean visible,
            Boolean manageStock,
            String pjson
    ) {
        this.id = id;
        this.images = images;
        this.price = price;
        this.price_sale = price_sale;
        this.price_regular = price_regular;
        this.Stockcount = Stockcount;
        this.Weight = Weight;
        this.Dimensions = Dimensions;
        this.instock = instock;
        this.Attributes = Attributes;
        this.purchaseable = purchaseable;
        this.visible = visible;
        this.Managestock = manageStock;
        this.PJson = pjson;
    }

    private ObjVProduct() {
    }

    public int getProductId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_sale() {
        return price_sale;
    }

    public String getPrice_regular() {
        return price_regular;
    }

    public Boolean getinstock() {
        return instock;
    }

    public Boolean getManageStock() {
        return Managestock;
    }

    /**
     * images must be a JSON array of objects with a src key, and each src goes through
     * ObjMainPage.Convert_pic. The try wraps the loop, so a bad entry stops it and only earlier
     * images are returned. Text that is not an array gives an empty list.
     */
    public List<String> getGalleryProduct(Context context) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(images);
            for (int i = 0; i < arr.length(); i++) {
                list.add(ObjMainPage.Convert_pic(context, arr.getJSONObject(i).getString("src")));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private String getImages() {
        return images;
    }

    /**
     * Returns null when Dimensions is not JSON object text; the error is only logged.
     */
    private JSONObject getDimensions() {
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(Dimensions);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    public JSONArray getAttributes() {
        return Attributes;
    }

    public Boolean getPurchaseable() {
        return purchaseable;
    }

    private Boolean getVisible() {
        return visible;
    }

    private String getWeight() {
        return Weight;
    }

    /**
     * Returns the regular price minus the sale price; for example, regular "100" and sale "80"
     * give 20.0. If either price is zero or less, or is text that is not a number, the result is
     * 0.
     */
    public double discountAmount() {
        double amount = 0;
        double sale_price = 0;
        double regular_price = 0;
        try {
            sale_price = Double.parseDouble(this.getPrice_sale());
            regular_price = Double.parseDouble(this.getPrice_regular());
            if (sale_price > 0 && regular_price > 0) {
                amount = regular_price - sale_price;
            }
        } catch (NumberFormatException e) {
        }
        return amount;
    }

    public String getStockcount() {
        return Stockcount;
    }

    public static JSONObject GetVProduct(ObjVProduct obj) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        String Stock = "0";
        // A null stock count, the text null in any case, or an empty one is written as "0".
        if (obj.getStockcount() != null && !obj.getStockcount().toLowerCase().equals("null") && !obj.getStockcount().toLowerCase().equals("")) {

            Stock = obj.getStockcount();

        }

        jsonObj.put(VProduct_Id, obj.getProductId());
        jsonObj.put(VProduct_Images, obj.getImages());
        jsonObj.put(VProduct_Price, obj.getPrice());
        jsonObj.put(VProduct_Sale_Price, obj.getPrice_sale());
        jsonObj.put(VProduct_Regular_Price, obj.getPrice_regular());
        jsonObj.put(VProduct_Stockcount, Stock);
        jsonObj.put(VProduct_InStock, obj.getinstock());
        // Dimensions are written as a parsed object, not as the stored text. When getDimensions
        // returns null, JSONObject.put removes the key instead of storing a value.
        jsonObj.put(VProduct_Dimensions, obj.getDimensions());
        jsonObj.put(VProduct_Weight, obj.getWeight());
        jsonObj.put(VProduct_Attributes, obj.getAttributes());
        jsonObj.put(VProduct_Purchaseable, obj.getPurchaseable());
        jsonObj.put(VProduct_Visible, obj.getVisible());
        jsonObj.put(VProduct_MStock, obj.getManageStock());
        jsonObj.put(VProduct_PJson, obj.PJson);
        return jsonObj;
    }


    /**
     * Reads a variation from one JSON object. product supplies the stock-management flag when
     * managing_stock is absent or not a boolean, so it must be non-null in that case. Any other
     * required key that is missing or of the wrong type throws JSONException to the caller, except
     * images, which falls back to optString's empty default.
     */
    public static ObjVProduct GetVProduct(JSONObject jobj, ObjProduct product) throws JSONException {
        ObjVProduct vProduct = new ObjVProduct();
        String Stock = "0";

        try {

            // A missing key, a JSON null, the text null in any case or an empty value all leave
            // Stock at "0"; the exception from a missing key is caught here.
            if (!jobj.getString(VProduct_Stockcount).toLowerCase().equals("null") && !jobj.getString(VProduct_Stockcount).toLowerCase().equals("") && jobj.getString(VProduct_Stockcount) != null) {

                Stock = jobj.getString(VProduct_Stockcount);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        vProduct.id = jobj.getInt(VProduct_Id);
        vProduct.images = jobj.optString(VProduct_Images);
        vProduct.price = jobj.getString(VProduct_Price);
        vProduct.price_sale = jobj.getString(VProduct_Sale_Price);
        vProduct.price_regular = jobj.getString(VProduct_Regular_Price);
        vProduct.Stockcount = Stock;
        vProduct.instock = jobj.getBoolean(VProduct_InStock);
        try {
            vProduct.Managestock = jobj.getBoolean(VProduct_MStock);
        } catch (Exception e) {
            e.printStackTrace();
            vProduct.Managestock = product.getManaging_stock();

        }
        vProduct.Dimensions = jobj.getString(VProduct_Dimensions);
        vProduct.Weight = jobj.getString(VProduct_Weight);
        vProduct.Attributes = jobj.getJSONArray(VProduct_Attributes);
        vProduct.purchaseable = jobj.getBoolean(VProduct_Purchaseable);
        vProduct.visible = jobj.getBoolean(VProduct_Visible);
        // PJson is set to the whole incoming object's text, not to the value under its pjson key.
        vProduct.PJson = jobj.toString();
        return vProduct;
    }

    /**
     * Reads on_sale from PJson; text that is not JSON, or a missing or non-boolean on_sale,
     * returns false.
     */
    public Boolean get_OnSale() {
        try {
            JSONObject jobj = new JSONObject(PJson);
            return jobj.getBoolean("on_sale");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }


}
