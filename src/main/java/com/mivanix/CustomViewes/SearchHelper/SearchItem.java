/*
 * Holds one search suggestion's text and a history flag for the floating search view, and can be
 * written to and read back from a Parcel. writeToParcel writes the flag as an int and then the
 * text, and the Parcel constructor reads them in that same order, so the two must change together.
 */
package com.mivanix.CustomViewes.SearchHelper;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.pushpole.sdk.R;

public class SearchItem implements SearchSuggestion {

    private CharSequence text;

    private boolean mIsHistory = false;

    public SearchItem() {

    }

    /**
     * Passes a search icon id to the private constructor, which stores only the text.
     */
    public SearchItem(CharSequence text) {
        this(text, R.drawable.ic_search);
    }

    private SearchItem(CharSequence text, int iconId) {
        super();
        this.text = text;

    }

    private SearchItem(Parcel source) {
        // Any non-zero int reads back as true; writeToParcel writes only 1 or 0.
        mIsHistory = source.readInt() != 0;
        text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source);
    }

    public CharSequence get_text() {
        return text;
    }

    public void set_text(CharSequence text) {
        this.text = text;
    }


    public void setIsHistory(boolean isHistory) {
        this.mIsHistory = isHistory;
    }

    public boolean getIsHistory() {
        return this.mIsHistory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIsHistory ? 1 : 0);
        TextUtils.writeToParcel(text, dest, flags);
    }

    public static final Parcelable.Creator<SearchItem> CREATOR = new Parcelable.Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel source) {
            return new SearchItem(source);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };

    @Override
    public String getBody() {
        return (String) text;
    }
}
