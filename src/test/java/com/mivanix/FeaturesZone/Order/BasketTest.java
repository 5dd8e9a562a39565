/*
 * Walks the basket from adding products to placing an order with the shop server. Products enter
 * either through their product pages or by fetching them and calling BasketManager directly, and
 * openBasket then waits for the expected row count. The tests check sums, per-item error lines,
 * quantity edits, removal, the guest login redirect, and a full order submission with its stored
 * token and detail screen.
 */
package com.mivanix.FeaturesZone.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.DB.database.sb.AccountHandler;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.CircularTextView;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Order.Views.ActOrderDetail;
import com.mivanix.FeaturesZone.Order.Views.Act_SubmitOrderStep1;
import com.mivanix.FeaturesZone.Order.Views.ActBasket;
import com.mivanix.FeaturesZone.Product.Helper.FetchProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.FeaturesZone.Product.Views.ActViewProduct;
import com.mivanix.FeaturesZone.UserAccount.Helper.LoginManager;
import com.mivanix.FeaturesZone.UserAccount.Views.ActLogin;
import com.mivanix.ShopTestBase;
import com.mivanix.aftab8.R;
import com.mivanix.shop.ShopServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BasketTest extends ShopTestBase {
    /**
     * Set by openBasket and read by text, amount, finish and enterQuantity, so a test must open
     * the basket before using them.
     */
    private ActBasket basket;
    private RecyclerView rows;

    private void addFromPage(int pid, int variation) {
        // Waiting for the basket button to be enabled means the page has loaded its product before
        // the click.
        Intent intent = new Intent(context, ActViewProduct.class).putExtra("ext_call", 1).putExtra("ext_id", pid);
        View button = Robolectric.buildActivity(ActViewProduct.class, intent).setup().get().findViewById(R.id.act_view_product_btn_basket);
        waitFor(button::isEnabled);
        button.performClick();
        // A non-negative variation is a position in the choice dialog that the click opens; -1
        // adds the product with no choice.
        if (variation >= 0)
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.single_choose_dialog_rcv), variation);
    }

    private static void tap(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        // The touch lands one pixel below the row's top, so it hits that row whatever its height;
        // a down and an up 10 ms apart form a tap.
        float y = rv.findViewHolderForAdapterPosition(position).itemView.getTop() + 1;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, y, 0));
    }

    /**
     * Fetches the product by id, then adds it through BasketManager without using the product
     * page. The product is returned so tests can build the expected error lines from its title.
     */
    private ObjProduct add(int pid, int variation, long quantity) {
        List<ObjProduct> got = new ArrayList<>();
        ProductFilter filter = new ProductFilter();
        filter.set_pid(pid);
        new FetchProduct(context, filter, new FetchProduct.FetchProductCallback() {
            public void onComplete(List<ObjProduct> products) {
                got.addAll(products);
            }

            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        }).fetch(0);
        waitFor(() -> !got.isEmpty());
        new BasketManager(context).addProduct(got.get(0), variation, quantity);
        return got.get(0);
    }

    private void openBasket(int count) {
        basket = Robolectric.buildActivity(ActBasket.class).setup().get();
        rows = basket.findViewById(R.id.buy_basket_lstview);
        // The list fills asynchronously, so the rows are laid out for clicks only after the
        // expected count appears.
        waitFor(() -> rows.getAdapter().getItemCount() == count);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
    }

    private Intent finish() {
        basket.findViewById(R.id.buy_basket_btnfinish).performClick();
        // Returns null when the click started no activity, which shows that finishing was refused.
        return shadowOf(basket).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) basket.findViewById(id)).getText().toString();
    }

    private String amount(double value) {
        // Expected amounts use the screen's own formatter, so comparisons do not depend on the
        // number format.
        return ObjProduct.getFormatedAmount(value, basket);
    }

    private Dialog enterQuantity(int row, String number) {
        // Clicking a row's count opens the number dialog, and the entered number is confirmed
        // there. The caller gets the dialog back to check whether it stayed open.
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cell_buy_basket_txt_count).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.get_number_dialog_edt)).setText(number);
        dialog.findViewById(R.id.get_number_dialog_btn).performClick();
        waitFor(() -> true);
        return dialog;
    }

    @Test
    public void productsAddedFromTheirPagesAreListedWithTheSums() {
        sync();
        // 102 is added twice and 106 once with the second choice, yet there are two rows, so
        // repeating 102 does not add a row.
        addFromPage(102, -1);
        addFromPage(102, -1);
        addFromPage(106, 1);
        openBasket(2);
        assertEquals(String.format("%s %d", basket.getString(R.string.product), 2), text(R.id.act_basket_kala_count));
        // The pre-discount total of 14880000 minus the 13480000 sum gives the 1400000 discount
        // line, and the error text must stay hidden.
        assertEquals(amount(13480000), text(R.id.act_basket_sum_price));
        assertEquals(amount(14880000), text(R.id.act_basket_before_off_price));
        assertEquals(amount(1400000), text(R.id.act_basket_sod_price));
        assertEquals(View.GONE, basket.findViewById(R.id.buy_basket_txt_errors).getVisibility());
        CircularTextView badge = basket.findViewById(R.id.bar_txt_countbuy);
        // After it is measured, laid out and drawn at 40 by 40, the badge must have no pending
        // layout request, so drawing did not request a new layout.
        badge.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        badge.layout(0, 0, 40, 40);
        badge.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        assertFalse(badge.isLayoutRequested());
    }

    @Test
    public void aQuantityChangesThroughTheNumberDialogWithinTheMaximum() {
        add(108, 0, 1);
        openBasket(1);
        // For product 108, 4 is over the maximum: the toast says so and the dialog stays open. 3
        // is then stored in the order and shows in the sum.
        Dialog dialog = enterQuantity(0, "4");
        assertEquals(basket.getString(R.string.number_is_not_max), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        enterQuantity(0, "3");
        assertEquals(3, new BasketManager(context).getOrder().items.get(0).quantity);
        assertEquals(amount(540000), text(R.id.act_basket_sum_price));
    }

    @Test
    public void anEmptyBasketListsWhatIsAddedLaterAndStopsListeningOnceClosed() {
        ActivityController<ActBasket> screen = Robolectric.buildActivity(ActBasket.class).setup();
        basket = screen.get();
        rows = basket.findViewById(R.id.buy_basket_lstview);
        // The basket opens empty with the empty view shown, and a product added afterwards must
        // appear without reopening the screen.
        assertEquals(View.VISIBLE, basket.findViewById(R.id.buy_basket_txt_empty).getVisibility());
        add(111, 0, 1);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, rows.getVisibility());
        screen.destroy();
        // After destroy, no receiver may remain for "basket-was-changed", so the screen must drop
        // the receiver it listened with.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("basket-was-changed")).isEmpty());
    }

    @Test
    public void aFailedRefreshStillListsTheBasketWithItsSums() {
        add(102, 0, 2);
        // The product is added while online, and the network is then cut, so the basket's refresh
        // fails and the row and sum must come from the stored basket.
        goOffline();
        openBasket(1);
        assertEquals(amount(13000000), text(R.id.act_basket_sum_price));
    }

    @Test
    public void anItemIsRemoved() {
        add(111, 0, 1);
        add(112, 0, 1);
        openBasket(2);
        // Removing row 0, product 111, leaves only 112 in the stored order and in the sum.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cell_buy_basket_btn_remove).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(112, new BasketManager(context).getOrder().items.get(0).product_id);
        assertEquals(amount(650000), text(R.id.act_basket_sum_price));
    }

    @Test
    public void theShopsRefreshKeepsEveryItemOfALargeBasket() {
        for (int pid : new int[]{101, 102, 104, 105, 106, 107, 108, 109, 110, 111, 112})
            add(pid, pid == 106 ? 1061 : 0, 1);
        openBasket(11);
    }

    @Test
    public void stockAndMaximumErrorsAreListedAndFinishingDoesNothing() {
        sync();
        // Each expected line is the product title, " : " and a message. 103 and 101 at quantity 6
        // get the stock message, 108 at quantity 4 the maximum, and 106's variation at quantity 5
        // the stock message.
        String out = add(103, 0, 1).title + " : " + context.getString(R.string.product_quantity_not_enough);
        String over = add(101, 0, 6).title + " : " + context.getString(R.string.product_quantity_not_enough);
        String max = add(108, 0, 4).title + " : " + context.getString(R.string.max_count_to_order);
        String variation = add(106, 1061, 5).title + " : " + context.getString(R.string.product_quantity_not_enough);
        openBasket(4);
        assertEquals(out + "\n" + out + "\n" + over + "\n" + max + "\n" + variation, text(R.id.buy_basket_txt_errors).trim());
        // With errors listed, pressing finish starts no activity.
        assertNull(finish());
    }

    @Test
    public void notForSaleMinimumQuantityAndMinimumPurchaseErrors() throws Exception {
        // Reads the server's private data field by reflection and builds a deep copy by reparsing
        // its text, so the edits below never touch the original.
        Field field = ShopServer.class.getDeclaredField("data");
        field.setAccessible(true);
        JSONObject real = (JSONObject) field.get(shop), data = new JSONObject(real.toString());
        // Sets a minimum purchase amount, marks the first product not purchaseable and gives the
        // eleventh a minimum basket quantity of 2; the test expects these to be 101 and 111.
        data.getJSONObject("settings").put("minimum_purchase_amount", "10000000");
        data.getJSONArray("products").getJSONObject(0).put("purchaseable", false);
        data.getJSONArray("products").getJSONObject(10).put("min_basket_quantity", 2);
        synchronized (shop) {
            field.set(shop, data);
        }
        try {
            sync();
            String notForSale = add(101, 0, 1).title + " : " + context.getString(R.string.is_not_for_sale);
            String min = add(111, 0, 1).title + " : " + context.getString(R.string.min_count_to_order);
            openBasket(2);
            String purchase = context.getString(R.string.min_basket_to_order) + " : " + amount(10000000);
            // The lines come in order: not for sale, minimum quantity, then the minimum purchase
            // with its formatted amount.
            assertEquals(notForSale + "\n" + min + "\n" + purchase, text(R.id.buy_basket_txt_errors));
            // Row 1 holds 111. 1 is refused with the below-minimum toast, and 2 clears its minimum
            // line while the other two errors remain.
            enterQuantity(1, "1");
            assertEquals(basket.getString(R.string.number_is_not_min), ShadowToast.getTextOfLatestToast());
            enterQuantity(1, "2");
            assertEquals(notForSale + "\n" + purchase, text(R.id.buy_basket_txt_errors));
        } finally {
            synchronized (shop) {
                field.set(shop, real);
            }
        }
    }

    @Test
    public void finishingOpensTheLoginForAGuest() {
        sync();
        add(111, 0, 1);
        openBasket(1);
        // A guest who presses finish is sent to the login screen.
        assertEquals(ActLogin.class.getName(), finish().getComponent().getClassName());
    }

    @Test
    public void finishingSendsTheOrderOfALoggedInCustomerAndShowsIt() throws Exception {
        sync();
        // -2 is only a starting value other than STATUS_OK, so the wait ends once the login
        // callback reports success.
        int[] status = {-2};
        new LoginManager(context, s -> status[0] = s).loginWithUserPass("ali", "ali123", null, false, true, false);
        waitFor(() -> status[0] == LoginManager.STATUS_OK);
        // The shipping fields are stored before the basket opens so the order form can prefill
        // them, and the state is left for the form's picker.
        AccountHandler account = new AccountHandler(context);
        account.setShipping_name("علی");
        account.setShipping_family("رضایی");
        account.setShipping_tell("09120000000");
        account.setShipping_city("اصفهان");
        account.setShipping_address("خیابان چهارباغ");
        add(102, 0, 2);
        openBasket(1);
        // The intent started by finish is passed straight to the form activity.
        Act_SubmitOrderStep1 form = Robolectric.buildActivity(Act_SubmitOrderStep1.class, finish()).setup().get();
        assertEquals("علی", ((EditText) form.findViewById(R.id.submit_order_edt_name)).getText().toString());
        TextView state = form.findViewById(R.id.submit_order_txt_state);
        state.performClick();
        // Picking position 1 in the state dialog must set the state text to the expected city.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.single_choose_dialog_rcv), 1);
        assertEquals("اصفهان", state.getText().toString());
        ((EditText) form.findViewById(R.id.submit_order_edt_note)).setText("عصر تحویل شود");
        // The order count before submitting gives the index where the new order will appear in the
        // shop's list.
        int sent = shop.orders().length();
        form.findViewById(R.id.submit_order_btn_submit).performClick();
        waitFor(form::isFinishing);
        JSONObject order = shop.orders().getJSONObject(sent);
        // The stored order must carry customer id 1, the picked state, the shipping surname,
        // product 102 at quantity 2, the "cod" payment method and the note.
        assertEquals(1, order.getInt("customer_id"));
        assertEquals("اصفهان", order.getJSONObject("shipping").getString("state"));
        assertEquals("رضایی", order.getJSONObject("shipping").getString("last_name"));
        JSONObject item = order.getJSONArray("items").getJSONObject(0);
        assertEquals(102, item.getInt("product_id"));
        assertEquals(2, item.getInt("quantity"));
        assertEquals("cod", order.getJSONObject("payment_details").getString("method_id"));
        assertEquals("عصر تحویل شود", order.getString("customer_note"));
        // After submission the order key is saved as LastOrderToken, the basket is emptied and the
        // picked state is written back to the account.
        assertEquals(order.getString("order_key"), new Pref(context).GetValue("LastOrderToken", ""));
        assertTrue(new BasketManager(context).getOrder().items.isEmpty());
        assertEquals("اصفهان", account.getShipping_state());
        Intent next = shadowOf(form).getNextStartedActivity();
        // The next intent carries the order key as its token, and the detail screen opened with it
        // must show a label ending in the order's id.
        assertEquals(order.getString("order_key"), next.getStringExtra("token"));
        TextView id = Robolectric.buildActivity(ActOrderDetail.class, next).setup().get().findViewById(R.id.order_detail_txt_id);
        waitFor(() -> id.getText().toString().endsWith(order.optString("id")));
    }

    @Test
    public void theFormRequiresTheAddressFields() {
        Act_SubmitOrderStep1 form = Robolectric.buildActivity(Act_SubmitOrderStep1.class).setup().get();
        // An empty submit must mark the six address fields with order_field_required, leave the
        // postcode without an error and keep the button enabled.
        form.findViewById(R.id.submit_order_btn_submit).performClick();
        for (int field : new int[]{R.id.submit_order_edt_name, R.id.submit_order_edt_family, R.id.submit_order_edt_phone,
                R.id.submit_order_txt_state, R.id.submit_order_edt_city, R.id.submit_order_edt_address})
            assertEquals(form.getString(R.string.order_field_required), ((TextView) form.findViewById(field)).getError());
        assertNull(((TextView) form.findViewById(R.id.submit_order_edt_postcode)).getError());
        assertTrue(form.findViewById(R.id.submit_order_btn_submit).isEnabled());
    }
}
