/*
 * Holds one order parsed from order JSON: scalar fields plus raw JSON parts for shipping, items,
 * the shipping line, payment details and downloadable items. GetOrder(String) parses the text and
 * GetOrder(ObjOrder_2Remove) writes an order back under the same keys, so the two overloads
 * round-trip. Static helpers turn millisecond timestamps or date strings into Gregorian text or
 * into HamiCalendar output, and GetState maps a raw status to a string resource. The nested
 * Obj_Factor builds one line item as JSON using the item keys.
 */
package com.mivanix.FeaturesZone.Order.Objects;

import android.content.Context;
import android.util.Log;

import com.mivanix.Helper.Calender.HamiCalendar;
import com.mivanix.aftab8.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjOrder_2Remove {
    public int id;
    public String order_key;
    private int customer_id;
    public String customer_note;
    public String status;
    private long date_created;
    private String total;
    private JSONObject shipping;
    private JSONArray items;
    /**
     * Kept as a single object even though its JSON key is plural; GetOrder(String) takes the first
     * element when the value arrives as an array.
     */
    private JSONObject shipping_line;
    private String subtotal;
    private String total_tax;
    private String total_shipping;
    private String total_discount;
    /**
     * Same object-or-first-array-element rule as shipping_line when parsed by GetOrder(String).
     */
    public JSONObject Payment_Details;
    public Boolean has_downloadable_item;
    private Boolean is_download_permitted;
    private JSONArray downloadable_items;

    //region Key_JSON
    public static String Order = "order";

    public static final String Order_Id = "id";
    public static final String Order_Orderkey = "order_key";
    public static final String Order_CustomerId = "customer_id";
    public static final String Order_CustomerNote = "customer_note";
    public static final String Order_Status = "status";
    public static final String Order_DateCreated = "date_created";
    public static final String Order_Total = "total";
    public static final String Order_Items = "items";
    public static final String Order_shipping_lines = "shipping_lines";
    public static final String Order_SubTotal = "subtotal";
    public static final String Order_Total_Tax = "total_tax";
    public static final String Order_Total_Shipping = "total_shipping";
    public static final String Order_Total_Discount = "total_discount";
    public static final String Order_Payment_Details = "payment_details";
    public static final String Order_Has_Downloadable_Item="has_downloadable_item";
    public static final String Order_Is_Download_Permitted="is_download_permitted";
    public static final String Order_Downloadable_Items="downloadable_items";
    // Shiping Items
    public static final String Order_Shipping = "shipping";
    /**
     * Keys inside the shipping object; this class keeps shipping as a raw JSONObject and does not
     * read these itself.
     */
    public static String Order_Shipping_FirstName = "first_name";
    public static String Order_Shipping_LastName = "last_name";
    public static String Order_Shipping_Company  = "company";
    public static String Order_Shipping_Address_1 = "address_1";
    public static String Order_Shipping_Address_2 = "address_2";
    public static String Order_Shipping_City = "city";
    public static String Order_Shipping_State = "state";
    public static String Order_Shipping_Postcode  = "postcode";
    public static String Order_Shipping_Country = "country";

    //Buy Items
    public static final String Order_Items_Product_Id = "product_id";
    public static final String Order_Items_Quantity = "quantity";
    public static String Order_Items_Reg_Price = "regular_price";
    public static final String Order_Items_Variations = "variation_id";
    public static final String Order_Items_Price = "price";
    public static final String Order_Items_NameProduct = "name";

    //Shipping
    public static String Order_shipping_lines_Id = "id";
    public static String Order_shipping_lines_Method_Id = "method_id";
    private static final String Order_shipping_lines_Method_Title  = "method_title";
    public static String Order_shipping_lines_Total = "total";

    // Bill Items
    public static String Payment_Details_Method_Title = "";
    public static String Payment_Details_Method_Id = "";
    public  static String Payment_Details_Paid="";

    /**
     * Raw status values; GetState maps each of these seven to a string resource and anything else
     * to "".
     */
    public static final String Bill_status_Payment_NaMovafagh="failed";// نا موفق
    public static final String Bill_status_Payment_DarHaleAnjam="processing";// در حال انجام
    public static final String Bill_status_Payment_Takmilshode="completed";// تکمیل شده
    public static final String Bill_status_Payment_MostaradShodeh="refunded";// مسترد شده
    public static final String Bill_status_Payment_DarEntezarBaresi="on-hold";// در انتظار یر رسی
    public static final String Bill_status_Payment_LaghvShodeh="cancelled";// لغو شده
    public static final String Bill_status_Payment_DarEntezarPardakht="pending";// در انتظار پرداخت
    //endregion
    //region Constructor Public
    public ObjOrder_2Remove(int id,String order_key,int customer_id,String customer_note,String status,long date_created,String Total,JSONObject shiping,JSONArray Items,JSONObject shiping_line,String subtotal,String total_tax,String total_shipping,String total_discount,JSONObject payment_details,Boolean Has_down,Boolean is_download_permitted,JSONArray downitems)
    {
        // Stores every argument as given, JSON parts by reference. Unlike GetOrder(String), null
        // download flags or a null downloadable array stay null here.
        this.id = id;
        this.order_key =order_key;
        this.customer_id=customer_id;
        this.customer_note=customer_note;
        this.status=status;
        this.date_created=date_created;
        this.total=Total;
        this.shipping=shiping;
        this.items=Items;
        this.shipping_line=shiping_line;
        this.subtotal=subtotal;
        this.total_tax=total_tax;
        this.total_shipping=total_shipping;
        this.total_discount=total_discount;
        this.Payment_Details=payment_details;
        this.has_downloadable_item=Has_down;
        this.is_download_permitted=is_download_permitted;
        this.downloadable_items=downitems;
    }
    //endregion
    //region Constructor private
    private ObjOrder_2Remove()
    {}
    //endregion
    //region  Function Public
    public int GetId()
    {
        return  id;
    }
    public String Get_Orderkey()
    {
        return  order_key;
    }
    private int Get_CustomerId()
    {
        return  customer_id;
    }
    private String Get_CustomerNote()
    {
        return customer_note;
    }
    public String Get_Status()
    {
        return status;
    }
    public long Get_DateCreated() {
        return date_created;
    }
    public String Get_Total()
    {
        return  total;
    }
    public JSONObject Get_Shipping()
    {
        return shipping;
    }
    public JSONArray Get_Items()
    {
        return items;
    }
    public JSONObject Get_Shiping_Line()
    {
        return shipping_line;
    }
    public String Get_Subtotal()
    {
        return subtotal;
    }
    public String Get_Total_Tax()
    {return total_tax;}
    public String Get_Total_Shipping()
    {
        return total_shipping;
    }
    public String Get_Total_Discount(){return  total_discount;}
    public Boolean Get_Has_Downloadable_Item(){return has_downloadable_item;}
    public Boolean Get_Is_Download_Permitted(){return is_download_permitted;}
    public JSONArray Get_Downloadable_Items(){return downloadable_items;}
    /**
     * Adds up price times quantity over items as int. Price is read with getInt, and quantity is
     * read as a string and parsed with Integer.parseInt. An item whose values cannot be read that
     * way throws; the exception is caught and logged, and the item adds nothing, so the sum covers
     * only readable items. For example, prices 100 and 250 with quantities "2" and "1" give 450.
     */
    public int getSumPrice()
    {
        int sum=0;
        for (int i=0;i<items.length();i++)
        {
            try
            {
                JSONObject jsonObject=items.getJSONObject(i);
                Log.i("Place3","Price<>"+jsonObject.getInt("price"));
                sum+=(jsonObject.getInt("price")*Integer.parseInt(jsonObject.getString("quantity")));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return sum;
    }
    /**
     * Returns the shipping line's method_title, or "" when there is no shipping line or it lacks
     * that key.
     */
    public String getShippingMethodTitle()
    {
        try {
            if (shipping_line != null) return shipping_line.getString(Order_shipping_lines_Method_Title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  "";
    }
    //endregion
    //region Functions Date Time Static

    public static String getShortDate(long value)
    {

        // Formats the milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone, then
        // getShortDate(String) parses that text back and converts it with HamiCalendar; the round
        // trip drops milliseconds.
        Date date=new Date(value);
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String st= sdf.format(date);
        st = getShortDate(st);
        return st;
    }

    /**
     * Formats epoch milliseconds as two-digit day/month, four-digit year and 24-hour time in the
     * default time zone.
     */
    public static String getShortDateGoregian(long value)
    {

        String format = "dd/MM/yyyy HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String st= sdf.format(value);

        return st;
    }

    /**
     * Same as getShortDateGoregian without the time part.
     */
    public static String getGregorainDate(long value)
    {

        String format = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String st= sdf.format(value);

        return st;
    }

    /**
     * Uses the same pattern as getShortDateGoregian, so the two give identical text.
     */
    public static String getGregorainDate_AD(long value)
    {

        String format = "dd/MM/yyyy HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String st= sdf.format(value);

        return st;
    }


    /**
     * Expects "yyyy-MM-dd HH:mm:ss". If parsing fails, the exception is logged and the Date keeps
     * its initial value, the current time, so bad input yields the current date rather than an
     * error.
     */
    public static String getShortDate(String date)
    {

        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date Date = new Date();
        try{
            Date = sdf.parse(date);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        date  = HamiCalendar.getCurrentShamsidateHalf(Date);

        return date;
    }

    /**
     * Builds hours:minutes:seconds, " - ", then HamiCalendar's full date for the given
     * milliseconds. The Date getters give local time without zero padding, so 9:05:07 prints as
     * "9:5:7".
     */
    public  static  String getLongDate(Long timeDate)
    {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(timeDate);
        String date=  calendar.getTime().getHours()+":"+calendar.getTime().getMinutes()+":"+calendar.getTime().getSeconds()+" - "+HamiCalendar.getCurrentShamsidateFull(calendar.getTime());

        return  date;
    }
    /**
     * Same unpadded hours:minutes:seconds as getLongDate, without the date part.
     */
    public static  String getLongTime(Long timeDate)
    {
        String date="";

        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(timeDate);

        date= calendar.getTime().getHours()+":"+calendar.getTime().getMinutes()+":"+calendar.getTime().getSeconds();

        return  date;
    }

    /**
     * Parses "yyyy-MM-dd" and reformats it through getGregorainDate as day/month/year. Unparseable
     * input falls back to the current date.
     */
    public static String getDate_Gregorain(String date)
    {
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date Date = new Date();
        try{
            Date = sdf.parse(date);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        date = getGregorainDate( Date.getTime());

        return date;
    }

    /**
     * Same parse with current-time fallback as getShortDate(String), but the Date and context go
     * to HamiCalendar.getBeforeDate.
     */
    public static String getDate_BeforeTime(String date, Context context)
    {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date Date = new Date();
        try{
            Date = sdf.parse(date);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        date = HamiCalendar.getBeforeDate(Date,context);

        return date;
    }

    /**
     * Calls equals on state, so a null state throws NullPointerException; a status outside the
     * seven constants returns "".
     */
    public static String GetState(Context context , String state)
    {
        String st="";
        //region Bill Status
        if(state.equals(ObjOrder_2Remove.Bill_status_Payment_Takmilshode))
        {
            st=   context.getResources().getString(R.string.completed);
        }
        else if(state.equals(ObjOrder_2Remove.Bill_status_Payment_DarEntezarPardakht))
        {
            st=  context. getResources().getString(R.string.waiting_payment);
        }
        else if(state.equals(ObjOrder_2Remove.Bill_status_Payment_DarHaleAnjam))
        {
            st= context.getResources().getString(R.string.in_process);
        }
        else if(state.equals(ObjOrder_2Remove.Bill_status_Payment_DarEntezarBaresi))
        {
            st=  context.getResources().getString(R.string.in_review);
        }
        else if(state.equals(ObjOrder_2Remove.Bill_status_Payment_LaghvShodeh))
        {
            st= context.getResources().getString(R.string.cancelled);
        }
        else if(state.equals(ObjOrder_2Remove.Bill_status_Payment_MostaradShodeh))
        {
            st= context.getResources().getString(R.string.refunded);
        }
        else if(state.equals(ObjOrder_2Remove.Bill_status_Payment_NaMovafagh))
        {
            st=  context.getResources().getString(R.string.failed);
        }
        return st;
        //endregion
    }

    //endregion
    //region Function Static Public
    public static JSONObject GetOrder(ObjOrder_2Remove object)
    {
        // Writes the fields under the keys GetOrder(String) reads, so this object's toString can
        // be parsed back. shipping_line goes out under shipping_lines as a single object, which
        // the parser accepts.
        JSONObject jo=new JSONObject();
        try {
            jo.put(Order_Id, object.GetId());
            jo.put(Order_Orderkey, object.Get_Orderkey());
            jo.put(Order_CustomerId, object.Get_CustomerId());
            jo.put(Order_CustomerNote, object.Get_CustomerNote());
            jo.put(Order_Status, object.Get_Status());
            jo.put(Order_DateCreated, object.Get_DateCreated());
            jo.put(Order_Total, object.Get_Total());
            jo.put(Order_Shipping, object.Get_Shipping());
            jo.put(Order_Items, object.Get_Items());
            jo.put(Order_shipping_lines, object.shipping_line);
            jo.put(Order_SubTotal,object.subtotal);
            jo.put(Order_Payment_Details,object.Payment_Details);
            jo.put(Order_Total_Tax,object.total_tax);
            jo.put(Order_Total_Shipping,object.total_shipping);
            jo.put(Order_Total_Discount,object.total_discount);
            jo.put(Order_Has_Downloadable_Item,object.has_downloadable_item);
            jo.put(Order_Is_Download_Permitted,object.is_download_permitted);
            jo.put(Order_Downloadable_Items,object.downloadable_items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * Every key from id through total_discount is required. The first one that is missing or of
     * the wrong kind is logged and rethrown, so the caller never gets a partly filled order. The
     * remaining keys are optional.
     */
    public   static ObjOrder_2Remove GetOrder(String JSON_Object) throws JSONException {
        ObjOrder_2Remove order=new ObjOrder_2Remove();
        try {
            JSONObject jsonObject=new JSONObject(JSON_Object);
            order.id           = jsonObject.getInt(Order_Id);
            order.order_key	    = jsonObject.getString(Order_Orderkey);
            order.customer_id  = jsonObject.getInt(Order_CustomerId);
            order.customer_note = jsonObject.getString(Order_CustomerNote);
            order.status		= jsonObject.getString(Order_Status);
            order.date_created = jsonObject.getLong(Order_DateCreated);
            order.total		= jsonObject.getString(Order_Total);
            order.shipping      = jsonObject.getJSONObject(Order_Shipping);
            order.items         = jsonObject.getJSONArray(Order_Items);
            order.subtotal = jsonObject.getString(Order_SubTotal);
            order.total_tax = jsonObject.getString(Order_Total_Tax);
            order.total_shipping = jsonObject.getString(Order_Total_Shipping);
            order.total_discount = jsonObject.getString(Order_Total_Discount);
            // opt returns null for an absent key, which fails both instanceof checks and leaves
            // the field null. For an array, optJSONObject(0) gives null when the array is empty or
            // its first element is not an object.
            if(jsonObject.opt(Order_shipping_lines) instanceof JSONObject) order.shipping_line = jsonObject.getJSONObject(Order_shipping_lines);
            else if(jsonObject.opt(Order_shipping_lines) instanceof JSONArray)order.shipping_line = jsonObject.getJSONArray(Order_shipping_lines).optJSONObject(0);

            if(jsonObject.opt(Order_Payment_Details) instanceof JSONObject) order.Payment_Details = jsonObject.getJSONObject(Order_Payment_Details);
            else if(jsonObject.opt(Order_Payment_Details) instanceof JSONArray) order.Payment_Details=jsonObject.getJSONArray(Order_Payment_Details).optJSONObject(0);

            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // gives false.
            if(!jsonObject.isNull(Order_Has_Downloadable_Item))order.has_downloadable_item=jsonObject.getBoolean(Order_Has_Downloadable_Item);
            else order.has_downloadable_item=false;
            if(!jsonObject.isNull(Order_Is_Download_Permitted))order.is_download_permitted=jsonObject.getBoolean(Order_Is_Download_Permitted);
            else order.is_download_permitted=false;
            // A missing or null list becomes an empty JSONArray, so callers can read its length
            // without a null check.
            if(!jsonObject.isNull(Order_Downloadable_Items))order.downloadable_items=jsonObject.getJSONArray(Order_Downloadable_Items);
            else order.downloadable_items=new JSONArray();



        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
        return  order;
    }
    //endregion
    //region Convert Factor ....
    public static class Obj_Factor
    {
        /**
         * One line item to send: product id, count, price, variation and product name, serialized
         * by getJSONObject.
         */
        private int id_product;
        private int count;
        private Double  Price;
        private String Variations;
        private String Name_Product;

        public Obj_Factor(int id_produ,int count,Double price,String Variations,String Name_Product)
        {
            this.id_product=id_produ;
            this.count=count;
            this.Price=price;
            this.Variations=Variations;
            this.Name_Product=Name_Product;

        }
        public int get_Idproduct()
        { return  id_product;}
        public int get_quantity() { return  count;}
        public Double get_Price(){return Price;}
        public String get_Variations(){return Variations;}
        public String get_Name_Product(){return Name_Product;}


        public void Set_Idproduct(int id_product)
        {
            this.id_product=id_product;
        }

        public void Set_Count(int Count)
        {
            this.count=Count;
        }

        public void Set_Price(Double price)
        {
            this.Price=price;
        }

        public void Set_Variations (String var)
        {
            this.Variations=var;
        }

        public void Set_Name_Product(String name)
        {
            this.Name_Product=name;
        }

        /**
         * Writes count under quantity and the variation text under variation_id. A JSONException
         * is caught without logging, and whatever keys were already put are returned.
         */
        public JSONObject getJSONObject()
        {
            JSONObject jsonObject=new JSONObject();

            try {
                jsonObject.put(Order_Items_Product_Id,get_Idproduct());
                jsonObject.put(Order_Items_Quantity,get_quantity());
                jsonObject.put(Order_Items_Price,get_Price());
                jsonObject.put(Order_Items_Variations,get_Variations());
                jsonObject.put(Order_Items_NameProduct,get_Name_Product());
            } catch (JSONException e) {

            }
            return jsonObject;
        }
    }
    //endregion
}
