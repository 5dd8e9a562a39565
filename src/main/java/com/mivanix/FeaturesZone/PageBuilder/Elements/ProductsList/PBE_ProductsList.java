/*
 * Page-builder block that inflates a titled horizontal product row and hides the subtitle when it
 * is empty. The constructor starts a FetchProduct request that fills the row. The block hides
 * itself when the request fails or returns no products. A tap on a card opens that product's page
 * through ActionManager, using the list the fetch stored in lstProducts.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors.Adp_Product;
import com.mivanix.FeaturesZone.Product.Helper.FetchProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.Helper.RecyclerItemLestiner.RecyclerItemClickListener_Product;
import com.mivanix.aftab8.R;

import java.util.ArrayList;
import java.util.List;

public class PBE_ProductsList extends LinearLayout {
    public enum LayoutType {TYPE1}

    /**
     * Replaced by the fetched list. The click listener reads this field, so it indexes the same
     * list the current adapter shows.
     */
    private List<ObjProduct> lstProducts = new ArrayList<>();

    public PBE_ProductsList(Activity activity, LayoutType layoutType, Adp_Product.CELL_TYPE cellType,
                            String title, String subtitle, ProductFilter filter) {
        super(activity);
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.pbe_products_list, this, true);
        Typeface tf = Pref.GetFontApp(activity);
        TextView txtTitle = findViewById(R.id.pbe_products_list_title);
        TextView txtSubtitle = findViewById(R.id.pbe_products_list_subtitle);
        txtTitle.setTypeface(tf);
        txtSubtitle.setTypeface(tf);
        txtTitle.setText(title);
        txtSubtitle.setText(subtitle);
        // subtitle must not be null, or equals throws NullPointerException.
        txtSubtitle.setVisibility(subtitle.equals("") ? GONE : VISIBLE);

        RecyclerView rcv = findViewById(R.id.pbe_products_list_rcv);
        rcv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        rcv.addOnItemTouchListener(new RecyclerItemClickListener_Product(activity, new RecyclerItemClickListener_Product.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes lstProducts, which is the list handed to the adapter, so rows
                // and products line up.
                new ActionManager(activity).goProductPageWithPID(lstProducts.get(position).getProductId());
            }

            @Override
            public void onItemClick(View view, int position, List<ObjProduct> lst_product) {

            }
        }));

        new FetchProduct(activity, filter, new FetchProduct.FetchProductCallback() {
            @Override
            public void onComplete(List<ObjProduct> products) {
                lstProducts = products;
                // An empty result hides the whole block, title included.
                setVisibility(products.size() == 0 ? GONE : VISIBLE);
                rcv.setAdapter(new Adp_Product(activity, cellType, lstProducts));
            }

            @Override
            public void onError(Exception e) {
                // Errors are not reported; the block simply disappears.
                setVisibility(GONE);
            }
        }).fetch(0);
    }
}
