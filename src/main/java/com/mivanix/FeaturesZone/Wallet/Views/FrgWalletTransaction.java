/*
 * Lists the customer's wallet transactions in a RecyclerView. onCreateView finds the views and
 * starts one request to the wallet link. The answer's "transactions" array is turned into
 * ObjWalletTransaction items for Adp_Wallet. The empty text doubles as the error display. All
 * views and the request use the static ActWallet in actCharg, which must be set before the view is
 * created.
 */
package com.mivanix.FeaturesZone.Wallet.Views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SpacingItemDecoration;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Wallet.Adaptors.Adp_Wallet;
import com.mivanix.FeaturesZone.Wallet.Objects.ObjWalletTransaction;
import com.mivanix.aftab8.R;
import com.rey.material.widget.ProgressView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FrgWalletTransaction extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static ActWallet actCharg;

    private RecyclerView lst_trans;
    private TextView txt_empty;
    private ProgressView pview;

    public static FrgWalletTransaction newInstance(String param1, String param2) {
        FrgWalletTransaction fragment = new FrgWalletTransaction();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_wallet_transaction, container, false);
        FindView(view);
        GetTransactions();
        return view;
    }

    private void FindView(View view) {
        MyDirection dir = new MyDirection(actCharg);
        txt_empty = view.findViewById(R.id.frg_wallet_trans_txt_empty);
        txt_empty.setTypeface(Pref.GetFontApp(actCharg));
        txt_empty.setTextDirection(dir.GetTextDirection());
        pview = view.findViewById(R.id.frg_wallet_trans_pview);
        lst_trans = view.findViewById(R.id.frg_wallet_trans_lst);
        // Adds a spacing of 2 between rows.
        lst_trans.addItemDecoration(new SpacingItemDecoration(2));
        lst_trans.setLayoutManager(new LinearLayoutManager(actCharg));
    }

    private void GetTransactions() {
        FetchData fetch = new FetchData(actCharg);
        fetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                // The progress view is hidden once an answer arrives, whatever its content.
                pview.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(result);
                    // On a server error, the message is toasted and the method returns before any
                    // adapter is set, so the list stays empty and the empty text keeps its earlier
                    // state.
                    if ("error".equals(obj.optString("status"))) {
                        ToastAlert.makeText(actCharg, obj.getString("message"), Toast.LENGTH_LONG);
                        ToastAlert.toast.show();
                        return;
                    }
                    List<ObjWalletTransaction> lst = ObjWalletTransaction.GetList(obj.getJSONArray("transactions"));
                    lst_trans.setAdapter(new Adp_Wallet(actCharg, R.layout.cell_wallet_ta, lst));
                    // The empty text appears only for a successful answer with no transactions; a
                    // malformed answer or a failed request reuses it for the generic error.
                    txt_empty.setVisibility(lst.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    txt_empty.setText(R.string.exp_error);
                    txt_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Exception ex) {
                pview.setVisibility(View.GONE);
                txt_empty.setText(R.string.exp_error);
                txt_empty.setVisibility(View.VISIBLE);
            }
        });
        // This is the same wallet link the charge screen uses for the balance; here only the
        // "transactions" array of the answer is read.
        fetch.excute(LinkMaker.getWalletLINK(actCharg));
    }
}
