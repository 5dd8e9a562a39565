/*
 * Logs msg at info level with a prefixed tag: "net" becomes "mr2app-net".
 */
package com.mivanix.DebugManager;

import android.content.Context;
import android.util.Log;

public class LogMonitor {

    public static void L(Context context, String tag, String msg) {
        Log.i("mr2app-" + tag, msg);
    }
}
