/*
 * Checks the OneSignal handling set up by OneSignalinit.init. A delivered payload is stored as an
 * ObjMessage whose type comes from its action code, and opening a notification starts the screen
 * for that type. data builds the payload shape MessagesTest also uses.
 */
package com.mivanix.FeaturesZone.PushNotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivanix.AppSetting.DB.database.DataBase;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.FeaturesZone.Product.Views.ActProductList;
import com.mivanix.FeaturesZone.Product.Views.ActViewProduct;
import com.mivanix.FeaturesZone.PushNotification.Helper.OneSignal.OneSignalinit;
import com.mivanix.FeaturesZone.PushNotification.Objects.ObjMessage;
import com.mivanix.FeaturesZone.PushNotification.Views.ActViewMsg;
import com.mivanix.FeaturesZone.Wordpress.Views.ActPostsList;
import com.mivanix.ShopTestBase;
import com.mivanix.aftab8.R;
import com.onesignal.OneSignal;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class PushTest extends ShopTestBase {

    /**
     * Payload with an action code, a value, a title of "t" + value, an alert and a fixed time in
     * milliseconds.
     */
    static JSONObject data(String action, String value) throws Exception {
        return new JSONObject().put("action", action).put("value", value).put("title", "t" + value)
                .put("alert", "a").put("time", 1700000000000L);
    }

    @Test
    public void aDeliveredNotificationIsSavedWithItsType() throws Exception {
        new OneSignalinit(context).init();
        // Action codes map 4→PRD, 1→LINK, 3→PRD_CAT, 5→POST_CAT and 6→POST. An empty post category
        // is stored as "0", and the delivery without data is not stored, so seven deliveries give
        // six records. The stored title is the delivered body, not the data title, and every
        // record starts unseen.
        String[][] sent = {{"4", "101"}, {"1", "http://x.ir/a"}, {"3", "mobile"}, {"5", "6"}, {"5", ""}, {"6", "203"}};
        for (String[] s : sent) OneSignal.deliver("body " + s[1], data(s[0], s[1]));
        OneSignal.deliver("no data", null);
        DataBase db = new DataBase(context);
        List<ObjMessage> saved = db.getMessage_Dao().all();
        db.close();
        String[][] expected = {{"PRD", "101"}, {"LINK", "http://x.ir/a"}, {"PRD_CAT", "mobile"}, {"POST_CAT", "6"}, {"POST_CAT", "0"}, {"POST", "203"}};
        assertEquals(expected.length, saved.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], saved.get(i).getType());
            assertEquals(expected[i][1], saved.get(i).getMeta_data());
            assertEquals("body " + sent[i][1], saved.get(i).getTitle());
            assertEquals(0, saved.get(i).getSeen());
        }
    }

    /**
     * Delivers a payload, opens it, and pops the intent the application started.
     */
    private Intent opened(String action, String value) throws Exception {
        OneSignal.open(OneSignal.deliver("b", data(action, value)), null);
        return shadowOf((Application) context).getNextStartedActivity();
    }

    @Test
    public void openingANotificationGoesToItsTarget() throws Exception {
        new OneSignalinit(context).init();
        Intent product = opened("4", "101");
        assertEquals(ActViewProduct.class.getName(), product.getComponent().getClassName());
        assertEquals(101, product.getIntExtra("ext_id", 0));
        Intent link = opened("1", "http://x.ir/a");
        assertEquals(ActViewMsg.class.getName(), link.getComponent().getClassName());
        assertEquals("http://x.ir/a", link.getStringExtra("url"));
        Intent productCat = opened("3", "mobile");
        assertEquals(ActProductList.class.getName(), productCat.getComponent().getClassName());
        assertEquals("mobile", new ProductFilter(productCat.getStringExtra("filter")).cat_slug);
        // A post category passes cat_id and the payload title "t6".
        Intent postCat = opened("5", "6");
        assertEquals(ActPostsList.class.getName(), postCat.getComponent().getClassName());
        assertEquals("6", postCat.getStringExtra("cat_id"));
        assertEquals("t6", postCat.getStringExtra("title"));
        // A post opens site_url + "/?p=203" in ActViewMsg.
        Intent post = opened("6", "203");
        assertEquals(ActViewMsg.class.getName(), post.getComponent().getClassName());
        assertEquals(context.getString(R.string.site_url) + "/?p=203", post.getStringExtra("url"));
    }
}
