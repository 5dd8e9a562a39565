/*
 * Wraps the shared recycler click listener for product lists. Its listener type adds a callback
 * that also receives the product list, and the constructor passes the context and listener
 * straight to the parent.
 */
package com.mivanix.Helper.RecyclerItemLestiner;

import android.content.Context;
import android.view.View;

import com.mivanix.CustomViewes.RecyclerItemClickListener;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;

import java.util.List;

public class RecyclerItemClickListener_Product extends RecyclerItemClickListener {

    /**
     * Callers implement this richer callback, and the parent constructor takes it as its own
     * listener type.
     */
    public interface OnItemClickListener extends RecyclerItemClickListener.OnItemClickListener {
        void onItemClick(View view, int position, List<ObjProduct> lst_product);
    }

    public RecyclerItemClickListener_Product(Context context, OnItemClickListener listener) {
        super(context, listener);
    }
}
