/*
 * Collects a shipping address, saves it on the account and submits the basket as a new order.
 * Fields are pre-filled from the saved account, and the state is picked from a list loaded from
 * the local state table. The submit button runs checkRequired before sendOrder. sendOrder builds
 * an ObjOrder from the basket and the form and posts it as JSON under the "order" key. On an "ok"
 * reply it stores the returned token, empties the basket and opens the order detail screen for
 * that token.
 */
package com.mivanix.FeaturesZone.Order.Views;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.DB.database.sb.AccountHandler;
import com.mivanix.AppSetting.DB.database_states.SQLsource_State;
import com.mivanix.AppSetting.TFace;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.InputDialogs.SingleChooseDialog;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Order.Objects.ObjOrderFormItem;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrder;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderPaymentMethod;
import com.mivanix.aftab8.R;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_SubmitOrderStep1 extends AppCompatActivity {

    private Pref pref;
    private AccountHandler account;
    private EditText edt_name, edt_family, edt_phone, edt_city, edt_address, edt_postcode, edt_note;
    private TextView txt_state;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDirection dir = new MyDirection(this);
        // Pref is built on the context returned by the direction setup rather than on the activity
        // itself.
        pref = new Pref(dir.Init());
        account = new AccountHandler(this);
        setContentView(R.layout.act_submit_order_step1);
        getWindow().getDecorView().setLayoutDirection(dir.GetLayoutDirection());
        FindView();
        Prepare();
        Listener();
    }

    private void FindView() {
        edt_name = findViewById(R.id.submit_order_edt_name);
        edt_family = findViewById(R.id.submit_order_edt_family);
        edt_phone = findViewById(R.id.submit_order_edt_phone);
        txt_state = findViewById(R.id.submit_order_txt_state);
        edt_city = findViewById(R.id.submit_order_edt_city);
        edt_address = findViewById(R.id.submit_order_edt_address);
        edt_postcode = findViewById(R.id.submit_order_edt_postcode);
        edt_note = findViewById(R.id.submit_order_edt_note);
        btn_submit = findViewById(R.id.submit_order_btn_submit);
        TFace.overrideFonts(this, getWindow().getDecorView());
    }

    private void Prepare() {
        edt_name.setText(account.getShipping_name());
        edt_family.setText(account.getShipping_family());
        edt_phone.setText(account.getShipping_tell());
        txt_state.setText(account.getShipping_state());
        edt_city.setText(account.getShipping_city());
        edt_address.setText(account.getShipping_address());
        edt_postcode.setText(account.getShipping_zipCode());
    }

    private void Listener() {
        txt_state.setOnClickListener(view -> {
            SQLsource_State source = new SQLsource_State(this);
            source.open();
            // The table is opened only for this query and closed before the dialog appears, so the
            // list is already in memory when the user chooses.
            List<String> states = source.GetState("");
            source.close();
            new SingleChooseDialog(this, states, position -> {
                txt_state.setText(states.get(position));
                // Clears the error that checkRequired may have set on the state field.
                txt_state.setError(null);
            }).show();
        });
        btn_submit.setOnClickListener(view -> {
            if (checkRequired())
                sendOrder();
        });
    }

    private boolean checkRequired() {
        boolean valid = true;
        // Every field is checked without stopping at the first failure, so all empty fields are
        // marked at once. Postcode and note are optional. The state TextView is required just like
        // the edit texts.
        for (TextView v : new TextView[]{edt_name, edt_family, edt_phone, txt_state, edt_city, edt_address}) {
            // The text is trimmed, so a field holding only spaces counts as empty.
            if (v.getText().toString().trim().equals("")) {
                v.setError(getString(R.string.order_field_required));
                valid = false;
            }
        }
        return valid;
    }

    private void sendOrder() {
        String name = edt_name.getText().toString().trim();
        String family = edt_family.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String state = txt_state.getText().toString().trim();
        String city = edt_city.getText().toString().trim();
        String address = edt_address.getText().toString().trim();
        String postcode = edt_postcode.getText().toString().trim();

        // Shipping details are saved to the account before the request is sent, so they are kept
        // for next time even if the order fails.
        account.setShipping_name(name);
        account.setShipping_family(family);
        account.setShipping_tell(phone);
        account.setShipping_state(state);
        account.setShipping_city(city);
        account.setShipping_address(address);
        account.setShipping_zipCode(postcode);

        BasketManager basketManager = new BasketManager(this);
        ObjOrder order = new ObjOrder();
        // Items are taken from the basket as it stands at submit time.
        order.items = basketManager.getOrder().items;
        // Shipping and billing addresses get the same values, except that only billing gets the
        // phone.
        order.shipping_address.first_name = order.billing_address.first_name = name;
        order.shipping_address.last_name = order.billing_address.last_name = family;
        order.shipping_address.state = order.billing_address.state = state;
        order.shipping_address.city = order.billing_address.city = city;
        order.shipping_address.address_1 = order.billing_address.address_1 = address;
        order.shipping_address.postcode = order.billing_address.postcode = postcode;
        order.shipping_address.country = order.billing_address.country = ObjOrderFormItem.META_COUNTRY_DEFULT;
        order.billing_address.phone = phone;
        order.payment_method = ObjOrderPaymentMethod.getDefaultCodeWoocommerceMethod();
        order.customer_note = edt_note.getText().toString().trim();

        ArrayList<NameValuePair> pairs = new ArrayList<>();
        // The whole order travels as one JSON string in a single "order" parameter.
        pairs.add(new BasicNameValuePair("order", order.toJson()));
        // Disabled while the request is in flight so repeated taps can't submit the basket twice.
        // Each callback path below enables it again.
        btn_submit.setEnabled(false);
        FetchData fetch = new FetchData(this);
        fetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                btn_submit.setEnabled(true);
                try {
                    JSONObject reply = new JSONObject(result);
                    if (reply.getString("status").equals("ok")) {
                        String token = reply.getString("token");
                        // The token is saved under "LastOrderToken" before navigating, and the
                        // basket is cleared only after a confirmed "ok".
                        pref.SetValue("LastOrderToken", token);
                        basketManager.clear();
                        new ActionManager(Act_SubmitOrderStep1.this).goOrderDetailWithToken(token);
                        // Closes the form, so going back from the detail screen does not return to
                        // it.
                        finish();
                    } else {
                        // Any status other than "ok" must carry a "message"; otherwise the
                        // JSONException branch shows the generic error instead.
                        ToastAlert.makeText(Act_SubmitOrderStep1.this, reply.getString("message"), Toast.LENGTH_LONG);
                        ToastAlert.toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastAlert.makeText(Act_SubmitOrderStep1.this, getString(R.string.exp_error), Toast.LENGTH_LONG);
                    ToastAlert.toast.show();
                }
            }

            @Override
            public void onError(Exception ex) {
                btn_submit.setEnabled(true);
                ToastAlert.makeText(Act_SubmitOrderStep1.this, getString(R.string.exp_error), Toast.LENGTH_LONG);
                ToastAlert.toast.show();
            }
        });
        fetch.excute(LinkMaker.getOrderLINK(this), pairs);
    }
}
