// Stand-in for the PersistentSearch widget (org.cryse.widget.persistentsearch), not served: one suggestion, its shown title and its value.
package org.cryse.widget.persistentsearch;

public class SearchItem {
    private final String title;
    private final String value;

    public SearchItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
