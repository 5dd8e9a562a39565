/*
 * Makes sure a prebuilt SQLite file exists in the app's data directory, copying it from the APK
 * assets when it cannot be opened, and holds the table and column names the query class uses. The
 * static DB_PATH is set only inside checkDataBase, so it stays null until createDataBase has run,
 * and copyDataBase and outside callers rely on that order.
 */
package com.mivanix.AppSetting.DB.database_states;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQLbase_State {

    public static final String DB_NAME = "states.db";
    public static String DB_PATH;

    public static final String TBL_States = "states";
    public static final String TBL_States_ID = "id";
    public static final String TBL_States_Name = "name";


    private final Context myContext;

    public SQLbase_State(Context context) {
        this.myContext = context;

    }

    /**
     * Opening the file is the existence test. A failed copy turns the IOException into an Error,
     * which callers catching Exception will not catch.
     */
    public void createDataBase() {

        boolean dbExist = checkDataBase();
        if (dbExist) {
            Log.i("Place db", "db EXIST");
        } else {
            try {
                copyDataBase();
            } catch (IOException e) {
                Log.i("Place db", "db ERROR COPY EXIST");
                throw new Error("Error copying database");
            }
        }
    }

    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            // This is assigned here rather than in the constructor, so every later use of DB_PATH
            // needs this method to have run first.
            DB_PATH = "/data/data/" + myContext.getApplicationContext().getPackageName() + "/";
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            // database does not exist yet
        }
        // The probe handle is closed at once, because the result only reports whether opening
        // succeeded.
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    private void copyDataBase() throws IOException {

        String outFileName = DB_PATH + DB_NAME;

        // Both streams close automatically. If the asset is missing, the IOException comes before
        // the output file is created, since the input is opened first.
        try (InputStream myInput = myContext.getAssets().open(DB_NAME);
             OutputStream myOutput = new FileOutputStream(outFileName)) {
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = myInput.read(buf)) > 0) {
                myOutput.write(buf, 0, len);
            }

            myOutput.flush();
        }

        Log.i("Place", "Copy Succ!!!");

    }

    private void copyFile(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = input.read(buffer)) != -1) {

            output.write(buffer, 0, read);
        }

    }

}
