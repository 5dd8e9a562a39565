/*
 * Turns an array of form-field definitions from JSON into immutable items, each with title, name,
 * default, required, active, display, order, values, relation, type and validate. Get_OrderForm
 * walks the array and hands each object to GetConvert, which needs all eleven keys and returns
 * null otherwise; such entries are dropped. Items compare by their integer order, so sorting the
 * list gives display order. GetValueList turns an item's values array into plain strings.
 */
package com.mivanix.FeaturesZone.Order.Objects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjOrderFormItem implements Comparable<ObjOrderFormItem>
{


    public static final String META_CITY="city";
    public static final String META_STATE="state";
    public static final String META_COUNTRY="country";
    public static final String META_COUNTRY_DEFULT="IR";

    /**
     * JSON keys read by GetConvert; an entry must carry every one of them to become an item.
     */
    private static final String ORDER_FORM_TITLE ="title";
    private static final String ORDER_FORM_NAME ="name";
    private static final String ORDER_FORM_DEFAULT ="default";
    private static final String ORDER_FORM_REQUIRED ="required";
    private static final String ORDER_FORM_ACTIVE ="active";
    private static final String ORDER_FORM_DISPLAY ="display";
    private static final String ORDER_FORM_ORDER ="order";
    private static final String ORDER_FORM_VALUES ="values";
    private static final String ORDER_FORM_RELATION ="relation";
    private static final String ORDER_FORM_TYPE ="type";
    private static final String ORDER_FORM_Validate ="validate";

    /**
     * Known values for the type key; GetConvert stores whatever string arrives without checking it
     * against these.
     */
    public static final String TYPE_TEXT ="text";
    public static final String TYPE_PARAGRAPH ="paragraph";
    public static final String TYPE_Date ="date";
    public static final String TYPE_Time ="time";
    public static final String TYPE_LIST ="list";
    public static final String TYPE_RADIOBUTTON ="radio_button";
    public static final String TYPE_CHACKBOX ="chack_box";
    public static final String TYPE_MAP ="map";



    public static final String ORDER_FORM ="order_form";
    private final String Title;
    private  final String Name;
    private final String Default;
    private final String Required;
    private final String Active;
    private final String Display;
    private final int Order;
    private final JSONArray Values;
    private final String Relation;
    private final String Type;
    private final String validate;

    //region Constructor
    private ObjOrderFormItem(String Title,String Name,String Default,String Required,String Active,String Display,int Order,JSONArray values,String Relation,String Type,String validate)
    {
        // The constructor is private, so items come only from GetConvert; the values JSONArray is
        // kept by reference.
        this.Title=Title;
        this.Name=Name;
        this.Default=Default;
        this.Required=Required;
        this.Active=Active;
        this.Display=Display;
        this.Order=Order;
        this.Values=values;
        this.Relation=Relation;
        this.Type=Type;
        this.validate=validate;
    }
    //endregion
    //region Get
    public String GetTitle()
    {return Title;}
    public String GetName()
    {return  Name;}
    public String GetDefault()
    {return Default;}
    public String GetRequired()
    {return  Required;}
    public String GetActive()
    {return Active;}
    /**
     * Private, so only compareTo reads it.
     */
    private int GetOrder()
    {return  Order;}
    public  String GetDisplay()
    {return  Display;}
    public JSONArray GetValues()
    {return  Values;}
    public String GetRelation()
    {return Relation;}
    /**
     * Gives "" instead of null, so callers can call equals on the result without a null check.
     */
    public String GetType()
    {
        if(Type==null)
        {
            return  "";
        }
        else
        {
            return Type;
        }
    }
    public String GetValidate()
    {
        if (validate==null)
        {
            return  "";
        }
        else
        {
            return  validate;
        }
    }
    //endregion
    //region  Action Method
    private static ObjOrderFormItem GetConvert(JSONObject jo)
    {
        // Stays null if any read below throws. The first missing or unreadable key skips the
        // remaining reads and the construction, and the exception is only logged; for example, an
        // entry without "validate" yields null.
        ObjOrderFormItem obj=null;
        try {
            String ttl=jo.getString(ORDER_FORM_TITLE);
            String name=jo.getString(ORDER_FORM_NAME);
            String def=jo.getString(ORDER_FORM_DEFAULT);
            String req=jo.getString(ORDER_FORM_REQUIRED);
            String act=jo.getString(ORDER_FORM_ACTIVE);
            String dis=jo.getString(ORDER_FORM_DISPLAY);
            // Order must be readable as an int; it is the only sort key used by compareTo.
            int ord=jo.getInt(ORDER_FORM_ORDER);
            JSONArray val=jo.getJSONArray(ORDER_FORM_VALUES);
            String rel=jo.getString(ORDER_FORM_RELATION);
            String type=jo.getString(ORDER_FORM_TYPE);
            String validate=jo.getString(ORDER_FORM_Validate);
             obj=new ObjOrderFormItem(ttl,name,def,req,act,dis
                             ,ord,val,rel,type,validate);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    /**
     * Converts elements in index order. An element that is not an object, or that GetConvert
     * rejects, is logged or skipped, so the list can be shorter than the array. For example, three
     * entries where the second lacks "relation" give two items. An empty array gives an empty
     * list. The list keeps array order and is not sorted here.
     */
    public static List<ObjOrderFormItem> Get_OrderForm(JSONArray jsonArray)
    {
        List<ObjOrderFormItem> list=new ArrayList<>();

        for(int i=0;i<jsonArray.length();i++)
        {
            try {
                ObjOrderFormItem item = GetConvert(jsonArray.getJSONObject(i));
                if (item != null) list.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return  list;
    }

    /**
     * Adds each element as a string in index order; an element that cannot be read is logged and
     * skipped, so positions may shift.
     */
    public static List<String> GetValueList(JSONArray jsonArray)
    {
        List<String> list=new ArrayList<>();
        for(int i=0;i<jsonArray.length();i++)
        {
            try {
                list.add(jsonArray.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
return  list;
    }

    //endregion
    @Override
    public int compareTo(ObjOrderFormItem obj) {
        // Ascending by order: 2 against 5 gives -1, so lower numbers sort first, and equal orders
        // give 0. Explicit comparisons, not subtraction, keep very large or very negative orders
        // from overflowing the result.
        if(this.GetOrder()>obj.GetOrder()) return 1;
        else if(this.GetOrder()<obj.GetOrder())return -1;
        else return 0;
    }
}
