/*
 * Loads products for a ProductFilter and reports the result through FetchProductCallback. fetch
 * builds a request link from the filter and hands it to FetchData. On reply it parses the JSON
 * with Parse.getProduct and passes the list to onComplete, or sends any parse or network error to
 * onError. The filter and the callback must both be set, by the three-argument constructor or the
 * setters, before fetch is called.
 */
package com.mivanix.FeaturesZone.Product.Helper;

import android.content.Context;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FetchProduct {

    private final Context context;
    private ProductFilter pFilter;
    private FetchProductCallback callback;

    public FetchProduct(Context context) {
        this.context = context;
    }
    public FetchProduct(Context context, ProductFilter pFilter,FetchProductCallback callback) {
        this.context = context;
        this .pFilter = pFilter;
        this.callback=callback;
    }
    public void setCallback(FetchProductCallback callback) {
        this.callback = callback;
    }

    public void setProductFilter(ProductFilter pFilter) {
        this.pFilter = pFilter;
    }

    public interface FetchProductCallback{
        public void onComplete(List<ObjProduct> products);
        public void onError(Exception e);
    }


    public void fetch(int page){
        String url = "";
        // The link is chosen by priority: a category slug wins, then a tag slug, then a list of
        // product ids. For example, an empty cat_slug with tag_slug "shoes" builds the tag link.
        if (!pFilter.cat_slug.equals("")) {
            url = LinkMaker.getProductCatsLINK(context, pFilter.count, page, pFilter.cat_slug, pFilter.sort,pFilter.store_id);
        } else if (!pFilter.tag_slug.equals("")) {
            url = LinkMaker.getProductTagLINK(context, pFilter.count, page, pFilter.tag_slug, pFilter.sort);
        } else if (pFilter.getPids().size() > 0) {
            // The similar-products link takes only the ids, so page, count and sort are not used
            // on this path.
            url = LinkMaker.getProductSimilar(context, pFilter.getStringPids());
        } else {
            url = LinkMaker.getProductCatsLINK(context, pFilter.count, page, pFilter.cat_slug, pFilter.sort,pFilter.store_id);
        }


        FetchData f=new FetchData(context);
        f.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String jsonstr) {
                List<ObjProduct> arr=new ArrayList<>();
                try {
                    arr= Parse.getProduct(context, jsonstr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The error is reported and the method returns, so onComplete is not also
                    // called.
                    callback.onError(e);
                    return;
                }

                callback.onComplete(arr);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
        // When filter holds text, it is sent as extra request pairs built by LinkMaker.
        if(pFilter.filter.equals("")){
            f.excute(url);
        }else{
            f.excute(url, LinkMaker.ValuePair_GET_ProductCat(pFilter.filter));
        }

    }


}
