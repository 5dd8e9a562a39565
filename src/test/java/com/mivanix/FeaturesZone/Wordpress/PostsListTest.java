/*
 * Opens the posts list against the local ShopServer and checks its layout, paging and empty state.
 * open syncs, rewrites AppListState.postsState inside the saved settings JSON to pick the cell
 * style, and then show builds ActPostsList from the intent ActionManager starts for a category id.
 * The cases cover a category shown in one column whose posts open in ActViewMsg, all posts loaded
 * ten at a time, and the empty picture for a category with no posts or for a failed load.
 */
package com.mivanix.FeaturesZone.Wordpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.PushNotification.Views.ActViewMsg;
import com.mivanix.FeaturesZone.Wordpress.Adaptors.AdpPostListPage;
import com.mivanix.FeaturesZone.Wordpress.Views.ActPostsList;
import com.mivanix.ShopTestBase;
import com.mivanix.aftab8.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PostsListTest extends ShopTestBase {

    private ActPostsList open(int catId, int postsState) throws Exception {
        // sync comes first because the settings JSON is read back from Pref straight after, and an
        // empty value would fail to parse.
        sync();
        Pref pref = new Pref(context);
        JSONObject settings = new JSONObject(pref.GetValue("pref_jsonsetting", ""));
        // Per the span counts asserted below, 2002 gives one column and 2001 gives two.
        settings.getJSONObject("AppListState").put("postsState", postsState);
        pref.SetValue("pref_jsonsetting", settings.toString());
        return show(catId);
    }

    private ActPostsList show(int catId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ActionManager(host).goPostsListWithCatID(catId, "t");
        return Robolectric.buildActivity(ActPostsList.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void categoryPostsShowInTheSettingsCellAndOpenTheirPage() throws Exception {
        ActPostsList screen = open(5, 2002);
        RecyclerView rv = screen.findViewById(R.id.recyclerview_act_filter);
        // Category 5 is expected to hold eight posts, fewer than a page of ten.
        waitFor(() -> rv.getAdapter().getItemCount() == 8);
        assertEquals(1, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        // The server sorts posts newest first and links each one as site_url/?p=id; clicking the
        // first row must pass that link to ActViewMsg.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActViewMsg.class.getName(), page.getComponent().getClassName());
        assertEquals(screen.getString(R.string.site_url) + "/?p=212", page.getStringExtra("url"));
    }

    @Test
    public void allPostsComeTenAtATimeAsTheListReachesItsEnd() throws Exception {
        // Category id 0 is used here for the unfiltered list of all posts.
        ActPostsList screen = open(0, 2001);
        RecyclerView rv = screen.findViewById(R.id.recyclerview_act_filter);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        List<Integer> inserted = new ArrayList<>();
        // Records each insertion as its start and count, to show the second page is appended
        // rather than the list being reset.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.addAll(List.of(positionStart, itemCount));
            }
        });
        rv.smoothScrollToPosition(9);
        // Moves the looper clock on five seconds so the smooth scroll can run to its end before
        // the test waits for the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // Two more posts arrive at position 10, for twelve in all.
        assertEquals(List.of(10, 2), inserted);
    }

    @Test
    public void aCategoryWithoutPostsOrAFailedLoadShowsTheEmptyPicture() throws Exception {
        // A category with no posts must hide the list and show the empty picture.
        ActPostsList screen = open(99, 2002);
        waitFor(() -> screen.findViewById(R.id.empty_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerview_act_filter).getVisibility());

        // The settings saved by the first open are reused, so show alone is enough; offline, the
        // load fails, the adapter stays an AdpPostListPage and the list hides.
        goOffline();
        ActPostsList failed = show(5);
        RecyclerView rv = failed.findViewById(R.id.recyclerview_act_filter);
        waitFor(() -> failed.findViewById(R.id.empty_list).getVisibility() == View.VISIBLE);
        assertTrue(rv.getAdapter() instanceof AdpPostListPage);
        assertEquals(View.GONE, rv.getVisibility());
    }
}
