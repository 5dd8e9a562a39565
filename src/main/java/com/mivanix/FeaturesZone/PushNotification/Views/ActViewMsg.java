/*
 * Shows one message in a WebView, either by loading a URL or by rendering stored HTML. onCreate
 * applies the same direction and Pref colour styling as the inbox screen, then reads the intent
 * extras. With a "url" extra, the page is loaded and the title bar follows the page title.
 * Otherwise the "title" and "content" extras fill the title bar and body, the content passing
 * through HTMLBuilder.getHtmlForShow.
 */
package com.mivanix.FeaturesZone.PushNotification.Views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.Helper.HTMLBuilder;
import com.mivanix.aftab8.R;

public class ActViewMsg extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDirection mD = new MyDirection(getBaseContext());
        Context context = mD.Init();
        Pref pref = new Pref(context);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        setContentView(R.layout.act_view_msg);
        getWindow().getDecorView().setLayoutDirection(mD.GetLayoutDirection());

        TextView title = findViewById(R.id.title_view_msg);
        title.setTypeface(Pref.GetFontApp(context));
        title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        title.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        WebView web = findViewById(R.id.web_view_msg);
        web.getSettings().setJavaScriptEnabled(true);
        // The intent must carry extras, because getExtras returns null when there are none.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("url")) {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser app.
            web.setWebViewClient(new WebViewClient());
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    title.setText(pageTitle);
                }
            });
            web.loadUrl(extras.getString("url"));
        } else {
            title.setText(extras.getString("title"));
            // A null base URL gives the page about:blank as its base, so relative links and images
            // in the content do not resolve to any site.
            web.loadDataWithBaseURL(null, HTMLBuilder.getHtmlForShow(extras.getString("content")),
                    "text/html", "UTF-8", null);
        }
    }
}
