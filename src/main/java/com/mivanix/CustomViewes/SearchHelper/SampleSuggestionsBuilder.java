/*
 * Builds search suggestions for the persistent search view from saved search history. All history
 * rows are read from SearchHistoryTable once, in the constructor, and cached in _id order; terms
 * saved later do not appear until a new builder is made.
 */
package com.mivanix.CustomViewes.SearchHelper;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.cryse.widget.persistentsearch.SearchSuggestionsBuilder;

public class SampleSuggestionsBuilder implements SearchSuggestionsBuilder {


    private final List<org.cryse.widget.persistentsearch.SearchItem> mHistorySuggestions = new ArrayList<>();


    private final SearchHistoryTable mHistoryDatabase;

    public SampleSuggestionsBuilder(Context context) {
        super();

        mHistoryDatabase = new SearchHistoryTable(context);
        createHistorys();

    }

    private void createHistorys() {
        mHistorySuggestions.addAll(mHistoryDatabase.getAllItems());
    }

    /**
     * With no text typed, returns the first maxCount cached entries, e.g. maxCount 5 with 3 saved
     * entries gives all 3; they are copied into a new list so callers do not hold a view of the
     * cache.
     */
    @Override
    public Collection<org.cryse.widget.persistentsearch.SearchItem> buildEmptySearchSuggestion(int maxCount) {
        List<org.cryse.widget.persistentsearch.SearchItem> list = new ArrayList<org.cryse.widget.persistentsearch.SearchItem>();
        list.addAll(mHistorySuggestions.subList(0, Math.min(maxCount, mHistorySuggestions.size())));
        return list;
    }

    @Override
    public Collection<org.cryse.widget.persistentsearch.SearchItem> buildSearchSuggestion(int maxCount, String value) {
        List<org.cryse.widget.persistentsearch.SearchItem> list = new ArrayList<org.cryse.widget.persistentsearch.SearchItem>();

        for (org.cryse.widget.persistentsearch.SearchItem item : mHistorySuggestions) {
            // Matching is a case-sensitive prefix test in history order; the loop keeps going
            // after the list is full but adds nothing more.
            if (item.getValue().startsWith(value) && list.size() < maxCount) {
                list.add(item);
            }
        }

        return list;
    }
}
