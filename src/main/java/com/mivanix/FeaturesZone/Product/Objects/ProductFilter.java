/*
 * Holds product query settings and converts them to and from a JSON string whose keys match the
 * field names. The settings are category and tag slugs, a store id, a sort fragment, a free filter
 * string, a result count and a list of product ids. Each pids setter replaces the whole list
 * rather than appending to it.
 */
package com.mivanix.FeaturesZone.Product.Objects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductFilter {
    /**
     * Each sort constant is a ready-made query-string fragment of orderby and order parameters,
     * and Sort_NewDate is the default.
     */
    public static final String Sort_UpPrice = "orderby=price&order=DESC";
    public static final String Sort_DownPrice = "orderby=price&order=ASC";
    public static final String Sort_NewDate = "orderby=date&order=DESC";
    public static final String Sort_Popularity = "orderby=popularity&order=DESC";
    public static final String Sort_Selling = "orderby=selling&order=DESC";

    public String cat_slug = "";
    public String tag_slug = "";
    public String store_id = "";
    public String sort = Sort_NewDate;
    public String filter = "";
    public int count = 10;
    private List<Integer> pids = new ArrayList<>();

    public ProductFilter() {
    }

    /**
     * Every key must be present or getString/getInt throws. A malformed "pids" value doesn't throw
     * here; set_pids only prints its stack trace.
     */
    public ProductFilter(String ProductFilterJSon) throws JSONException {
        JSONObject obj = new JSONObject(ProductFilterJSon);
        this.cat_slug = obj.getString("cat_slug");
        this.tag_slug = obj.getString("tag_slug");
        this.store_id = obj.getString("store_id");
        this.sort = obj.getString("sort");
        this.filter = obj.getString("filter");
        this.count = obj.getInt("count");
        this.set_pids(obj.getString("pids"));
    }

    /**
     * The list is replaced before any element is read. So if an element fails getInt, the ids read
     * before it are kept. If the string isn't a JSON array at all, the previous list stays.
     */
    public void set_pids(String pids) {
        JSONArray arr = null;

        try {
            arr = new JSONArray(pids);
            this.pids = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                this.pids.add(arr.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void set_pid(int pid) {
        this.pids = new ArrayList<>();
        this.pids.add(pid);
    }

    public void set_pids(List<Integer> pids) {
        this.pids = new ArrayList<>();
        this.pids.addAll(pids);
    }

    public void set_pids_withProducts(List<ObjProduct> pros) {
        List<Integer> ids = new ArrayList<>();

        for (ObjProduct item : pros) {
            ids.add(item.getProductId());
        }

        this.set_pids(ids);
    }

    /**
     * Returns the live list, so changes the caller makes to it alter this filter.
     */
    public List<Integer> getPids() {
        return this.pids;
    }

    public String getStringPids() {
        JSONArray arr = new JSONArray(this.pids);
        return arr.toString();
    }

    public String toJSON() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("cat_slug", this.cat_slug);
        obj.put("tag_slug", this.tag_slug);
        obj.put("store_id", this.store_id);
        obj.put("sort", this.sort);
        obj.put("filter", this.filter);
        obj.put("count", this.count);
        obj.put("pids", new JSONArray(this.pids));
        return obj.toString();
    }
}
