/*
 * Resolves image paths from page data into absolute URLs under LinkMaker.site.
 */
package com.mivanix.FeaturesZone.PageBuilder;

import android.content.Context;

import com.mivanix.API.LinkMaker;

public class ObjMainPage {

    public static String Convert_pic(Context context, String url) {
        // Empty and absolute URLs pass through; "img/a.png" and "/img/a.png" both become site +
        // "/img/a.png".
        if (url.equals("") || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return LinkMaker.site(context) + (url.startsWith("/") ? "" : "/") + url;
    }
}
