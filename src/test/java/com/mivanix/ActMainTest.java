/*
 * Drives the launcher activity through its start-up sync and checks what it shows and stores.
 * startLauncher builds the activity and blocks until the sync has finished. The other tests then
 * check the menu, the screen each menu entry opens, and the preferences, broadcast and state table
 * the sync fills.
 */
package com.mivanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanix.AppSetting.DB.database_states.SQLsource_State;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.aftab8.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ActMainTest extends ShopTestBase {

    /**
     * Returns only after the sync label reads the "synced" string and the shop has recorded at
     * least one registration, so callers see a finished start.
     */
    private ActMain startLauncher() {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        TextView sync = main.findViewById(R.id.act_main_txt_sync);
        waitFor(() -> sync.getText().toString().equals(main.getString(R.string.synced)));
        waitFor(() -> shop.registrations().size() > 0);
        return main;
    }

    /** The README's start: the launcher on the shop stand-in, printed after the sync. */
    @Test
    public void start() {
        ActMain main = startLauncher();
        // The first child of the content frame is treated as the menu, and every child is cast to
        // TextView, so a non-text entry fails here with a ClassCastException.
        ViewGroup menu = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++)
            shown.append(((TextView) menu.getChildAt(i)).getText()).append('\n');
        System.out.println(shown);
        assertEquals(8, menu.getChildCount());
    }

    @Test
    public void anOfflineStartSaysTheSyncFailed() {
        goOffline();
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        TextView sync = main.findViewById(R.id.act_main_txt_sync);
        waitFor(() -> sync.getText().toString().equals(main.getString(R.string.exp_error)));
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        ActMain main = startLauncher();
        int[] entries = {R.id.act_main_categories, R.id.act_main_favorites, R.id.act_main_basket, R.id.act_main_wallet,
                R.id.act_main_blog, R.id.act_main_messages, R.id.act_main_language};
        // Each of the seven entries must record a started intent when clicked; that intent builds
        // the target screen, which must not be finishing once set up.
        for (int id : entries) {
            main.findViewById(id).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull(next);
            Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            waitFor(() -> true);
            assertFalse(screen.isFinishing());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void startSyncsFromTheShop() {
        startLauncher();
        Pref pref = new Pref(context);
        // The settings, product-category and post-category preferences must hold sync data, and
        // the custom category list must be exactly "[]". An update_cat broadcast must have been
        // sent, and the state table must be non-empty.
        assertTrue(pref.GetValue("pref_jsonsetting", "").contains("payment_methods"));
        assertTrue(pref.GetValue("pref_product_cat", "").contains("digital"));
        assertEquals("[]", pref.GetValue("pref_custome_cat", ""));
        assertTrue(pref.GetValue("pref_post_cat", "").contains("term_id"));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(broadcasts.stream().anyMatch(i -> "update_cat".equals(i.getAction())));
        SQLsource_State states = new SQLsource_State(context);
        states.open();
        assertFalse(states.GetState("").isEmpty());
        states.close();
    }
}
