/*
 * Reads the product category list stored as JSON under the pref_product_cat preference and answers
 * lookups on it. Each public lookup rereads and reparses the stored text, so results follow the
 * latest saved value and nothing is cached between calls.
 */
package com.mivanix.FeaturesZone.Product.Helper;

import android.content.Context;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryManager {
    Context context;
    public CategoryManager(Context ctx){
        this.context=ctx;

    }



    public List<ObjProductCategory> getAllCategories(){
        List<ObjProductCategory> arr=new ArrayList<>();
        String strJson=new Pref(context).GetValue("pref_product_cat","");
        // Any exception from parsing is swallowed and the empty list built above is returned
        // instead.
        try {
            arr= ObjProductCategory.initFromJsonArray(strJson);
        }catch (Exception e){
        }
        return arr;
    }

    public List<ObjProductCategory> getCatsByParent(int parent){
        List<ObjProductCategory> arr=getAllCategories();
        List<ObjProductCategory> res=new ArrayList<>();
        for (ObjProductCategory c:arr) {
            if(c.getParent()==parent){
                res.add(c);
            }
        }
        return res;
    }

    public ObjProductCategory getCategoryBySlug(String slug){
        List<ObjProductCategory> arr=getAllCategories();

        for (ObjProductCategory c:arr) {
            if(c.getSlug().equals(slug)){
                return c;
            }
        }
        // Reached only when no category's slug equals the argument; otherwise the first match in
        // list order was returned.
        return null;
    }
}
