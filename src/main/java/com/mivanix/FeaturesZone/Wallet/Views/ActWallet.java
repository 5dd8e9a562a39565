/*
 * Runs the wallet screen: two tabs swap a charge fragment and a transaction-history fragment into
 * one frame, with colours, fonts and layout direction taken from stored preferences. onCreate must
 * call FindView before displayView, PrePare and SetSetting, since they use the views it looks up.
 * Each tab switch goes through displayView, which passes this activity to the chosen fragment
 * class through a static field, recolours the tab underlines and replaces the frame contents. The
 * two static helpers build the request body for buying a wallet charge: a one-item cart wrapped
 * with credentials into a single "in" parameter.
 */
package com.mivanix.FeaturesZone.Wallet.Views;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SpacingItemDecoration;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Adaptors.Adp_PayMethod;
import com.mivanix.FeaturesZone.Order.Objects.ObjPayMethod_2Remove;
import com.mivanix.FeaturesZone.UserAccount.Objects.ObjCustomer;
import com.mivanix.FeaturesZone.Wallet.Adaptors.Adp_Wallet;
import com.mivanix.FeaturesZone.Wallet.Objects.ObjWalletTransaction;
import com.mivanix.aftab8.R;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActWallet extends AppCompatActivity {
    /**
     * Back-stack name popped, along with every entry above it, before each tab switch; the tab
     * switches themselves are not added to the back stack.
     */
    private static final String BACK_STACK_ROOT_TAG = "FrgCharge";

    private TextView ico_back, img_title;

    private RecyclerView Lstview_trans;
    private LinearLayout ln_tab, tab_charge, tab_transaction;
    private TextView txt_back, txt_title, img_trans, img_charge, tv_charge, tv_trans;
    private MyDirection dir;
    private Pref pref;

    private View underLine_charg,underLine_trans;
    Adp_PayMethod adp_pay;
    int pos_pay = 0;
    List<ObjPayMethod_2Remove> lst_pay = new ArrayList<>();
    TextView val_stock;
    int min_charg, max_charg;

    ObjCustomer Objcustomer;
    /**
     * Final list given to the transaction adapter in PrePare, so the adapter is built around this
     * one instance.
     */
    private final List<ObjWalletTransaction> lst_trans = new ArrayList<ObjWalletTransaction>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Direction is set up before any view exists so that FindView and the layout-direction
        // call below can use it.
        dir = new MyDirection(getBaseContext());
        dir.Init();
        pref = new Pref(getBaseContext());

        // Settings object is rebuilt from the JSON text stored under pref_jsonsetting.
        App_Setting objset_api = new App_Setting(pref.GetValue("pref_jsonsetting", ""));
        objset_api.Get_Wallet();
        // setStatusBarColor exists only from API 21; stored colours are hex without a leading '#',
        // so one is prefixed, and a malformed value makes parseColor throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_charg);
        // Applies the layout direction from MyDirection to the whole window, so every child view
        // inherits it.
        getWindow().getDecorView().setLayoutDirection(dir.GetLayoutDirection());


        getIntent();

        // Order matters: displayView colours the underline and tab views and PrePare uses the list
        // view, all looked up by FindView, so calling either first would hit null fields; the
        // charge tab is shown first.
        FindView();
        displayView(R.id.ln_tab_charge, "");
        Listener();
        PrePare();
        SetSetting();
    }

    private void SetSetting() {

        // The bar and the tab strip share the action-bar background colour, and every bar and tab
        // text uses the action-bar text colour; displayView relies on this by painting an
        // unselected underline in the background colour so it blends into the strip.
        findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        ico_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        txt_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        ln_tab.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        txt_title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));


        tv_trans.setTextColor(Color.parseColor("#" +pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_trans.setTextColor(Color.parseColor("#" +pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        tv_charge.setTextColor(Color.parseColor("#" +pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_charge.setTextColor(Color.parseColor("#" +pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));


    }

    private void PrePare() {

        // Binds the transaction list view to an adapter over lst_trans, using the cell_wallet_ta
        // row layout.
        Adp_Wallet adp = new Adp_Wallet(ActWallet.this, R.layout.cell_wallet_ta, lst_trans);
        Lstview_trans.setAdapter(adp);


    }


    private void Listener() {
        // Both tabs route through displayView with their own view id, which its switch matches
        // against the two tab ids.
        tab_charge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                displayView(tab_charge.getId(), "");
            }
        });
        tab_transaction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                displayView(tab_transaction.getId(), "");
            }
        });

    }

    private void FindView() {
        // App font for plain text, icon font for the glyph views such as the back and tab icons.
        Typeface tf = Pref.GetFontApp(getBaseContext());
        Typeface font = Pref.GetFontAwesome(ActWallet.this);
        underLine_charg  = findViewById(R.id.lin_under_tab_charge);
        underLine_trans  = findViewById(R.id.lin_under_tab_trans);
        tab_charge = findViewById(R.id.ln_tab_charge);
        tab_transaction = findViewById(R.id.ln_tab_transaction);
        ln_tab = findViewById(R.id.ln_tabs);

        txt_back = findViewById(R.id.bar_txt_back);
        txt_back.setTypeface(tf);
        txt_title = findViewById(R.id.bar_txt_title);
        txt_title.setTypeface(tf);
        img_title = findViewById(R.id.bar_img_title);
        img_title.setTypeface(font);
        ico_back = findViewById(R.id.bar_img_back);
        ico_back.setTypeface(font);


        img_charge = findViewById(R.id.img_charge);
        img_charge.setTypeface(font);
        img_trans = findViewById(R.id.img_trans);
        img_trans.setTypeface(font);
        tv_charge = findViewById(R.id.tv_charge);
        tv_charge.setTypeface(tf);
        tv_charge.setTextDirection(dir.GetTextDirection());
        tv_trans = findViewById(R.id.tv_transaction);
        tv_trans.setTypeface(tf);
        tv_trans.setTextDirection(dir.GetTextDirection());


        // The custom bar's back area behaves like the system back key.
        findViewById(R.id.bar_rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ProgressView pr_trans = findViewById(R.id.act_charg_pview_trans);
        Lstview_trans = findViewById(R.id.act_charg_lst_trans);
        // Nested scrolling is turned off for the list, rows are spaced by
        // SpacingItemDecoration(2), and they stack vertically.
        Lstview_trans.setNestedScrollingEnabled(false);
        Lstview_trans.addItemDecoration(new SpacingItemDecoration(2));
        LinearLayoutManager layoutManager = new LinearLayoutManager(ActWallet.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        Lstview_trans.setLayoutManager(layoutManager);

    }

    /**
     * Swaps the fragment for the given tab id into frame_show_frg, tagged with that id as text. An
     * id other than the two tab ids leaves fragment null, so only an error is logged and the frame
     * keeps its content.
     */
    private void displayView(int viewId, String str_id) {
        Fragment fragment = null;
        FragmentManager fm = getSupportFragmentManager();
        // Clears back-stack entries up to and including the one named by BACK_STACK_ROOT_TAG; if
        // no such entry exists nothing is popped.
        fm.popBackStack(BACK_STACK_ROOT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fm.beginTransaction();
        switch (viewId) {

            case R.id.ln_tab_charge:
                // The fragment reaches this activity through this static field, so it is set
                // before the instance is created.
                FrgChargeWallet.actCharg = this;
                fragment = FrgChargeWallet.newInstance("", "");
                // The selected underline takes the text colour and the other takes the bar colour,
                // so it disappears against the tab strip; the other tab's label and icon are reset
                // to the text colour.
                underLine_charg.setBackgroundColor(Color.parseColor("#" +pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
                underLine_trans.setBackgroundColor(Color.parseColor("#" +pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

                tv_trans.setTextColor(Color.parseColor("#" +pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
                img_trans.setTextColor(Color.parseColor("#" +pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));


                break;
            case R.id.ln_tab_transaction:
                FrgWalletTransaction.actCharg = this;
                fragment = FrgWalletTransaction.newInstance("", "");
                tv_charge.setTextColor(Color.parseColor("#" +pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
                img_charge.setTextColor(Color.parseColor("#" +pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
                underLine_charg.setBackgroundColor(Color.parseColor("#" +pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
                underLine_trans.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

                break;
        }
        // Any exception from replace or commit, such as committing after the state is saved, is
        // swallowed, and the previous fragment stays shown.
        try {
            if (fragment != null) {

                transaction.replace(R.id.frame_show_frg, fragment, String.valueOf(viewId));

                transaction.commit();
            } else {
                Log.e("MainActivity", "Error in creating fragment");
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Builds a one-item cart for a wallet charge: product_id and name are copied only when present
     * and not JSON null, quantity is the string "1", variation_id is empty and price is Balance.
     * For {"product_id":"42","product_title":"Charge"} and 500 the result is
     * [{"product_id":"42","quantity":"1","variation_id":"","price":500,"name":"Charge"}]. An
     * exception stops the filling, but the array is still returned.
     */
    public static JSONArray GetItemWallet(JSONObject product, int Balance) {

        JSONObject prj = new JSONObject();
        try {
            //Add product_id to jsonobject
            if (!product.isNull("product_id"))
                prj.put("product_id", product.getString("product_id"));
            //Add quantity to jsonobject
            prj.put("quantity", "1");
            //Add variation_id to jsonobject
            prj.put("variation_id", "");
            //Add price to jsonobject
            prj.put("price", Balance);
            //Add Name to jsonobject
            if (!product.isNull("product_title"))
                prj.put("name", product.getString("product_title"));


        } catch (Exception ignored) {
        }
        return new JSONArray().put(prj);
    }

    /**
     * Puts the cart, user name, password and the result of the F-woo-affiliate feature check into
     * one JSON object and returns its text as the value of a single "in" parameter; if a put
     * fails, the trace is printed and the object goes out with whatever was added.
     */
    public static ArrayList<NameValuePair> GetParamPay(JSONObject product, String name, String pass, int Balance) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        JSONObject mainprj = new JSONObject();
        try {
            mainprj.put("items", GetItemWallet(product, Balance));
            mainprj.put("username", name);
            mainprj.put("password", pass);
            mainprj.put("discount_module", FeatureValidation.isValid("F-woo-affiliate"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new BasicNameValuePair("in", mainprj.toString()));
        return params;
    }
}
