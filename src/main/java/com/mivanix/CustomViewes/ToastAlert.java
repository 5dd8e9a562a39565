/*
 * Creates a toast and keeps it in a shared static field; callers then call toast.show()
 * themselves.
 */
package com.mivanix.CustomViewes;

import android.content.Context;
import android.widget.Toast;

public class ToastAlert {
    public static Toast toast;

    public static void makeText(Context context, String msg, int duration) {
        toast = Toast.makeText(context, msg, duration);
    }
}
