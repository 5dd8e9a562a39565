/*
 * Parses vendor and vendor-review JSON, filters vendors by a stored city choice, and binds
 * vendors, reviews and categories into list rows. The fixture holds three vendors and one entry
 * with an empty info object. row lays an adapter out in a RecyclerView and returns the view at a
 * position.
 */
package com.mivanix.FeaturesZone.Dokan;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.FeaturesZone.Dokan.Adaptors.Adp_CntVendor;
import com.mivanix.FeaturesZone.Dokan.Adaptors.Adp_listCatVendor_Horiz;
import com.mivanix.FeaturesZone.Dokan.Adaptors.Adp_listVendor;
import com.mivanix.FeaturesZone.Dokan.Objects.ObjVendor;
import com.mivanix.FeaturesZone.Dokan.Objects.ObjVendorComment;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductCategory;
import com.mivanix.ShopTestBase;
import com.mivanix.aftab8.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VendorTest extends ShopTestBase {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Produces one vendor in single-quoted JSON with a trailing comma, ready to be joined into the
     * array.
     */
    private static String vendor(int id, String city, String rating) {
        return "{'info':{'store_id':" + id + ",'store_name':'s" + id + "','address':{'city':'" + city + "'}},"
                + "'woo2app_info':{},'rating':{'rating':'" + rating + "'}},";
    }

    /**
     * Vendors 1 and 3 are in "thr", and vendor 2 has the non-numeric rating "x". The last entry
     * has an empty info object.
     */
    private static final String VENDORS = ("{'vendors':[" + vendor(1, "thr", "4.5") + vendor(2, "shz", "x")
            + vendor(3, "thr", "3") + "{'info':{}}]}").replace('\'', '"');

    private List<Integer> filtered(List<ObjVendor> vendors) {
        return ObjVendor.FilterVendors(activity, vendors).stream().map(ObjVendor::get_store_id).collect(Collectors.toList());
    }

    @Test
    public void vendorsParseSkipBrokenEntriesAndFilterByTheChosenCity() {
        List<ObjVendor> vendors = ObjVendor.GetList(VENDORS);
        // Only the three full vendors parse, and with no city chosen all three pass the filter.
        // Rating "4.5" reads as 4.5 and "x" reads as 0.
        assertEquals(List.of(1, 2, 3), filtered(vendors));
        assertEquals(4.5, vendors.get(0).get_rating(), 0);
        assertEquals(0, vendors.get(1).get_rating(), 0);
        // Cities come back once each, in first-seen order, so "thr" from vendors 1 and 3 appears
        // once.
        assertEquals(List.of("thr", "shz"), ObjVendor.GetCityList(vendors));
        assertTrue(ObjVendor.GetList("[]").isEmpty());
        // Choosing "thr" keeps vendors 1 and 3, and a city no vendor has leaves nothing.
        ObjVendor.setCityFilter("thr", activity);
        assertEquals(List.of(1, 3), filtered(vendors));
        ObjVendor.setCityFilter("rsh", activity);
        assertTrue(filtered(vendors).isEmpty());
    }

    private View row(RecyclerView.Adapter<?> adapter, int position) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // Measuring and laying out 1000 by 4000 makes the RecyclerView create and bind rows, which
        // findViewHolderForAdapterPosition needs.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void vendorsCommentsAndCategoriesBindInTheirRows() {
        View vendor = row(new Adp_listVendor(activity, R.layout.cell_vendor, ObjVendor.GetList(VENDORS)), 2);
        assertEquals("s3", ((TextView) vendor.findViewById(R.id.cell_vandor_txt)).getText().toString());

        // A non-numeric review rating reads as 0, and an object without store_review gives an
        // empty list.
        List<ObjVendorComment> comments = ObjVendorComment.GetList(("{'store_review':[{'rating':'x'},"
                + "{'author':'sara','content':'bad','rating':4}]}").replace('\'', '"'));
        assertEquals(0, comments.get(0).get_rating(), 0);
        assertTrue(ObjVendorComment.GetList("{}").isEmpty());
        View comment = row(new Adp_CntVendor(activity, R.layout.cell_vendor_comment, comments), 1);
        assertEquals("sara", ((TextView) comment.findViewById(R.id.textView_title)).getText().toString());
        assertEquals("bad", ((TextView) comment.findViewById(R.id.textView_content)).getText().toString());
        assertEquals(4f, ((RatingBar) comment.findViewById(R.id.ratingBar)).getRating(), 0);

        // For the horizontal category adapter the row itself is the TextView, and its text takes
        // the second colour passed, red.
        TextView cat = (TextView) row(new Adp_listCatVendor_Horiz(List.of(new ObjProductCategory(11, "mobile", "", 0, "", "",
                "", 0)), activity, "#ffffff", "#ff0000"), 0);
        assertEquals("mobile", cat.getText().toString());
        assertEquals(Color.RED, cat.getCurrentTextColor());
    }
}
