/*
 * Creates the schema from table descriptions that MessageDao and SBHandler supply as JSON, turning
 * each into a CREATE TABLE IF NOT EXISTS statement; an upgrade drops package_item and reruns that
 * creation.
 */
package com.mivanix.AppSetting.DB.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.mivanix.AppSetting.DB.database.daos.MessageDao;
import com.mivanix.AppSetting.DB.database.sb.SBHandler;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * SQLite OpenHelper class
 */

class DataBaseHelper extends SQLiteOpenHelper {

    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(CreateTable(MessageDao.Create()));
            db.execSQL(CreateTable(SBHandler.Create()));

        } catch (Exception ea) {

            // Any failure, including a malformed description, is logged and rethrown unchecked, so
            // the helper's open fails instead of recording the new version over a partial schema.
            Log.e("DataBase Create", ea.getMessage());
            throw new RuntimeException(ea);

        }


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS package_item");
        // Because creation uses IF NOT EXISTS, tables other than package_item keep their old
        // columns and rows across the upgrade.
        onCreate(db);
    }

    // create database table structure based on a json object
    private String CreateTable(JSONObject obj) throws Exception {
        // A description {Table: msg, Fields: {id: INTEGER, body: TEXT}} becomes CREATE TABLE IF
        // NOT EXISTS msg(id INTEGER, body TEXT); with columns in key iteration order; an empty
        // Fields object makes the first keys.next() throw.
        StringBuilder Sql = new StringBuilder();
        Sql.append("CREATE TABLE IF NOT EXISTS ");
        Sql.append(obj.getString("Table"));
        Sql.append("(");
        JSONObject Fld = obj.getJSONObject("Fields");
        Iterator<String> keys = Fld.keys();
        String key = keys.next();
        Sql.append(key);
        Sql.append(" ");
        Sql.append(Fld.getString(key));
        while (keys.hasNext()) {
            key = keys.next();
            Sql.append(", ");
            Sql.append(key);
            Sql.append(" ");
            Sql.append(Fld.getString(key));

        }
        Sql.append(");");
        return Sql.toString();
    }
}
