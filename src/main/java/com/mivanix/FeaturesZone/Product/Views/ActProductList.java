/*
 * Shows products matching a filter in a two-column grid and loads more pages as the user scrolls.
 * The filter arrives as JSON text in the intent's "filter" extra. fetch asks FetchProduct for one
 * page and appends its products to lstProducts, which the adapter displays. The fields page,
 * lastPageSize and loading together decide when the scroll listener requests the next page. Colors
 * for the status bar and the action bar come from preferences as hex digits without the leading
 * "#".
 */
package com.mivanix.FeaturesZone.Product.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.ActionManager;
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

public class ActProductList extends AppCompatActivity {
    private Context context;
    private Pref pref;
    /**
     * Default filter, kept if the intent's filter text can't be parsed.
     */
    private ProductFilter filter = new ProductFilter();
    private RecyclerView lstview;
    private TextView txt_err;
    private ProgressBar progress;
    private LinearLayout ln_back;
    /**
     * The same list instance is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged updates the grid.
     */
    private final List<ObjProduct> lstProducts = new ArrayList<>();
    private Adp_Product adp_product;
    /**
     * page holds the last page loaded successfully, and lastPageSize holds the size of that page.
     */
    private int page = 0;
    private int lastPageSize = 0;
    /**
     * True while a request is in flight, so scrolling does not start a second one.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDirection myDirection = new MyDirection(this.getBaseContext());
        context = myDirection.Init();
        pref = new Pref(context);
        // The status bar color can only be set from Lollipop on, so older devices keep their
        // default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The preference holds hex without "#", so "f53600" becomes "#f53600". Text that
            // parseColor can't read makes it throw IllegalArgumentException.
            window.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_product_list);
        getWindow().getDecorView().setLayoutDirection(myDirection.GetLayoutDirection());
        try {
            filter = new ProductFilter(getIntent().getStringExtra("filter"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FindView();
        Listener();
        // The first request is for page 0.
        fetch(0);
    }

    private void FindView() {
        Typeface tf = Pref.GetFontApp(context);
        Typeface font = Pref.GetFontAwesome(context);
        lstview = findViewById(R.id.act_product_list_rcv);
        // 4 pixels on each side of every item, so 8 pixels between neighbouring items.
        lstview.addItemDecoration(new SpacesItemDecoration(4, 4, 4, 4));
        lstview.setLayoutManager(new GridLayoutManager(this, 2));
        adp_product = new Adp_Product(context, Adp_Product.CELL_TYPE.TYPE1, lstProducts);
        lstview.setAdapter(adp_product);
        txt_err = findViewById(R.id.act_product_list_txtalarm);
        txt_err.setTypeface(tf);
        progress = findViewById(R.id.act_product_list_progress);
        ln_back = findViewById(R.id.bar_rl_back);
        TextView txt_back = findViewById(R.id.bar_txt_back);
        TextView img_back = findViewById(R.id.bar_img_back);
        TextView txt_title = findViewById(R.id.bar_txt_title);
        txt_back.setTypeface(tf);
        txt_title.setTypeface(tf);
        img_back.setTypeface(font);
        if (getIntent().hasExtra("title")) {
            txt_title.setText(getIntent().getStringExtra("title"));
        }
        txt_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        txt_title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        RelativeLayout ln_bar = findViewById(R.id.bar);
        ln_bar.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
    }

    private void Listener() {
        ln_back.setOnClickListener(v -> finish());
        lstview.addOnItemTouchListener(new RecyclerItemClickListener_Product(this, new RecyclerItemClickListener_Product.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes lstProducts directly, which matches the adapter because both
                // share the same list.
                new ActionManager(ActProductList.this).goProductPageWithPID(lstProducts.get(position).getProductId());
            }

            @Override
            public void onItemClick(View view, int position, List<ObjProduct> lst_product) {

            }
        }));
        lstview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                GridLayoutManager llm = (GridLayoutManager) recyclerView.getLayoutManager();
                // A full last page (size equal to filter.count) means more products may exist.
                // With count 10, pages of 10 keep loading, and a page of 4 stops further requests.
                // The list must also be scrolled to its last item.
                if (!loading && lastPageSize == filter.count
                        && llm.findLastVisibleItemPosition() >= lstProducts.size() - 1) {
                    // page advances only in onComplete, so after an error the same page is
                    // requested again on the next scroll.
                    fetch(page + 1);
                }
            }
        });
    }

    private void fetch(int nextPage) {
        loading = true;
        progress.setVisibility(View.VISIBLE);
        new FetchProduct(this, filter, new FetchProduct.FetchProductCallback() {
            @Override
            public void onComplete(List<ObjProduct> products) {
                loading = false;
                progress.setVisibility(View.GONE);
                page = nextPage;
                lastPageSize = products.size();
                lstProducts.addAll(products);
                adp_product.notifyDataSetChanged();
                // The empty-list text is set on every load but shown only while the list has no
                // products.
                txt_err.setText(R.string.product_list_empty);
                txt_err.setVisibility(lstProducts.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Exception e) {
                loading = false;
                progress.setVisibility(View.GONE);
                // An error after some products have loaded leaves the list as it is and shows no
                // message.
                if (lstProducts.size() == 0) {
                    txt_err.setText(R.string.exp_error);
                    txt_err.setVisibility(View.VISIBLE);
                }
            }
        }).fetch(nextPage);
    }
}
