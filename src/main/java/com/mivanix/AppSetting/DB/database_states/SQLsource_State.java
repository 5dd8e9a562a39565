/*
 * Wraps the states table for reading and replacing rows. open must be called before any other
 * method: it runs the asset copy check, which also sets the shared path, and then opens the
 * database that db holds until close.
 */
package com.mivanix.AppSetting.DB.database_states;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mivanix.AppSetting.DB.State;

import java.util.ArrayList;
import java.util.List;

public class SQLsource_State {

    private final SQLbase_State base;
    private SQLiteDatabase db;


    public SQLsource_State(Context context) {
        base = new SQLbase_State(context);

    }

    public void open() {
        base.createDataBase();
        db = SQLiteDatabase.openDatabase(SQLbase_State.DB_PATH + SQLbase_State.DB_NAME, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    public void close() {
        db.close();
    }

    /**
     * The condition is passed straight to query as the WHERE text, with no arguments, and null
     * returns every row. Column 0 is the id and column 1 the name, following cols. An empty result
     * leaves the cursor already after the last row, so an empty list comes back.
     */
    public List<State> GetStates(String condittion) {
        String[] cols =
                {SQLbase_State.TBL_States_ID, SQLbase_State.TBL_States_Name};
        List<State> myState = new ArrayList<>();
        Cursor cursor = db.query(SQLbase_State.TBL_States,
                cols, condittion, null, null, null, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Log.i("Place", "DATA");
            myState.add(new State(cursor.getString(0), cursor.getString(1)));
            cursor.moveToNext();
        }

        cursor.close();
        return myState;
    }

    /**
     * The delete runs before the inserts, and each row is built by State.Valuse. An empty list
     * inserts nothing.
     */
    public void InsState(List<State> LstState) {
        db.delete(SQLbase_State.TBL_States, "", null);
        for (State state : LstState) {
            db.insert(SQLbase_State.TBL_States, null, State.Valuse(state));
        }
    }

    /**
     * This runs the same query as GetStates but keeps only the name column.
     */
    public List<String> GetState(String condittion) {
        String[] cols =
                {SQLbase_State.TBL_States_ID, SQLbase_State.TBL_States_Name};
        List<String> myState = new ArrayList<>();
        Cursor cursor = db.query(SQLbase_State.TBL_States,
                cols, condittion, null, null, null, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Log.i("Place", "DATA");
            myState.add(cursor.getString(1));
            cursor.moveToNext();
        }

        cursor.close();
        return myState;
    }


}
