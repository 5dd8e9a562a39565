/*
 * Checks that settings fetches complete on a device with only Wi-Fi and that the worker threads
 * they start are gone afterwards. The test counts pool threads before three blocking fetches and
 * waits for the count to fall back.
 */
package com.mivanix.API;

import android.net.ConnectivityManager;

import com.mivanix.ShopTestBase;

import org.junit.Test;

public class FetchDataTest extends ShopTestBase {

    /**
     * Threads made by the JDK's default executor thread factory have names starting with "pool-".
     */
    private static long poolThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    private void fetchSettings() {
        String[] got = {null};
        // Only the constructor is called, so constructing FetchData starts the request; the
        // one-element array carries the result out of the callback.
        new FetchData(context, LinkMaker.GetLinkSetting(context), new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                got[0] = result;
            }

            @Override
            public void onError(Exception ex) {
                throw new AssertionError(ex);
            }
        });
        waitFor(() -> got[0] != null);
    }

    @Test
    public void aWifiOnlyDeviceFetchesAndNoRequestLeavesItsThreadBehind() {
        network(ConnectivityManager.TYPE_WIFI, true);
        network(ConnectivityManager.TYPE_MOBILE, null);
        long before = poolThreads();
        for (int i = 0; i < 3; i++)
            fetchSettings();
        waitFor(() -> poolThreads() <= before);
    }
}
