/*
 * Wraps one SQLite connection opened through DataBaseHelper, by default on Inbox.db at version 4,
 * and hands out SBHandler and MessageDao objects built over that connection. Both constructors
 * open at once; after close, open must run again before new handlers are made.
 */
package com.mivanix.AppSetting.DB.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.mivanix.AppSetting.DB.database.daos.MessageDao;
import com.mivanix.AppSetting.DB.database.sb.SBHandler;

/**
 * DataBase Wrapper class
 */

public class DataBase {
    private static final String DATABASE_NAME = "Inbox.db";
    private static final int DATABASE_VERSION = 4;

    private SQLiteDatabase db;
    private final DataBaseHelper dbHelper;

    public DataBase(Context context) {
        dbHelper = new DataBaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        open();
    }

    public DataBase(Context context, String databaseName, int databaseVersion) {
        dbHelper = new DataBaseHelper(context, databaseName, null, databaseVersion);
        open();
    }

    /**
     * Does nothing while the connection is still open; if the writable open fails, the readable
     * open is tried, and a failure there propagates to the caller.
     */
    public void open() throws SQLException {
        if (db == null || !db.isOpen()) {
            try {
                db = dbHelper.getWritableDatabase();
            } catch (SQLiteException ex) {
                // Try to open database as Read-Only in case of error in Writable mode
                db = dbHelper.getReadableDatabase();
            }
        }
    }

    public void close() {
        if (db.isOpen())
            db.close();
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * Each call builds a new handler from the db field as it is at that moment.
     */
    public SBHandler sbHandler(){
        return new SBHandler(this.db);
    }

    public MessageDao getMessage_Dao(){
        return new MessageDao(this.db);
    }

  }
