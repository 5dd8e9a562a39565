/*
 * Checks that order, payment-method, order-form, filter and product-attribute objects parse from
 * JSON. The JSON is written with single quotes and converted by q. The order test appends
 * different shipping_lines endings to the shared ORDER prefix and round-trips orders through
 * GetOrder(order).toString(). Order states are compared with string resources read through the
 * context that ShopTestBase supplies.
 */
package com.mivanix.FeaturesZone.Order;

import static org.junit.Assert.*;

import com.mivanix.FeaturesZone.Order.Objects.ObjOrderFormItem;
import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;
import com.mivanix.FeaturesZone.Order.Objects.ObjPayMethod_2Remove;
import com.mivanix.FeaturesZone.Product.Objects.ObjFilter;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductAttributes;
import com.mivanix.FeaturesZone.Product.Objects.Obj_Option;
import com.mivanix.ShopTestBase;
import com.mivanix.aftab8.R;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;

public class OrderObjectsTest extends ShopTestBase {
    /**
     * Turns every single quote into a double quote so JSON can be written without escapes; as a
     * result no test value can contain a literal single quote.
     */
    private static String q(String json) {
        return json.replace('\'', '"');
    }

    /**
     * Stops just after "shipping_lines": so each test appends an array or object plus the closing
     * brace. Item totals are 2 × 450000 (the quantity is a string) plus 1 × 50000, which gives the
     * 950000 asserted below.
     */
    private static final String ORDER = q("{'id':7,'order_key':'k','customer_id':1,'customer_note':'','status':'on-hold',"
            + "'date_created':0,'total':'','shipping':{},'items':[{'quantity':'2','price':'450000'},"
            + "{'quantity':1,'price':50000}],'subtotal':'','total_tax':'','total_shipping':'','total_discount':'',"
            + "'payment_details':{'method_id':'bacs'},'shipping_lines':");

    @Test
    public void orderReadsShippingLinesAsArrayOrObjectAndNamesItsState() throws Exception {
        ObjOrder_2Remove fromArray = ObjOrder_2Remove.GetOrder(ORDER + q("[{'method_title':'bike'}]}"));
        assertEquals("bike", fromArray.getShippingMethodTitle());
        assertEquals("post", ObjOrder_2Remove.GetOrder(ORDER + q("{'method_title':'post'}}")).getShippingMethodTitle());
        assertEquals(950000, fromArray.getSumPrice());
        assertEquals("bacs", fromArray.Payment_Details.optString("method_id"));
        assertFalse(fromArray.Get_Has_Downloadable_Item());
        // Re-serialising the order and parsing the text again must keep the shipping title.
        assertEquals("bike", ObjOrder_2Remove.GetOrder(ObjOrder_2Remove.GetOrder(fromArray).toString()).getShippingMethodTitle());

        // An empty shipping array gives an empty title instead of failing, and the payment details
        // still survive a round trip.
        ObjOrder_2Remove noShipping = ObjOrder_2Remove.GetOrder(ORDER + "[]}");
        assertEquals("", noShipping.getShippingMethodTitle());
        assertEquals("bacs", noShipping.Payment_Details.optString("method_id"));
        assertEquals("bacs", ObjOrder_2Remove.GetOrder(ObjOrder_2Remove.GetOrder(noShipping).toString()).Payment_Details.optString("method_id"));
        // Renaming the items key makes parsing throw JSONException, so items is required.
        assertThrows(JSONException.class, () -> ObjOrder_2Remove.GetOrder(ORDER.replace(q("'items'"), q("'none'")) + "[]}"));

        // states and names pair up by index for the first seven entries; "draft" at index 7 has no
        // name and must map to the empty string.
        String[] states = {"completed", "pending", "processing", "on-hold", "cancelled", "refunded", "failed", "draft"};
        int[] names = {R.string.completed, R.string.waiting_payment, R.string.in_process, R.string.in_review,
                R.string.cancelled, R.string.refunded, R.string.failed};
        for (int i = 0; i < names.length; i++)
            assertEquals(context.getString(names[i]), ObjOrder_2Remove.GetState(context, states[i]));
        assertEquals("", ObjOrder_2Remove.GetState(context, states[7]));
    }

    @Test
    public void payMethodsAndOrderFormParse() throws Exception {
        // The second method has only id and title, so getEnable returns null for it rather than a
        // default.
        List<ObjPayMethod_2Remove> methods = ObjPayMethod_2Remove.GetPayMethod(q("[{'id':'bacs','title':'card',"
                + "'description':'','enabled':'yes','method_title':'','icon':''},{'id':'cod','title':'cod'}]"));
        assertEquals(ObjPayMethod_2Remove.Static_Enabled_YES, methods.get(0).getEnable());
        assertEquals("cod", methods.get(1).getMethod_Id());
        assertNull(methods.get(1).getEnable());
        // An object where an array is expected yields an empty list instead of an exception.
        assertTrue(ObjPayMethod_2Remove.GetPayMethod("{}").isEmpty());

        // Template with %s for the name and %d for the order value; the zip copy has its validate
        // key removed.
        String item = q("{'title':'','name':'%s','default':'','required':'','active':'','display':'',"
                + "'order':%d,'values':[],'relation':'','type':'','validate':''}");
        // Only two of the three items survive, so the item without validate is dropped. After
        // sorting, state (order 1) comes before city (order 2).
        List<ObjOrderFormItem> form = ObjOrderFormItem.Get_OrderForm(new JSONArray("[" + String.format(item, "city", 2) + ","
                + String.format(item, "state", 1) + "," + String.format(item, "zip", 3).replace(q(",'validate':''"), "") + "]"));
        Collections.sort(form);
        assertEquals(2, form.size());
        assertEquals("state", form.get(0).GetName());
    }

    @Test
    public void selectedFilterJsonReadsBackAndAttributesListTheirOptions() {
        List<ObjFilter> filters = ObjFilter.getFilter(q("{'result':[{'slug':'pa_color','label':'','options':"
                + "[{'slug':'red','label':'R'},{'slug':'blue','label':'B'}]}]}"));
        filters.get(0).lst_select_item.add(Obj_Option.GET_Option(filters.get(0).getOptions()).get(1));
        // Serialising with the selection flag and reading the result back gives a filter holding
        // only the chosen option, hence "pa_color 1 blue B".
        String selected = ObjFilter.getSelected_Filter(filters, true).toString();
        ObjFilter back = ObjFilter.getFilter(selected).get(0);
        Obj_Option chosen = Obj_Option.GET_Option(back.getOptions()).get(0);
        assertEquals("pa_color 1 blue B", back.getSlug() + " " + back.getOptions().length() + " " + chosen.Get_Slug() + " " + chosen.Get_Label());
        assertTrue(ObjFilter.getexist(selected));
        assertFalse(ObjFilter.getexist("{}"));
        assertTrue(ObjFilter.getFilter("{}").isEmpty());

        // Plain string options are listed as they are.
        assertEquals(List.of("R", "B"), new ObjProductAttributes("", "", 0, 1, 1, q("['R','B']")).Get_AttOptions());
        // Object options are joined with " - " using their name; a name that is empty or the text
        // "null" falls back to the slug, giving "s - n - L".
        assertEquals("s - n - L", new ObjProductAttributes("", "", 0, 1, 1,
                q("[{'name':'','slug':'s'},{'name':'null','slug':'n'},{'name':'L','slug':'l'}]")).Get_AttOptionsText());
        // Options text that is not JSON yields an empty list.
        assertTrue(new ObjProductAttributes("", "", 0, 1, 1, "oops").Get_AttOptions().isEmpty());
    }
}
