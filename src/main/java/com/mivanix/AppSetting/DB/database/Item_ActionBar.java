package com.mivanix.AppSetting.DB.database;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One parser for the whole action-bar JSON, and also the item type that
 * MenuRight/MenuLeft/MenuCenter return.
 */
public class Item_ActionBar {
    public String value;
    public String type;
    public JSONObject action;

    private JSONObject json = new JSONObject();

    /**
     * Invalid JSON leaves an empty object, so every Menu* call then returns an empty list.
     */
    public Item_ActionBar(String json) {
        try {
            this.json = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads actionBar.right. An entry missing value, type or action ends the loop, and the entries
     * before it are kept.
     */
    public List<Item_ActionBar> MenuRight() {
        List<Item_ActionBar> L = new ArrayList<>();
        try {
            JSONArray Data = this.json.getJSONObject("actionBar").getJSONArray("right");
            for (int i = 0; i < Data.length(); i++) {
                JSONObject obj = Data.getJSONObject(i);
                L.add(new Item_ActionBar(
                        obj.getString("value"),
                        obj.getString("type"),
                        obj.getJSONObject("action")
                ));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return L;
    }

    /**
     * Same as MenuRight, but for actionBar.left.
     */
    public List<Item_ActionBar> MenuLeft() {
        List<Item_ActionBar> L = new ArrayList<>();
        try {
            JSONArray Data = this.json.getJSONObject("actionBar").getJSONArray("left");
            for (int i = 0; i < Data.length(); i++) {
                JSONObject obj = Data.getJSONObject(i);
                L.add(new Item_ActionBar(
                        obj.getString("value"),
                        obj.getString("type"),
                        obj.getJSONObject("action")
                ));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return L;
    }

    /**
     * Same as MenuRight, but for actionBar.center.
     */
    public List<Item_ActionBar> MenuCenter() {
        List<Item_ActionBar> L = new ArrayList<>();
        try {
            JSONArray Data = this.json.getJSONObject("actionBar").getJSONArray("center");
            for (int i = 0; i < Data.length(); i++) {
                JSONObject obj = Data.getJSONObject(i);
                L.add(new Item_ActionBar(
                        obj.getString("value"),
                        obj.getString("type"),
                        obj.getJSONObject("action")
                ));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return L;
    }

    /**
     * Items built here keep an empty json, so calling Menu* on an item returns nothing.
     */
    private Item_ActionBar(String value, String type, JSONObject action) {
        this.value = value;
        this.type = type;
        this.action = action;
    }
}
