/*
 * Stores past search terms in the search_history SQLite table and reads them back. Each method
 * fetches a database from SearchHistoryDatabase itself and keeps it in the shared db field, so
 * open() need not be called first. addItem asks checkText for an exact match and inserts only when
 * none exists, so each term is stored once. Reads take the text from column index 1 of each row.
 */
package com.mivanix.CustomViewes.SearchHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryTable {

    private final SearchHistoryDatabase dbHelper;
    private SQLiteDatabase db;

    public SearchHistoryTable(Context context) {
        dbHelper = new SearchHistoryDatabase(context);
    }

    public void open() throws SQLException {
        db = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public void addItem(String item) {
        // checkText opens and closes its own readable database, so a writable one is fetched
        // afterwards for the insert.
        if (checkText(item))
            return;
        try {
            db = dbHelper.getWritableDatabase();
        } catch (Exception ignored) {
            return;
        }
        ContentValues vals = new ContentValues();
        vals.put("_text", item);
        db.insert("search_history", null, vals);
        db.close();

    }

    private boolean checkText(String item) {
        db = dbHelper.getReadableDatabase();
        String query = "SELECT * FROM search_history WHERE _text =?";

        Cursor c = db.rawQuery(query, new String[]{item});
        boolean result = c.moveToFirst();
        c.close();
        db.close();
        return result;

    }


    public List<org.cryse.widget.persistentsearch.SearchItem> getAllItems() {
        List<org.cryse.widget.persistentsearch.SearchItem> lst = new ArrayList<org.cryse.widget.persistentsearch.SearchItem>();
        db = dbHelper.getWritableDatabase();
        String query = "SELECT * FROM search_history ORDER BY _id";
        Cursor c = db.rawQuery(query, null);
        if (c.moveToFirst()) {
            do {
                // The same text is passed as both constructor arguments of the library's
                // SearchItem.
                lst.add(new org.cryse.widget.persistentsearch.SearchItem(c.getString(1), c.getString(1)));
            } while (c.moveToNext());
        }
        c.close();
        return lst;
    }
    /**
     * Returns this package's own SearchItem type, not the library one, for every row whose text
     * contains name; any % or _ inside name acts as a LIKE wildcard.
     */
    public List<SearchItem> getNearByItems(String name) {
        List<SearchItem> lst = new ArrayList<>();
        String query = "SELECT * FROM search_history WHERE _text LIKE ?";
        db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{"%" + name + "%"});
        if (c.moveToFirst()) {
            do {
                SearchItem item = new SearchItem();
                item.set_text(c.getString(1));
                lst.add(item);
            } while (c.moveToNext());
        }
        c.close();
        return lst;
    }

    public void clearDatabase() {
        db = dbHelper.getWritableDatabase();
        db.delete("search_history", null, null);
        db.close();
    }

    public int getItemsCount() {
        // The count is the cursor's row count over a full select of the table.
        String query = "SELECT * FROM search_history";
        db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery(query, null);
        int count = c.getCount();
        c.close();
        db.close();
        return count;
    }


}
