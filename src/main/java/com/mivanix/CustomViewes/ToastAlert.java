package com.mivanix.CustomViewes;

import android.content.Context;
import android.widget.Toast;

public class ToastAlert {
    public static Toast makeText2;

    public static void makeText(Context context, String msg, int duration) {
        makeText2 = Toast.makeText(context, msg, duration);
    }
}
