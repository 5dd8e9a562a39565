/*
 * Wraps one JSON object of shop settings, read either from the stored preference or from given
 * text. Typed lookups fall back to a default instead of throwing. A missing group, array or wallet
 * object comes back as 0 or an empty object, so callers need no null checks.
 */
package com.mivanix.AppSetting;

import android.content.Context;
import android.graphics.Color;

import com.mivanix.AppSetting.pref.Pref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's settings as sent by LinkMaker.GetLinkSetting and saved in "pref_jsonsetting".
 */
public class App_Setting {
    public static final boolean BUY_WITH_LOGIN_DEFULT = false;

    /**
     * Starts empty, so if parsing fails in the constructor every lookup still works and returns
     * its default.
     */
    private JSONObject json = new JSONObject();

    public App_Setting(Context context) {
        this(new Pref(context).GetValue("pref_jsonsetting", ""));
    }

    public App_Setting(String json) {
        try {
            // On malformed text the exception is only logged and json keeps its empty initial
            // value.
            this.json = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getInt(String group, String key) {
        JSONObject obj = json.optJSONObject(group);
        // A missing group and a missing key both yield 0.
        return obj == null ? 0 : obj.optInt(key);
    }

    public int GetValue(String key, int def) {
        return json.optInt(key, def);
    }

    public boolean GetValue(String key, boolean def) {
        return json.optBoolean(key, def);
    }

    public String GetValue(String key, String def) {
        return json.optString(key, def);
    }

    public int GetColor(String key, String defHex) {
        // Stored colors are kept without the leading '#', e.g. "ff0000" becomes "#ff0000".
        // parseColor throws IllegalArgumentException when the result is not a valid color.
        return Color.parseColor("#" + GetValue(key, defHex));
    }

    public boolean getCategoryLevelNew(int level) {
        return hasLevel("CategoryLevelNew", level);
    }

    public boolean getCategoryLevelSelling(int level) {
        return hasLevel("CategoryLevelSelling", level);
    }

    private boolean hasLevel(String key, int level) {
        JSONArray levels = getJSONArray(key);
        // Linear scan: CategoryLevelNew = [1,3] gives true for level 3 and false for 2. Entries
        // that are not numbers read as 0, so they match level 0.
        for (int i = 0; i < levels.length(); i++) {
            if (levels.optInt(i) == level)
                return true;
        }
        return false;
    }

    public JSONArray getJSONArray(String key) {
        JSONArray arr = json.optJSONArray(key);
        return arr == null ? new JSONArray() : arr;
    }

    public JSONObject Get_Wallet() {
        JSONObject wallet = json.optJSONObject("wallet");
        return wallet == null ? new JSONObject() : wallet;
    }
}
