/*
 * Parses a JSON array of payment methods into objects with six string fields (id, title,
 * description, enabled, method_title, icon) and writes a single method back under the same keys.
 * The constructor is private, so instances come only from the private JSONObject overload of
 * GetPayMethod, reached through the String overload. getPayd returns the constant "True" for every
 * instance.
 */
package com.mivanix.FeaturesZone.Order.Objects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjPayMethod_2Remove
{
    /**
     * Final and set here, so getPayd returns "True" for every instance.
     */
    private final  String Payd="True";
    private  String id_method;
    private  String title;
    private  String des;
    private  String enabled;
    private  String method_title;
    private  String icon;


    public static final String MethodId_Wallet="wallet";
    private static final String Static_Id_Method="id";
    private static final String Static_Title="title";
    private static final String Static_Description="description";
    private static final String Static_Enabled="enabled";
    /**
     * Value of the enabled key compared against by callers; GetPayMethod stores the raw string
     * without checking it.
     */
    public static final String Static_Enabled_YES="yes";
    public static String Static_Enabled_NO="no";
    private static final String Static_Method_Title="method_title";
    private static final String Static_Icon="icon";



    //region Constructor Private
    private ObjPayMethod_2Remove()
    {
    }
    //endregion
    //region Function Public
    public  String getMethod_Id()
    {
        return id_method;
    }
    public  String getTitle()
    {
        return title;
    }
    public String getDes()
    {
        return  des;
    }
    public  String getEnable()
    {
        return enabled;
    }
    public String getMethod_Title()
    {
        return  method_title;
    }
    public String getIcon()
    {
        return icon;
    }
    public  String getPayd()
    {return  Payd;}
    //endregion
    //region Function Static Public
    public  static  List<ObjPayMethod_2Remove> GetPayMethod(String JSON_Object)
    {
       // Elements are added in array order. If the text is not a JSON array, the list comes back
       // empty. If element i cannot be read as an object, the loop stops: elements before it stay
       // in the list, later ones are lost, and the exception is only logged.
       List<ObjPayMethod_2Remove>list=new ArrayList<>();

        try {
            JSONArray array=new JSONArray(JSON_Object);
            for(int i=0;i<array.length();i++)
            {
                list.add(GetPayMethod(array.getJSONObject(i)));
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return  list;
    }

    /**
     * Inverse of the private JSONObject overload, writing the six fields through their getters
     * under the same keys.
     */
    public static JSONObject GetPayMethod(ObjPayMethod_2Remove obj)
    {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put(Static_Id_Method,obj.getMethod_Id());
            jsonObject.put(Static_Title,obj.getTitle());
            jsonObject.put(Static_Description,obj.getDes());
            jsonObject.put(Static_Enabled,obj.getEnable());
            jsonObject.put(Static_Method_Title,obj.getMethod_Title());
            jsonObject.put(Static_Icon,obj.getIcon());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return  jsonObject;

    }

    /**
     * Fields are read in the order written. On the first missing key, the fields before it are set
     * and that one and all after it stay null. The object is still returned and added to the list.
     */
    private  static ObjPayMethod_2Remove GetPayMethod(JSONObject object)
    {
        ObjPayMethod_2Remove method=new ObjPayMethod_2Remove();

        try {
            method.id_method=object.getString(Static_Id_Method);
            method.title=object.getString(Static_Title);
            method.des=object.getString(Static_Description);
            method.enabled=object.getString(Static_Enabled);
            method.method_title=object.getString(Static_Method_Title);
            method.icon=object.getString(Static_Icon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  method;
    }
    //endregion
}
