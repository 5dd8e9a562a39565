/*
 * Shows one shop product, loaded by the id passed in the launching intent, and lets the customer
 * add it to the basket or mark it as a favourite. onCreate styles the window and views, wires the
 * buttons, then PrePare asks FetchProduct for the product. The async answer fills the screen
 * through ShowProduct. Until that answer arrives, the product field is null. Favourites are a JSON
 * array held in the preference "pref_jsonfav", which getFavorites, isFavorite and toggleFavorite
 * read and rewrite.
 */
package com.mivanix.FeaturesZone.Product.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.InputDialogs.SingleChooseDialog;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors.Adp_Product;
import com.mivanix.FeaturesZone.Product.Helper.FetchProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjVProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.aftab8.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActViewProduct extends AppCompatActivity {
    private Context context;
    private Pref pref;
    /**
     * Set only when the fetch returns at least one product, so the basket and favourite handlers
     * rely on ShowProduct having run first.
     */
    private ObjProduct product;
    private View content;
    private ProgressBar progress;
    private TextView txt_err;
    private TextView txtTitle;
    private TextView txtPrice;
    private TextView txtRegularPrice;
    private TextView txtStock;
    private TextView txtDescription;
    private ImageView img;
    private Button btnBasket;
    private Button btnFav;
    private LinearLayout ln_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDirection myDirection = new MyDirection(this.getBaseContext());
        // The context returned here is the one used for preferences, fonts, price formatting and
        // the product picture.
        context = myDirection.Init();
        pref = new Pref(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar colour is a stored hex string without '#', so "#" is prefixed before
            // parsing; if nothing is stored, "f53600" becomes "#f53600".
            window.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_view_product);
        getWindow().getDecorView().setLayoutDirection(myDirection.GetLayoutDirection());
        FindView();
        Listener();
        // The extra is turned into a string before parsing, so it works whether it was stored as
        // an Integer or a String; both 42 and "42" give 42.
        PrePare(Integer.parseInt(String.valueOf(getIntent().getExtras().get("ext_id"))));
    }

    private void FindView() {
        Typeface tf = Pref.GetFontApp(context);
        Typeface font = Pref.GetFontAwesome(context);
        content = findViewById(R.id.act_view_product_content);
        progress = findViewById(R.id.act_view_product_progress);
        txt_err = findViewById(R.id.act_view_product_txtalarm);
        txtTitle = findViewById(R.id.act_view_product_title);
        txtPrice = findViewById(R.id.act_view_product_price);
        txtRegularPrice = findViewById(R.id.act_view_product_regular_price);
        txtStock = findViewById(R.id.act_view_product_stock);
        txtDescription = findViewById(R.id.act_view_product_description);
        img = findViewById(R.id.act_view_product_img);
        btnBasket = findViewById(R.id.act_view_product_btn_basket);
        btnFav = findViewById(R.id.act_view_product_btn_fav);
        ln_back = findViewById(R.id.bar_rl_back);
        TextView txt_back = findViewById(R.id.bar_txt_back);
        TextView img_back = findViewById(R.id.bar_img_back);
        // Buttons are TextViews, so the basket and favourite buttons get the app font in the same
        // loop.
        for (TextView v : new TextView[]{txt_err, txtTitle, txtPrice, txtRegularPrice, txtStock, txtDescription, btnBasket, btnFav, txt_back}) {
            v.setTypeface(tf);
        }
        // The back icon is a TextView drawn with the icon font rather than an image.
        img_back.setTypeface(font);
        txt_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        RelativeLayout ln_bar = findViewById(R.id.bar);
        ln_bar.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
    }

    private void Listener() {
        ln_back.setOnClickListener(v -> finish());
        btnFav.setOnClickListener(v -> toggleFavorite());
        btnBasket.setOnClickListener(v -> {
            // A "variable" product needs a concrete variation. The dialog lists one label per
            // variation in the same order, so the chosen position maps straight back to that
            // variation's product id. Other products are added with variation id 0.
            if (product.getType().equals("variable")) {
                List<ObjVProduct> variations = product.getVariations();
                List<String> names = new ArrayList<>();
                for (ObjVProduct item : variations) {
                    names.add(getVariationName(item));
                }
                new SingleChooseDialog(this, names, position -> addToBasket(variations.get(position).getProductId())).show();
            } else {
                addToBasket(0);
            }
        });
    }

    private void PrePare(int pid) {
        ProductFilter filter = new ProductFilter();
        filter.set_pid(pid);
        new FetchProduct(this, filter, new FetchProduct.FetchProductCallback() {
            @Override
            public void onComplete(List<ObjProduct> products) {
                progress.setVisibility(View.GONE);
                // An empty result and a failed request both end with the progress hidden and an
                // error text shown; the content view is left as the layout defines it.
                if (products.size() == 0) {
                    txt_err.setText(R.string.product_not_found);
                    txt_err.setVisibility(View.VISIBLE);
                } else {
                    product = products.get(0);
                    ShowProduct();
                }
            }

            @Override
            public void onError(Exception e) {
                progress.setVisibility(View.GONE);
                txt_err.setText(R.string.exp_error);
                txt_err.setVisibility(View.VISIBLE);
            }
        }).fetch(0);
    }

    private void ShowProduct() {
        txtTitle.setText(product.title);
        Adp_Product.showPrice(context, product, txtPrice, txtRegularPrice);
        // Out of stock wins over stock counting. A counted stock is shown only when the product
        // manages stock; otherwise a plain "in stock" text is used.
        if (!product.getinstock()) {
            txtStock.setText(R.string.product_not_in_stock);
        } else if (product.getManaging_stock()) {
            txtStock.setText(getString(R.string.product_stock_count, product.getStockcount()));
        } else {
            txtStock.setText(R.string.product_in_stock);
        }
        // The description is HTML markup, so it is rendered rather than shown as raw tags.
        txtDescription.setText(Html.fromHtml(product.getDescription()));
        Glide.with(this).load(product.getPicture(context)).into(img);
        // Not purchasable is checked before stock, so an unsellable item always shows "not for
        // sale" even when it is also out of stock; only the last branch enables the button.
        if (!product.getPurchaseable()) {
            btnBasket.setText(R.string.is_not_for_sale);
            btnBasket.setEnabled(false);
        } else if (!product.getinstock()) {
            btnBasket.setText(R.string.product_not_in_stock);
            btnBasket.setEnabled(false);
        } else {
            btnBasket.setText(R.string.product_add_to_basket);
            btnBasket.setEnabled(true);
        }
        ShowFavorite();
        // The content is revealed only after every field has been filled.
        content.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a label such as "Red - XL : " followed by the formatted price, from attributes
     * [{"option":"Red"},{"option":"XL"}] and price "12". If an attribute lacks "option" or the
     * price is not a number, the text built so far is returned.
     */
    private String getVariationName(ObjVProduct item) {
        StringBuilder name = new StringBuilder();
        try {
            JSONArray attributes = item.getAttributes();
            for (int i = 0; i < attributes.length(); i++) {
                if (i > 0) {
                    name.append(" - ");
                }
                name.append(attributes.getJSONObject(i).getString("option"));
            }
            name.append(" : ").append(ObjProduct.getFormatedAmount(Double.parseDouble(item.getPrice()), context));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return name.toString();
    }

    private void addToBasket(int variationId) {
        new BasketManager(this).addProduct(product, variationId, 1);
        ToastAlert.makeText(this, getString(R.string.product_added_to_basket), Toast.LENGTH_SHORT);
        ToastAlert.toast.show();
    }

    private JSONArray getFavorites() {
        try {
            // Missing or malformed stored text makes the parse fail, and the catch turns that into
            // an empty list.
            return new JSONArray(pref.GetValue("pref_jsonfav", ""));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private boolean isFavorite() {
        JSONArray favorites = getFavorites();
        for (int i = 0; i < favorites.length(); i++) {
            // Entries match on their "id" field against the product id; a missing id reads as 0.
            if (favorites.optJSONObject(i).optInt("id") == product.getProductId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the list without every entry whose id matches. If nothing was dropped, the
     * product's own JSON is appended. The whole list is then saved back and the button refreshed,
     * so a second tap undoes the first.
     */
    private void toggleFavorite() {
        boolean removed = false;
        JSONArray favorites = getFavorites();
        JSONArray result = new JSONArray();
        for (int i = 0; i < favorites.length(); i++) {
            if (favorites.optJSONObject(i).optInt("id") == product.getProductId()) {
                removed = true;
            } else {
                result.put(favorites.optJSONObject(i));
            }
        }
        if (!removed) {
            try {
                result.put(new JSONObject(product.getJson()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        pref.SetValue("pref_jsonfav", result.toString());
        ShowFavorite();
    }

    private void ShowFavorite() {
        if (isFavorite()) {
            btnFav.setText(R.string.product_fav_remove);
            // Red with the remove text marks a stored favourite; grey with the add text marks the
            // other state.
            btnFav.setTextColor(Color.parseColor("#f5363e"));
        } else {
            btnFav.setText(R.string.product_fav_add);
            btnFav.setTextColor(Color.parseColor("#555555"));
        }
    }
}
