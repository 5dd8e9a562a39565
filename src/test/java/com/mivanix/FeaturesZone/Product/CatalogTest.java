/*
 * Drives the catalog screens under Robolectric: category drill-down, product paging, the product
 * page, variation choice and favourites. The helpers lay each RecyclerView out on a large canvas
 * so every row is bound, read row texts, tap rows with touch events, and follow navigation by
 * building the next started activity from its intent. sync, waitFor, goOffline and context come
 * from ShopTestBase, and the expected titles and ids are data the assertions rely on.
 */
package com.mivanix.FeaturesZone.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderItem;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.FeaturesZone.Product.Views.ActFavoriteProducts;
import com.mivanix.FeaturesZone.Product.Views.ActProductCategoryList;
import com.mivanix.FeaturesZone.Product.Views.ActProductList;
import com.mivanix.FeaturesZone.Product.Views.ActViewProduct;
import com.mivanix.ShopTestBase;
import com.mivanix.aftab8.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CatalogTest extends ShopTestBase {

    /**
     * Lays out at 20000×20000 so every adapter position has a bound view holder;
     * findViewHolderForAdapterPosition returns null for rows that were not laid out, and the cast
     * chain would then throw.
     */
    private static List<String> texts(RecyclerView rv, int textId) {
        rv.measure(0, 0);
        rv.layout(0, 0, 20000, 20000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            shown.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        return shown;
    }

    /**
     * Sends a down event and then an up event 50 ms later, one pixel inside the row's top-left
     * corner, so the row is activated through the RecyclerView's touch dispatch rather than a
     * direct click call.
     */
    private static void tap(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 20000, 20000);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getLeft() + 1, row.getTop() + 1, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, row.getLeft() + 1, row.getTop() + 1, 0));
    }

    /**
     * Pops the last intent started by from, which consumes it, so each navigation can be followed
     * only once. It then checks the target class and fully sets up that activity with the same
     * intent, so its extras drive the new screen.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Navigates through ActionManager from a blank host, as the app does, then waits until the
     * content view is visible, meaning the product has loaded.
     */
    private ActViewProduct openProduct(int pid) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ActionManager(host).goProductPageWithPID(pid);
        ActViewProduct page = next(host, ActViewProduct.class);
        waitFor(() -> page.findViewById(R.id.act_view_product_content).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void categoriesOpenLevelByLevelWithTheirStripsAndALeafOpensItsProducts() {
        sync();
        // The top level shows three categories and two product strips; the strip's adapter is set
        // asynchronously, hence the wait before reading it.
        ActProductCategoryList screen = Robolectric.buildActivity(ActProductCategoryList.class).setup().get();
        RecyclerView cats = screen.findViewById(R.id.act_cat_lstview);
        LinearLayout strips = screen.findViewById(R.id.act_pcat_ll_product_list);
        assertEquals(List.of("کالای دیجیتال", "پوشاک", "کتاب"), texts(cats, R.id.cell_cat_name));
        assertEquals(2, strips.getChildCount());
        RecyclerView newest = strips.getChildAt(0).findViewById(R.id.pbe_products_list_rcv);
        waitFor(() -> newest.getAdapter() != null);
        assertEquals("پیراهن مردانه نخی", texts(newest, R.id.cell_product_title).get(0));

        // Clicking a category with children replaces the list with them and leaves a single strip.
        cats.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(List.of("گوشی موبایل", "لپ‌تاپ"), texts(cats, R.id.cell_cat_name));
        assertEquals(1, strips.getChildCount());
        RecyclerView selling = strips.getChildAt(0).findViewById(R.id.pbe_products_list_rcv);
        waitFor(() -> selling.getAdapter() != null);
        assertEquals(List.of("گوشی نوکیا 105", "گوشی شیائومی ردمی 13"), texts(selling, R.id.cell_product_title).subList(0, 2));
        // Tapping the second product opens the product page with ext_id 102.
        tap(selling, 1);
        assertEquals(102, next(screen, ActViewProduct.class).getIntent().getIntExtra("ext_id", 0));

        // The bar's back button returns to the three top-level categories instead of closing the
        // screen.
        screen.findViewById(R.id.bar_rl_back).performClick();
        assertEquals(3, texts(cats, R.id.cell_cat_name).size());
        // The third category is a leaf, so clicking it opens ActProductList instead of drilling
        // down.
        cats.findViewHolderForAdapterPosition(2).itemView.performClick();
        ActProductList books = next(screen, ActProductList.class);
        RecyclerView products = books.findViewById(R.id.act_product_list_rcv);
        waitFor(() -> products.getAdapter().getItemCount() > 0);
        assertEquals(List.of("کتاب شاهنامه", "کتاب بوف کور"), texts(products, R.id.cell_product_title));
        // Back at the top level, a system back press finishes the activity.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theShopsOwnSelectionIsWalkedInsteadOfAllCategories() throws Exception {
        sync();
        // A stored custom category list replaces the full tree: only root 20 shows, its child 21
        // appears after a click, and clicking the leaf opens the list filtered by slug "shirts".
        new Pref(context).SetValue("pref_custome_cat", "[{\"id\":20,\"name\":\"پوشاک\",\"slug\":\"clothing\",\"parent\":0,\"image\":\"\"},"
                + "{\"id\":21,\"name\":\"پیراهن\",\"slug\":\"shirts\",\"parent\":20,\"image\":\"\"}]");
        ActivityController<ActProductCategoryList> controller = Robolectric.buildActivity(ActProductCategoryList.class).setup();
        ActProductCategoryList screen = controller.get();
        RecyclerView cats = screen.findViewById(R.id.act_cat_lstview);
        assertEquals(List.of("پوشاک"), texts(cats, R.id.cell_cat_name));
        cats.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(List.of("پیراهن"), texts(cats, R.id.cell_cat_name));
        cats.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActProductList shirts = next(screen, ActProductList.class);
        assertEquals("shirts", new ProductFilter(shirts.getIntent().getStringExtra("filter")).cat_slug);
        // Destroying the screen must unregister its "update_cat" receiver, so none is left on the
        // application.
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("update_cat")).isEmpty());
    }

    @Test
    public void theProductListLoadsTheNextPageOnlyAfterAFullPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ActionManager(host).goProductList(new ProductFilter());
        ActProductList list = next(host, ActProductList.class);
        RecyclerView products = list.findViewById(R.id.act_product_list_rcv);
        View progress = list.findViewById(R.id.act_product_list_progress);
        // The first page holds 10 products; scrolling down loads a second page of 2. Because that
        // page is short, scrolling again must not load more, so the progress view stays GONE.
        waitFor(() -> products.getAdapter().getItemCount() == 10);
        products.scrollBy(0, 4000);
        waitFor(() -> products.getAdapter().getItemCount() == 12);
        products.scrollBy(0, 4000);
        assertEquals(View.GONE, progress.getVisibility());
        // The last row (position 11) opens product 111.
        tap(products, 11);
        assertEquals(111, next(list, ActViewProduct.class).getIntent().getIntExtra("ext_id", 0));
    }

    @Test
    public void theProductPageShowsTheProductAndAddsItToTheBasket() {
        // Product 102 shows its title, sale and regular prices with thousands separators, a stock
        // of 5, and its description.
        ActViewProduct page = openProduct(102);
        assertEquals("گوشی شیائومی ردمی 13", ((TextView) page.findViewById(R.id.act_view_product_title)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.act_view_product_price)).getText().toString().contains("6,500,000"));
        assertTrue(((TextView) page.findViewById(R.id.act_view_product_regular_price)).getText().toString().contains("7,200,000"));
        assertTrue(((TextView) page.findViewById(R.id.act_view_product_stock)).getText().toString().contains("5"));
        assertEquals("گوشی شیائومی ردمی 13", ((TextView) page.findViewById(R.id.act_view_product_description)).getText().toString().trim());
        // The basket button adds one unit of 102 with variation 0 and shows the added toast.
        page.findViewById(R.id.act_view_product_btn_basket).performClick();
        ObjOrderItem item = new BasketManager(context).getOrder().items.get(0);
        assertEquals(102, item.product_id);
        assertEquals(0, item.variation_id);
        assertEquals(1, item.quantity);
        assertEquals(page.getString(R.string.product_added_to_basket), ShadowToast.getTextOfLatestToast());

        // Product 103 is out of stock: the regular price is hidden, the stock text says so, and
        // the basket button is disabled.
        ActViewProduct soldOut = openProduct(103);
        assertEquals(View.GONE, soldOut.findViewById(R.id.act_view_product_regular_price).getVisibility());
        assertEquals(soldOut.getString(R.string.product_not_in_stock), ((TextView) soldOut.findViewById(R.id.act_view_product_stock)).getText());
        assertFalse(soldOut.findViewById(R.id.act_view_product_btn_basket).isEnabled());
    }

    @Test
    public void aVariableProductAsksForItsVariation() {
        // For variable product 106 the basket button adds nothing and opens a two-choice dialog;
        // tapping the second choice adds variation 1062.
        ActViewProduct page = openProduct(106);
        page.findViewById(R.id.act_view_product_btn_basket).performClick();
        assertTrue(new BasketManager(context).getOrder().items.isEmpty());
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.single_choose_dialog_rcv);
        assertEquals(2, choices.getAdapter().getItemCount());
        tap(choices, 1);
        ObjOrderItem item = new BasketManager(context).getOrder().items.get(0);
        assertEquals(106, item.product_id);
        assertEquals(1062, item.variation_id);
    }

    @Test
    public void theFavouriteButtonTurnsTheFavouriteOnAndOff() {
        Pref pref = new Pref(context);
        // Each click toggles the product in the pref_jsonfav JSON and flips the button label;
        // removing the only favourite leaves "[]".
        ActViewProduct page = openProduct(109);
        TextView fav = page.findViewById(R.id.act_view_product_btn_fav);
        fav.performClick();
        assertTrue(pref.GetValue("pref_jsonfav", "").contains("\"id\":109"));
        assertEquals(page.getString(R.string.product_fav_remove), fav.getText());
        fav.performClick();
        assertEquals("[]", pref.GetValue("pref_jsonfav", ""));
        assertEquals(page.getString(R.string.product_fav_add), fav.getText());
    }

    @Test
    public void favouritesAreRefreshedFromTheShopAndOpenOnClick() {
        // With no saved favourites, the alarm text is shown.
        ActFavoriteProducts empty = Robolectric.buildActivity(ActFavoriteProducts.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.act_pfav_txtalarm).getVisibility());

        // The saved entry for 112 has an older title. Online, the list shows the shop's current
        // title; after goOffline it falls back to the saved one.
        new Pref(context).SetValue("pref_jsonfav", "[{\"id\":112,\"title\":\"قدیمی\",\"type\":\"simple\",\"price\":\"1\",\"in_stock\":true,\"purchaseable\":true}]");
        ActFavoriteProducts screen = Robolectric.buildActivity(ActFavoriteProducts.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.act_pfav_txtalarm).getVisibility());
        RecyclerView list = screen.findViewById(R.id.act_pfav_lstview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(List.of("کتاب شاهنامه"), texts(list, R.id.cell_product_title));
        tap(list, 0);
        assertEquals(112, next(screen, ActViewProduct.class).getIntent().getIntExtra("ext_id", 0));

        goOffline();
        RecyclerView saved = Robolectric.buildActivity(ActFavoriteProducts.class).setup().get().findViewById(R.id.act_pfav_lstview);
        waitFor(() -> saved.getAdapter() != null);
        assertEquals(List.of("قدیمی"), texts(saved, R.id.cell_product_title));
    }
}
