/*
 * Reads the post categories stored as a JSON array under the preference key pref_post_cat and
 * finds one category by its term ID. Each lookup re-reads and re-parses the whole stored list.
 */
package com.mivanix.FeaturesZone.Wordpress.Helper;

import android.content.Context;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPostCategory;

import java.util.ArrayList;
import java.util.List;

public class PostCategoryHelper {
    private Context myContext;

    public PostCategoryHelper(Context context) {
        this.myContext = context;
    }

    public List<ObjPostCategory> getAllCategory() {
        List<ObjPostCategory> objAllCats = new ArrayList<>();
        Pref p = new Pref(myContext);
        String cats = p.GetValue("pref_post_cat", "");

        // Any exception from parsing is swallowed, so the caller gets the empty list rather than
        // an error.
        try {
            objAllCats = ObjPostCategory.initFromJsonArray(cats);
        } catch (Exception ex) {

        }

        return objAllCats;

    }

    public ObjPostCategory getCategoryByID(int ID) {
        List<ObjPostCategory> objT = getAllCategory();
        // Returns the first category whose term_id matches, or null when none does.
        for (ObjPostCategory o : objT) {
            if (o.getTerm_id() == ID) {
                return o;
            }
        }
        return null;
    }
}
