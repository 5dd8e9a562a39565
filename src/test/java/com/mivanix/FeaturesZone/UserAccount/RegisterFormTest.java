/*
 * Parses registration JSON with no network: the register form list and its order, the input types
 * and validators of Obj_Registerform, the SMS login setting, and the customer read from a login
 * reply by Obj_RegisterUser and ObjCustomer. The JSON strings are written with single quotes and
 * made valid by the replace calls.
 */
package com.mivanix.FeaturesZone.UserAccount;

import static android.text.InputType.*;
import static com.mivanix.FeaturesZone.UserAccount.Objects.Obj_Registerform.*;
import static org.junit.Assert.*;

import com.mivanix.FeaturesZone.UserAccount.Objects.ObjCustomer;
import com.mivanix.FeaturesZone.UserAccount.Objects.Obj_RegisterUser;
import com.mivanix.FeaturesZone.UserAccount.Objects.Obj_Registerform;
import com.mivanix.FeaturesZone.UserAccount.Objects.Obj_SettingSMS;
import com.mivanix.ShopTestBase;
import com.mivanix.aftab8.R;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class RegisterFormTest extends ShopTestBase {
    /**
     * Each title is the name plus '!', so a title read back can be told apart from the name.
     */
    private static String field(String name, int order, String validate) {
        return "{'title':'" + name + "!','name':'" + name + "','default':'','required':'','active':'','display_register':'',"
                + "'display_edit':'','order':" + order + ",'values':[],'type':'','validate':'" + validate + "'}";
    }

    /**
     * The orders 3, 1, 2 are listed out of sequence so that sorting has work to do; the SMS block
     * points at user_login, whose validate is phone.
     */
    private static final String SETTING = ("{'mr2app_sms':{'enable':1,'field':'user_login'},'register_form':["
            + field("user_email", 3, "email") + "," + field("user_login", 1, "phone") + "," + field("user_pass", 2, "") + "]}")
            .replace('\'', '"');

    @Test
    public void formIsOrderedByItsOrderAndInputsFollowTheirValidation() throws Exception {
        // A fourth entry with only a name is appended; the expected size of 3 shows that such
        // incomplete entries are dropped.
        List<Obj_Registerform> form = Get_RegisterForm(new JSONObject(SETTING).getJSONArray("register_form")
                .put(new JSONObject().put("name", "no_other_keys")));
        // Sorting by order 1, 2, 3 gives user_login, user_pass, user_email.
        Collections.sort(form);
        assertEquals(3, form.size());
        assertEquals("user_login user_pass user_email", form.get(0).GetName() + " " + form.get(1).GetName() + " " + form.get(2).GetName());
        assertEquals(TYPE_CLASS_TEXT, GetInputType("general"));
        // The padded " email " must still match, so the value is trimmed before matching; unknown
        // values fall back to plain text.
        assertEquals(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS, GetInputType(" email "));
        assertEquals(TYPE_CLASS_PHONE, GetInputType("phone"));
        assertEquals(TYPE_CLASS_NUMBER, GetInputType("number"));
        assertEquals(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, GetInputType("password"));
        assertEquals(TYPE_CLASS_TEXT, GetInputType("other"));
        // A blank email counts as valid, while a missing dot suffix or an inner space does not; a
        // blank or padded 11-digit phone passes and 10 digits fail.
        assertTrue(EmailValidator(" ") && EmailValidator("ali.r@shop.ir"));
        assertFalse(EmailValidator("ali@shop") || EmailValidator("a li@shop.ir"));
        assertTrue(PhoneValidator("") && PhoneValidator(" 09121234567 "));
        assertFalse(PhoneValidator("0912123456"));
    }

    @Test
    public void smsSettingStaysOffBehindItsFeatureAndFindsTheLoginField() {
        Obj_SettingSMS sms = new Obj_SettingSMS(SETTING);
        // The JSON enables SMS with 1, yet GetEnable is expected to read 0.
        assertEquals(0, sms.GetEnable());
        assertEquals("user_login", sms.GetFiald());
        assertEquals("user_login!", sms.GetTitleFiald(context));
        assertEquals(TYPE_CLASS_PHONE, sms.GetInputFiald());
        // From empty JSON the field is empty, and the title and input type fall back to
        // username_email and plain text.
        Obj_SettingSMS broken = new Obj_SettingSMS("{}");
        assertEquals("", broken.GetFiald());
        assertEquals(context.getString(R.string.username_email), broken.GetTitleFiald(context));
        assertEquals(TYPE_CLASS_TEXT, broken.GetInputFiald());
    }

    @Test
    public void registeredUserAndCustomerReadTheLoginReply() throws Exception {
        String reply = "{'customer':{'id':1,'phone':'0912','email':'old@x.ir'},'meta':{'user_login':'ali','user_email':'ali@x.ir'}}"
                .replace('\'', '"');
        Obj_RegisterUser user = new Obj_RegisterUser(new JSONObject(reply));
        assertEquals(1, user.Get_Id());
        // user_login comes from meta and phone from customer; an absent key such as city reads as
        // an empty string.
        assertEquals("ali 0912 ", user.GetString("user_login") + " " + user.GetString("phone") + " " + user.GetString("city"));
        user.PUT_Meta(new JSONObject("{\"address\":\"x\"}"));
        // The address meta key is read back under address_1.
        assertEquals("x", user.GetString("address_1"));
        assertEquals(0, new Obj_RegisterUser(new JSONObject()).Get_Id());
        // The user_email in meta wins over the customer's email, and still does after the
        // ObjCustomer is converted back.
        assertEquals("ali@x.ir", ObjCustomer.GetCustomer(reply).GetEmail());
        assertEquals("ali@x.ir", ObjCustomer.GetCustomer(ObjCustomer.GetCustomer(reply)).getString("email"));
    }
}
