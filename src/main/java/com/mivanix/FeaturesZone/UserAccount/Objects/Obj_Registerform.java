/*
 * Describes one field of a register form sent by the server: title, key name, default, flags,
 * display order, option values, widget type and validation kind. Get_RegisterForm turns a JSON
 * array into a list of these and skips entries it cannot parse. compareTo orders fields by their
 * order number, so the list can be sorted for display. Static helpers map a validation kind to an
 * Android input type, rewrite a URL prefix into an "@" form, and check email and phone text. The
 * constants name the JSON keys, widget types and meta keys; Obj_SettingSMS relies on REGISTER_FORM
 * and META_USERLOGIN.
 */
package com.mivanix.FeaturesZone.UserAccount.Objects;

import android.text.InputType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Obj_Registerform implements Comparable<Obj_Registerform> {
	private final static String REGISTER_FORM_TITLE = "title";
	private final static String REGISTER_FORM_NAME = "name";
	private final static String REGISTER_FORM_DEFAULT = "default";
	private final static String REGISTER_FORM_REQUIRED = "required";
	private final static String REGISTER_FORM_ACTIVE = "active";
	private final static String REGISTER_FORM_ORDER = "order";
	private final static String REGISTER_FORM_DIS_EDIT = "display_edit";
	private final static String REGISTER_FORM_DIS_REGISTER = "display_register";
	private final static String REGISTER_FORM_VALUES = "values";
	private final static String REGISTER_FORM_TYPE = "type";
	private final static String REGISTER_FORM_Validate = "validate";

	public final static String SETTIG_SMS = "mr2app_sms";
	public final static String SETTIG_SMS_ENABLE = "enable";
	public final static String SETTIG_SMS_FIELD = "field";

	public final static String TYPE_TEXT = "text";
	public final static String TYPE_PARAGRAPH = "paragraph";
	public final static String TYPE_LIST = "list";
	public final static String TYPE_RADIOBUTTON = "radio_button";
	public final static String TYPE_CHACKBOX = "chack_box";
	public final static String TYPE_MAP = "map";
	public static final String REGISTER_FORM = "register_form";

	public static final String META_BILING_FIRST_NAME = "billing_first_name";
	public static final String META_BILING_LAST_NAME = "billing_last_name";
	public static final String META_COUNTRY = "billing_country";
	public static final String META_STATE = "billing_state";
	public static final String META_COUNTRY_DEFULT = "IR";
	public final static String META_FIRST_NAME = "first_name";
	public final static String META_LAST_NAME = "last_name";
	public final static String META_USERLOGIN = "user_login";
	public final static String META_EMAIL = "user_email";
	public final static String META_PASSLOGIN = "user_pass";

	public final static String TYPE_VALIDATE_GENERAL = "general";
	public final static String TYPE_VALIDATE_EMAIL = "email";
	public final static String TYPE_VALIDATE_PHONE = "phone";
	private final static String TYPE_VALIDATE_NUMBER = "number";
	private final static String TYPE_VALIDATE_PASSWORD = "password";

	private final String Title;
	private final String Name;
	private final String Default;
	/**
	 * Required, Active, Dis_Register and Dis_Edit are kept as the raw strings from JSON. This
	 * class does not interpret them.
	 */
	private final String Required;
	private final String Active;
	private final String Dis_Register;
	private final String Dis_Edit;
	private final int Order;

	private final JSONArray Values;
	private final String Type;
	private final String validate;

	private JSONObject sms;

	private Obj_Registerform(String title, String name, String defaults,
							 String required, String active, String dis_register,
							 String dis_edit, int order, JSONArray values, String type,
							 String validate) {
		super();
		this.Title = title;
		this.Name = name;
		this.Default = defaults;
		this.Required = required;
		this.Active = active;
		this.Dis_Register = dis_register;
		this.Dis_Edit = dis_edit;
		this.Order = order;
		this.Values = values;
		this.Type = type;
		this.validate = validate;
	}

	public String GetTitle() {
		return Title;
	}

	public String GetName() {
		return Name;
	}

	public String GetDefault() {
		return Default;
	}

	public String GetRequired() {
		return Required;
	}

	public String GetActive() {
		return Active;
	}

	private int GetOrder() {
		return this.Order;
	}

	public String GetDis_Register() {
		return this.Dis_Register;
	}

	public String GetDis_Edit() {
		return Dis_Edit;
	}

	public JSONArray GetValues() {

		return Values;
	}

	/**
	 * GetType, GetValidate and GetSMS never return null. Callers can call equals or trim on the
	 * result directly, and an empty validate maps to plain text in GetInputType.
	 */
	public String GetType() {
		return this.Type == null ? "" : this.Type;
	}

	public String GetValidate() {
		return this.validate == null ? "" : this.validate;
	}

	public JSONObject GetSMS() {
		return this.sms == null ? new JSONObject() : this.sms;
	}

	/**
	 * Every key except validate is required. If any one is missing, its getter throws, the field
	 * becomes null, and Get_RegisterForm drops it. A missing or null validate becomes "". getInt
	 * also accepts a numeric string such as "3".
	 */
	private static Obj_Registerform GetConvert(JSONObject itemJson) {
		Obj_Registerform Item = null;
		try {
			String val_ = "";
			if (!itemJson.isNull(REGISTER_FORM_Validate)) {
				val_ = itemJson.getString(REGISTER_FORM_Validate);
			}
			Item = new Obj_Registerform(itemJson.getString(REGISTER_FORM_TITLE),
					itemJson.getString(REGISTER_FORM_NAME),
					itemJson.getString(REGISTER_FORM_DEFAULT), itemJson
					.getString(REGISTER_FORM_REQUIRED), itemJson
					.getString(REGISTER_FORM_ACTIVE), itemJson
					.getString(REGISTER_FORM_DIS_REGISTER), itemJson
					.getString(REGISTER_FORM_DIS_EDIT), itemJson
					.getInt(REGISTER_FORM_ORDER), itemJson
					.getJSONArray(REGISTER_FORM_VALUES), itemJson
					.getString(REGISTER_FORM_TYPE), val_);

		} catch (JSONException e) {
			Item = null;
			e.printStackTrace();
		}
		return Item;
	}

	/**
	 * Writes the same eleven keys that the private parser reads, so the result can be parsed back
	 * into a field with the same values.
	 */
	public static JSONObject GetConvert(Obj_Registerform itemJson) {
		JSONObject j = new JSONObject();
		try {
			j.put(REGISTER_FORM_TITLE, itemJson.GetTitle());
			j.put(REGISTER_FORM_NAME, itemJson.GetName());
			j.put(REGISTER_FORM_DEFAULT, itemJson.GetDefault());
			j.put(REGISTER_FORM_REQUIRED, itemJson.GetRequired());
			j.put(REGISTER_FORM_ACTIVE, itemJson.GetActive());
			j.put(REGISTER_FORM_DIS_REGISTER, itemJson.GetDis_Register());
			j.put(REGISTER_FORM_DIS_EDIT, itemJson.GetDis_Edit());
			j.put(REGISTER_FORM_ORDER, itemJson.GetOrder());
			j.put(REGISTER_FORM_VALUES, itemJson.GetValues());
			j.put(REGISTER_FORM_TYPE, itemJson.GetType());
			j.put(REGISTER_FORM_Validate, itemJson.GetValidate());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return j;
	}

	/**
	 * The result keeps the array's order and is not sorted here. Elements that are not objects are
	 * caught and skipped.
	 */
	public static List<Obj_Registerform> Get_RegisterForm(JSONArray jsonArr) {
		List<Obj_Registerform> Items = new ArrayList<>();

		for (int i = 0; i < jsonArr.length(); i++) {
			try {
				Obj_Registerform item = GetConvert(jsonArr.getJSONObject(i));
				if (item != null) Items.add(item);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return Items;
	}

	/**
	 * Each element is read with getString, which turns a number such as 5 into "5". Elements that
	 * fail are skipped, so the list can be shorter than the array.
	 */
	public static List<String> GetValueList(JSONArray jArr) {
		List<String> items = new ArrayList<>();

		for (int i = 0; i < jArr.length(); i++) {
			try {
				items.add(jArr.getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return items;
	}

	@Override
	public int compareTo(Obj_Registerform b) {
		if (this.GetOrder() > b.GetOrder()) {
			return 1;
		} else if (this.GetOrder() < b.GetOrder()) {
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * validate must be non-null, since it is trimmed, and " email " matches "email". Unknown kinds
	 * fall back to plain text, the same as general. For example, "password" gives the text class
	 * with the password variation.
	 */
	public static int GetInputType(String validate) {
		int res;
		if (validate.trim().equals(TYPE_VALIDATE_GENERAL)) {
			res = InputType.TYPE_CLASS_TEXT;
		} else if (validate.trim().equals(TYPE_VALIDATE_EMAIL)) {
			res = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
		} else if (validate.trim().equals(TYPE_VALIDATE_PHONE)) {
			res = InputType.TYPE_CLASS_PHONE;
		} else if (validate.trim().equals(TYPE_VALIDATE_NUMBER)) {
			res = InputType.TYPE_CLASS_NUMBER;
		} else if (validate.trim().equals(TYPE_VALIDATE_PASSWORD)) {
			res = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		} else {
			res = InputType.TYPE_CLASS_TEXT;
		}
		return res;
	}

	public static String Convert_UrlToEmail(String url) {
		String res = url;
		res = res.toLowerCase().trim();
		if (res.contains("https://www.")) {
			res = res.replace("https://www.", "@");
		} else if (res.contains("https://")) {
			res = res.replace("https://", "@");
		} else if (res.contains("http://www.")) {
			res = res.replace("http://www.", "@");
		} else if (res.contains("http://")) {
			res = res.replace("http://", "@");
		}
		return res;
	}

	public static boolean EmailValidator(final String email) {
		if (email.trim().equals("")) {
			return true;
		} else {
			return Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
					.matcher(email).matches();
		}
	}

	/**
	 * Blank input counts as valid. Otherwise only the trimmed length is checked: "09123456789" (11
	 * characters) passes and "0912345678" (10) fails.
	 */
	public static boolean PhoneValidator(String phone) {
		if (phone.trim().equals("")) {
			return true;
		} else {
			int r = phone.trim().length();
			return r == 11;
		}
	}

}
