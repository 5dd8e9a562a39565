package com.mivanix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.mivanix.AppSetting.Update;
import com.mivanix.aftab8.R;
import com.mivanix.shop.ShopServer;

import java.io.File;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Runs the app against the shop stand-in and waits for the app's requests. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    /**
     * Static, so one server serves every test in the JVM and is started only once.
     */
    protected static ShopServer shop;
    protected Context context;

    /** Starts the shop on the port of the app's site setting, and gives each test a clean app folder. */
    @Before
    public void startShopAndCleanAppFolder() throws Exception {
        context = RuntimeEnvironment.getApplication();
        try {
            // It listens on the port of the app's site_url, so the app's own requests reach it.
            if (shop == null)
                shop = ShopServer.start(Uri.parse(context.getString(R.string.site_url)).getPort());
        } catch (BindException e) {
            // already serving for a test sandbox of another configuration
        }
        File folder = new File("/data/data/" + context.getPackageName());
        folder.mkdirs();
        // These two files are removed before each test so rows from an earlier test cannot show
        // up.
        new File(folder, "content.db").delete();
        new File(folder, "states.db").delete();
    }

    /** Gives the device a network of the type, connected or not, or no such radio at all (null). */
    protected void network(int type, Boolean connected) {
        // A null connected also maps to DISCONNECTED here, but it is never used, since null
        // removes the network info below.
        NetworkInfo.State state = Boolean.TRUE.equals(connected) ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type, connected == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
    }

    protected void goOffline() {
        // Both radios must be down, or the app would still see one connected.
        network(ConnectivityManager.TYPE_WIFI, false);
        network(ConnectivityManager.TYPE_MOBILE, false);
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Fails after 30 seconds. The 20 ms sleeps let the other threads answer, and idle runs
        // what they post to the main thread.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs work posted in the same moment the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start's sync, as the launcher runs it. */
    protected void sync() {
        boolean[] done = {false};
        Update update = new Update(context);
        update.setOndone(new Update.onDone() {
            @Override
            public void complete(int result_error) {
                done[0] = true;
            }

            @Override
            public void Error(Exception ex) {
                // Any sync error fails the test at once instead of timing out.
                throw new AssertionError(ex);
            }
        });
        update.run();
        // Waits for the callback and also for the "is_sync_cats" flag to turn false. A missing key
        // counts as true, so the wait keeps going.
        waitFor(() -> done[0] && !context.getSharedPreferences("aftab8", 0).getBoolean("is_sync_cats", true));
    }
}
