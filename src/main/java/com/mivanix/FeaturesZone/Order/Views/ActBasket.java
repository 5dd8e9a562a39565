/*
 * Shows the shopping basket: it lists the stored order items, totals their prices and discounts,
 * checks each line and the whole basket for problems, and lets the customer go on to checkout.
 * onCreate sets up preferences and settings, registers a broadcast receiver, then runs FindView,
 * Listener and Prepare in that order. refreshBasket is the single point that rereads the order
 * from a fresh BasketManager and redraws everything; Prepare, the receiver and the product refresh
 * callback all end in it. Errors gathered by checkOrderErrors are shown in txtErrors, whose
 * visibility also blocks the finish button.
 */
package com.mivanix.FeaturesZone.Order.Views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.CircularTextView;
import com.mivanix.CustomViewes.SubmitButton;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Adaptors.Adp_BuyBasket;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Order.Helper.OrderTimeSchulding;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderItem;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjVProduct;
import com.mivanix.aftab8.R;

import java.util.ArrayList;
import java.util.List;

public class ActBasket extends AppCompatActivity {

    /*********************************************** Managers *******************************************************/
    private MyDirection dir;
    private Pref pref;
    private App_Setting app_setting;
    private Activity context;
    /*********************************************** Fields ********************************************************/
    Adp_BuyBasket adp;
    /**
     * Basket total from the last refreshBasket, kept in a field because checkOrderErrors compares
     * it against the minimum purchase amount.
     */
    double sumPrice;
    /*********************************************** views ********************************************************/
    private CircularTextView txt_countbuy;
    private ShimmerRecyclerView LstView;
    private TextView txt_sum_price;
    private TextView txt_count_kala;
    private TextView txt_sod_price;
    private TextView txt_sod_price_title;
    private SubmitButton btn_buyfinish;
    private LinearLayout img_back;
    private TextView txt_empty_ic;
    private LinearLayout rl_Total;
    private TextView txt_empty;
    private TextView txt_foter_sum_price;
    private RelativeLayout rl_foter;
    private TextView txtErrors;
    private TextView txt_before_off_price;



    /*********************************************** Data ********************************************************/
    private List<ObjOrderItem> lstFaktors = new ArrayList<>();


    /**
     * Redraws the basket whenever a "basket-was-changed" broadcast arrives, so edits made while
     * this screen is open show up without reopening it.
     */
    BroadcastReceiver brcRefreshBasket = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshBasket();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dir = new MyDirection(this);
        // Pref is created from the context returned by dir.Init() rather than from this activity.
        Context lang_context = dir.Init();
        pref = new Pref(lang_context);
        context = this;
        app_setting = new App_Setting(pref.GetValue("pref_jsonsetting", ""));

        setContentView(R.layout.act_basket);
        // Status bar colouring needs API 21; the stored colour is a hex value without '#', so
        // "f53600" becomes "#f53600".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        // Registered on this activity and released in onDestroy; the two calls must stay paired,
        // since unregistering a receiver that was never registered throws.
        context.registerReceiver(brcRefreshBasket, new IntentFilter("basket-was-changed"));

        this.getWindow().getDecorView().setLayoutDirection(dir.GetLayoutDirection());
        // FindView must run first because Listener and Prepare use the views it binds.
        FindView();
        Listener();
        Prepare();
    }

    private void Prepare() {
        // The adapter starts with the current list; refreshBasket later hands it the real item
        // list through adp.lst, so the adapter must exist before any refresh.
        adp = new Adp_BuyBasket(context, R.layout.cell_buy_basket, lstFaktors);
        LstView.setAdapter(adp);
        BasketManager basketManager = new BasketManager(this);

        // An empty basket is drawn at once; otherwise the products are refreshed first and the
        // basket is redrawn on both success and error, so the screen shows the stored order even
        // when the refresh fails.
        if (basketManager.getOrder().items.size() == 0) {
            refreshBasket();
        } else {
            basketManager.refreshBasketProducts(new BasketManager.CallBack() {
                @Override
                public void onDone(String data) {
                    refreshBasket();
                }

                @Override
                public void onError() {
                    refreshBasket();
                }
            });
        }


    }

    private void Listener() {
        img_back.setOnClickListener(view -> {
            onBackPressed();

        });
        btn_buyfinish.setOnClickListener(view -> {
            // reset runs before the checks so the button is reset even when the click is refused.
            btn_buyfinish.reset();
            // A visible error list means checkOrderErrors found problems, so checkout is refused.
            if (txtErrors.getVisibility() == View.VISIBLE)
                return;

            // customer must log in first when buying requires login
            if (app_setting.GetValue("BUY_WITH_LOGIN", App_Setting.BUY_WITH_LOGIN_DEFULT)
                    && !pref.GetValue("pref_islogin2", false)) {

                ActionManager actionManager = new ActionManager(this);
                actionManager.goCustomerLogin();

            } else {
                // Login is not required or the customer is already logged in, so checkout opens
                // its first step.
                Intent Next_Page = new Intent(context, Act_SubmitOrderStep1.class);
                startActivity(Next_Page);
            }
        });
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(brcRefreshBasket);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When opened inside a tab host with call-from-tabhost set to true, back is handed to the
        // parent activity instead of closing this screen.
        if (getIntent().hasExtra("call-from-tabhost") &&
                getIntent().getBooleanExtra("call-from-tabhost", false)) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private void FindView() {
        // font_fa goes only to the back, buy and empty-basket icon views; all other text uses
        // font_app.
        Typeface font_app = Pref.GetFontApp(context);
        Typeface font_fa = Pref.GetFontAwesome(this);

        txt_sod_price = findViewById(R.id.act_basket_sod_price);
        txt_sod_price.setTextDirection(dir.GetTextDirection());
        txt_sod_price.setTypeface(font_app);

        txtErrors = findViewById(R.id.buy_basket_txt_errors);
        txtErrors.setTextDirection(dir.GetTextDirection());
        txtErrors.setTypeface(font_app, Typeface.BOLD_ITALIC);


        txt_sod_price_title = findViewById(R.id.act_basket_sod_price_title);
        txt_sod_price_title.setTextDirection(dir.GetTextDirection());
        txt_sod_price_title.setTypeface(font_app);

        txt_countbuy = findViewById(R.id.bar_txt_countbuy);
        txt_countbuy.setTypeface(font_app);
        txt_countbuy.setStrokeWidth(2);

        img_back = findViewById(R.id.bar_rl_back);
        // The back button is hidden when this activity runs inside a parent activity and shown
        // when it runs on its own.
        if (this.getParent()!=null)
            img_back.setVisibility(View.GONE);
        else
        img_back.setVisibility(View.VISIBLE);
        txt_empty = findViewById(R.id.buy_basket_txt_empty);
        txt_empty.setTypeface(font_app);
        txt_empty_ic = findViewById(R.id.buy_basket_txt_empty_ic);
        txt_empty_ic.setTypeface(font_fa);
        TextView txt_back = findViewById(R.id.bar_txt_back);
        txt_back.setTypeface(font_app);
        TextView txt_buy = findViewById(R.id.bar_txt_buy);
        txt_buy.setTypeface(font_app);
        btn_buyfinish = findViewById(R.id.buy_basket_btnfinish);
        // Each stored colour is a hex string to which '#' is prepended; a malformed stored value
        // makes Color.parseColor throw.
        btn_buyfinish.setFontColors(font_app,
                Color.parseColor("#" + pref.GetValue("COLOR_COMPLETEORDER_TEXT", "ffffff")),
                Color.parseColor("#" + pref.GetValue("COLOR_COMPLETEORDER_BG", "1aac1a")),
                Color.parseColor("#" + pref.GetValue("COLOR_COMPLETEORDER_BG", "1aac1a")),
                Color.RED,
                Paint.Style.FILL
        );

        TextView txt_summery_title = findViewById(R.id.act_basket_summery_title);
        txt_summery_title.setTypeface(font_app,Typeface.BOLD);
        txt_count_kala = findViewById(R.id.act_basket_kala_count);
        txt_count_kala.setTypeface(font_app);
        LstView = findViewById(R.id.buy_basket_lstview);
        // A vertical LinearLayoutManager shows one basket line per row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LstView.setLayoutManager(mLayoutManager);

        txt_sum_price = findViewById(R.id.act_basket_sum_price);
        txt_sum_price.setTypeface(font_app);
        TextView txt_sum_price_title = findViewById(R.id.act_basket_sum_price_title);
        txt_sum_price_title.setTypeface(font_app);

        txt_before_off_price = findViewById(R.id.act_basket_before_off_price);
        txt_before_off_price.setTypeface(font_app);
        TextView txt_before_off_price_title = findViewById(R.id.act_basket_before_off_price_title);
        txt_before_off_price_title.setTypeface(font_app);


        TextView img_back_fa = findViewById(R.id.bar_img_back);
        img_back_fa.setTypeface(font_fa);
        TextView img_buy_fa = findViewById(R.id.bar_img_buy);
        img_buy_fa.setTypeface(font_fa);

        rl_Total = findViewById(R.id.bar2);
        rl_Total.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_TOTAL_BG", "ffffff")));
        txt_foter_sum_price = findViewById(R.id.buy_basket_txt_sum_price);
        txt_foter_sum_price.setTypeface(font_app);
        txt_foter_sum_price.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        TextView txt_foter_sum_price_title = findViewById(R.id.buy_basket_txt_sum_price_title);
        txt_foter_sum_price_title.setTypeface(font_app);
        txt_foter_sum_price_title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));

        rl_foter = findViewById(R.id.buy_basket_rl_foter);
        rl_foter.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_LIST_BG", "ffffff")));

        RelativeLayout rl_withe = findViewById(R.id.bar);
        rl_withe.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        // The count badge inverts the action bar colours: its text takes the bar background and
        // its fill takes the bar text colour.
        txt_countbuy.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        txt_countbuy.setSolidColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        txt_countbuy.setStrokeColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));

        txt_before_off_price_title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        txt_before_off_price.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));


        txt_sum_price_title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        txt_sum_price.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        txt_sod_price_title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        txt_sod_price.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));

        RelativeLayout main = findViewById(R.id.main_basket);
        main.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_MAIN_BG", "eeeeee")));

        txt_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_back_fa.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        txt_buy.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_buy_fa.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));


    }


    /**
     * Rereads the order through a new BasketManager on each call, so the screen reflects whatever
     * is stored at that moment.
     */
    private void refreshBasket() {


        BasketManager basketManager = new BasketManager(ActBasket.this);
        lstFaktors = basketManager.getOrder().items;
        // An empty basket shows only the empty message and icon; the totals bar, list and footer
        // are hidden.
        if (lstFaktors.size() == 0) {
            txt_empty.setVisibility(View.VISIBLE);
            txt_empty_ic.setVisibility(View.VISIBLE);
            rl_Total.setVisibility(View.GONE);
            LstView.setVisibility(View.GONE);
            rl_foter.setVisibility(View.GONE);
        } else {
            rl_foter.setVisibility(View.VISIBLE);
            LstView.setVisibility(View.VISIBLE);
            txt_empty.setVisibility(View.GONE);
            txt_empty_ic.setVisibility(View.GONE);
            rl_Total.setVisibility(View.VISIBLE);
            txt_countbuy.setText(String.format("%d", lstFaktors.size()));
        }

        // sumPrice must be set before checkOrderErrors runs below, because the minimum-amount
        // check reads this field.
        sumPrice = basketManager.getSumProductPrice();
        double sumPriceDiscount = basketManager.getSumProductsDiscountPrice();
        txt_sum_price.setText(ObjProduct.getFormatedAmount(sumPrice, context));
        txt_foter_sum_price.setText(ObjProduct.getFormatedAmount(sumPrice, context));
        // The price before discount is the paid total plus the discount: e.g. sumPrice 80 and
        // sumPriceDiscount 20 show 100 before discount, 20 saved and 80 to pay.
        double oldPrice = sumPrice + sumPriceDiscount;
        txt_before_off_price.setText(ObjProduct.getFormatedAmount(oldPrice, context));

        // The discount row is shown only for a positive discount; zero hides both the amount and
        // its title.
        if (sumPriceDiscount > 0) {
            txt_sod_price.setText(ObjProduct.getFormatedAmount(sumPriceDiscount, context));
            txt_sod_price.setVisibility(View.VISIBLE);
            txt_sod_price_title.setVisibility(View.VISIBLE);
        } else {
            txt_sod_price.setVisibility(View.GONE);
            txt_sod_price_title.setVisibility(View.GONE);
        }
        txt_count_kala.setText(String.format("%s %d", getString(R.string.product), lstFaktors.size()));
        // The adapter still holds the list it got in Prepare, so the new list reference is
        // assigned before notifyDataSetChanged redraws the rows.
        adp.lst = lstFaktors;
        adp.notifyDataSetChanged();

        // With no items there is nothing to validate, so checkOrderErrors runs only for a
        // non-empty basket.
        if (lstFaktors.size() > 0) {
            checkOrderErrors();
        }

    }

    /**
     * Collects the problems of every basket line and of the basket total into one text, then shows
     * txtErrors only when that text is non-empty; its visibility is what the finish button checks.
     */
    private void checkOrderErrors() {
        String errorText = "";
        BasketManager basketManager = new BasketManager(ActBasket.this);
        // Reads the items again from a new BasketManager rather than reusing lstFaktors.
        List<ObjOrderItem> orderItems = basketManager.getOrder().items;
        for (ObjOrderItem orderItem : orderItems) {
            String productError = checkProductError(orderItem);
            if (!productError.equals(""))
                errorText += productError;

        }
        App_Setting setting = new App_Setting(this);
        try {
            // A value that does not parse as a number makes parseDouble throw, and the catch then
            // skips the minimum check; e.g. minimum 50000 with sumPrice 42000 appends the minimum
            // message with the formatted 50000.
            Double minAmount = Double.parseDouble(setting.GetValue("minimum_purchase_amount", ""));
            if (sumPrice < minAmount) {
                // This message has no trailing newline, unlike the per-product ones, and is always
                // appended last.
                errorText += getString(R.string.min_basket_to_order) + " : " + ObjProduct.getFormatedAmount(minAmount, this);
            }
        } catch (Exception ex) {

        }

        txtErrors.setText(errorText);
        if (errorText.equals(""))
            txtErrors.setVisibility(View.GONE);
        else
            txtErrors.setVisibility(View.VISIBLE);
    }

    /**
     * Returns one newline-terminated message per failed check for a single line, or an empty
     * string when the line passes all checks.
     */
    private String checkProductError(ObjOrderItem orderItem) {

        ObjProduct product = orderItem.getProduct();
        int variationId = orderItem.variation_id;
        boolean varibaleCheck = product.getType().equals("variable");
        String errorText = "";
        long stockCount = 0;
        Boolean isForSale = true;
        Boolean isInStock = true;
        Boolean isManageStock = true;
        long maxCount = -1;
        long minCount = -1;

        // Variable products read sale, stock and stock-count data from the variation matching
        // variation_id; maxCount and minCount stay -1 there, which turns the quantity limit checks
        // off.
        if (varibaleCheck) {
            ObjVProduct objVProduct = product.findVProduct(variationId);
            isForSale = objVProduct.getPurchaseable();
            isInStock = objVProduct.getinstock();
            isManageStock = objVProduct.getManageStock();
            // In both branches a blank stock count or the text "null" counts as 0; any other text
            // must be a whole number for Long.parseLong.
            stockCount = (objVProduct.getStockcount().trim().equals(null) ||
                    objVProduct.getStockcount().trim().equals("") || objVProduct.getStockcount().trim().equals("null"))
                    ? 0 : Long.parseLong(objVProduct.getStockcount());
        } else {
            isForSale = product.getPurchaseable();
            isInStock = product.getinstock();
            isManageStock = product.getManaging_stock();
            stockCount = (product.getStockcount().trim().equals(null) || product.getStockcount().trim().equals("")
                    || product.getStockcount().trim().equals("null"))
                    ? 0 : Long.parseLong(product.getStockcount());
            // Only simple products supply basket quantity limits, e.g. max 10 with quantity 12, or
            // min 2 with quantity 1, adds a message.
            maxCount = product.getMaxBasketQuantity();
            minCount = product.getMinBasketQuantity();


        }
        if (!isForSale) {
            errorText += product.title + " : " + getString(R.string.is_not_for_sale) + "\n";
        }

        // The time-of-order check runs only when the F-order-scheduling feature is valid, and
        // OrderTimeSchulding decides per product.
        if (FeatureValidation.isValid("F-order-scheduling")) {
            boolean checked = new OrderTimeSchulding(context).checkTimebyProduct(product);
            if (!checked)
                errorText += product.title + " : " + getString(R.string.not_product_time_order) + "\n";
        }
        if (!isInStock) {
            errorText += product.title + " : " + getString(R.string.product_quantity_not_enough) + "\n";
        }
        // With stock managed, a count below the quantity fails, e.g. stock 3 and quantity 5;
        // unmanaged stock ignores the count.
        if (isManageStock && stockCount < orderItem.quantity) {
            errorText += product.title + " : " + getString(R.string.product_quantity_not_enough) + "\n";
        }

        if (maxCount > 0 && orderItem.quantity > maxCount) {
            errorText += product.title + " : " + getString(R.string.max_count_to_order) + "\n";
        }

        if (minCount > 0 && orderItem.quantity < minCount) {
            errorText += product.title + " : " + getString(R.string.min_count_to_order) + "\n";
        }


        return errorText;
    }


}
