/*
 * Lets page JavaScript show a short toast in the given context.
 */
package com.mivanix.Helper.VideoEnabledWebView;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebAppInterface {
    Context mContext;

    public WebAppInterface(Context c) {
        mContext = c;
    }


    /**
     * From API 17, JavaScript can reach only methods carrying this annotation.
     */
    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }
}
