/*
 * Reads the list of languages from the app config and stores the chosen one as JSON under the
 * "lang" preference. It then applies that language's locale and direction through MyDirection.
 * getCurrentLang falls back to the entry flagged is_default when nothing is stored, and
 * prepareOnAppLunch re-applies the current language.
 */
package com.mivanix.FeaturesZone.Language.Helper;

import android.content.Context;

import com.mivanix.AppSetting.AppControl.AppConfig;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Objects.ObjLanguage;

import java.util.List;

public class LangSetting {

    private final Context context;

    public LangSetting(Context context) {
        this.context = context;
    }


    /// region ////////// sub methods

    public List<ObjLanguage> getLangList() {
        return ObjLanguage.initFromJsonArray(AppConfig.getLangs().toString());
    }

    public void setLanguage(ObjLanguage language) {
        // The whole entry is saved as JSON, so getCurrentLang can rebuild it, calendar and rtl
        // included, without reading the config list.
        new Pref(context).SetValue("lang", language.toJson());
        MyDirection myDirection = new MyDirection(context);
        // The locale is saved before Init runs, because Init reads it back from preferences to
        // build the Locale.
        myDirection.SetLocal(language.lang);
        if (language.rtl) {
            myDirection.SetLayoutDirection(MyDirection.LAYOUT_DIRECTION_RTL);
            myDirection.SetTextDirection(MyDirection.TEXT_DIRECTION_RTL);
        } else {
            myDirection.SetLayoutDirection(MyDirection.LAYOUT_DIRECTION_LTR);
            myDirection.SetTextDirection(MyDirection.TEXT_DIRECTION_LTR);
        }
        myDirection.Init();
    }

    public ObjLanguage getCurrentLang() {
        String json_lang = new Pref(context).GetValue("lang", "");
        if (json_lang.equals(""))
            return getDefaultLang();
        return ObjLanguage.initFromJson(json_lang);
    }

    public ObjLanguage getDefaultLang() {
        List<ObjLanguage> list = getLangList();
        for (final ObjLanguage obj : list) {
            if (obj.is_default) {
                return obj;
            }
        }
        // Returns null when no entry has is_default set; setLanguage then throws on
        // language.toJson() when called from prepareOnAppLunch.
        return null;
    }

    public void prepareOnAppLunch() {
        setLanguage(getCurrentLang());
    }


    /// endregion ///

}
