/*
 * Applies the font returned by Pref.GetFontApp to the text views inside a view tree, and loads
 * typefaces from the app's assets under the font folder. The methods are static and keep no state,
 * so the empty constructor is not needed to use them.
 */
package com.mivanix.AppSetting;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivanix.AppSetting.pref.Pref;

public class TFace {
    public TFace(Context context) {

    }

    /**
     * Recurses depth first through ViewGroups and sets the font on each TextView leaf. Any
     * exception, such as a failed font load, is swallowed, so views not yet reached keep their old
     * typeface.
     */
    public static void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(Pref.GetFontApp(context));
            } else if (v instanceof EditText) {
                ((EditText) v).setTypeface(Pref.GetFontApp(context));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Walks the tree the same way as the two-argument form but also sets each text view's size to
     * 5 in the default unit; from and to are only passed down the recursion and are never read.
     */
    public static void overrideFonts(final Context context, final View v, int from, int to) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child, from, to);
                }
            } else if (v instanceof TextView) {
                TextView tv = ((TextView) v);
                tv.setTypeface(Pref.GetFontApp(context));
                tv.setTextSize(5);
            } else if (v instanceof EditText) {
                EditText edt = ((EditText) v);
                edt.setTypeface(Pref.GetFontApp(context));
                edt.setTextSize(5);
            }
        } catch (Exception e) {
        }
    }

    /**
     * fontName is a path relative to the assets font folder, so "a.ttf" loads font/a.ttf.
     */
    public static Typeface GetFont(Context context, String fontName) {
        return Typeface.createFromAsset(context.getAssets(), "font/" + fontName);
    }

    public static Typeface GetFontAwesome(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/FontIcon/fa-solid-900.ttf");
    }

}
