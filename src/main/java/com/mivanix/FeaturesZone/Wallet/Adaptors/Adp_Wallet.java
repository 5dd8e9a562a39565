/*
 * RecyclerView adapter for wallet transactions, one row per list item, inflated from a layout id
 * the caller supplies. The constructor reads the app font and builds a MyDirection once. Each view
 * holder applies these to its row and its five text views when created, so binding only sets text.
 * Binding maps the transaction type to a credit or debit label and formats amount and balance
 * through HelperClass.
 */
package com.mivanix.FeaturesZone.Wallet.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Wallet.Objects.ObjWalletTransaction;
import com.mivanix.Helper.HelperClass;
import com.mivanix.aftab8.R;

import java.util.List;

public class Adp_Wallet extends RecyclerView.Adapter<Adp_Wallet.viewholder> {

    private final List<ObjWalletTransaction> lst;
    private final Context context;
    /**
     * The row layout must contain all five cell_wallet_ta_* ids; otherwise findViewById returns
     * null and initText throws NullPointerException.
     */
    private final int res;
    private final Typeface TF;
    private final MyDirection dir;

    public Adp_Wallet(Context context, int res, List<ObjWalletTransaction> lst) {
        this.context = context;
        this.res = res;
        this.lst = lst;
        TF = Pref.GetFontApp(context);
        dir = new MyDirection(context);
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewholder(LayoutInflater.from(context).inflate(res, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {
        ObjWalletTransaction ta = lst.get(position);
        // Only the exact string "credit" gives the credit label; any other value, null included,
        // shows debit.
        holder.type.setText(context.getString("credit".equals(ta.type) ? R.string.wallet_credit : R.string.wallet_debit));
        // amount and balance are strings, so Double.valueOf throws NumberFormatException on text
        // such as "12,5" and NullPointerException on null.
        holder.amount.setText(HelperClass.getFormatedAmount(Double.valueOf(ta.amount), context));
        // The formatted balance is the argument of the wallet_balance_after format string.
        holder.balance.setText(context.getString(R.string.wallet_balance_after, HelperClass.getFormatedAmount(Double.valueOf(ta.balance), context)));
        holder.details.setText(ta.details);
        holder.date.setText(ta.date);
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    class viewholder extends RecyclerView.ViewHolder {
        final TextView type, amount, balance, details, date;

        viewholder(View row) {
            super(row);
            // Holders are created once and then recycled, so direction and fonts are set once per
            // row view rather than on every bind.
            row.setLayoutDirection(dir.GetLayoutDirection());
            type = initText(row, R.id.cell_wallet_ta_type);
            amount = initText(row, R.id.cell_wallet_ta_amount);
            balance = initText(row, R.id.cell_wallet_ta_balance);
            details = initText(row, R.id.cell_wallet_ta_details);
            date = initText(row, R.id.cell_wallet_ta_date);
        }

        private TextView initText(View row, int id) {
            TextView txt = row.findViewById(id);
            txt.setTypeface(TF);
            txt.setTextDirection(dir.GetTextDirection());
            return txt;
        }
    }
}
