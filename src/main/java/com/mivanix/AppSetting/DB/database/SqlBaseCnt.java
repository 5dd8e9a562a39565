/*
 * Makes sure a prebuilt SQLite file, content.db, exists in the app's data directory, copying it
 * from the assets when it cannot be opened, and names the product and category tables and columns
 * that SqlSourceCnt queries. DB_PATH is static and is set by checkDataBase as a side effect, so
 * createDataBase must run before anything reads it.
 */
package com.mivanix.AppSetting.DB.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SqlBaseCnt {

    private final Context context;
    /**
     * Null until createDataBase has run once; SqlSourceCnt.open builds its file path from it.
     */
    public static String DB_PATH;
    public static final String DB_NAME = "content.db";

    public static final String TBL_Product = "h_product";
    public static final String TBL_Product_Id = "pid";
    public static final String TBL_Product_Json = "pjson";

    public static final String TBL_Woocats = "h_woocats";
    public static final String TBL_Woocats_IdINC = "id_inc";
    public static final String TBL_Woocats_Id = "id_";
    public static final String TBL_Woocats_Name = "name";
    public static final String TBL_Woocats_Slug = "slug";
    public static final String TBL_Woocats_Parent = "parent";
    public static final String TBL_Woocats_Description = "description";
    public static final String TBL_Woocats_Display = "display";
    public static final String TBL_Woocats_Image = "image";
    public static final String TBL_Woocats_Count = "count";

    public SqlBaseCnt(Context context) {
        this.context = context;
    }

    /**
     * A failed copy is wrapped in an Error, so callers get an unchecked failure rather than an
     * IOException.
     */
    public void createDataBase() {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            try {
                copyDataBase();
            } catch (IOException e) {

                throw new Error(e);

            }
        }
    }

    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;

        try {
            // Sets the shared DB_PATH in the same statement, which copyDataBase relies on for its
            // output path.
            String myPath = DB_PATH = "/data/data/" + context.getApplicationContext().getPackageName() + "/";

            checkDB = SQLiteDatabase.openDatabase(myPath + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            Log.i("hami", "SQLiteException: " + e);
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;
    }

    private void copyDataBase() throws IOException {
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        // Open your local db as the input stream and the empty db as the output stream; both close when the copy ends
        try (InputStream myInput = context.getAssets().open(DB_NAME);
             OutputStream myOutput = new FileOutputStream(outFileName, false)) {
            // transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; each pass moves at most 1024
            // bytes, and the false flag makes the output replace any existing file.
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        }
    }
}
