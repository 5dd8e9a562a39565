/*
 * Lets a logged-in customer top up a wallet balance. onCreateView reads the wallet limits, the
 * stored customer and the payment methods, then asks the server for the current balance. Tapping
 * charge validates the amount, asks for confirmation and posts a charge request; an "ok" answer
 * opens the returned payment page in an external browser. The shared state lives on the static
 * ActWallet in actCharg, which must be assigned before this fragment builds its view, because
 * every method reads or writes its fields.
 */
package com.mivanix.FeaturesZone.Wallet.Views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.Dialog_Alert;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Adaptors.Adp_PayMethod;
import com.mivanix.FeaturesZone.Order.Objects.ObjPayMethod_2Remove;
import com.mivanix.FeaturesZone.UserAccount.Objects.ObjCustomer;
import com.mivanix.Helper.HelperClass;
import com.mivanix.aftab8.R;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FrgChargeWallet extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Host activity, set from outside. The limits, customer, payment list, selected position,
     * adapter and balance view are all kept on it.
     */
    public static ActWallet actCharg;

    private Pref pref;
    private EditText edt_amount;
    private Button btn_charge;
    private ProgressView pview;

    public static FrgChargeWallet newInstance(String param1, String param2) {
        FrgChargeWallet fragment = new FrgChargeWallet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_charge_wallet, container, false);
        pref = new Pref(actCharg);
        FindView(view);
        PrePare(view);
        GetBalance();
        return view;
    }

    private void FindView(View view) {
        Typeface tf = Pref.GetFontApp(actCharg);
        MyDirection dir = new MyDirection(actCharg);
        view.setLayoutDirection(dir.GetLayoutDirection());

        // The balance view is stored on the activity rather than here, so the activity also holds
        // this reference.
        actCharg.val_stock = view.findViewById(R.id.frg_charge_wallet_txt_balance);
        actCharg.val_stock.setTypeface(tf);
        actCharg.val_stock.setTextDirection(dir.GetTextDirection());
        edt_amount = view.findViewById(R.id.frg_charge_wallet_edt_amount);
        edt_amount.setTypeface(tf);
        btn_charge = view.findViewById(R.id.frg_charge_wallet_btn_charge);
        btn_charge.setTypeface(tf);
        pview = view.findViewById(R.id.frg_charge_wallet_pview);

        btn_charge.setOnClickListener(v -> Charge());
    }

    private void PrePare(View view) {
        App_Setting setting = new App_Setting(actCharg);
        JSONObject wallet = setting.Get_Wallet();
        // Missing "min" or "max" entries read as 0, which with a max of 0 rejects every positive
        // amount in Charge.
        actCharg.min_charg = wallet.optInt("min");
        actCharg.max_charg = wallet.optInt("max");
        actCharg.Objcustomer = ObjCustomer.GetCustomer(pref.GetValue("pref_infologin2", ""));

        // The list is cleared before refilling so a recreated view does not duplicate methods.
        // Only enabled methods are kept, and the wallet itself is excluded because it cannot pay
        // for its own top-up.
        actCharg.lst_pay.clear();
        for (ObjPayMethod_2Remove method : ObjPayMethod_2Remove.GetPayMethod(setting.getJSONArray("payment_methods").toString())) {
            if (ObjPayMethod_2Remove.Static_Enabled_YES.equals(method.getEnable())
                    && !ObjPayMethod_2Remove.MethodId_Wallet.equals(method.getMethod_Id()))
                actCharg.lst_pay.add(method);
        }
        // The selection starts at the first kept method, and the adapter's click callback
        // overwrites pos_pay, which SendCharge reads later.
        actCharg.pos_pay = 0;

        RecyclerView lst_pay = view.findViewById(R.id.frg_charge_wallet_lst_pay);
        lst_pay.setLayoutManager(new LinearLayoutManager(actCharg));
        actCharg.adp_pay = new Adp_PayMethod(actCharg, actCharg.lst_pay, actCharg.pos_pay, position -> actCharg.pos_pay = position);
        lst_pay.setAdapter(actCharg.adp_pay);
    }

    private void GetBalance() {
        pview.setVisibility(View.VISIBLE);
        FetchData fetch = new FetchData(actCharg);
        fetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                pview.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(result);
                    // A server answer with status "error" shows its message. Any other answer must
                    // carry a numeric "balance", or the JSON exception path shows the generic
                    // error.
                    if ("error".equals(obj.optString("status")))
                        ShowMessage(obj.getString("message"));
                    else
                        actCharg.val_stock.setText(actCharg.getString(R.string.wallet_balance,
                                HelperClass.getFormatedAmount(obj.getDouble("balance"), actCharg)));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowMessage(actCharg.getString(R.string.exp_error));
                }
            }

            @Override
            public void onError(Exception ex) {
                pview.setVisibility(View.GONE);
                ShowMessage(actCharg.getString(R.string.exp_error));
            }
        });
        fetch.excute(LinkMaker.getWalletLINK(actCharg));
    }

    private void Charge() {
        int amount;
        try {
            // Only whole numbers are accepted. Empty or non-numeric input, and numbers too large
            // for an int, go to the same bounds message as out-of-range values.
            amount = Integer.parseInt(edt_amount.getText().toString().trim());
        } catch (NumberFormatException e) {
            ShowBounds();
            return;
        }
        // Both limits are inclusive: with min 1000 and max 50000, 1000 and 50000 pass while 999
        // and 50001 are rejected.
        if (amount < actCharg.min_charg || amount > actCharg.max_charg) {
            ShowBounds();
            return;
        }
        final int balance = amount;
        // Nothing is sent until the customer confirms. Cancelling returns focus to the amount
        // field for another try.
        new Dialog_Alert(actCharg, new Dialog_Alert.OnClick() {
            @Override
            public void OnCancle() {
                edt_amount.requestFocus();
            }

            @Override
            public void OnOk() {
                SendCharge(balance);
            }
        }, actCharg.getString(R.string.wallet_charge_confirm, actCharg.Objcustomer.GetUsername(),
                HelperClass.getFormatedAmount((double) amount, actCharg)),
                actCharg.getString(R.string.wallet_pay), actCharg.getString(R.string.wallet_cancel),
                new MyDirection(actCharg)).show();
    }

    private void SendCharge(int amount) {
        // The request carries the wallet settings, the login stored by LoginManager and the
        // amount. The payment method id of the currently selected list position is then appended.
        ArrayList<NameValuePair> params = ActWallet.GetParamPay(new App_Setting(actCharg).Get_Wallet(),
                pref.GetValue("pref_userlogin", ""), pref.GetValue("pref_passlogin", ""), amount);
        params.add(new BasicNameValuePair("payment_method", actCharg.lst_pay.get(actCharg.pos_pay).getMethod_Id()));

        // The button stays disabled until the request ends, so repeated taps cannot send several
        // charges; both callbacks enable it again.
        btn_charge.setEnabled(false);
        pview.setVisibility(View.VISIBLE);
        FetchData fetch = new FetchData(actCharg);
        fetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                btn_charge.setEnabled(true);
                pview.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only status "ok" leads to payment, done outside the app at the returned
                    // "pay_url". Any other status shows the server's message.
                    if ("ok".equals(obj.getString("status")))
                        new ActionManager(actCharg).goExternalBrowserWithUrl(obj.getString("pay_url"));
                    else
                        ShowMessage(obj.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowMessage(actCharg.getString(R.string.exp_error));
                }
            }

            @Override
            public void onError(Exception ex) {
                btn_charge.setEnabled(true);
                pview.setVisibility(View.GONE);
                ShowMessage(actCharg.getString(R.string.exp_error));
            }
        });
        fetch.excute(LinkMaker.getWalletChargeLINK(actCharg), params);
    }

    private void ShowBounds() {
        ShowMessage(actCharg.getString(R.string.wallet_amount_bounds,
                HelperClass.getFormatedAmount((double) actCharg.min_charg, actCharg),
                HelperClass.getFormatedAmount((double) actCharg.max_charg, actCharg)));
    }

    private void ShowMessage(String msg) {
        ToastAlert.makeText(actCharg, msg, Toast.LENGTH_LONG);
        ToastAlert.toast.show();
    }
}
