/*
 * Holds one language entry: a code, a display title, a calendar name, and the is_default and rtl
 * flags, read from and written to JSON with Gson. getImg_lang maps the code to a flag drawable,
 * and getCalendarType maps the calendar string to an enum; each has a fallback for unknown values.
 * The static helpers turn JSON text into one entry or a list, and turn a list back into a JSON
 * array.
 */
package com.mivanix.FeaturesZone.Language.Objects;

import com.google.gson.Gson;
import com.mivanix.aftab8.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObjLanguage {
    public String lang = "", title = "", calendar = "";
    public boolean is_default, rtl;

    public int getImg_lang() {
        int ico_id;
        // Matching is exact and case-sensitive, so "EN" or "en-US" falls to the default branch. A
        // null lang throws NullPointerException at this switch.
        switch (lang) {
            case "en":
                ico_id = R.drawable.ic_lang_en;
                break;
            case "fa":
                ico_id = R.drawable.ic_lang_fa;
                break;
            case "ps":
                ico_id = R.drawable.ic_lang_ps;
                break;
            case "ar":
                ico_id = R.drawable.ic_lang_ar;
                break;
            case "tr":
                ico_id = R.drawable.ic_lang_tr;
                break;
            case "de":
                ico_id = R.drawable.ic_lang_de;
                break;
            case "it":
                ico_id = R.drawable.ic_lang_it;
                break;
            case "es":
                ico_id = R.drawable.ic_lang_es;
                break;
            case "fr":
                ico_id = R.drawable.ic_lang_fr;
                break;
            case "ru":
                ico_id = R.drawable.ic_lang_ru;
                break;
            case "zh":
                ico_id = R.drawable.ic_lang_zh;
                break;
            case "ja":
                ico_id = R.drawable.ic_lang_ja;
                break;
            case "ko":
                ico_id = R.drawable.ic_lang_ko;
                break;
            default:
                // Codes that are not listed get a launcher icon from another library's resources
                // instead of a flag.
                ico_id = com.pushpole.sdk.R.drawable.ic_launcher;
                break;
        }
        return ico_id;

    }

    public enum CalenderType {
        SOLAR,
        GREGORIAN,
        LUNAR
    }

    public CalenderType getCalendarType() {
        // Any calendar string other than the three exact names, including the empty default,
        // yields SOLAR.
        CalenderType calenderType = CalenderType.SOLAR;
        switch (calendar) {
            case "SOLAR":
                calenderType = CalenderType.SOLAR;
                break;
            case "GREGORIAN":
                calenderType = CalenderType.GREGORIAN;
                break;
            case "LUNAR":
                calenderType = CalenderType.LUNAR;
                break;
        }
        return calenderType;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static ObjLanguage initFromJson(String json_obj) {
        return new Gson().fromJson(json_obj, ObjLanguage.class);
    }

    public static List<ObjLanguage> initFromJsonArray(String json_obj) {
        List<ObjLanguage> list = new ArrayList<>();
        // Arrays.asList gives a fixed-size view, so its contents are copied into an ArrayList to
        // return a list callers can add to.
        list.addAll(Arrays.asList(new Gson().fromJson(json_obj, ObjLanguage[].class)));
        return list;
    }

    public static String listToJson(List<ObjLanguage> list) {
        // Converting to an array first makes Gson write a plain JSON array of entries.
        return new Gson().toJson(list.toArray());
    }

}
