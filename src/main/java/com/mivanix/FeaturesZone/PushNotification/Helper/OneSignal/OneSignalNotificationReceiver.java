/*
 * Stores each received OneSignal notification as an unseen inbox message. The payload's action
 * code is translated into the type string the inbox adapter dispatches on, and the value field
 * becomes the message's meta data. The title comes from the notification body and the receive time
 * from the device clock. A missing value or action key throws and is printed, and nothing is
 * saved.
 */
package com.mivanix.FeaturesZone.PushNotification.Helper.OneSignal;

import android.content.Context;
import android.util.Log;

import com.mivanix.FeaturesZone.PushNotification.Helper.MessagesHandler;
import com.mivanix.FeaturesZone.PushNotification.Objects.ObjMessage;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import java.util.Calendar;

import org.json.JSONObject;

class OneSignalNotificationReceiver implements OneSignal.NotificationReceivedHandler {
    /**
     * These are the action codes as they arrive in the payload's action field; the open handler
     * compares against the same constants.
     */
    public static final String Action_Product = "4";
    public static final String Action_Link = "1";
    public static final String Action_CatProduct = "3";
    public static final String Action_CatPost = "5";
    public static final String Action_post = "6";
    private final Context context;

    public OneSignalNotificationReceiver(Context context) {
        this.context = context;
    }


    @Override
    public void notificationReceived(OSNotification notification) {
        JSONObject data = notification.payload.additionalData;
        Log.i("mr2app-debug", "Notification Received");
        Log.i("mr2app-debug", String.valueOf(data));
        if (data != null) {
            try {
                String msg_value = data.getString("value");
                String msg_action = data.getString("action");
                String msg_title = notification.payload.body;
                long msg_time = Calendar.getInstance().getTimeInMillis();

                //Save Notification
                ObjMessage msg = new ObjMessage();
                msg.setTitle(msg_title);
                msg.setReceive_time(msg_time);
                msg.setSeen(0);
                msg.setContent("");
                // The action is trimmed before comparison, so " 5 " still matches Action_CatPost.
                // An unmatched code leaves type and meta data unset, but the message is still
                // inserted.
                if (msg_action.trim().equals(Action_Product)) {
                    msg.setType("PRD");
                    msg.setMeta_data(msg_value);

                } else if (msg_action.trim().equals(Action_Link)) {
                    msg.setType("LINK");
                    msg.setMeta_data(msg_value);

                } else if (msg_action.trim().equals(Action_CatProduct)) {

                    msg.setType("PRD_CAT");
                    msg.setMeta_data(msg_value);
                } else if (msg_action.trim().equals(Action_CatPost)) {

                    // An empty category value is stored as "0", which the inbox then parses as
                    // category 0.
                    if (!msg_value.equals("")) {
                        msg.setMeta_data(msg_value);

                    } else {
                        msg.setMeta_data("0");
                    }
                    msg.setType("POST_CAT");

                } else if (msg_action.trim().equals(Action_post)) {
                    msg.setType("POST");
                    msg.setMeta_data(msg_value);

                }
                MessagesHandler msg_handler = new MessagesHandler(context);
                msg_handler.insert(msg);

                Log.i("mr2app-debug", "Notification Saved into Messages Table");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
