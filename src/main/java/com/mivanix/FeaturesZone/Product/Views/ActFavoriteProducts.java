/*
 * Shows the products saved as favorites in a grid, styled with colors and fonts from stored
 * preferences. Each time the screen resumes, the saved list is read from preferences. If it isn't
 * empty, a FetchProduct request for those product ids replaces it with current data before the
 * adapter is built; if the fetch fails, the saved copies are shown instead. Tapping a cell opens
 * the product page for the item at that position in whichever list is current.
 */
package com.mivanix.FeaturesZone.Product.Views;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SpacesItemDecoration;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors.Adp_Product;
import com.mivanix.FeaturesZone.Product.Helper.FetchProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.Helper.RecyclerItemLestiner.RecyclerItemClickListener_Product;
import com.mivanix.aftab8.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ActFavoriteProducts extends AppCompatActivity {
    private LinearLayout ln_back;
    private RecyclerView lstview;
    private TextView txt_err;
    private Pref pref;
    private Context context;
    private List<ObjProduct> lstProducts;
    private App_Setting setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        MyDirection myDirection = new MyDirection(this.getBaseContext());
        // The context returned by MyDirection.Init is kept and used for preferences and the
        // adapter. The window's layout direction is set separately, after the layout is inflated.
        context = myDirection.Init();
        pref = new Pref(context);
        setting = new App_Setting(pref.GetValue("pref_jsonsetting", ""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Preference colors are stored as hex without the leading '#', which is added here.
            // The given default applies when the key is unset.
            window.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_pfav);
        getWindow().getDecorView().setLayoutDirection(myDirection.GetLayoutDirection());
        FindView();
        Lestiner();
    }

    @Override
    protected void onResume() {
        // Reloading here rather than in onCreate makes the list match the stored preference value
        // each time the screen comes back into view.
        PrePare();
        super.onResume();
    }

    private void PrePare() {
        lstProducts = new ArrayList<>();
        // If parsing throws, the empty list assigned just above is kept, so the empty-state
        // message is shown.
        try {
            lstProducts = ObjProduct.GetProducts(pref.GetValue("pref_jsonfav", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the list is empty, no fetch is made, and any adapter set on an earlier resume stays
        // on the hidden view.
        if (lstProducts.size() == 0) {
            txt_err.setVisibility(View.VISIBLE);
            lstview.setVisibility(View.GONE);
        } else {
            lstview.setVisibility(View.VISIBLE);
            txt_err.setVisibility(View.GONE);

            {// Refresh the saved favorites with current product data
                // Only the ids of the saved products go into the filter; their other stored fields
                // are not sent. Example: three saved products with ids 12, 40 and 7 give pids [12,
                // 40, 7].
                ProductFilter filter = new ProductFilter();
                filter.set_pids_withProducts(lstProducts);
                FetchProduct fetchProduct = new FetchProduct(this);
                fetchProduct.setProductFilter(filter);
                fetchProduct.setCallback(new FetchProduct.FetchProductCallback() {
                    @Override
                    public void onComplete(List<ObjProduct> items) {
                        // The adapter is created only inside these callbacks, so the grid stays
                        // empty until the fetch finishes. The click listener reads lstProducts at
                        // tap time, so it indexes the same list the adapter shows.
                        lstProducts = items;
                        fillAdaptor();
                    }

                    @Override
                    public void onError(Exception e) {
                        fillAdaptor();
                    }
                });

                fetchProduct.fetch(0);
            }

        }
    }

    private void fillAdaptor() {
        Adp_Product adp_product = new Adp_Product(context, Adp_Product.CELL_TYPE.TYPE1, lstProducts);
        lstview.setAdapter(adp_product);
    }

    private void FindView() {
        Typeface Tf_iran_s = Pref.GetFontApp(getBaseContext());
        Typeface font = Pref.GetFontAwesome(this);
        lstview = findViewById(R.id.act_pfav_lstview);
        lstview.addItemDecoration(new SpacesItemDecoration(4, 4, 4, 4));
        GridLayoutManager llm = new GridLayoutManager(ActFavoriteProducts.this, GetWidthPager());
        lstview.setLayoutManager(llm);
        TextView tmp_txt_back = findViewById(R.id.bar_txt_back);
        TextView tmp_txt_title = findViewById(R.id.bar_txt_fav);
        txt_err = findViewById(R.id.act_pfav_txtalarm);
        tmp_txt_back.setTypeface(Tf_iran_s);
        tmp_txt_title.setTypeface(Tf_iran_s);
        txt_err.setTypeface(Tf_iran_s);
        ln_back = findViewById(R.id.bar_rl_back);
        TextView btn_back = findViewById(R.id.bar_img_back);
        btn_back.setTypeface(font);
        TextView img_fav = findViewById(R.id.bar_img_fav);
        img_fav.setTypeface(font);
        tmp_txt_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        btn_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        tmp_txt_title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_fav.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        RelativeLayout ln_bar = findViewById(R.id.bar);
        ln_bar.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
    }

    private void Lestiner() {
        // Tap handling is attached only when the DEFAULT_PRODUCT_CELL setting equals 1. With any
        // other value, taps on cells do nothing on this screen.
        if (setting.GetValue("DEFAULT_PRODUCT_CELL", 1) == 1) {
            lstview.addOnItemTouchListener(new RecyclerItemClickListener_Product(this, new RecyclerItemClickListener_Product.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ActionManager actionManager = new ActionManager(ActFavoriteProducts.this);
                    actionManager.goProductPageWithPID(lstProducts.get(position).getProductId());
                }

                @Override
                public void onItemClick(View view, int position, List<ObjProduct> lst_product) {

                }
            }));
        }
        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Large screens get three columns; small, normal, extra-large and unrecognised sizes all get
     * two.
     */
    private int GetWidthPager() {
        // Masking with SCREENLAYOUT_SIZE_MASK keeps only the size-class bits and drops the other
        // layout flags packed into the same int.
        int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return 3;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return 2;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return 2;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return 2;
            default:
                return 2;
        }
    }

}
