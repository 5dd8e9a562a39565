/*
 * Models a vendor store parsed from a JSON response and offers static helpers to parse a vendor
 * list, collect distinct cities and filter vendors by a city saved in preferences. GetList walks
 * the "vendors" array and hands each element to GetVendors, which reads the info, woo2app_info and
 * rating sub-objects. FilterVendors reads the filter that setCityFilter stored under the
 * "dokan_filter" preference key, and get_Gallery turns the stored slider array into Obj_Slider
 * items.
 */
package com.mivanix.FeaturesZone.Dokan.Objects;

import android.content.Context;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.PageBuilder.Obj_Slider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjVendor {
    private static final String Vendors="vendors";
    private static final String Vendors_Store_Id="store_id";
    private static final String Vendors_Store_Name="store_name";
    private static final String Vendors_Phone="phone";
    private static final String Vendors_Banner="banner";
    private static final String Vendors_Icon="icon";
    private static final String Vendors_slider="slider";
    private static final String Vendors_Lat="lat";
    private static final String Vendors_Lng="lng";
    private static final String Vendors_Woo2app_Send_State="woo2app_send_state";
    private static final String Vendors_Woo2app_Description_State="woo2app_description_state";
    private static final String Vendors_Rating="rating";
    private static final String Vendors_Count="count";
    private static final String Vendors_City="city";
    private static final String Vendors_Address="address";

    public int store_id;
    private String store_name;
    private double rating;
    private int count;
    private String phone;
    private String banner;
    private String icon;
    private JSONArray slider;
    private String lat;
    private String lng;
    private String woo2app_send_state;
    private String woo2app_description_state;
    private String city;
    /**
     * The whole vendor JSON object as received, kept so callers can read fields that are not
     * parsed into members.
     */
    public JSONObject json;

    private String getCity() {
        return city;
    }

    public int get_store_id() {
        return store_id;
    }

    public String get_store_name() {
        return store_name;
    }
    /**
     * Missing or malformed coordinates yield 0.0 instead of an exception; for example lat "35.7"
     * gives 35.7, while a null lat or "abc" gives 0.0.
     */
    public Double get_lat(){
        try {
            return Double.parseDouble(lat);
        } catch (NumberFormatException | NullPointerException e) {
            return 0.0;
        }
    }
    public Double get_lng(){
        try {
            return Double.parseDouble(lng);
        } catch (NumberFormatException | NullPointerException e) {
            return 0.0;
        }
    }
    public String get_phone() {
        return phone;
    }

    public String get_Icon() {
        return icon;
    }

    public double get_rating() {
        return rating;
    }

    public int get_count() {
        return count;
    }

    public JSONArray get_slider() {
        return slider;
    }

    public String get_woo2app_send_state() {
        return woo2app_send_state;
    }
    public String get_woo2app_description_state(){return woo2app_description_state;}
    public String get_banner() {
        return banner;
    }

    public JSONObject get_Json() {
        return json;
    }
    /**
     * An unparseable string or a missing "vendors" array leaves results empty, so an empty list is
     * returned; an element whose GetVendors call throws is logged and skipped, so the list may
     * hold fewer vendors than the array.
     */
    public static List<ObjVendor> GetList(String jsonstr){
        List<ObjVendor> list=new ArrayList<>();
        JSONArray results=new JSONArray();

        try {
            results = new JSONObject(jsonstr).getJSONArray(Vendors);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i=0;i< results.length();i++){
            try {
                list.add(GetVendors(results.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;

    }
    /**
     * Keeps distinct cities in first-seen order, compared with equals; vendors without a city add
     * null once. For example cities A, B, A, null give [A, B, null].
     */
    public static List<String> GetCityList(List<ObjVendor> items){
        List<String> result=new ArrayList<>();
        for(ObjVendor v:items){
            if(!result.contains(v.getCity()))
                result.add(v.getCity());
        }
        return result;
    }

    public static String getCurrentCityFilter(Context c){
        Pref pref=new Pref(c);
        return pref.GetValue("dokan_filter","");
    }
    public static void setCityFilter(String city,Context c){
        Pref pref=new Pref(c);
        pref.SetValue("dokan_filter",city);
    }
    /**
     * Always returns a new list. An empty stored filter copies every vendor; otherwise only exact,
     * case-sensitive city matches are kept, so vendors with no city are dropped.
     */
    public static List<ObjVendor> FilterVendors(Context c,List<ObjVendor> items)
    {
        String city=getCurrentCityFilter(c);
        List<ObjVendor> vendor_filtered=new ArrayList<>();
        if(city.equals("")){
            //no filter
            vendor_filtered.addAll(items);
            return  vendor_filtered;
        }else {

            for (ObjVendor v : items) {
                if (city.equals(v.city)) {
                    vendor_filtered.add(v);
                }
            }
        }
        return vendor_filtered;
    }

    /**
     * Throws JSONException when info, woo2app_info or rating is missing, when address is not an
     * object, or when a value has the wrong type, such as a non-numeric store_id. Every other
     * field is set only when present and non-null, otherwise it keeps its default of 0, 0.0 or
     * null.
     */
    public static ObjVendor GetVendors(JSONObject obj) throws JSONException {
        JSONObject info = obj.getJSONObject("info");
        JSONObject info_woo2app = obj.getJSONObject("woo2app_info");
        JSONObject rating = obj.getJSONObject("rating");
        ObjVendor vitem = new ObjVendor();
        if (!info.isNull(Vendors_Store_Id))
            vitem.store_id = info.getInt(Vendors_Store_Id);
        if (!info.isNull(Vendors_Store_Name))
            vitem.store_name = info.getString(Vendors_Store_Name);
        if (!info.isNull(Vendors_Phone))
            vitem.phone = info.getString(Vendors_Phone);
        if (!info.isNull(Vendors_Banner))
            vitem.banner = info.getString(Vendors_Banner);
        if (!info.isNull(Vendors_Icon))
            vitem.icon = info.getString(Vendors_Icon);
        if (!info.isNull(Vendors_Address)) {
            JSONObject addressinfo = info.getJSONObject(Vendors_Address);
            if (!addressinfo.isNull(Vendors_City)) {
                vitem.city = addressinfo.getString(Vendors_City);
            }
        }
        if (!info_woo2app.isNull(Vendors_slider))
            vitem.slider = info_woo2app.getJSONArray(Vendors_slider);
        if (!info_woo2app.isNull(Vendors_Lat))
            vitem.lat = info_woo2app.getString(Vendors_Lat);
        if (!info_woo2app.isNull(Vendors_Lng))
            vitem.lng = info_woo2app.getString(Vendors_Lng);
        if (!info_woo2app.isNull(Vendors_Woo2app_Send_State))
            vitem.woo2app_send_state = info_woo2app.getString(Vendors_Woo2app_Send_State);
        if (!info_woo2app.isNull(Vendors_Woo2app_Description_State))
            vitem.woo2app_description_state = info_woo2app.getString(Vendors_Woo2app_Description_State);
        // The rating is read as a string and then parsed, so both 4.5 and "4.5" give 4.5, and text
        // that is not a number gives 0.0.
        if (!rating.isNull(Vendors_Rating)) {
            try {
                vitem.rating = Double.parseDouble(rating.getString(Vendors_Rating));
            } catch (NumberFormatException e2) {
                vitem.rating = 0.0;
            }
        }
        if (!rating.isNull(Vendors_Count))
            vitem.count = rating.getInt(Vendors_Count);
        vitem.json = obj;

        return vitem;
    }
    /**
     * Each slider entry becomes an Obj_Slider from its title, pic, action and value. optString
     * gives "" for a missing key, and action stays 0 when absent or not an integer, so "3" gives 3
     * and "x" gives 0. An entry that is not a JSON object ends the loop through the outer catch,
     * returning the items built so far.
     */
    public List<Obj_Slider> get_Gallery() {
        List<Obj_Slider> imgs = new ArrayList<>();
        try {
            JSONArray lstimgs = get_slider();
            if (lstimgs == null) {
                return imgs;
            }
            for (int i = 0; i < lstimgs.length(); i++) {
                JSONObject jii = lstimgs.getJSONObject(i);
                int action = 0;
                try {
                    action = Integer.parseInt(jii.getString("action"));
                } catch (Exception e) {

                }
                Obj_Slider slider = new Obj_Slider(jii.optString("title"), jii.optString("pic"), action, jii.optString("value"));
                imgs.add(slider);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imgs;
    }


}
