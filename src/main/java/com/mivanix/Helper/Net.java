/*
 * Reports whether the Wi-Fi network or the mobile network is connected, using ConnectivityManager.
 */
package com.mivanix.Helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Net {

    public static Boolean Is(Context context)
    {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A network type the device lacks counts as not connected instead of failing.
        boolean wi = wifiNetwork != null && wifiNetwork.isConnected();

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean mo = mobileNetwork != null && mobileNetwork.isConnected();

        return wi || mo;
    }

}
