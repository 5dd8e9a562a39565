/*
 * Holds one product read from a JSON object, together with the full JSON text, which is stored in
 * the database and parsed again later for variations. The constructor is private, so GetProduct is
 * the only way to make one. GetProducts applies GetProduct to each element of a JSON array. Prices
 * are kept as text and parsed only when a number is needed, as in discountAmount.
 */
package com.mivanix.FeaturesZone.Product.Objects;

import android.content.ContentValues;
import android.content.Context;

import com.mivanix.AppSetting.DB.database.SqlBaseCnt;
import com.mivanix.FeaturesZone.PageBuilder.ObjMainPage;
import com.mivanix.Helper.HelperClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjProduct {
    /**
     * Keys of the product JSON. id, title, type, price, in_stock and purchaseable are read with
     * throwing getters, and the rest with defaults.
     */
    private static final String Product_Id = "id";
    private static final String Product_Title = "title";
    private static final String Product_Type = "type";
    private static final String Product_Price = "price";
    private static final String Product_Sale_Price = "sale_price";
    private static final String Product_Regular_Price = "regular_price";
    private static final String Product_OnSale = "on_sale";
    private static final String Product_InStock = "in_stock";
    private static final String Product_MStock = "managing_stock";
    private static final String Product_Stockcount = "stock_quantity";
    private static final String Product_Purchaseable = "purchaseable";
    private static final String Product_Description = "description";
    private static final String Product_Featured_Src = "featured_src";
    private static final String Product_Max_Basket = "max_basket_quantity";
    private static final String Product_Min_Basket = "min_basket_quantity";
    private static final String Product_Variations = "variations";

    private int id;
    public String title;
    private String type;
    public String price;
    private String price_sale;
    private String price_regular;
    private boolean on_sale;
    private boolean instock;
    private boolean managing_stock;
    private String Stockcount;
    private boolean purchaseable;
    private String description;
    private String featured_src;
    private long max_basket_quantity;
    private long min_basket_quantity;
    /**
     * The full source object as text. It is parsed again on every getVariations call.
     */
    private String json;

    private ObjProduct() {
    }

    public static ObjProduct GetProduct(JSONObject jobj) throws JSONException {
        ObjProduct product = new ObjProduct();
        // getInt, getString and getBoolean throw JSONException when their key is missing, so a
        // product lacking any required key fails the whole parse.
        product.id = jobj.getInt(Product_Id);
        product.title = jobj.getString(Product_Title);
        product.type = jobj.getString(Product_Type);
        product.price = jobj.getString(Product_Price);
        // optString gives "" for a missing key, which discountAmount then treats as no discount.
        product.price_sale = jobj.optString(Product_Sale_Price);
        product.price_regular = jobj.optString(Product_Regular_Price);
        product.on_sale = jobj.optBoolean(Product_OnSale);
        product.instock = jobj.getBoolean(Product_InStock);
        product.managing_stock = jobj.optBoolean(Product_MStock);
        // The stock count stays text and defaults to "0".
        product.Stockcount = jobj.optString(Product_Stockcount, "0");
        product.purchaseable = jobj.getBoolean(Product_Purchaseable);
        product.description = jobj.optString(Product_Description);
        product.featured_src = jobj.optString(Product_Featured_Src);
        // The maximum defaults to -1 when absent, and the minimum below defaults to 0.
        product.max_basket_quantity = jobj.optLong(Product_Max_Basket, -1);
        product.min_basket_quantity = jobj.optLong(Product_Min_Basket, 0);
        // Keeps the whole object, including keys that are not copied into fields.
        product.json = jobj.toString();
        return product;
    }

    public static List<ObjProduct> GetProducts(String jsonArray) throws JSONException {
        List<ObjProduct> lst = new ArrayList<>();
        JSONArray arr = new JSONArray(jsonArray);
        for (int i = 0; i < arr.length(); i++) {
            lst.add(GetProduct(arr.getJSONObject(i)));
        }
        return lst;
    }

    /**
     * Only the id and the full JSON become columns. The other fields can be recovered from that
     * JSON through GetProduct.
     */
    public static ContentValues Values(ObjProduct obj) {
        ContentValues cv = new ContentValues();
        cv.put(SqlBaseCnt.TBL_Product_Id, obj.getProductId());
        cv.put(SqlBaseCnt.TBL_Product_Json, obj.getJson());
        return cv;
    }

    public static String getFormatedAmount(double amount, Context context) {
        return HelperClass.getFormatedAmount(amount, context);
    }

    public int getProductId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPrice_sale() {
        return price_sale;
    }

    public String getPrice_regular() {
        return price_regular;
    }

    public Boolean get_OnSale() {
        return on_sale;
    }

    public Boolean getinstock() {
        return instock;
    }

    public Boolean getManaging_stock() {
        return managing_stock;
    }

    public String getStockcount() {
        return Stockcount;
    }

    public Boolean getPurchaseable() {
        return purchaseable;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture(Context context) {
        return ObjMainPage.Convert_pic(context, featured_src);
    }

    public long getMaxBasketQuantity() {
        return max_basket_quantity;
    }

    public long getMinBasketQuantity() {
        return min_basket_quantity;
    }

    public String getJson() {
        return json;
    }

    /**
     * Both prices must parse and be above zero. Regular "120" and sale "100" give 20.0. An empty
     * sale price throws NumberFormatException and leaves the result at 0.
     */
    public double discountAmount() {
        double amount = 0;
        try {
            double sale_price = Double.parseDouble(price_sale);
            double regular_price = Double.parseDouble(price_regular);
            if (sale_price > 0 && regular_price > 0) {
                amount = regular_price - sale_price;
            }
        } catch (NumberFormatException e) {
        }
        return amount;
    }

    public List<ObjVProduct> getVariations() {
        List<ObjVProduct> lst = new ArrayList<>();
        try {
            // A missing "variations" key throws; the exception is caught and the list is returned
            // empty.
            JSONArray arr = new JSONObject(json).getJSONArray(Product_Variations);
            for (int i = 0; i < arr.length(); i++) {
                lst.add(ObjVProduct.GetVProduct(arr.getJSONObject(i), this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lst;
    }

    /**
     * Rebuilds the variation list on each call and returns the first variation whose id equals
     * variationId, or null if none matches.
     */
    public ObjVProduct findVProduct(int variationId) {
        for (ObjVProduct item : getVariations()) {
            if (item.getProductId() == variationId) {
                return item;
            }
        }
        return null;
    }
}
