/*
 * Turns JSON replies from the server into product and post objects. getProduct and getPost each
 * read an array under a fixed key of the top-level object and build one object per element;
 * product fields are read by ObjProduct.GetProduct. getCFs parses the custom-field text that
 * getPost stores on each post. A missing required key raises JSONException to the caller instead
 * of skipping the element.
 */
package com.mivanix.API;

import android.content.Context;

import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parse {

    public static List<ObjProduct> getProduct(Context context, String json) throws JSONException {
        List<ObjProduct> list = new ArrayList<>();
        // The reply must be an object holding a "products" array, otherwise JSONException is
        // thrown.
        JSONArray arr = new JSONObject(json).getJSONArray("products");
        for (int i = 0; i < arr.length(); i++) {
            list.add(ObjProduct.GetProduct(arr.getJSONObject(i)));
        }
        return list;
    }

    public static List<ObjPost> getPost(Context context, String json) throws JSONException {
        List<ObjPost> list = new ArrayList<>();
        JSONArray arr = new JSONObject(json).getJSONArray("posts");
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            // Only post_id is required. The other fields use opt getters, which yield "" or 0 when
            // the key is absent.
            ObjPost post = new ObjPost(obj.getInt("post_id"),
                    obj.optString("post_author"),
                    obj.optString("post_date"),
                    obj.optString("post_content"),
                    obj.optString("post_title"),
                    obj.optInt("comment_count"),
                    obj.optString("comment_status"),
                    obj.optString("post_pic"));
            // Defaults to "[]" so that getCFs on a post without custom fields parses an empty
            // array instead of failing.
            post.post_cf = obj.optString("post_cf", "[]");
            post.post_link = obj.optString("post_link");
            post.cats = new ArrayList<>();
            JSONArray cats = obj.optJSONArray("cats");
            // The null check covers posts with no "cats" key and leaves their category lists
            // empty.
            for (int j = 0; cats != null && j < cats.length(); j++) {
                post.cats.add(cats.getString(j));
                // Each category is kept both as text and as an int. getInt throws if an entry is
                // not numeric, which aborts the parse of the whole reply.
                post.intCats.add(cats.getInt(j));
            }
            post.json = obj;
            list.add(post);
        }
        return list;
    }

    public static List<ObjPost.CF> getCFs(String post_cf) throws JSONException {
        List<ObjPost.CF> list = new ArrayList<>();
        JSONArray arr = new JSONArray(post_cf);
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            // Both "label" and "value" are required in every entry.
            list.add(new ObjPost.CF(obj.getString("label"), obj.getString("value")));
        }
        return list;
    }
}
