/*
 * Models a state as an immutable id and name pair, parsed in bulk from a JSON document holding a
 * states array and turned back into ContentValues for storage.
 */
package com.mivanix.AppSetting.DB;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expected JSON shape:
 *      {
 *             "states": [
 *                 {
 *                     "id": "...",
 *                     "name": "..."
 *                 }
 *             ]
 *         }
 */

public class State {
    // JSON Node names
    private static final String States = "states";
    /**
     * The same id and name keys are used both to read the JSON entries and as the ContentValues
     * column keys in Valuse.
     */
    private static final String States_ID = "id";
    private static final String States_Name = "name";
    private final String Id;
    private final String Name;


    public State(String id, String name) {
        this.Id = id;
        this.Name = name;
    }

    public String Get_Id(){
        return this.Id;
    }

    public String Get_Name(){
        return this.Name;
    }

    /**
     * Missing or malformed JSON is caught and logged; states added before the failing entry are
     * still returned, so a bad third entry yields a list of two.
     */
    public static List<State> GetStates(String json) {
        List<State> City = new ArrayList<>();
        try {
            JSONObject part = new JSONObject(json);
            JSONArray jp = part.getJSONArray(States);
            for (int i = 0; i < jp.length(); i++) {
                String id = jp.getJSONObject(i).getString(States_ID);
                String name = jp.getJSONObject(i).getString(States_Name);
                City.add(new State(id, name));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return City;
    }

    /**
     * Puts only id and name under their JSON key names; a null field is stored as a null value.
     */
    public static ContentValues Valuse(State o) {
        ContentValues newValues = new ContentValues();
        newValues.put(States_ID, o.Get_Id());
        newValues.put(States_Name, o.Get_Name());
        return newValues;

    }


}
