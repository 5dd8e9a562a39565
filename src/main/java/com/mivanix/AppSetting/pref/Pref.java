/*
 * Reads and writes one private SharedPreferences file. Instance methods handle strings and
 * booleans, and static helpers handle ints and open the same file on each call. Cookies are stored
 * as newline-joined header strings. Two typefaces are cached in static fields, so each is created
 * once per process and shared by every caller.
 */
package com.mivanix.AppSetting.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.mivanix.AppSetting.TFace;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

public class Pref {
    /**
     * Every method, instance or static, uses this name, so all values land in the same preferences
     * file.
     */
    private static final String PREF_NAME = "aftab8";
    private static final String FONT_APP = "trafic.ttf";
    private static final String COOKIES = "cookies";
    private static Typeface fontApp, fontAwesome;
    private final SharedPreferences sp;

    public Pref(Context context) {
        sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String GetValue(String key, String def) {
        return sp.getString(key, def);
    }

    public boolean GetValue(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void SetValue(String key, String value) {
        // apply writes to disk in the background. Reads through any Pref instance see the new
        // value at once, because getSharedPreferences returns the same in-memory instance for one
        // name.
        sp.edit().putString(key, value).apply();
    }

    public void SetValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static int GetValue(Context context, String key, int def) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static void SetValue(Context context, String key, int value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static String GetValue(Context context, String key, String def) {
        return new Pref(context).GetValue(key, def);
    }

    public static void SetValue(Context context, String key, String value) {
        new Pref(context).SetValue(key, value);
    }

    public static Typeface GetFontApp(Context context) {
        // Created on the first call; later calls return the cached typeface whatever context they
        // pass.
        if (fontApp == null)
            fontApp = TFace.GetFont(context, FONT_APP);
        return fontApp;
    }

    public static Typeface GetFontAwesome(Context context) {
        if (fontAwesome == null)
            fontAwesome = TFace.GetFontAwesome(context);
        return fontAwesome;
    }

    public List<HttpCookie> getCookies() {
        List<HttpCookie> cookies = new ArrayList<>();
        // Each saved line is one header, and HttpCookie.parse may return several cookies for it.
        // With no saved cookies the split yields nothing and the list is empty.
        for (String header : TextUtils.split(GetValue(COOKIES, ""), "\n"))
            cookies.addAll(HttpCookie.parse(header));
        return cookies;
    }

    public void saveCookies(List<String> cookiesHeader) {
        // Replaces all previously saved cookies with the given headers, joined by newlines so
        // getCookies can split them again.
        SetValue(COOKIES, TextUtils.join("\n", cookiesHeader));
    }
}
