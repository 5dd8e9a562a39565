/*
 * Collects unrelated static helpers: currency formatting that follows the layout direction and a
 * stored unit, URL encoding, a minimal email check, reading a text asset, and hiding the soft
 * keyboard.
 */
package com.mivanix.Helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.Locale;

public class HelperClass {
    /**
     * Exactly zero gives "---". Otherwise the amount is grouped with US separators, so 1500000.0
     * becomes "1,500,000", and is placed before the unit from Pref in right-to-left layouts or
     * after it otherwise. A null amount fails when it is unboxed.
     */
    public static String getFormatedAmount(Double amount, Context context) {
        Pref pref =new Pref(context);
        if (Double.compare(amount, 0)==0)
            return "---";

        int current = new MyDirection(context).GetLayoutDirection();
        if(current == View.LAYOUT_DIRECTION_RTL)
            return String.format("%s %s", NumberFormat.getNumberInstance(Locale.US).format(amount), pref.GetValue("DEFAULT_UNIT_APP" ," تومان"));
        else
            return String.format("%s %s", pref.GetValue("DEFAULT_UNIT_APP" ," تومان"), NumberFormat.getNumberInstance(Locale.US).format(amount));
    }

    public static String Encode_Url(String str)
    {
        return Uri.encode(str, "@#&=*+-_.,:!?()/~\'%");
    }

    /**
     * Accepts any string of at least 4 characters that contains "@": "ab@c" passes, "a@b" is too
     * short and "abcd" fails.
     */
    public static boolean checkEmail(String email) {
        int len = email.length();
        if (len < 4) {
            return false;
        } else {
            for (int i = 0; i < len; i++) {
                String ch = String.valueOf(email.charAt(i));
                if (ch.equals("@")) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Each line gets a trailing newline. Any IOException is swallowed, so a missing asset yields
     * an empty string and a read error yields the lines read so far.
     */
    public static String readTextFromAsset(String File_Str, Context context)
    {
        BufferedReader reader = null;
        String strReturn="";
        try {
            reader =
                    new BufferedReader(
                            new InputStreamReader(context.getAssets().open(File_Str), "UTF-8"));

            // do reading, usually loop until end of file reading
            String mLine = "";
            while ((mLine = reader.readLine()) != null) {
                strReturn=strReturn+mLine+"\n";
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return strReturn;
    }

    public static void hideKeyboard(Activity a) {

        InputMethodManager inputManager = (InputMethodManager) a
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = a.getCurrentFocus();
        // When nothing has focus, a new View stands in so getWindowToken can still be called;
        // because that View is not attached, its token is null.
        if (v == null)
            v = new View(a);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }
}
