/*
 * Shows a screen listing the configured languages. When one is tapped, it stores that language and
 * restarts the app so the new locale and direction take effect. onCreate applies the stored locale
 * first and keeps the returned context, which later steps use for preferences, fonts and the title
 * string. It then colours the status bar and action bar from stored hex values, looks up the
 * views, fills the list and wires the back buttons. A tap reaches setLanguage through the row tag
 * set by the adapter.
 */
package com.mivanix.FeaturesZone.Language.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Adaptors.AdpLanguageList;
import com.mivanix.FeaturesZone.Language.Helper.LangSetting;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Language.Objects.ObjLanguage;
import com.mivanix.aftab8.R;

import java.util.List;

public class Act_LangSetting extends AppCompatActivity {
    private Context context;
    private TextView ico_back, txt_back, txt_title, ico_title;
    private RelativeLayout Rl_Bar;
    private RecyclerView listLang;
    private Pref pref;
    /**
     * The view is a list row whose tag the adapter set to its ObjLanguage; the cast fails for any
     * other view.
     */
    private final View.OnClickListener onClickLanguage = view -> setLanguage((ObjLanguage) view.getTag());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lang_setting);
        MyDirection myDirection = new MyDirection(this);
        // Init returns a context built from the stored locale. Using it below for Pref, the app
        // font and the title string makes them follow that locale.
        context = myDirection.Init();
        pref = new Pref(context);
        // setStatusBarColor exists only from Lollipop on, so older versions keep the default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Stored colours are hex digits without the '#'; for example "f53600" becomes
            // "#f53600". Color.parseColor throws IllegalArgumentException if the stored text is
            // not a valid colour.
            String statusBarColor = "#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600");
            window.setStatusBarColor(Color.parseColor(statusBarColor));
        }
        // The stored int is 0 or 1, the same values as View.LAYOUT_DIRECTION_LTR and
        // LAYOUT_DIRECTION_RTL, so the whole window is mirrored for right-to-left languages.
        getWindow().getDecorView().setLayoutDirection(myDirection.GetLayoutDirection());
        FindView();
        // SetSetting, fillList and Listener all use fields that FindView sets, so FindView must
        // run first.
        SetSetting();
        fillList();
        Listener();
    }


    private void Listener() {
        ico_back.setOnClickListener(view -> onBackPressed());
        txt_back.setOnClickListener(view -> onBackPressed());
    }

    private void SetSetting() {

        txt_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        ico_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        txt_title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        ico_title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        Rl_Bar.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
    }

    private void FindView() {
        Typeface TF = Pref.GetFontApp(context);
        // The icon font is loaded through the activity itself, while the app font uses the locale
        // context.
        Typeface FA = Pref.GetFontAwesome(this);
        ico_back = findViewById(R.id.bar_img_back);
        ico_back.setTypeface(FA);
        txt_back = findViewById(R.id.bar_txt_back);
        txt_back.setTypeface(TF);
        txt_title = findViewById(R.id.bar_txt_title);
        // The string is read through the locale context so the title matches the stored language.
        txt_title.setText(String.format("%s", context.getResources().getString(R.string.select_lang)));
        txt_title.setTypeface(TF);
        ico_title = findViewById(R.id.bar_img_title);
        ico_title.setTypeface(FA);
        Rl_Bar = findViewById(R.id.bar);
        listLang = findViewById(R.id.listLang);
    }

    private void fillList() {
        List<ObjLanguage> list = new LangSetting(this).getLangList();
        LinearLayoutManager linearLayout = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // The adapter gets the locale context for its font and the shared listener that turns a
        // row tap into setLanguage.
        AdpLanguageList adp = new AdpLanguageList(list, context, onClickLanguage);
        listLang.setLayoutManager(linearLayout);
        listLang.setAdapter(adp);
    }

    private void setLanguage(ObjLanguage obj) {
        new LangSetting(this).setLanguage(obj);
        ActionManager actionManager = new ActionManager(this);
        // Restarting lets every screen pick up the new locale and direction; screens that are
        // already running were inflated with the old ones.
        actionManager.restartApp();
    }
}
