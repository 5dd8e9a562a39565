/*
 * Sends a user name and password to the shop's login link and turns the JSON answer into one of
 * three status codes. The caller's LoginCallBack receives that code. Depending on the flags, it
 * also stores the login, shows the refusal text, or closes the calling screen before the callback
 * runs.
 */
package com.mivanix.FeaturesZone.UserAccount.Helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a customer in at the shop and keeps the session cookie and the customer's data.
 */
public class LoginManager {
    /**
     * The codes passed to LoginCallBack.onDone: the shop accepted the login, the shop answered
     * with any other status, or the request or its parsing failed.
     */
    public static final int STATUS_OK = 1;
    public static final int STATUS_REFUSED = 0;
    public static final int STATUS_ERROR = -1;

    private final Context context;
    private final LoginCallBack callBack;

    public interface LoginCallBack {
        void onDone(int status);
    }

    public LoginManager(Context context, LoginCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * @param progress     shown while the shop answers (may be null)
     * @param showMessage  shows the shop's answer to the customer
     * @param saveLogin    keeps the user, password and customer data for the next starts
     * @param finishOnDone closes the calling screen once logged in
     */
    public void loginWithUserPass(String user, String pass, View progress, boolean showMessage,
                                  boolean saveLogin, boolean finishOnDone) {
        if (progress != null)
            progress.setVisibility(View.VISIBLE);
        FetchData fetch = new FetchData(context);
        // Set before executing so that FetchData keeps the cookie from this request.
        fetch.saveCoc = true;
        fetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                String message;
                int status;
                try {
                    JSONObject answer = new JSONObject(result);
                    // Only the exact status "ok" counts as success. A missing status field or a
                    // non-JSON answer throws, which gives STATUS_ERROR with the parser's message
                    // as the text to show.
                    status = answer.getString("status").equals("ok") ? STATUS_OK : STATUS_REFUSED;
                    message = answer.optString("message");
                } catch (JSONException e) {
                    status = STATUS_ERROR;
                    message = e.getMessage();
                }
                if (status == STATUS_OK && saveLogin) {
                    Pref pref = new Pref(context);
                    pref.SetValue("pref_islogin2", true);
                    // The whole raw answer is stored as the customer data. Other screens read it
                    // back from "pref_infologin2", for example when the wallet screen builds its
                    // customer object.
                    pref.SetValue("pref_infologin2", result);
                    pref.SetValue("pref_userlogin", user);
                    pref.SetValue("pref_passlogin", pass);
                }
                // Only failures are shown, and only on request. A network failure in onError shows
                // nothing even when showMessage is true.
                if (status != STATUS_OK && showMessage) {
                    ToastAlert.makeText(context, message, Toast.LENGTH_LONG);
                    ToastAlert.toast.show();
                }
                // The screen is closed before the callback runs, and only when the context really
                // is an Activity.
                if (status == STATUS_OK && finishOnDone && context instanceof Activity)
                    ((Activity) context).finish();
                // The callback runs once in every path, so callers can rely on it to end their own
                // waiting state.
                callBack.onDone(status);
            }

            @Override
            public void onError(Exception ex) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                callBack.onDone(STATUS_ERROR);
            }
        });
        fetch.excute(LinkMaker.getLoginLINK(context), LinkMaker.ValuePair_Login(user, pass));
    }
}
