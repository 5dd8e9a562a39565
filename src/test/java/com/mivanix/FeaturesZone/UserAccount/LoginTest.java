/*
 * Logs in through the login screen against the local ShopServer and checks what the app keeps
 * afterwards. The login helper captures the intent ActionManager starts from a bare host activity,
 * builds ActLogin from it, fills both fields and clicks. Each test then waits on the main looper
 * before reading Pref and the server's request log. The cases are a right password, a wrong one,
 * and a saved login renewed by the start's sync.
 */
package com.mivanix.FeaturesZone.UserAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.UserAccount.Objects.ObjCustomer;
import com.mivanix.FeaturesZone.UserAccount.Views.ActLogin;
import com.mivanix.ShopTestBase;
import com.mivanix.aftab8.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ShopTestBase {

    private ActLogin login(String user, String pass) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ActionManager(host).goCustomerLogin();
        // Building the screen from the captured intent keeps whatever the navigation put into it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActLogin screen = Robolectric.buildActivity(ActLogin.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.act_login_edt_user)).setText(user);
        ((EditText) screen.findViewById(R.id.act_login_edt_pass)).setText(pass);
        screen.findViewById(R.id.act_login_btn).performClick();
        return screen;
    }

    @Test
    public void rightPasswordLogsInAndKeepsTheSession() {
        Pref pref = new Pref(context);
        ActLogin screen = login("ali", "ali123");
        waitFor(screen::isFinishing);
        assertTrue(pref.GetValue("pref_islogin2", false));
        assertEquals("ali", pref.GetValue("pref_userlogin", ""));
        assertEquals(1, ObjCustomer.GetCustomer(pref.GetValue("pref_infologin2", "")).GetId());
        assertEquals("session", pref.getCookies().get(0).getName());
        // requests() logs only the method and URI, so the second check shows the password stays
        // out of the URL; request bodies are not logged.
        assertTrue(shop.requests().contains("POST /api/login"));
        assertTrue(shop.requests().stream().noneMatch(r -> r.contains("ali123")));
    }

    @Test
    public void wrongPasswordShowsTheShopsErrorAndSavesNothing() {
        Pref pref = new Pref(context);
        ActLogin screen = login("ali", "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        // A rejected login must leave the screen open and store no login flag, customer or cookie.
        assertFalse(screen.isFinishing());
        assertFalse(pref.GetValue("pref_islogin2", false));
        assertEquals("", pref.GetValue("pref_infologin2", ""));
        assertTrue(pref.getCookies().isEmpty());
    }

    @Test
    public void theStartRenewsASavedLogin() {
        Pref pref = new Pref(context);
        pref.SetValue("pref_islogin2", true);
        pref.SetValue("pref_userlogin", "sara");
        pref.SetValue("pref_passlogin", "sara123");
        // Only the saved-login keys are set before sync, which is expected to log in again with
        // them and store a cookie and the customer.
        sync();
        waitFor(() -> !pref.getCookies().isEmpty());
        // Id 2 differs from ali's 1, so the stored customer matches the saved name.
        assertEquals(2, ObjCustomer.GetCustomer(pref.GetValue("pref_infologin2", "")).GetId());
    }
}
