/*
 * Stores an order token, then opens the scheme-handling activity with three view links. Each link
 * must make the activity finish at once without starting another screen.
 */
package com.mivanix.AppSetting.AppSchema;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.ShopTestBase;
import com.mivanix.aftab8.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HandleSchemeTest extends ShopTestBase {

    @Test
    public void deepLinksAreNotPurchasedSoALinkOnlyFinishes() {
        new Pref(context).SetValue("LastOrderToken", "abc");
        // The links cover the app's own scheme with a last-order path, a post link on the
        // configured site, and an outside https address.
        String[] links = {"app://com.mivanix.aftab8/last-order", context.getString(R.string.site_url) + "/?p=101",
                "https://example.com/a"};
        for (String link : links) {
            ActHandleScheme screen = Robolectric.buildActivity(ActHandleScheme.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            assertTrue(screen.isFinishing());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }
}
