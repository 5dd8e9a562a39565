/*
 * Exercises the messages screen. Saved notifications are listed newest first, unseen rows are
 * highlighted, each message type opens its target, and a long press offers share and delete.
 * Messages come from MessagesHandler.insert and from OneSignal.deliver after OneSignalinit.init,
 * using PushTest.data payloads. show must run before row or click, since both use the laid-out
 * list.
 */
package com.mivanix.FeaturesZone.PushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.DB.database.DataBase;
import com.mivanix.FeaturesZone.Product.Views.ActProductList;
import com.mivanix.FeaturesZone.Product.Views.ActViewProduct;
import com.mivanix.FeaturesZone.PushNotification.Helper.MessagesHandler;
import com.mivanix.FeaturesZone.PushNotification.Helper.OneSignal.OneSignalinit;
import com.mivanix.FeaturesZone.PushNotification.Objects.ObjMessage;
import com.mivanix.FeaturesZone.PushNotification.Views.ActMessages;
import com.mivanix.FeaturesZone.PushNotification.Views.ActViewMsg;
import com.mivanix.FeaturesZone.Wordpress.Views.ActPostsList;
import com.mivanix.ShopTestBase;
import com.mivanix.aftab8.R;
import com.onesignal.OneSignal;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessagesTest extends ShopTestBase {
    private ActMessages screen;
    private RecyclerView rv;

    /**
     * Builds the activity and lays the list out at 1000×4000 so every row has a bound view holder.
     */
    private void show() {
        screen = Robolectric.buildActivity(ActMessages.class).setup().get();
        rv = screen.findViewById(R.id.list_messages);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
    }

    private View row(int i) {
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Reads the stored messages through a separate DataBase. They come back in insertion order, so
     * index 5 is the last delivered message, which row 0 shows.
     */
    private List<ObjMessage> saved() {
        DataBase db = new DataBase(context);
        List<ObjMessage> all = db.getMessage_Dao().all();
        db.close();
        return all;
    }

    /**
     * Clicks the row and pops the intent that started, which consumes it.
     */
    private Intent click(int i) {
        row(i).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void savedMessagesAreListedNewestFirstAndEachTypeOpens() throws Exception {
        ObjMessage html = new ObjMessage();
        html.setTitle("html");
        html.setContent("<p>hi</p>");
        html.setType("HTML");
        new MessagesHandler(context).insert(html);
        new OneSignalinit(context).init();
        // Five pushes follow the HTML message, and the list reverses them: rows 0–5 are post
        // category 6, post 203, product category mobile, the link, product 101 and the HTML page.
        String[][] sent = {{"4", "101"}, {"1", "http://x.ir/a"}, {"3", "mobile"}, {"6", "203"}, {"5", "6"}};
        for (String[] s : sent) OneSignal.deliver("m" + s[1], PushTest.data(s[0], s[1]));
        show();
        assertEquals(6, rv.getAdapter().getItemCount());
        // Unseen rows have background 0xffe3f2fd.
        assertEquals(0xffe3f2fd, ((ColorDrawable) row(0).getBackground()).getColor());

        // Opening a message marks it seen, turning its row white.
        Intent postCat = click(0);
        assertEquals(ActPostsList.class.getName(), postCat.getComponent().getClassName());
        assertEquals("6", postCat.getStringExtra("cat_id"));
        assertEquals(Color.WHITE, ((ColorDrawable) row(0).getBackground()).getColor());
        // Rebinding the same holder to the unseen position must restore the highlight, so the
        // adapter sets the colour on every bind and not only on seen rows.
        RecyclerView.ViewHolder recycled = rv.findViewHolderForAdapterPosition(0);
        rv.getAdapter().bindViewHolder(recycled, 1);
        assertEquals(0xffe3f2fd, ((ColorDrawable) recycled.itemView.getBackground()).getColor());
        rv.getAdapter().bindViewHolder(recycled, 0);
        // The seen flag is stored: the clicked record (index 5) is 1, and the next one is still 0.
        assertEquals(1, saved().get(5).getSeen());
        assertEquals(0, saved().get(4).getSeen());

        // A post opens site_url + "/?p=203".
        assertEquals(screen.getString(R.string.site_url) + "/?p=203", click(1).getStringExtra("url"));
        assertEquals(ActProductList.class.getName(), click(2).getComponent().getClassName());
        Intent link = click(3);
        assertEquals(ActViewMsg.class.getName(), link.getComponent().getClassName());
        assertEquals("http://x.ir/a", link.getStringExtra("url"));
        Intent product = click(4);
        assertEquals(ActViewProduct.class.getName(), product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("ext_id"));
        Intent page = click(5);
        assertEquals(ActViewMsg.class.getName(), page.getComponent().getClassName());
        assertEquals("<p>hi</p>", page.getStringExtra("content"));
        assertEquals("html", page.getStringExtra("title"));
    }

    @Test
    public void aLongPressSharesOrDeletesTheMessage() throws Exception {
        new OneSignalinit(context).init();
        OneSignal.deliver("news", PushTest.data("1", "http://x.ir/a"));
        show();
        row(0).performLongClick();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.show_menu).getVisibility());
        row(0).findViewById(R.id.share).performClick();
        Intent shared = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("news\nhttp://x.ir/a", shared.getStringExtra(Intent.EXTRA_TEXT));

        // Delete removes the row and the stored record, and shows the empty view.
        row(0).performLongClick();
        row(0).findViewById(R.id.delete).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(saved().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_messages).getVisibility());
    }
}
