/*
 * Saves a locale code, a layout direction and a text direction in preferences, and applies the
 * saved locale to the app's resources. The setters only write preferences. Init reads the stored
 * locale, defaulting to "fa", and pushes it into the configuration, so callers set values first
 * and call Init after. Init also swaps the held context for one built from the new configuration,
 * and later calls on the same instance use that context.
 */
package com.mivanix.FeaturesZone.Language.Helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.mivanix.AppSetting.pref.Pref;

import java.util.Locale;

public class MyDirection {

    //region private

    private Context ctx;
    //#endregion

    //region Public

    public static final int LAYOUT_DIRECTION_LTR = 0;
    /**
     * These values match Android's View.LAYOUT_DIRECTION_LTR (0) and LAYOUT_DIRECTION_RTL (1), so
     * a stored value can be passed straight to View.setLayoutDirection. The text constants
     * likewise match View.TEXT_DIRECTION_LTR (3) and TEXT_DIRECTION_RTL (4).
     */
    private static final int LAYOUT_DIRECTION_DEFULT = LAYOUT_DIRECTION_LTR;
    public static final int LAYOUT_DIRECTION_RTL = 1;
    public static final int TEXT_DIRECTION_LTR = 3;
    private static final int TEXT_DIRECTION_DEFULT = TEXT_DIRECTION_LTR;
    public static final int TEXT_DIRECTION_RTL = 4;
    private static final String Local_Defult = "fa";


    //endregion

    public MyDirection(Context ctx) {
        this.ctx = ctx;
    }

    public Context Init() {

        Resources res = ctx.getResources();
        Configuration conf = res.getConfiguration();
        // The stored string is used as a bare language code; for example "fa" gives a Locale with
        // no country.
        Locale locale = new Locale(GetLocal());

        // On N and later the locale list is set both as the process default and on the
        // configuration. updateConfiguration is also called, so the existing Resources, not only
        // the returned context, resolve strings in the new locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            conf.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            conf.setLocales(localeList);
            ctx = ctx.createConfigurationContext(conf);
            res.updateConfiguration(conf, res.getDisplayMetrics());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // android version JELLY_BEAN_MR1<=sdk<N
            conf.setLocale(locale);
            ctx = ctx.createConfigurationContext(conf);
            res.updateConfiguration(conf, res.getDisplayMetrics());
        } else {
            // android version sdk<JELLY_BEAN_MR1
            conf.locale = locale;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
        // The returned context is the one held in ctx after the swap, so callers can use it to
        // read resources in the stored locale.
        return ctx;
    }


    public void SetLayoutDirection(int direction) {

        Pref.SetValue(ctx, "layout_direction", direction);
    }

    public void SetTextDirection(int direction) {
        Pref.SetValue(ctx, "text_direction", direction);
    }

    public void SetLocal(String local) {
        Pref.SetValue(ctx, "text_local", local);
    }

    public int GetLayoutDirection() {

        return Pref.GetValue(ctx, "layout_direction", LAYOUT_DIRECTION_DEFULT);
    }

    public int GetTextDirection() {
        return Pref.GetValue(ctx, "text_direction", TEXT_DIRECTION_DEFULT);
    }

    private String GetLocal() {
        return Pref.GetValue(ctx, "text_local", Local_Defult);
    }
}
