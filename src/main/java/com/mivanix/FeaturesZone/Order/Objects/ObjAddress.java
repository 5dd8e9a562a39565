/*
 * Holds one postal address as six public string fields and converts it to and from a JSONObject
 * under the keys country, state, city, address, postalcode and phone. Both conversion methods work
 * only on their argument or on a fresh object, so any instance, even an empty one, can act as the
 * converter.
 */
package com.mivanix.FeaturesZone.Order.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjAddress {
    public String address;
    public String phone;
    public String postalCode;
    public String city;
    public String state;
    public String country;
    public static String cat = "user-address";
    public static String key = "key";

    public static boolean Is_Editable = false;
    public static final String id = "id";
    public static final String intent_value = "jsonvalue";
    /**
     * Raw text set by the String constructor or setJson; neither conversion method reads or writes
     * it.
     */
    private String json;


    public ObjAddress() {
    }

    public ObjAddress(String json) {
        this.json = json;
    }

    /**
     * Builds and returns a new ObjAddress and leaves this one unchanged. Keys are read in the
     * order written, and getString throws on the first missing key. The catch only logs it, so
     * that field and every field after it stay null in the returned object. For example, input
     * without "city" gives country and state set, and city, address, postalCode and phone null.
     */
    public ObjAddress ConvertJSONtoAddress(JSONObject jsonObject) {

        ObjAddress obj_address;
        obj_address = new ObjAddress();
        try {
            obj_address.country = jsonObject.getString("country");
            obj_address.state = jsonObject.getString("state");
            obj_address.city = jsonObject.getString("city");
            obj_address.address = jsonObject.getString("address");
            obj_address.postalCode = jsonObject.getString("postalcode");
            obj_address.phone = jsonObject.getString("phone");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj_address;
    }

    /**
     * Reads through the getters and writes postalCode under "postalcode", the same key
     * ConvertJSONtoAddress reads, so a round trip keeps every field.
     */
    public JSONObject ConvertAddressToJSON(ObjAddress object) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", object.getCountry());
            jsonObject.put("state", object.getState());
            jsonObject.put("city", object.getCity());
            jsonObject.put("address", object.getAddress());
            jsonObject.put("postalcode", object.getPostalCode());
            jsonObject.put("phone", object.getPhone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

}
