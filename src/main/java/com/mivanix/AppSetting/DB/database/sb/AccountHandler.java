/*
 * Keeps one user's account, billing and shipping fields as separate key/value rows through the
 * sbHandler of a DataBase opened as "Inbox.db" with version 4. Every getter and setter passes its
 * fixed key to getValue or setValue. Those two read or write the row whose category is the static
 * cat and whose key is that field's name. Because cat is static, setCat switches the category for
 * every AccountHandler at once, so it must run before the reads and writes meant for the new
 * category. Store exceptions are caught: reads then return "" and writes are dropped.
 */
package com.mivanix.AppSetting.DB.database.sb;

import android.content.Context;

import com.mivanix.AppSetting.DB.database.DataBase;

public class AccountHandler {
    /**
     * Shared by all instances and changed through setCat. Every field this handler stores lives
     * under this category, so equal keys in different categories stay apart.
     */
    public static String cat = "user_info";
    /**
     * Each constant's text is the key stored in its row, so changing the text makes values saved
     * under the old text unreachable through this class.
     */
    private static final String username = "username";
    private static final String password = "password";
    private static final String email = "email";
    private static final String billing_name = "billing_name";
    private static final String billing_family = "billing_family";
    private static final String billing_email = "billing_email";
    private static final String billing_tell = "billing_tell";
    private static final String billing_state = "billing_state";
    private static final String billing_city = "billing_city";
    private static final String billing_address = "billing_address";
    private static final String billing_zipCode = "billing_zipCode";

    /**
     * The shipping keys mirror the billing ones under their own prefix, so both addresses sit side
     * by side in the same category.
     */
    private static final String shipping_name = "shipping_name";
    private static final String shipping_family = "shipping_family";
    private static final String shipping_email = "shipping_email";
    private static final String shipping_tell = "shipping_tell";
    private static final String shipping_state = "shipping_state";
    private static final String shipping_city = "shipping_city";
    private static final String shipping_address = "shipping_address";
    private static final String shipping_zipCode = "shipping_zipCode";

    private final DataBase dataBase;


    /**
     * Every instance passes the same database name and version.
     */
    public AccountHandler(Context context) {
        dataBase = new DataBase(context, "Inbox.db", 4);
    }

    private static String getCat() {
        return cat;
    }

    /**
     * Takes effect for all instances, including ones already built, because getCat reads this
     * static field on every call.
     */
    public static void setCat(String cat) {
        AccountHandler.cat = cat;
    }

    // a field of this user's category, "" when not kept yet
    private String getValue(String key) {
        String result = "";
        try {
            // An exception thrown by the lookup is caught here as well, so a store failure also
            // reads as "".
            ObjSB sb = dataBase.sbHandler().get(getCat(), key);
            if (sb != null) {
                result = sb.getValue();
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Builds a row from the current category, the key and the value, and hands it to the store's
     * putSB. Any exception is caught and ignored, so a failed write gives the caller no sign.
     */
    private void setValue(String key, String value) {
        ObjSB sb = new ObjSB();
        sb.setCat(getCat());
        sb.setValue(value);
        sb.setKey(key);
        try {
            dataBase.sbHandler().putSB(sb);
        } catch (Exception e) {
        }
    }

    //---------------------------------------------------------------------------
    // Account
    //---------------------------------------------------------------------------

    public String getUsername() {
        // Example: after setUsername("a") this returns "a" while cat is unchanged. After
        // setCat("other") it reads that category's username instead.
        return getValue(username);
    }

    public void setUsername(String username) {
        setValue(AccountHandler.username, username);
    }

    public String getPassword() {
        return getValue(password);
    }

    public void setPassword(String password) {
        setValue(AccountHandler.password, password);
    }

    public String getEmail() {
        return getValue(email);
    }

    public void setEmail(String email) {
        setValue(AccountHandler.email, email);
    }

    public String getBilling_name() {
        return getValue(billing_name);
    }

    public void setBilling_name(String billing_name) {
        setValue(AccountHandler.billing_name, billing_name);
    }

    public String getBilling_family() {
        return getValue(billing_family);
    }

    public void setBilling_family(String billing_family) {
        setValue(AccountHandler.billing_family, billing_family);
    }

    public String getBilling_email() {
        return getValue(billing_email);
    }

    public void setBilling_email(String billing_email) {
        setValue(AccountHandler.billing_email, billing_email);
    }

    public String getBilling_tell() {
        return getValue(billing_tell);
    }

    public void setBilling_tell(String billing_tell) {
        setValue(AccountHandler.billing_tell, billing_tell);
    }

    public String getBilling_state() {
        return getValue(billing_state);
    }

    public void setBilling_state(String billing_state) {
        setValue(AccountHandler.billing_state, billing_state);
    }

    public String getBilling_city() {
        return getValue(billing_city);
    }

    public void setBilling_city(String billing_city) {
        setValue(AccountHandler.billing_city, billing_city);
    }

    public String getBilling_address() {
        return getValue(billing_address);
    }

    public void setBilling_address(String billing_address) {
        setValue(AccountHandler.billing_address, billing_address);
    }

    public String getBilling_zipCode() {
        return getValue(billing_zipCode);
    }

    public void setBilling_zipCode(String billing_zipCode) {
        setValue(AccountHandler.billing_zipCode, billing_zipCode);
    }

    public String getShipping_name() {
        return getValue(shipping_name);
    }

    public void setShipping_name(String shipping_name) {
        setValue(AccountHandler.shipping_name, shipping_name);
    }

    public String getShipping_family() {
        return getValue(shipping_family);
    }

    public void setShipping_family(String shipping_family) {
        setValue(AccountHandler.shipping_family, shipping_family);
    }

    public String getShipping_email() {
        return getValue(shipping_email);
    }

    public void setShipping_email(String shipping_email) {
        setValue(AccountHandler.shipping_email, shipping_email);
    }

    public String getShipping_tell() {
        return getValue(shipping_tell);
    }

    public void setShipping_tell(String shipping_tell) {
        setValue(AccountHandler.shipping_tell, shipping_tell);
    }

    public String getShipping_state() {
        return getValue(shipping_state);
    }

    public void setShipping_state(String shipping_state) {
        setValue(AccountHandler.shipping_state, shipping_state);
    }

    public String getShipping_city() {
        return getValue(shipping_city);
    }

    public void setShipping_city(String shipping_city) {
        setValue(AccountHandler.shipping_city, shipping_city);
    }

    public String getShipping_address() {
        return getValue(shipping_address);
    }

    public void setShipping_address(String shipping_address) {
        setValue(AccountHandler.shipping_address, shipping_address);
    }

    /**
     * Like the other getters, returns "" for a zip code never set in the current category.
     */
    public String getShipping_zipCode() {
        return getValue(shipping_zipCode);
    }

    public void setShipping_zipCode(String shipping_zipCode) {
        setValue(AccountHandler.shipping_zipCode, shipping_zipCode);
    }
}
