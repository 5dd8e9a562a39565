/*
 * Sets up OneSignal with this package's open and receive handlers, and separately registers the
 * device with the app's server. init wires the handlers and shows notifications even while the app
 * is in the foreground. RegisterOneSignal fetches a GCM token on a background thread, then moves
 * to the activity's UI thread. There it collects the manifest app id, language, app version,
 * device model, OS release and login details, and posts them through FetchData. Server responses
 * and errors are ignored, and a failure to get the token is logged and nothing is sent.
 */
package com.mivanix.FeaturesZone.PushNotification.Helper.OneSignal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.UserAccount.Objects.ObjCustomer;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;

public class OneSignalinit {
    /**
     * Written by the background thread before the UI-thread task that reads it is posted.
     */
    private String token;
    private final Context context;

    public OneSignalinit(Context context) {
        this.context = context;
    }

    public void init() {
        OneSignal.startInit(context)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationOpenedHandler(new OneSignalNotificationOpenHandler(context))
                .setNotificationReceivedHandler(new OneSignalNotificationReceiver(context))
                .init();
    }

    public void RegisterOneSignal(final Activity activity) {
        // The token request blocks on the network, so it runs off the main thread; the activity is
        // used only to get back to its UI thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    InstanceID instanceID = InstanceID.getInstance(context);
                    token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the manifest meta-data entry named by the package name plus
                            // ".app_id"; the value is null when that entry is absent.
                            String os_id = (String) getMetaData(context.getPackageName() + ".app_id");
                            String lang = Locale.getDefault().getLanguage();
                            String vName = "";
                            try {
                                vName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            String dModel = Build.MODEL;
                            String dVersion = Build.VERSION.RELEASE;

                            //Check is Login
                            Pref pref = new Pref(context);
                            String isLogin = "0";
                            String userId = "";
                            String userName = "";
                            // When logged in, the customer id is parsed from the stored login info
                            // and the user name is read separately; otherwise isLogin stays "0"
                            // and both fields are sent empty.
                            if (pref.GetValue("pref_islogin2", false)) {
                                isLogin = "1";
                                ObjCustomer customer = ObjCustomer
                                        .GetCustomer(pref.GetValue("pref_infologin2", ""));
                                userId = String.valueOf(customer.GetId());
                                userName = pref.GetValue("pref_userlogin", "");
                            }


                            //register Google GCM_ID for oneSignal
                            ArrayList<NameValuePair> values =
                                    LinkMaker.ValuePair_RegisterOneSignal(os_id, token, "1",
                                            lang, vName, dModel, dVersion, isLogin, userId, userName);
                            FetchData fd = new FetchData(context);
                            String link = LinkMaker.GetLink_RegisterOneSignal();
                            fd.setCallBack(new FetchData.onComplete() {
                                @Override
                                public void onDone(String res) {

                                }

                                @Override
                                public void onError(Exception ex) {

                                }
                            });
                            // Both callbacks are empty, so the server's result is not checked.
                            fd.excute(link, values);
                        }
                    });

                } catch (Exception e) {
                    Log.d("ImageViewTouchBase", "Failed to complete token refresh", e);
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Returns the raw meta-data value for the key, or null if the manifest has no meta-data
     * bundle, the key is missing, or the package lookup fails.
     */
    private Object getMetaData(String meta_key) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null) {
                return metaData.get(meta_key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
