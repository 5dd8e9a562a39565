/*
 * Refreshes cached app data from the server. run starts one fetch for each kind of data: settings,
 * product categories, post categories, custom categories, shop times and the register form. It
 * also starts a login with the saved credentials. Each success handler stores its result in Pref,
 * or in the state database for settings. Tracked tasks report to checkDone, a synchronized tally
 * of flags that calls the onDone listener when all tracked tasks finish or when the settings fetch
 * has failed.
 */
package com.mivanix.AppSetting;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.AppSetting.DB.State;
import com.mivanix.AppSetting.DB.database_states.SQLsource_State;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.UserAccount.Helper.LoginManager;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Update implements Runnable {

    private final Context context;
    private final Pref pref;
    private onDone mOndone;
    /**
     * Completion flags for checkDone. cat, cat_post and custome_cat start true, and their handlers
     * never call checkDone, so completion in practice waits only on setting, shop_time and
     * WebViewLogin.
     */
    private boolean setting = false;
    private boolean cat = true;
    private boolean cat_post = true;
    private boolean shop_time = false;
    private boolean custome_cat = true;
    private boolean WebViewLogin = false;
    /**
     * Set only by checkDone(-1), which comes from a failed settings fetch.
     */
    private boolean Error = false;

    public Update(Context context) {
        this.context = context;
        this.pref = new Pref(context);
    }

    /**
     * Must be called before run, because checkDone calls the listener without a null check.
     */
    public void setOndone(onDone ondone) {
        mOndone = ondone;
    }

    @Override
    public void run() {
        // saveAppSetting reports from its own thread and the other tasks report from their
        // callbacks, which is why checkDone is synchronized.
        doSetting();
        doCat();
        doCatPost();
        doCustomeCat();
        doLoginForCookie();
        // Without order scheduling there are no shop times to fetch, so task 4 is marked done here
        // so that completion does not wait on it.
        if (FeatureValidation.isValid("F-order-scheduling"))
            doUpdateTimes();
        else
            shop_time = true;
        // The register form is not one of the tracked tasks, so its result never affects the
        // listener.
        if (FeatureValidation.isValid("F-register"))
            doRegisterForm();
    }

    // Marks a finished task (-1 = error) and reports once all tasks are done
    private synchronized void checkDone(int taskNumber) {
        switch (taskNumber) {
            case 1:
                setting = true;
                break;
            case 2:
                cat = true;
                break;
            case 3:
                cat_post = true;
                break;
            case 4:
                shop_time = true;
                break;
            case 5:
                custome_cat = true;
                break;
            case 6:
                WebViewLogin = true;
                break;
            case -1:
                Error = true;
                break;
            default:
                break;
        }
        // Example: settings saved (1), shop times saved (4) and login finished (6) can arrive in
        // any order, and the call that sets the last of these fires complete(0).
        if (cat && setting && cat_post && shop_time && custome_cat && WebViewLogin) {
            mOndone.complete(0);
        } else if (Error) {
            mOndone.Error(null);
        }
    }

    private void doCustomeCat() {
        FetchData mFetch = new FetchData(context);
        mFetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                saveCustomeCat(result);
            }

            @Override
            public void onError(Exception ex) {

            }
        });
        // Only the success path stores anything, so a failed fetch leaves the cached custom
        // categories as they were.
        mFetch.excute(LinkMaker.getCustomeProductCats(context));
    }

    private void doCat() {
        // Marks category sync as in progress. saveProductCats clears this flag only after a
        // successful parse, so a failed fetch or bad JSON leaves it true.
        pref.SetValue("is_sync_cats", true);
        FetchData mFetch = new FetchData(context);
        mFetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                saveProductCats(result);
            }

            @Override
            public void onError(Exception ex) {

            }
        });
        mFetch.excute(LinkMaker.getProductCats(context));
    }

    private void doRegisterForm() {
        FetchData mFetch = new FetchData(context);
        mFetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                saveRegisterForm(result);
            }

            @Override
            public void onError(Exception ex) {

            }
        });
        mFetch.excute(LinkMaker.GetRegister_Form(context));
    }

    private void doSetting() {
        FetchData mFetch = new FetchData(context);
        mFetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                saveAppSetting(result);
            }

            @Override
            public void onError(Exception ex) {
                // Settings is the only fetch whose failure is reported to the listener.
                checkDone(-1);
            }
        });
        mFetch.excute(LinkMaker.GetLinkSetting(context));
    }

    private void doCatPost() {
        FetchData mFetch = new FetchData(context);
        mFetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                savePostCats(result);
            }

            @Override
            public void onError(Exception ex) {

            }
        });
        mFetch.excute(LinkMaker.getCatLINK(context));
    }

    private void doUpdateTimes() {
        FetchData mFetch = new FetchData(context);
        mFetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                savePCatTimes(result);
            }

            @Override
            public void onError(Exception ex) {
                // A failed shop-time fetch still counts task 4 as done, so completion does not
                // wait on it.
                checkDone(4);
            }
        });
        mFetch.excute(LinkMaker.getShopTime(context));
    }

    private void doLoginForCookie() {
        // With no user logged in there is nothing to log into, so task 6 is done at once.
        // Otherwise it is done in the login callback, whatever status comes back.
        if (!pref.GetValue("pref_islogin2", false)) {
            checkDone(6);
            return;
        }
        LoginManager mLogin = new LoginManager(context, new LoginManager.LoginCallBack() {
            @Override
            public void onDone(int status) {
                checkDone(6);
            }
        });
        mLogin.loginWithUserPass(
                pref.GetValue("pref_userlogin", ""),
                pref.GetValue("pref_passlogin", ""), null,
                false, true, false);

    }

    private void saveProductCats(String result) {

        try {
            JSONObject item_root = new JSONObject(result);
            JSONArray itemJsar = item_root.getJSONArray("product_categories");
            pref.SetValue("pref_product_cat", itemJsar.toString());
            // The flag is cleared only after the array is stored, and then the update_cat
            // broadcast tells receivers that the cached categories changed.
            pref.SetValue("is_sync_cats", false); //check and stop syncing
            context.sendBroadcast(new Intent("update_cat"));

        } catch (JSONException e) {
            // Invalid JSON, or a missing product_categories key, makes getJSONArray throw, so an
            // empty string is stored instead of the old list.
            pref.SetValue("pref_product_cat", "");
            e.printStackTrace();

        }
    }

    private void saveCustomeCat(String result) {

        try {
            JSONObject item_root = new JSONObject(result);
            JSONArray itemJsar = item_root.getJSONArray("product_categories");
            pref.SetValue("pref_custome_cat", itemJsar.toString());

        } catch (JSONException e) {
            pref.SetValue("pref_custome_cat", "");
            e.printStackTrace();

        }

    }

    private void saveRegisterForm(String result) {
        // The form response is stored raw, without parsing.
        pref.SetValue("pref_register_frm", result);
    }

    private void saveAppSetting(final String result) {
        // The pref write and the database insert run on a separate thread. checkDone(1) comes only
        // after close, so completion means the states are already stored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkSpeed("saveAppSetting1");
                pref.SetValue("pref_jsonsetting", result);
                SQLsource_State mSqlSource = new SQLsource_State(context);
                mSqlSource.open();
                // The state rows are built from the same JSON string that was saved above.
                mSqlSource.InsState(State.GetStates(result));
                mSqlSource.close();
                checkDone(1);
                checkSpeed("saveAppSetting2");
            }
        }).start();

    }

    /**
     * Timestamp of the previous checkSpeed call, shared by all its callers. It starts at 0, so the
     * first logged gap is the full epoch time in milliseconds.
     */
    private long speedTime = 0;

    private void savePostCats(String result) {

        try {
            JSONObject item_root = new JSONObject(result);
            // Post categories are read from the cats key, unlike the product_categories key used
            // for product and custom categories.
            JSONArray itemJsar = item_root.getJSONArray("cats");
            pref.SetValue("pref_post_cat", itemJsar.toString());

        } catch (JSONException e) {
            pref.SetValue("pref_post_cat", "");
            e.printStackTrace();

        }
    }

    private void savePCatTimes(String result) {
        checkSpeed("savePCatTimes1");
        // The shop-time response is stored raw, and task 4 is marked done right after.
        pref.SetValue("shop_time", result);
        checkDone(4);
        checkSpeed("savePCatTimes2");
    }

    /**
     * Logs the milliseconds since the previous call and then makes the current time the new
     * reference; for example, a previous time of 1000 and a current time of 1250 logs 250.
     */
    private void checkSpeed(String log_id) {
        long current = Calendar.getInstance().getTimeInMillis();
        long d = current - speedTime;
        speedTime = current;
        Log.i("mr2app_debug_SpeedTime", "SpeedTime " + log_id + "   " + d);
    }

    /**
     * Listener for checkDone. complete(0) signals success. Error(null) signals a failed settings
     * fetch, and it can arrive several times, because each later checkDone call that does not
     * complete reports it again.
     */
    public interface onDone {
        void complete(int result_error);

        void Error(Exception ex);
    }
}
