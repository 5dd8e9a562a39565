/*
 * Each go method builds an Intent for one destination and fills the extras that screen reads, such
 * as "ext_id", "url", "filter", "cat_id", "title" or "token". It then passes the Intent to start,
 * which adds the new-task flag when the held context is not an Activity. restartApp skips start
 * and sets its own flags, so ActMain opens in a cleared task.
 */
package com.mivanix.AppSetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivanix.API.LinkMaker;
import com.mivanix.ActMain;
import com.mivanix.FeaturesZone.Order.Views.ActOrderDetail;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.FeaturesZone.Product.Views.ActProductList;
import com.mivanix.FeaturesZone.Product.Views.ActViewProduct;
import com.mivanix.FeaturesZone.PushNotification.Views.ActViewMsg;
import com.mivanix.FeaturesZone.UserAccount.Views.ActLogin;
import com.mivanix.FeaturesZone.Wordpress.Views.ActPostsList;

import org.json.JSONException;

/**
 * Opens the app's screens (and the browser) from anywhere: screens, adaptors, push handlers.
 */
public class ActionManager {
    private final Context context;

    public ActionManager(Context context) {
        this.context = context;
    }

    /**
     * Starting an activity from a non-Activity context, such as an application context in a push
     * handler, needs FLAG_ACTIVITY_NEW_TASK or Android throws. From an Activity, the new screen
     * joins the current task.
     */
    private void start(Intent intent) {
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void goProductPageWithPID(int pid) {
        Intent intent = new Intent(context, ActViewProduct.class);
        intent.putExtra("ext_call", 1);
        intent.putExtra("ext_id", pid);
        start(intent);
    }

    public void goExternalBrowserWithUrl(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void goWebViewWithUrl(String url) {
        Intent intent = new Intent(context, ActViewMsg.class);
        intent.putExtra("url", url);
        start(intent);
    }

    public void goProductList(ProductFilter filter) {
        Intent intent = new Intent(context, ActProductList.class);
        try {
            // If the filter cannot be serialized, the exception is only logged and the list screen
            // still opens, without a "filter" extra.
            intent.putExtra("filter", filter.toJSON());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        start(intent);
    }

    public void goPostPageWithID(int postId) {
        // Posts open in the ActViewMsg web screen at the site URL LinkMaker builds from the id,
        // not in a native screen.
        goWebViewWithUrl(LinkMaker.getPostSiteUrl(context, String.valueOf(postId)));
    }

    public void goPostsListWithCatID(int catId, String title) {
        Intent intent = new Intent(context, ActPostsList.class);
        // The category id travels as a String, so the receiving screen has to read it with
        // getStringExtra.
        intent.putExtra("cat_id", String.valueOf(catId));
        intent.putExtra("title", title);
        start(intent);
    }

    public void goOrderDetailWithToken(String token) {
        Intent intent = new Intent(context, ActOrderDetail.class);
        intent.putExtra("token", token);
        start(intent);
    }

    public void goCustomerLogin() {
        start(new Intent(context, ActLogin.class));
    }

    public void restartApp() {
        Intent intent = new Intent(context, ActMain.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before ActMain
        // starts, so Back does not return to old screens. The flags are set here, so
        // context.startActivity is called directly.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
