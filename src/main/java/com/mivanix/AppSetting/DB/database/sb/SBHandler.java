/*
 * Stores string values in the SBValues table of the given SQLiteDatabase, with each row identified
 * by a category (cat) and a key within it. putSB is the upsert path: it looks the pair up with
 * get, then either updates the matching rows or inserts a new one. Insert adds a row directly,
 * while UpdateWithId and Delete address a row by id. Other methods read, test or delete a whole
 * category.
 */
package com.mivanix.AppSetting.DB.database.sb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONObject;

public class SBHandler {

    private static final String Table = "SBValues";
    private final SQLiteDatabase db;

    public SBHandler(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Uses the same JSON shape as MessageDao.Create: the table name under "Table" and a
     * column-to-type map under "Fields".
     */
    public static JSONObject Create() throws Exception {
        JSONObject jo =new JSONObject();
        JSONObject jf =new JSONObject();

        jo.put("Table", Table);

        jf.put(Columns.id, "INTEGER PRIMARY KEY AUTOINCREMENT");
        jf.put(Columns.key, "TEXT");
        jf.put(Columns.value, "TEXT");
        jf.put(Columns.cat, "TEXT");

        jo.put("Fields", jf);
        return jo;
    }
    
    private ContentValues getContent(ObjSB sb) {
        ContentValues values = new ContentValues();
        values.put(Columns.key, sb.getKey());
        values.put(Columns.value, sb.getValue());
        values.put(Columns.cat, sb.getCat());
        return values;
    }

    private ObjSB getSB(Cursor c) {
        ObjSB sb = new ObjSB();
        sb.setId(c.getInt(c.getColumnIndex(Columns.id)));
        sb.setKey(c.getString(c.getColumnIndex(Columns.key)));
        sb.setValue(c.getString(c.getColumnIndex(Columns.value)));
        sb.setCat(c.getString(c.getColumnIndex(Columns.cat)));
        return sb;
    }

    /**
     * Returns 1 whichever branch runs; the results of Update and insert are not passed on.
     */
    public long putSB(ObjSB sb) {
        ObjSB sb_test = get(sb.getCat(), sb.getKey());
        if (sb_test != null) {
            Update(sb);
        } else {
            db.insert(Table, null, getContent(sb));
        }
        return 1;
    }

    /**
     * Adds a row without the lookup that putSB does, so a (cat, key) pair already present gets a
     * second row. Returns 0 only for a null argument.
     */
    public int Insert(ObjSB sb) {
        if (sb != null) {
            db.insert(Table, null, getContent(sb));
            return 1;
        } else {
            return 0;
        }
    }

    private long Update(ObjSB sb) {
        // Changes every row with this key and category and returns how many rows there were.
        return db.update(Table, getContent(sb), Columns.key + "=? AND " + Columns.cat + "=?", new String[]{sb.getKey(), sb.getCat()});
    }

    public long UpdateWithId(ObjSB sb) {
        return db.update(Table, getContent(sb), Columns.id + "=?", new String[]{sb.getId() + ""});
    }

    public long UpdateExist(ObjSB sb) {
        // Checks for a matching row before choosing Update. When none matches, putSB repeats the
        // check and inserts, so the result is either Update's row count or 1.
        Cursor cu = db.query(Table, null, Columns.key + "=? AND " + Columns.cat + "=?", new String[]{String.valueOf(sb.getKey()), String.valueOf(sb.getCat())}, null, null, null);
        if (cu.moveToFirst()) {
            cu.close();
            return Update(sb);
        }
        cu.close();
        return putSB(sb);

    }

    public ObjSB get(String cat, String key) {
        ObjSB sb = new ObjSB();
        String selectQuery = "SELECT * FROM " + Table + " WHERE " + Columns.cat + "=? AND " + Columns.key + "=?";
        // String.valueOf turns a null cat or key into the text "null", so a null argument matches
        // only rows that store that text. The method returns the first matching row, or null when
        // none matches.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(cat), String.valueOf(key)});
        if (c.moveToFirst()) {
            sb = getSB(c);
        } else {
            sb = null;
        }
        c.close();
        return sb;
    }

    public boolean get_cat(String cat) {
        String selectQuery = "SELECT * FROM " + Table + " WHERE " + Columns.cat + "=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(cat)});
        int count = c.getCount();
        c.close();
        return count > 0;
    }

    public ArrayList<ObjSB> get_all_address(String cat) {
        ArrayList<ObjSB> list = new ArrayList<ObjSB>();
        String selectQuery = "SELECT * FROM " + Table + " WHERE " + Columns.cat + "=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(cat)});
        if (c.moveToFirst()) {
            do {
                list.add(getSB(c));
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    public ObjSB selectAll() {
        ObjSB sb = new ObjSB();
        String selectQuery = "SELECT * FROM " + Table;
        Cursor c = db.rawQuery(selectQuery, null);
        // Each pass overwrites sb, so the result is the last row the cursor yields, or a blank
        // ObjSB when the table is empty.
        if (c.moveToFirst()) {
            do {
                sb = getSB(c);
            } while (c.moveToNext());
        }
        c.close();
        return sb;
    }

    public void Delete(int id) {
        db.execSQL("delete from " + Table + " WHERE " + Columns.id + "=" + id);
    }

    public void Delete_from_key(String cat) {
        // Removes every row of the category, whatever its key.
        String selectQuery = "DELETE FROM " + Table + " WHERE " + Columns.cat + "=?";
        db.execSQL(selectQuery, new Object[]{String.valueOf(cat)});
    }

    @SuppressWarnings("unused")
    static class Columns {
        private static final String id = "id";
        private static final String key = "key";
        private static final String value = "value";
        private static final String cat = "cat";
    }

}
