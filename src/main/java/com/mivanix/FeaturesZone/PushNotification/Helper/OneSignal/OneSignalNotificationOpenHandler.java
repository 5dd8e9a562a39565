/*
 * Handles a tap on a OneSignal notification by reading the payload's extra JSON and opening the
 * matching screen. The trimmed action code is compared against the receiver's constants to choose
 * a product page, web view, product list, post list or post page. The value field supplies the id,
 * URL or slug. A missing key or a non-numeric id throws inside the try and is only printed, so no
 * screen opens.
 */
package com.mivanix.FeaturesZone.PushNotification.Helper.OneSignal;

import android.content.Context;
import android.util.Log;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

class OneSignalNotificationOpenHandler implements OneSignal.NotificationOpenedHandler {
    private final Context context;

    public OneSignalNotificationOpenHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;
        // All five keys must be present even though only value, action and title steer navigation,
        // because getString or getLong throws on a missing key; a payload lacking alert, for
        // example, opens nothing.
        if (data != null) {
            try {
                String msg_value = data.getString("value");
                String msg_action = data.getString("action");
                String msg_title = data.getString("title");
                String msg_alert = data.getString("alert");
                long msg_time = data.getLong("time");

                if (msg_action.trim().equals(OneSignalNotificationReceiver.Action_Product)) {
                    new ActionManager(context).goProductPageWithPID(Integer.parseInt(msg_value));
                } else if (msg_action.trim().equals(OneSignalNotificationReceiver.Action_Link)) {
                    new ActionManager(context).goWebViewWithUrl(msg_value);
                } else if (msg_action.trim().equals(OneSignalNotificationReceiver.Action_CatProduct)) {
                    ProductFilter filter = new ProductFilter();
                    filter.cat_slug = msg_value;
                    new ActionManager(context).goProductList(filter);
                } else if (msg_action.trim().equals(OneSignalNotificationReceiver.Action_CatPost)) {
                    new ActionManager(context).goPostsListWithCatID(Integer.parseInt(msg_value), msg_title);
                } else if (msg_action.trim().equals(OneSignalNotificationReceiver.Action_post)) {
                    new ActionManager(context).goPostPageWithID(Integer.parseInt(msg_value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not data was present; ActionTaken means a notification button was
        // pressed rather than the notification body.
        if (actionType == OSNotificationAction.ActionType.ActionTaken)
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
    }


}
