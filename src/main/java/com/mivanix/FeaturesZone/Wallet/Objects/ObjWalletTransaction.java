/*
 * Holds one wallet transaction as strings and converts it to and from org.json objects keyed by
 * the constants below. GetList walks a JSON array and parses each element through the private
 * reader. The public GetTA_Wallet writes an instance back out through the getters. Amount and
 * balance are rounded to whole numbers only when written, so reading then writing turns "12.6"
 * into "13" but keeps the other fields as read.
 */
package com.mivanix.FeaturesZone.Wallet.Objects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjWalletTransaction {
    /**
     * JSON keys shared by the reader and the writer; renaming one changes both the parsed input
     * and the produced output.
     */
    private static final String Static_transaction_id = "transaction_id";
    private static final String Static_blog_id = "blog_id";
    private static final String Static_user_id = "user_id";
    private static final String Static_type = "type";
    private static final String Static_amount = "amount";
    private static final String Static_details = "details";
    private static final String Static_balance = "balance";
    private static final String Static_currency = "currency";
    private static final String Static_deleted = "deleted";
    private static final String Static_date = "date";

    private String transaction_id;
    private String blog_id;
    private String user_id;
    public String type;
    public String amount;
    public String details;
    public String balance;
    private String currency;
    private String deleted;
    public String date;

    private String gettransaction_id() {
        return transaction_id;
    }

    private String getblog_id() {
        return blog_id;
    }

    private String getuser_id() {
        return user_id;
    }

    private String gettype() {
        return type;
    }

    /**
     * Parses the amount as a double and rounds half up to a whole number, e.g. "12.5" becomes "13"
     * and "-0.4" becomes "0"; a null or non-numeric value makes parsing throw, and then the raw
     * string is returned.
     */
    private String getamount() {
        try{
            return String.valueOf(Math.round(Double.valueOf(amount)));
        }catch (Exception e){
            return  amount;
        }
    }
    /**
     * Same rounding as the amount getter, applied to balance.
     */
    private String getbalance() {
        try{
            return String.valueOf(Math.round(Double.valueOf(balance)));
        }catch (Exception e){
            return  balance;
        }
    }

    private String getcurrency() {
        return currency;
    }

    private String getdetails() {
        return details;
    }

    private String getdeleted() {
        return deleted;
    }

    private String getdate() {
        return date;
    }


    /**
     * Writes each field under its key, with amount and balance rounded; if a put throws, the trace
     * is printed and the partly filled object is still returned.
     */
    public static JSONObject GetTA_Wallet(ObjWalletTransaction ta_wallet){
        JSONObject jsaccount  =new JSONObject();
        try {
            jsaccount.put(Static_transaction_id, ta_wallet.gettransaction_id());
            jsaccount.put(Static_blog_id, ta_wallet.getblog_id());
            jsaccount.put(Static_user_id, ta_wallet.getuser_id());
            jsaccount.put(Static_type, ta_wallet.gettype());
            jsaccount.put(Static_amount, ta_wallet.getamount());
            jsaccount.put(Static_balance, ta_wallet.getbalance());
            jsaccount.put(Static_currency, ta_wallet.getcurrency());
            jsaccount.put(Static_details, ta_wallet.getdetails());
            jsaccount.put(Static_deleted, ta_wallet.getdeleted());
            jsaccount.put(Static_date, ta_wallet.getdate());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsaccount;
    }


    /**
     * Reads the keys in a fixed order with getString, which throws on a missing key; the catch
     * ends the reading, so that field and all later ones stay null while earlier ones keep their
     * values, and the object is returned anyway.
     */
    private static ObjWalletTransaction GetTA_Wallet(JSONObject jsaccount) {
        ObjWalletTransaction ta_wallet = new ObjWalletTransaction();
        try {
            ta_wallet.transaction_id = jsaccount.getString(Static_transaction_id);
            ta_wallet.blog_id = jsaccount.getString(Static_blog_id);
            ta_wallet.user_id = jsaccount.getString(Static_user_id);
            ta_wallet.type = jsaccount.getString(Static_type);
            ta_wallet.amount = jsaccount.getString(Static_amount);
            ta_wallet.balance = jsaccount.getString(Static_balance);
            ta_wallet.currency = jsaccount.getString(Static_currency);
            ta_wallet.details = jsaccount.getString(Static_details);
            ta_wallet.deleted = jsaccount.getString(Static_deleted);
            ta_wallet.date = jsaccount.getString(Static_date);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ta_wallet;
    }

    /**
     * Builds one transaction per array element; an element that is not a JSON object is logged and
     * skipped, so the list can be shorter than the array, while objects with missing keys are
     * still added in partial form.
     */
    public static List<ObjWalletTransaction> GetList(JSONArray prams) {
        List<ObjWalletTransaction> ws = new ArrayList<>();
        for (int i = 0; i < prams.length(); i++) {
            try {
                JSONObject c_chat = prams.getJSONObject(i);
                ObjWalletTransaction wallet = ObjWalletTransaction.GetTA_Wallet(c_chat);
                ws.add(wallet);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ws;
    }
}
