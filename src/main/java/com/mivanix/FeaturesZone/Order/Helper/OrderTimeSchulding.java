/*
 * Decides whether a product can be ordered now by matching its categories against time windows
 * saved in preferences under "shop_time". The preference is read fresh on every check, so a newly
 * saved reply takes effect without creating a new instance.
 */
package com.mivanix.FeaturesZone.Order.Helper;

import android.content.Context;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order times of product categories, from the saved shop_time reply:
 * {"times":[{"category":"slug","from":"HH:mm","to":"HH:mm"}]}.
 * A product is orderable when none of its categories has a time window, or now is within one of them.
 */
public class OrderTimeSchulding {
    private final Pref pref;

    public OrderTimeSchulding(Context context) {
        pref = new Pref(context);
    }

    public boolean checkTimebyProduct(ObjProduct product) {
        try {
            // An empty or malformed preference throws JSONException, which the catch turns into
            // "orderable".
            JSONArray times = new JSONObject(pref.GetValue("shop_time", "")).getJSONArray("times");
            JSONArray cats = new JSONObject(product.getJson()).getJSONArray("categories");
            // Locale.US keeps the digits ASCII and zero-padded, so plain string comparison puts
            // times in the right order.
            String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
            boolean hasWindow = false;
            for (int i = 0; i < times.length(); i++) {
                JSONObject time = times.getJSONObject(i);
                for (int j = 0; j < cats.length(); j++) {
                    if (time.getString("category").equals(cats.getString(j))) {
                        hasWindow = true;
                        String from = time.getString("from"), to = time.getString("to");
                        // When from is later than to, the window crosses midnight. For example,
                        // from "22:00" to "02:00" accepts "23:30" and "01:00" but rejects "12:00".
                        if (from.compareTo(to) <= 0 ? now.compareTo(from) >= 0 && now.compareTo(to) <= 0
                                : now.compareTo(from) >= 0 || now.compareTo(to) <= 0)
                            return true;
                    }
                }
            }
            // Reached when no matching window contains now. The result is false only if at least
            // one window matched one of the product's categories.
            return !hasWindow;
        } catch (JSONException e) {
            return true;
        }
    }
}
