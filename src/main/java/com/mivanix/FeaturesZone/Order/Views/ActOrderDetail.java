/*
 * Shows one order, fetched from the server by the token in the intent's "token" extra. onCreate
 * applies the language direction, binds the text views and then starts the request. The reply is
 * parsed into an ObjOrder_2Remove and written into five text views. If the reply lacks the order,
 * or any field read while showing it, an "order not found" toast appears and the screen stays
 * open. A network error closes the screen.
 */
package com.mivanix.FeaturesZone.Order.Views;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.TFace;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.aftab8.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActOrderDetail extends AppCompatActivity {

    private TextView txt_id, txt_status, txt_date, txt_total, txt_items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDirection dir = new MyDirection(this);
        dir.Init();
        setContentView(R.layout.act_order_detail);
        getWindow().getDecorView().setLayoutDirection(dir.GetLayoutDirection());
        FindView();
        Prepare(getIntent().getStringExtra("token"));
    }

    private void FindView() {
        txt_id = findViewById(R.id.order_detail_txt_id);
        txt_status = findViewById(R.id.order_detail_txt_status);
        txt_date = findViewById(R.id.order_detail_txt_date);
        txt_total = findViewById(R.id.order_detail_txt_total);
        txt_items = findViewById(R.id.order_detail_txt_items);
        // Fonts are applied to the whole decor view after all views have been found.
        TFace.overrideFonts(this, getWindow().getDecorView());
    }

    private void Prepare(String token) {
        FetchData fetch = new FetchData(this);
        fetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                try {
                    // show also throws JSONException, so a missing item field ends in the same
                    // catch as a missing order key.
                    show(ObjOrder_2Remove.GetOrder(new JSONObject(result).getString(ObjOrder_2Remove.Order)));
                } catch (JSONException e) {
                    ToastAlert.makeText(ActOrderDetail.this, getString(R.string.order_not_found), Toast.LENGTH_LONG);
                    ToastAlert.toast.show();
                }
            }

            @Override
            public void onError(Exception ex) {
                // A network failure closes the screen without any message.
                finish();
            }
        });
        fetch.excute(LinkMaker.getOrderDetailLINK(this, token));
    }

    private void show(ObjOrder_2Remove order) throws JSONException {
        txt_id.setText(getString(R.string.order_id) + " : " + order.GetId());
        txt_status.setText(getString(R.string.order_status) + " : " + ObjOrder_2Remove.GetState(this, order.Get_Status()));
        txt_date.setText(getString(R.string.order_date) + " : " + ObjOrder_2Remove.getShortDate(order.Get_DateCreated()));
        // The total arrives as text and is parsed as a double before formatting, so "1500" becomes
        // 1500.0.
        txt_total.setText(getString(R.string.order_total) + " : "
                + ObjProduct.getFormatedAmount(Double.parseDouble(order.Get_Total()), this));
        StringBuilder items = new StringBuilder();
        JSONArray arr = order.Get_Items();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject item = arr.getJSONObject(i);
            // Each item becomes "name × quantity" on its own line. Two items give "Tea × 2\nCup ×
            // 1\n", and trim then drops the last newline.
            items.append(item.getString(ObjOrder_2Remove.Order_Items_NameProduct)).append(" × ")
                    .append(item.getString(ObjOrder_2Remove.Order_Items_Quantity)).append("\n");
        }
        txt_items.setText(items.toString().trim());
    }
}
