/*
 * Covers the search history table and the suggestions built from it, a search item's parcel round
 * trip, and the voice-search language. The suggestions helper turns built items into their values,
 * and a null query asks for the empty-query list.
 */
package com.mivanix.CustomViewes.SearchHelper;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Parcel;
import android.speech.RecognizerIntent;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.ShopTestBase;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchHistoryTest extends ShopTestBase {
    private List<String> suggestions(String typed) {
        SampleSuggestionsBuilder builder = new SampleSuggestionsBuilder(context);
        return (typed == null ? builder.buildEmptySearchSuggestion(10) : builder.buildSearchSuggestion(10, typed)).stream()
                .map(org.cryse.widget.persistentsearch.SearchItem::getValue).collect(Collectors.toList());
    }

    @Test
    public void historyKeepsEachSearchOnceAndSuggestsByPrefix() {
        SearchHistoryTable table = new SearchHistoryTable(context);
        // "phone" is added twice, yet the table holds three items.
        for (String text : new String[]{"phone", "laptop", "phone x", "phone"})
            table.addItem(text);
        assertEquals(3, table.getItemsCount());
        // " x" matches "phone x" from the middle of the text, but suggestions match from the
        // start: "phone" gives two and "x" gives none.
        assertEquals("phone x", table.getNearByItems(" x").get(0).getBody());
        assertEquals(List.of("phone", "laptop", "phone x"), suggestions(null));
        assertEquals(List.of("phone", "phone x"), suggestions("phone"));
        assertTrue(suggestions("x").isEmpty());
        // After clearing, even the empty-query suggestions are empty.
        table.clearDatabase();
        assertTrue(suggestions(null).isEmpty());
    }

    @Test
    public void searchItemSurvivesAParcelAndVoiceSearchSpeaksPersian() {
        SearchItem item = new SearchItem("book");
        item.setIsHistory(true);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or createFromParcel would start at the end of
        // the written data.
        parcel.setDataPosition(0);
        SearchItem back = SearchItem.CREATOR.createFromParcel(parcel);
        assertEquals("book", back.getBody());
        assertTrue(back.getIsHistory());

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // With the value 1, the recognizer intent must ask for the fa-IR language tag.
        SetVoiceSetting voice = new SetVoiceSetting(activity, 1, new Pref(activity));
        assertEquals("fa-IR", voice.buildVoiceRecognitionIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }
}
