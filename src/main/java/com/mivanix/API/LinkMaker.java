/*
 * Builds the request addresses for the shop's server from the site base address read from
 * resources, plus the key/value lists sent with login, product-filter and push-registration
 * requests. Each address method that takes a Context calls site(context), which reads the setting
 * and also stores it in a static field. The one method without a Context reads that stored field
 * instead. Free-text values go through Uri.encode before they are placed in a query, while numbers
 * and the sort string go in as given.
 */
package com.mivanix.API;

import android.content.Context;
import android.net.Uri;

import com.mivanix.aftab8.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Every address of the shop's API, built from the one site setting (R.string.site_url).
 */
public class LinkMaker {
    /**
     * Static cache of the base address. It is overwritten on every site(context) call and keeps
     * its initial value until the first such call.
     */
    private static String site = "";

    /**
     * Reads the resource on every call rather than using the cache, so the returned base always
     * matches the current resource value.
     */
    public static String site(Context context) {
        site = context.getString(R.string.site_url);
        return site;
    }

    /**
     * Joins the base and the path with "/api/", so path "orders" becomes "<site>/api/orders".
     */
    private static String api(Context context, String path) {
        return site(context) + "/api/" + path;
    }

    public static String GetLinkSetting(Context context) {
        return api(context, "settings");
    }

    public static String getProductCats(Context context) {
        return api(context, "product_categories");
    }

    public static String getCustomeProductCats(Context context) {
        return api(context, "custom_categories");
    }

    public static String getCatLINK(Context context) {
        return api(context, "post_categories");
    }

    public static String getShopTime(Context context) {
        return api(context, "shop_time");
    }

    public static String GetRegister_Form(Context context) {
        return api(context, "register_form");
    }

    /**
     * count and offset are ints and need no encoding; count 10 and offset 20 give
     * "<site>/api/posts?count=10&offset=20".
     */
    public static String getPostLINK(Context context, int count, int offset) {
        return api(context, "posts?count=" + count + "&offset=" + offset);
    }

    public static String getPostCatLINK(Context context, int count, int offset, String catId) {
        // Appends with "&" because getPostLINK has already opened the query with "?".
        return getPostLINK(context, count, offset) + "&cat=" + Uri.encode(catId);
    }

    public static String getPostSiteUrl(Context context, String id) {
        // Points at the site root, not under /api/, and carries the id in the p parameter.
        return site(context) + "/?p=" + Uri.encode(id);
    }

    /**
     * sort is appended unencoded after "&", so the caller must pass a ready key=value fragment.
     * For example, count 12, page 1, slug "a b" and sort "orderby=price" give
     * "...products?count=12&page=1&category=a%20b&store=<storeId>&orderby=price".
     */
    public static String getProductCatsLINK(Context context, int count, int page, String catSlug, String sort, String storeId) {
        return api(context, "products?count=" + count + "&page=" + page + "&category=" + Uri.encode(catSlug)
                + "&store=" + Uri.encode(storeId) + "&" + sort);
    }

    public static String getProductTagLINK(Context context, int count, int page, String tagSlug, String sort) {
        return api(context, "products?count=" + count + "&page=" + page + "&tag=" + Uri.encode(tagSlug) + "&" + sort);
    }

    /**
     * pids is encoded as a whole, so separators such as commas inside it are percent-encoded as
     * well.
     */
    public static String getProductSimilar(Context context, String pids) {
        return api(context, "products?ids=" + Uri.encode(pids));
    }

    public static ArrayList<NameValuePair> ValuePair_GET_ProductCat(String filter) {
        ArrayList<NameValuePair> values = new ArrayList<>();
        values.add(new BasicNameValuePair("filter", filter));
        return values;
    }

    public static String getLoginLINK(Context context) {
        return api(context, "login");
    }

    public static ArrayList<NameValuePair> ValuePair_Login(String user, String pass) {
        ArrayList<NameValuePair> values = new ArrayList<>();
        values.add(new BasicNameValuePair("username", user));
        values.add(new BasicNameValuePair("password", pass));
        return values;
    }

    public static String getOrderLINK(Context context) {
        return api(context, "orders");
    }

    public static String getOrderDetailLINK(Context context, String token) {
        return api(context, "orders?token=" + Uri.encode(token));
    }

    public static String getWalletLINK(Context context) {
        return api(context, "wallet");
    }

    public static String getWalletChargeLINK(Context context) {
        return api(context, "wallet/charge");
    }

    /**
     * Reads the cached site field, not the resource, so it depends on some Context-taking method
     * of this class having run first to fill it.
     */
    public static String GetLink_RegisterOneSignal() {
        return site + "/api/onesignal";
    }

    /**
     * Builds the ten pairs in a fixed order, with each value stored as given.
     */
    public static ArrayList<NameValuePair> ValuePair_RegisterOneSignal(String appId, String token, String deviceType,
                                                                       String lang, String version, String model,
                                                                       String osVersion, String isLogin, String userId,
                                                                       String userName) {
        ArrayList<NameValuePair> values = new ArrayList<>();
        values.add(new BasicNameValuePair("app_id", appId));
        values.add(new BasicNameValuePair("token", token));
        values.add(new BasicNameValuePair("device_type", deviceType));
        values.add(new BasicNameValuePair("lang", lang));
        values.add(new BasicNameValuePair("version", version));
        values.add(new BasicNameValuePair("model", model));
        values.add(new BasicNameValuePair("os_version", osVersion));
        values.add(new BasicNameValuePair("is_login", isLogin));
        values.add(new BasicNameValuePair("user_id", userId));
        values.add(new BasicNameValuePair("user_name", userName));
        return values;
    }
}
