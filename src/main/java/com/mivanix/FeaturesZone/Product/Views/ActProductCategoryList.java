/*
 * Lets the user walk down a category tree one level at a time. All categories are loaded once from
 * preferences into lstAll, and each level shows the children of the category on top of
 * parentStack. Choosing a category with children pushes it; choosing a leaf opens its product list
 * instead; back pops one level or leaves. Below the list, "newest" and "best selling" product
 * sections for the current category are added depending on stack depth. An "update_cat" broadcast
 * clears the cache and rebuilds the current level.
 */
package com.mivanix.FeaturesZone.Product.Views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SpacesItemDecoration;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors.Adp_Product;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.PBE_ProductsList;
import com.mivanix.FeaturesZone.Product.Adaptors.AdpProductCategory;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductCategory;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.aftab8.R;

import java.util.ArrayList;
import java.util.List;

public class ActProductCategoryList extends AppCompatActivity {
    /**
     * Children of the current parent, given to the adapter. It stays null until a first level with
     * children has been opened.
     */
    private List<ObjProductCategory> lst_Cats;
    private AdpProductCategory Adp_Cats;
    private Context context;
    private Pref pref;
    private RecyclerView LstView;
    private LinearLayout Rl_Back;
    private LinearLayout llProductsList;
    /**
     * Path from the starting category to the one being shown. The last element is the current
     * parent, and the first is a synthetic root built in PrePare.
     */
    private final List<ObjProductCategory> parentStack = new ArrayList<>();
    private AdpProductCategory.OnClickCallback onClickItem;
    /**
     * Cache of every category. Empty means not yet loaded, and the broadcast clears it to force a
     * reload.
     */
    private List<ObjProductCategory> lstAll = new ArrayList<>();
    /**
     * Intent extra holding the category id to start from; without it the root id is 0.
     */
    public static final String EXTERA_PARENT_ID = "paretn-id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDirection myDirection = new MyDirection(this);
        context = myDirection.Init();
        pref = new Pref(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_pcat);
        getWindow().getDecorView().setLayoutDirection(myDirection.GetLayoutDirection());
        registerReceiver(brc, new IntentFilter("update_cat"));
        FindView();
        // Listener must run before PrePare because the adapter built there receives onClickItem at
        // construction. If the order were reversed, the adapter would get null.
        Listener();
        PrePare();
    }

    private List<ObjProductCategory> getCatsByParent(int parentId) {
        List<ObjProductCategory> lst_array = new ArrayList<>();
        //AllCategories
        if (lstAll.size() == 0) {
            // The custom category list is tried first, and the general one only when the custom
            // one yields nothing. A parse failure is ignored and leaves lstAll as it was.
            String json_arr_Custom = pref.GetValue("pref_custome_cat", "");
            try {
                lstAll = ObjProductCategory.initFromJsonArray(json_arr_Custom);
            } catch (Exception e) {

            }
            if (lstAll.size() == 0) {
                String json_arr = pref.GetValue("pref_product_cat", "");
                try {
                    lstAll = ObjProductCategory.initFromJsonArray(json_arr);
                } catch (Exception ignored) {

                }
            }
        }
        // Example: with A and B under parent 0 and C under A, a parentId of 0 returns A and B in
        // cache order.
        for (ObjProductCategory item : lstAll) {

            if (item.getParent() == parentId) {
                lst_array.add(item);
            }
        }
        return lst_array;

    }

    private final BroadcastReceiver brc = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the cache makes the next getCatsByParent reload from preferences. The
            // current level is then refilled in place, and PrePare rebuilds the layout, the
            // sections and the adapter. If no level has been opened yet, lst_Cats is null and
            // PrePare starts again from the root.
            lstAll.clear();
            if (lst_Cats != null) {
                lst_Cats.clear();
                lst_Cats.addAll(getCatsByParent(parentStack.get(parentStack.size() - 1).getId()));
            }
            PrePare();
        }
    };

    private void PrePare() {

        // First call: a synthetic root with the extra's id, an empty slug and parent -1 is handed
        // to goForward, which pushes it and calls PrePare again, now taking the else branch. If
        // the root has no children, goForward opens a product list with an empty slug, and
        // lst_Cats stays null.
        if (lst_Cats == null) {
            int parentId = 0;
            if (getIntent().hasExtra(EXTERA_PARENT_ID))
                parentId = getIntent().getIntExtra(EXTERA_PARENT_ID, 0);

            ObjProductCategory parentCategory = new ObjProductCategory();
            parentCategory.setId(parentId);
            parentCategory.setSlug("");
            parentCategory.setParent(-1);
            goForward(parentCategory);
        } else {
            //region SelectLayoutType
            App_Setting app_setting = new App_Setting(this);
            int Id = app_setting.getInt("AppListState", "CategoryState");
            // Old decorations are removed first because PrePare runs on every level change and
            // each call adds one; without that the spacing would pile up.
            RecyclerView.LayoutManager llm;
            while (LstView.getItemDecorationCount() > 0) LstView.removeItemDecorationAt(0);
            switch (Id) {
                case 3001:
                    llm = new GridLayoutManager(context, 2);
                    LstView.addItemDecoration(new SpacesItemDecoration(2, 2, 2, 2));
                    LstView.setLayoutManager(llm);
                    break;
                case 3002:
                case 3003:
                    llm = new LinearLayoutManager(context);
                    ((LinearLayoutManager) llm).setOrientation(RecyclerView.VERTICAL);
                    LstView.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 0));
                    LstView.setLayoutManager(llm);
                    break;
                // Any other stored value falls back to the vertical list, and Id is rewritten to
                // 3003 so the adapter only ever receives 3001, 3002 or 3003.
                default:
                    Id = 3003;
                    llm = new LinearLayoutManager(context);
                    ((LinearLayoutManager) llm).setOrientation(RecyclerView.VERTICAL);
                    LstView.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 0));
                    LstView.setLayoutManager(llm);
                    break;
            }
            //endregion
            loadProducts();


            //Set Data
            {
                // A new adapter is built on every call over the current lst_Cats.
                Adp_Cats = new AdpProductCategory(context, Id, lst_Cats, onClickItem);
                LstView.setAdapter(Adp_Cats);
            }
        }
    }

    private void Listener() {
        Rl_Back.setOnClickListener(view -> goBack());
        onClickItem = position -> goForward(lst_Cats.get(position));
    }

    private void FindView() {
        Typeface tf = Pref.GetFontApp(context);
        Typeface font = Pref.GetFontAwesome(context);
        TextView txtalarm = findViewById(R.id.cats_txtalarm);
        txtalarm.setTypeface(tf);
        TextView txtTitle = findViewById(R.id.bar_txt_back);
        txtTitle.setTypeface(tf);
        TextView txt_Title = findViewById(R.id.bar_txt_cat);
        txt_Title.setTypeface(tf);
        Rl_Back = findViewById(R.id.bar_rl_back);
        // When this activity is embedded in a parent activity, the back bar is hidden.
        if (getParent() != null) {
            Rl_Back.setVisibility(View.GONE);
        } else {
            Rl_Back.setVisibility(View.VISIBLE);
        }
        LstView = findViewById(R.id.act_cat_lstview);
        LstView.setNestedScrollingEnabled(false);
        TextView img_cat = findViewById(R.id.bar_img_cat);
        img_cat.setTypeface(font);
        TextView img_back = findViewById(R.id.bar_img_back);
        img_back.setTypeface(font);
        txtTitle.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        txt_Title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_cat.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        RelativeLayout ln_bar = findViewById(R.id.bar);
        ln_bar.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        RelativeLayout rl_cat = findViewById(R.id.act_pcat);
        rl_cat.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_MAIN_BG", "eeeeee")));
        CardView cv_act = findViewById(R.id.act_cat_cv_list);
        cv_act.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_MAIN_BG", "eeeeee")));

        llProductsList = findViewById(R.id.act_pcat_ll_product_list);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(brc);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void loadProducts() {
        llProductsList.removeAllViews();

        // The top of the stack is the current parent. The stack depth (1 at the starting level, 2
        // one level down) decides through App_Setting which sections appear.
        ObjProductCategory parentCategory = parentStack.get(parentStack.size() - 1);
        int parentStack_size = parentStack.size();
        App_Setting appSetting = new App_Setting(this);
        if (appSetting.getCategoryLevelNew(parentStack_size)) {
            // Each section asks for a count of 10 products with the current category's slug; at
            // the synthetic root that slug is empty.
            ProductFilter filter = new ProductFilter();
            filter.cat_slug = parentCategory.getSlug();
            filter.sort = ProductFilter.Sort_NewDate;
            filter.count = 10;

            PBE_ProductsList pbeProductsList = new PBE_ProductsList(this,
                    PBE_ProductsList.LayoutType.TYPE1,
                    Adp_Product.CELL_TYPE.TYPE2, getString(R.string.newest), "", filter);

            llProductsList.addView(pbeProductsList);

        }

        if (appSetting.getCategoryLevelSelling(parentStack_size)) {
            ProductFilter filter = new ProductFilter();
            filter.cat_slug = parentCategory.getSlug();
            filter.sort = ProductFilter.Sort_Selling;
            filter.count = 10;

            PBE_ProductsList pbeProductsList = new PBE_ProductsList(this,
                    PBE_ProductsList.LayoutType.TYPE1,
                    Adp_Product.CELL_TYPE.TYPE2, getString(R.string.best_selling), "", filter);

            llProductsList.addView(pbeProductsList);
        }
    }

    private void goForward(ObjProductCategory item) {

        List<ObjProductCategory> catsByParent = this.getCatsByParent(item.getId());
        // A category without children is a leaf, so its products are opened through ActionManager
        // and the stack is left unchanged. Example: from the root, tapping a childless A opens A's
        // products while this screen stays at the root level.
        if (catsByParent.size() == 0) {
            ProductFilter filter = new ProductFilter();
            filter.cat_slug = item.getSlug();
            ActionManager am = new ActionManager(ActProductCategoryList.this);
            am.goProductList(filter);
        } else {
            parentStack.add(item);

            lst_Cats = new ArrayList<>();
            lst_Cats.addAll(catsByParent);
            PrePare();
        }
    }

    private void goBack() {
        // Example: with the stack [root, A, B], back removes B and shows the children of A. At
        // depth 1 there is nothing left to pop.
        if (parentStack.size() > 1) {
            parentStack.remove(parentStack.size() - 1);

            lst_Cats.clear();
            lst_Cats.addAll(this.getCatsByParent(parentStack.get(parentStack.size() - 1).getId()));
            PrePare();
        } else {
            // When launched from a tab host with this flag set to true, back is passed to the
            // parent activity and this one is not finished.
            if (getIntent().hasExtra("call-from-tabhost") && getIntent().getBooleanExtra("call-from-tabhost", false)) {
                getParent().onBackPressed();
                return;
            }
            finish();
        }
    }
}
