// Stand-in for the PersistentSearch widget (org.cryse.widget.persistentsearch), not served: the source of the suggestions a search box shows.
package org.cryse.widget.persistentsearch;

import java.util.Collection;

public interface SearchSuggestionsBuilder {
    Collection<SearchItem> buildEmptySearchSuggestion(int maxCount);

    Collection<SearchItem> buildSearchSuggestion(int maxCount, String query);
}
