/*
 * Builds the home screen in a fixed order. Language setup runs first, then the layout is inflated
 * and given its direction and font. Push registration starts next, followed by a data sync whose
 * callbacks change a status label. Last, each menu view is wired to the screen it opens.
 */
package com.mivanix;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.TFace;
import com.mivanix.AppSetting.Update;
import com.mivanix.FeaturesZone.Language.Helper.LangSetting;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Language.Views.Act_LangSetting;
import com.mivanix.FeaturesZone.Order.Views.ActBasket;
import com.mivanix.FeaturesZone.Product.Views.ActFavoriteProducts;
import com.mivanix.FeaturesZone.Product.Views.ActProductCategoryList;
import com.mivanix.FeaturesZone.PushNotification.Helper.OneSignal.OneSignalinit;
import com.mivanix.FeaturesZone.PushNotification.Views.ActMessages;
import com.mivanix.FeaturesZone.Wallet.Views.ActWallet;
import com.mivanix.aftab8.R;

/**
 * The launcher: prepares the language, push and the shop's data, and opens each part of the app.
 */
public class ActMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it sets up is in place before the layout is
        // inflated. Direction and fonts need the inflated view tree, so they are applied after it.
        new LangSetting(this).prepareOnAppLunch();
        setContentView(R.layout.act_main);
        getWindow().getDecorView().setLayoutDirection(new MyDirection(this).GetLayoutDirection());
        TFace.overrideFonts(this, getWindow().getDecorView());

        OneSignalinit oneSignal = new OneSignalinit(getApplicationContext());
        oneSignal.init();
        oneSignal.RegisterOneSignal(this);

        TextView txtSync = findViewById(R.id.act_main_txt_sync);
        Update update = new Update(this);
        // The callbacks may arrive off the main thread, so each one posts its label change through
        // runOnUiThread. result_error is not read: any completion shows the synced text.
        update.setOndone(new Update.onDone() {
            @Override
            public void complete(int result_error) {
                runOnUiThread(() -> txtSync.setText(R.string.synced));
            }

            @Override
            public void Error(Exception ex) {
                runOnUiThread(() -> txtSync.setText(R.string.exp_error));
            }
        });
        // run is called only after setOndone, so the listener is in place before any result can
        // arrive.
        update.run();

        open(R.id.act_main_categories, ActProductCategoryList.class);
        open(R.id.act_main_favorites, ActFavoriteProducts.class);
        open(R.id.act_main_basket, ActBasket.class);
        open(R.id.act_main_wallet, ActWallet.class);
        open(R.id.act_main_messages, ActMessages.class);
        open(R.id.act_main_language, Act_LangSetting.class);
        // The blog entry goes through ActionManager with category id 0 and the localized blog
        // title rather than a plain Intent.
        findViewById(R.id.act_main_blog).setOnClickListener(
                v -> new ActionManager(this).goPostsListWithCatID(0, getString(R.string.blog)));
    }

    /**
     * Each click builds a new Intent for the given activity class, with no extras.
     */
    private void open(int viewId, Class<?> screen) {
        findViewById(viewId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }
}
