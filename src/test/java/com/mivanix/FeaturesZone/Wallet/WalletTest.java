/*
 * Exercises the wallet screen against the local ShopServer with a logged-in customer. openAs
 * syncs, logs in through LoginManager and returns ActWallet once its balance shows; charge types
 * an amount and presses the charge button. The tests cover the payment choices, a charge that
 * creates an unpaid order and opens its pay page, the transactions tab with and without entries,
 * and the amount bounds checked before the confirm dialog. The static server keeps its orders
 * across tests, so tests count the existing orders first and read only newer ones.
 */
package com.mivanix.FeaturesZone.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.FeaturesZone.UserAccount.Helper.LoginManager;
import com.mivanix.FeaturesZone.Wallet.Views.ActWallet;
import com.mivanix.ShopTestBase;
import com.mivanix.aftab8.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends ShopTestBase {

    private ActWallet openAs(String user, String pass) {
        sync();
        // 9 marks "no answer yet"; the callback overwrites it with whatever status the login
        // reports, so the wait ends on success or failure alike.
        int[] status = {9};
        new LoginManager(context, s -> status[0] = s).loginWithUserPass(user, pass, null, false, true, false);
        waitFor(() -> status[0] != 9);
        ActWallet wallet = Robolectric.buildActivity(ActWallet.class).setup().get();
        TextView balance = wallet.findViewById(R.id.frg_charge_wallet_txt_balance);
        // The screen is returned only once its balance text is filled, because the tests read it
        // straight away.
        waitFor(() -> balance.getText().length() > 0);
        return wallet;
    }

    private void charge(ActWallet wallet, String amount) {
        ((EditText) wallet.findViewById(R.id.frg_charge_wallet_edt_amount)).setText(amount);
        wallet.findViewById(R.id.frg_charge_wallet_btn_charge).performClick();
    }

    @Test
    public void chargeTabOpensTheUnpaidChargeOrdersPaymentPage() throws Exception {
        ActWallet wallet = openAs("ali", "ali123");
        String balance = ((TextView) wallet.findViewById(R.id.frg_charge_wallet_txt_balance)).getText().toString();
        // The balance is expected in grouped form, for example 120,000; the message argument
        // prints the actual text on failure.
        assertTrue(balance, balance.contains("120,000"));
        RecyclerView pay = wallet.findViewById(R.id.frg_charge_wallet_lst_pay);
        // The list is measured and laid out by hand so that view holders exist for the rows read
        // below.
        pay.measure(0, 0);
        pay.layout(0, 0, 1000, 4000);
        RadioButton bacs = (RadioButton) pay.findViewHolderForAdapterPosition(0).itemView;
        RadioButton cod = (RadioButton) pay.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(bacs.isChecked());
        cod.performClick();
        // A second layout pass after the click rebinds the rows, so the first button's new state
        // can be read.
        pay.measure(0, 0);
        pay.layout(0, 0, 1000, 4000);
        // Choosing cod unchecks bacs, so only one method stays checked.
        assertFalse(((RadioButton) pay.findViewHolderForAdapterPosition(0).itemView).isChecked());

        // Counted before charging because orders from earlier tests remain on the static server.
        int orders = shop.orders().length();
        charge(wallet, "20000");
        // The charge first asks for confirmation; pressing OK sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_alert_btn_ok).performClick();
        waitFor(() -> shop.orders().length() > orders);
        // The test waits for the order to appear on the server and separately for the browser
        // intent, and does not rely on either happening first.
        waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent browser = shadowOf(wallet).getNextStartedActivity();
        JSONObject order = shop.orders().getJSONObject(orders);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The server builds pay_url from the request's Host header, so it must equal site_url plus
        // /pay?order= and the new order's id.
        assertEquals(wallet.getString(R.string.site_url) + "/pay?order=" + order.getInt("id"), browser.getDataString());
        assertEquals(1, order.getInt("customer_id"));
        // The total is the typed amount, and the method is the cod option picked above.
        assertEquals("20000", order.getString("total"));
        assertEquals("cod", order.getJSONObject("payment_details").getString("method_id"));
        // The pay page is fetched over HTTP and must show the order's unpaid status text.
        try (InputStream page = new URL(browser.getDataString()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("پرداخت نشده"));
        }

        // A freshly opened screen must show the same balance, because an unpaid charge does not
        // credit the wallet.
        ActWallet again = Robolectric.buildActivity(ActWallet.class).setup().get();
        TextView after = again.findViewById(R.id.frg_charge_wallet_txt_balance);
        waitFor(() -> after.getText().length() > 0);
        assertEquals(balance, after.getText().toString());
    }

    private RecyclerView transactions(ActWallet wallet) {
        // The list exists only after the tab is clicked, so the test waits first for the view and
        // then for its adapter.
        wallet.findViewById(R.id.ln_tab_transaction).performClick();
        waitFor(() -> wallet.findViewById(R.id.frg_wallet_trans_lst) != null);
        RecyclerView list = wallet.findViewById(R.id.frg_wallet_trans_lst);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void transactionsTabListsTheUsersTransactions() {
        ActWallet wallet = openAs("ali", "ali123");
        RecyclerView list = transactions(wallet);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // ali is expected to have three transactions, the third being a 30,000 debit.
        assertEquals(3, list.getAdapter().getItemCount());
        View last = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(wallet.getString(R.string.wallet_debit), ((TextView) last.findViewById(R.id.cell_wallet_ta_type)).getText().toString());
        assertTrue(((TextView) last.findViewById(R.id.cell_wallet_ta_amount)).getText().toString().contains("30,000"));
        assertEquals("پرداخت سفارش ۱۰۰۲", ((TextView) last.findViewById(R.id.cell_wallet_ta_details)).getText().toString());
        // With entries present, the empty message stays hidden.
        assertEquals(View.GONE, wallet.findViewById(R.id.frg_wallet_trans_txt_empty).getVisibility());
    }

    @Test
    public void transactionsTabSaysSoWhenThereAreNone() {
        ActWallet wallet = openAs("sara", "sara123");
        // sara has no transactions, so the adapter is empty and the empty message shows.
        assertEquals(0, transactions(wallet).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.frg_wallet_trans_txt_empty).getVisibility());
    }

    @Test
    public void amountsOutsideTheWalletsBoundsAreRefusedBeforeAsking() throws Exception {
        ActWallet wallet = openAs("sara", "sara123");
        int orders = shop.orders().length();
        // Accepted amounts run from 10,000 to 5,000,000 inclusive; the empty string, 9999 and
        // 5000001 each give a toast naming the 10,000 minimum and open no dialog.
        for (String amount : new String[]{"", "9999", "5000001"}) {
            charge(wallet, amount);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("10,000"));
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        }
        // The upper bound itself is accepted, and the dialog shows it grouped as 5,000,000.
        charge(wallet, "5000000");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.dlg_alert_txt)).getText().toString().contains("5,000,000"));
        // Cancel closes the dialog without sending anything.
        ask.findViewById(R.id.dlg_alert_btn_cancle).performClick();
        charge(wallet, "10000");
        // Shown dialogs accumulate, so the second accepted charge makes two.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_alert_btn_ok).performClick();
        waitFor(() -> shadowOf(wallet).getNextStartedActivity() != null);
        // Only the confirmed 10000 charge became an order; the cancelled one added none.
        assertEquals(orders + 1, shop.orders().length());
        assertEquals("10000", shop.orders().getJSONObject(orders).getString("total"));
    }
}
