/*
 * Models one store review and parses the "store_review" array of a JSON response into a list of
 * reviews. GetList walks the array and passes each element to GetCntvendors, which copies every
 * present, non-null field and keeps the raw object.
 */
package com.mivanix.FeaturesZone.Dokan.Objects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjVendorComment {
    private static final String Vendors_Comment="store_review";
    private static final String Vendors_Comment_ID="ID";
    private static final String Vendors_Comment_Title="title";
    private static final String Vendors_Comment_Content="content";
    private static final String Vendors_Comment_Guid="guid";
    private static final String Vendors_Comment_Author="author";
    private static final String Vendors_Comment_Rating="rating";
    private static final String Vendors_Comment_User_id="user_id";
    private static final String Vendors_Comment_Time="time";

    private int ID;
    private String title;
    private String content;
    private String guid;
    private String author;
    private double rating;
    private String user_id;
    private String time;
    private JSONObject json;

    public int get_ID() {
        return ID;
    }

    public String get_title() {
        return title;
    }

    public String get_content() {
        return content;
    }

    public String get_guid() {
        return guid;
    }

    public String get_author() {
        return author;
    }

    public String get_user_id() {
        return user_id;
    }

    public double get_rating() {
        return rating;
    }

    public String get_time() {
        return time;
    }

    public JSONObject get_Json() {
        return json;
    }

    /**
     * An unparseable string or a missing "store_review" array gives an empty list. GetCntvendors
     * handles its own errors, so the only element skipped here is one that is not a JSON object.
     */
    public static List<ObjVendorComment> GetList(String jsonstr){
        List<ObjVendorComment> list=new ArrayList<>();
        JSONArray results=new JSONArray();

        try {
            results = new JSONObject(jsonstr).getJSONArray(Vendors_Comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i=0;i< results.length();i++){
            try {
                list.add(GetCntvendors(results.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;

    }
    /**
     * Never throws; an item is returned even when reading its fields fails partway.
     */
    private static ObjVendorComment GetCntvendors(JSONObject obj){
        ObjVendorComment item=new ObjVendorComment();
        try {

            // optInt returns 0 when ID cannot be read as a number, instead of throwing.
            if (!obj.isNull(Vendors_Comment_ID))
                item.ID = obj.optInt(Vendors_Comment_ID);
            if (!obj.isNull(Vendors_Comment_Title))
                item.title = obj.getString(Vendors_Comment_Title);
            if (!obj.isNull(Vendors_Comment_Content))
                item.content = obj.getString(Vendors_Comment_Content);
            if (!obj.isNull(Vendors_Comment_Guid))
                item.guid = obj.getString(Vendors_Comment_Guid);
            if (!obj.isNull(Vendors_Comment_Author))
                item.author = obj.getString(Vendors_Comment_Author);
            // A rating that is not numeric, such as "good", is caught here and becomes 0 so the
            // remaining fields are still read; 4 or "4" gives 4.0.
            try {
                if (!obj.isNull(Vendors_Comment_Rating))
                    item.rating = obj.getDouble(Vendors_Comment_Rating);
            }catch (Exception ex){
                item.rating =0;

            }
            if (!obj.isNull(Vendors_Comment_User_id))
                item.user_id = obj.getString(Vendors_Comment_User_id);
            if (!obj.isNull(Vendors_Comment_Time))
                item.time = obj.getString(Vendors_Comment_Time);

            // json is set last, so if the outer catch fires it stays null, while the fields read
            // before the failure are kept and the item is still returned.
            item.json=obj;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

}
