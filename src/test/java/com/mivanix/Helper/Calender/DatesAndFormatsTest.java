/*
 * Checks the date and format helpers: Gregorian to Shamsi conversion in ObjPost, HamiDate and
 * ObjComment, the relative "ago" text of HamiCalendar, amount formatting by layout direction and
 * unit in HelperClass, and the removal of gallery blocks by HTMLBuilder. The conversions are
 * checked at Nowruz, in leap and common years, and at the half-year boundary.
 */
package com.mivanix.Helper.Calender;

import static org.junit.Assert.*;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Product.Objects.ObjComment;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;
import com.mivanix.Helper.HTMLBuilder;
import com.mivanix.Helper.HelperClass;
import com.mivanix.ShopTestBase;
import com.mivanix.aftab8.R;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class DatesAndFormatsTest extends ShopTestBase {
    @Test
    public void shamsiDatesAcrossNowruzLeapYearsAndHalfYear() throws Exception {
        // Pairs of a Gregorian day and its expected Shamsi day. 1399 and 1403 end on Esfand 30 and
        // 1401 and 1402 on Esfand 29; 1403/06/31 to 07/01 crosses from the 31-day to the 30-day
        // months, and 29 February 2024 is also covered.
        String[] days = {"2021-03-20", "1399/12/30", "2021-03-21", "1400/01/01", "2023-03-20", "1401/12/29",
                "2023-03-21", "1402/01/01", "2024-01-01", "1402/10/11", "2024-02-29", "1402/12/10", "2024-03-19", "1402/12/29",
                "2024-03-20", "1403/01/01", "2024-09-21", "1403/06/31", "2024-09-22", "1403/07/01", "2025-01-01", "1403/10/12",
                "2025-03-20", "1403/12/30", "2025-03-21", "1404/01/01"};
        for (int i = 0; i < days.length; i += 2) {
            // Each day is checked at noon through ObjPost and, parsed as local midnight, through
            // HamiDate, so both converters must agree.
            assertEquals(days[i], days[i + 1], ObjPost.getShortDate(days[i] + " 12:00:00"));
            long time = new SimpleDateFormat("yyyy-MM-dd").parse(days[i]).getTime();
            assertEquals(days[i], days[i + 1], new HamiDate(time).getShamsiDate());
        }
        // getLongDate puts the time first and leaves its parts unpadded, so 15:05:09 shows as
        // 15:5:9.
        assertEquals("15:5:9 - 1403/12/30", ObjPost.getLongDate("2025-03-20 15:05:09"));
        assertEquals("12:30:0 - 1403/12/30", ObjPost.getLongDate("2025-03-20 12:30:00"));
        // getComment_date is expected to give only the Shamsi day, even for 23:59 on the year's
        // last day.
        ObjComment comment = new ObjComment(1, 1, "", "2024-03-19 23:59:00", "", "", 0, 0);
        assertEquals("1402/12/29", comment.getComment_date());
        assertEquals("12:5:0 - 1402/12/29", comment.getLongDate("2024-03-19 12:05:00"));
        // getTimeClock pads the minutes but not the hour, so 09:05 shows as 9:05.
        assertEquals("9:05", new HamiDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-19 09:05").getTime()).getTimeClock());
    }

    @Test
    public void beforeDateBuckets() {
        // 800 days is about 2.19 years and 65 days just over 2 months, so both buckets round down
        // to 2.
        assertEquals("2 " + context.getString(R.string.year_ago), ago(800));
        assertEquals("2 " + context.getString(R.string.month_ago), ago(65));
        // Ten days only has to end with the week text, leaving its count unchecked.
        assertTrue(ago(10).endsWith(context.getString(R.string.week_ago)));

        // hours ago, from a time that is afternoon in US/Central, on the same day here (22:xx now)
        int centralHour = ZonedDateTime.now(ZoneId.of("US/Central")).getHour();
        // The lookback is 1 hour when US/Central is already at 13:00 or later, and otherwise that
        // hour plus 2 (at 05:xx there, 7 hours), so it ranges from 1 to 14.
        int hours = centralHour >= 13 ? 1 : centralHour + 2;
        TimeZone zone = TimeZone.getDefault();
        try {
            // Sets the whole-hour offset that makes the local hour 22 now, folded into -12..+11.
            // At 03:xx UTC, floorMod(22 - 3 + 12, 24) - 12 = -5, so UTC-5, where it is 22:xx.
            // Going back at most 14 hours then stays on the same local day.
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(22 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12)));
            assertEquals(hours + " " + context.getString(R.string.hour_ago),
                    HamiCalendar.getBeforeDate(new Date(System.currentTimeMillis() - hours * 3600000L), context));
        } finally {
            // Restores the zone even when the assert fails, because the default time zone is
            // shared by the whole JVM.
            TimeZone.setDefault(zone);
        }
    }

    private String ago(int days) {
        return HamiCalendar.getBeforeDate(new Date(System.currentTimeMillis() - days * 86400000L), context);
    }

    @Test
    public void amountFollowsTheLayoutDirectionAndZeroIsDashes() {
        MyDirection dir = new MyDirection(context);
        // In RTL the unit follows the number after a double space; in LTR with the IRR unit the
        // code comes first and one decimal place is kept.
        dir.SetLayoutDirection(MyDirection.LAYOUT_DIRECTION_RTL);
        assertEquals("1,250,000  تومان", HelperClass.getFormatedAmount(1250000.0, context));
        dir.SetLayoutDirection(MyDirection.LAYOUT_DIRECTION_LTR);
        new Pref(context).SetValue("DEFAULT_UNIT_APP", "IRR");
        assertEquals("IRR 1,250.5", HelperClass.getFormatedAmount(1250.5, context));
        // Zero is shown as three dashes rather than as an amount.
        assertEquals("---", HelperClass.getFormatedAmount(0.0, context));
    }

    @Test
    public void galleryItemsAreStrippedFromShownHtml() {
        String html = "<p>متن</p><div class=\"gallery\"><dl class=\"gallery-item\"><img src=\"http://x/a b.jpg\"></dl></div>";
        // GetGallery returns each gallery image's src with spaces percent-encoded.
        assertEquals(List.of("http://x/a%20b.jpg"), HTMLBuilder.GetGallery(html));
        String shown = HTMLBuilder.getHtmlForShow(html);
        assertFalse(shown.contains("gallery-item"));
        assertTrue(shown.contains("<p>متن</p>"));
        // A gallery-item without an enclosing gallery div is left unchanged.
        String noGallery = "<div class=\"gallery-item\">x</div>";
        assertTrue(HTMLBuilder.getHtmlForShow(noGallery).contains(noGallery));
    }
}
