/*
 * Maps ObjMessage objects to rows of the package_item table in the SQLiteDatabase given to the
 * constructor, and maps rows back to ObjMessage objects. Create describes the table as JSON.
 * getContent and getMessage convert between an object and a row by column name. Add, Update,
 * Delete, all and count_no_read_msg run the SQL against the same db. Every column name comes from
 * the nested Columns class, so the schema and the queries use the same names.
 */
package com.mivanix.AppSetting.DB.database.daos;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivanix.FeaturesZone.PushNotification.Objects.ObjMessage;

import java.util.ArrayList;

import org.json.JSONObject;

public class MessageDao {
    public static final String Table = "package_item";
    private final SQLiteDatabase db;

    public MessageDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Returns the schema as JSON: the table name under "Table", and under "Fields" each column
     * name mapped to its SQL type text, with id as the auto-increment primary key.
     */
    public static JSONObject Create() throws Exception {
        JSONObject jo =new JSONObject();
        JSONObject jf =new JSONObject();

        jo.put("Table", Table);

        jf.put(Columns.id, "INTEGER PRIMARY KEY AUTOINCREMENT");
        jf.put(Columns.title, "TEXT");
        jf.put(Columns.content, "TEXT");
        jf.put(Columns.type, "TEXT");
        jf.put(Columns.receive_time, "NUMERIC");
        jf.put(Columns.seen, "INTEGER");
        jf.put(Columns.meta_data, "TEXT");

        jo.put("Fields", jf);
        return jo;
    }

    /**
     * Leaves out id, so an insert lets AUTOINCREMENT choose it and an update never rewrites it.
     */
    private ContentValues getContent(ObjMessage message) {
        ContentValues values = new ContentValues();
        values.put(Columns.title, message.getTitle());
        values.put(Columns.content, message.getContent());
        values.put(Columns.type, message.getType());
        values.put(Columns.receive_time, message.getReceive_time());
        values.put(Columns.seen, message.getSeen());
        values.put(Columns.meta_data, message.getMeta_data());
        return values;
    }

    private ObjMessage getMessage(Cursor c) {
        ObjMessage message = new ObjMessage();
        message.setId(c.getInt(c.getColumnIndex(Columns.id)));
        message.setTitle(c.getString(c.getColumnIndex(Columns.title)));
        message.setContent(c.getString(c.getColumnIndex(Columns.content)));
        message.setType(c.getString(c.getColumnIndex(Columns.type)));
        message.setReceive_time(c.getLong(c.getColumnIndex(Columns.receive_time)));
        message.setSeen(c.getInt(c.getColumnIndex(Columns.seen)));
        message.setMeta_data(c.getString(c.getColumnIndex(Columns.meta_data)));
        return message;
    }

    public void Delete(int id) {
        db.execSQL("delete from " + Table + " WHERE " + Columns.id + "=" + id);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails.
     */
    public long Add(ObjMessage message) {
        return db.insert(Table, null, getContent(message));
    }

    /**
     * Matches the row by the message's id, turned into a string for the ? argument, and returns
     * how many rows changed, which is 0 when no row has that id.
     */
    public long Update(ObjMessage message) {
        return db.update(Table, getContent(message), Columns.id + "=?", new String[]{message.getId() + ""});
    }

    public ArrayList<ObjMessage> all() {
        ArrayList<ObjMessage> ret = new ArrayList<ObjMessage>();
        String selectQuery = "SELECT * FROM " + Table;
        Cursor c = db.rawQuery(selectQuery, null);
        // moveToFirst is false on an empty table, so the list comes back empty and the cursor is
        // still closed.
        if (c.moveToFirst()) {
            do {
                ret.add(getMessage(c));
            } while (c.moveToNext());
        }
        c.close();
        return ret;
    }

    public int count_no_read_msg() {
        // Counts only rows whose seen is exactly 0, so seen values 0, 1, 0 give 2. count(*) yields
        // one row even on an empty table, so moveToFirst succeeds and the result is 0.
        String selectQuery = "SELECT count(*) FROM " + Table + " WHERE " + Columns.seen + "=0";
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    @SuppressWarnings("unused")
    static class Columns {
        static final String id = "id";
        static final String title = "title";
        static final String content = "content";
        static final String type = "type";
        static final String receive_time = "receive_time";
        static final String seen = "seen";
        static final String meta_data = "meta_data";
    }

}
