package com.mivanix.AppSetting.AppSchema;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.AppSetting.AppControl.Features;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.aftab8.R;

public class ActHandleScheme extends AppCompatActivity {

    private static final String CALL_TYPE_OPEN_LAST_ORDER = "last-order";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the launching intent carries a data URI; its full string form is what handleData
        // parses.
        String data = getIntent().getData().toString();
        handleData(data);
    }

    private void handleData(String data) {


        if (!FeatureValidation.isValid(Features.DEEP_LINK)) {
            this.finish();
            return;
        }
        if (data.startsWith("app://")) {
            dataWithPackageName(data);
        }

        if (data.startsWith("http://") || data.startsWith("https://")) {
            dataWithURL(data);
        }


    }

    private void dataWithURL(String data) {

        String parts[] = data.split("=");
        // A link ending in ?p=42 splits into two parts with an all-digit second part, so product
        // 42 opens; a second = anywhere in the link gives three parts and the browser is used.
        if (parts.length == 2 && parts[1].matches("\\d+")) {
            // A single "key=value" pair with a number: the number is taken as a product id
            String pid = parts[1];
            new ActionManager(this).goProductPageWithPID(Integer.parseInt(pid));
        } else {
            // Any other link is opened in the external browser
            new ActionManager(this).goExternalBrowserWithUrl(data);
        }
        this.finish();

    }

    private void dataWithPackageName(String data) {

        String callType = "";
        String metaValue = "";
        data = data.replace("app://" + getApplicationContext().getPackageName() + "/", "");
        if (data.contains("/")) {
            callType = data.substring(0, data.indexOf("/"));
            metaValue = data.replace(callType + "/", "");
        } else {
            callType = data;
        }

        Log.i("SchemaWoo2app", "CallType=" + callType + " MetaValue=" + metaValue);

        if (CALL_TYPE_OPEN_LAST_ORDER.equals(callType)) {
            Log.i("SchemaWoo2app", "OpenLastOrder");
            // The token saved under LastOrderToken decides the outcome; an empty or absent value
            // shows the not-found alert instead of opening an order.
            String id = new Pref(this).GetValue("LastOrderToken", "");
            if (id.equals("")) {
                ToastAlert.makeText(this, getString(R.string.order_not_found), Toast.LENGTH_LONG);
                ToastAlert.toast.show();
            } else {
                new ActionManager(this).goOrderDetailWithToken(id);
            }
        }
        this.finish();
    }
}
