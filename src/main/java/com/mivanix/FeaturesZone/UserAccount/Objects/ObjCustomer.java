/*
 * Holds a customer's profile fields. GetCustomer(String) fills them from a JSON reply that has a
 * "customer" object and an optional "meta" object. GetCustomer(ObjCustomer) writes them back as
 * one flat JSON object. When meta carries an email, it overrides the customer email. Avatar URLs
 * come either from an MD5 hash of the email or from a picture URL kept in preferences.
 */
package com.mivanix.FeaturesZone.UserAccount.Objects;

import android.content.Context;
import android.util.Log;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.Helper.HelperClass;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjCustomer {
	private static final String Costomer = "customer";
	private static final String Meta = "meta";
	private static final String Costomer_Id = "id";
	public static final String Costomer_First_Name = "first_name";
	public static final String Costomer_Last_Name = "last_name";
	public static final String Costomer_City = "city";
	public static final String Costomer_State = "state";
	public static final String Costomer_Postcode = "postcode";
	private static final String Costomer_Email = "email";
	public static final String Costomer_Address = "address";
	public static final String Costomer_Phone = "phone";

	private static final String Meta_UserName = "user_login";
	private static final String Meta_Email = "user_email";

	public int Id;
	public String First_Name;
	public String Last_Name;
	private String Username;
	private String Email;
	public String Phone;
	public String Address;
	public String City;
	public String State;
	public String Postcode;

	public ObjCustomer(int id, String first_name, String last_name,
			String username, String avatar_gravatar, String phone, String address,
			String city, String state, String postcode, String email) {
		super();
		this.Id = id;
		this.First_Name = first_name;
		this.Last_Name = last_name;
		this.Username = username;
		this.Phone = phone;
		this.Address = address;
		this.City = city;
		this.State = state;
		this.Postcode = postcode;
		this.Email = email;
	}
	/**
	 * GetCustomer(String) uses this constructor and then sets only the fields whose JSON values
	 * exist and are non-null. Any field it skips stays null, and Id stays 0.
	 */
	public ObjCustomer() {
	}

	public int GetId() {
		return Id;
	}

	public String GetFirst_Name() {
		return this.First_Name;
	}

	public String GetLast_Name() {
		return this.Last_Name;
	}

	/**
	 * Joins the two names with one space. Java string concatenation turns a null part into the
	 * text null, so a missing last name gives "Ana null".
	 */
	public String GetFullName() {
		return GetFirst_Name() + " " + GetLast_Name();
	}

	public String GetUsername() {
		return Username;
	}

	public String GetPhone() {
		return this.Phone;
	}

	public String GetAddress() {
		return this.Address;
	}

	public String GetEmail() {
		return this.Email;
	}

	public String GetCity() {
		return this.City;
	}

	public String GetState() {
		return this.State;
	}

	public String GetPostcode() {
		return this.Postcode;
	}

	public String GetAvatarGravatar() {
		String email = GetEmail() == null ? "" : GetEmail().trim().toLowerCase(Locale.ROOT);
		// The d parameter names the image Gravatar serves when no avatar is registered for the
		// hash. That image is picked at random on each call, so two calls can return different
		// URLs.
		return "http://www.gravatar.com/avatar/" + md5(email) + "?d="
				+ getRandomMr2appAvatar();
	}

	public String GetAvatarGoogle(Context context) {
		// Nothing is fetched here. It reads the stored URL under "pref_urlpicgoogle", which
		// defaults to empty, and passes it through HelperClass.Encode_Url.
		Pref pref = new Pref(context);
		return HelperClass.Encode_Url(pref.GetValue("pref_urlpicgoogle", ""));
	}

	private String getRandomMr2appAvatar() {
		Random rand = new Random();
		// nextInt(9) gives 0 to 8, so n runs from 1 to 9 and picks one of av-1.png through
		// av-9.png.
		int n = rand.nextInt(9) + 1;
		return "http://archive.app-builder.example/app-material/avatar/av-" + n + ".png";
	}

	private String md5(String email) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(email.getBytes());
			byte messageDigest[] = digest.digest();
			// Create Hex String
			StringBuilder hexString = new StringBuilder();
			for (byte aMessageDigest : messageDigest) {
				// Masking with 0xFF maps each signed byte to 0..255: byte -1 becomes "ff", and
				// byte 10 becomes "a", which is padded to "0a". The 16 digest bytes therefore
				// always yield 32 hex characters.
				String h = Integer.toHexString(0xFF & aMessageDigest);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// This is reached only when MD5 is unavailable. The avatar URL then has an empty hash
		// segment.
		return "";
	}

	public static ObjCustomer GetCustomer(String result) {
		ObjCustomer Item = new ObjCustomer();
		try {
			JSONObject jObj = new JSONObject(result);
			// If "customer" is missing, getJSONObject throws. The catch then returns Item with
			// only the fields assigned before the failure.
			JSONObject jCustomer = jObj.getJSONObject(Costomer);
			// Using an empty object when meta is absent makes the later isNull checks true, so the
			// username and the meta email are simply skipped.
			JSONObject jMeta = jObj.has(Meta) ? jObj.getJSONObject(Meta) : new JSONObject();
			if (!jCustomer.isNull(Costomer_Id)) {
				Item.Id = jCustomer.getInt(Costomer_Id);
			}
			if (!jCustomer.isNull(Costomer_First_Name)) {
				Item.First_Name = jCustomer.getString(Costomer_First_Name);
			}
			if (!jCustomer.isNull(Costomer_Last_Name)) {
				Item.Last_Name = jCustomer.getString(Costomer_Last_Name);
			}
			if (!jCustomer.isNull(Costomer_Phone)) {
				Item.Phone = jCustomer.getString(Costomer_Phone);
			}

			if (!jCustomer.isNull(Costomer_Address)) {
				Item.Address = jCustomer.getString(Costomer_Address);
			}

			if (!jCustomer.isNull(Costomer_City)) {
				Item.City = jCustomer.getString(Costomer_City);
			}
			if (!jCustomer.isNull(Costomer_State)) {
				Item.State = jCustomer.getString(Costomer_State);
			}
			if (!jCustomer.isNull(Costomer_Postcode)) {
				Item.Postcode = jCustomer.getString(Costomer_Postcode);
			}

			if (!jCustomer.isNull(Costomer_Email)) {
				Item.Email = jCustomer.getString(Costomer_Email);
			}

			if (!jMeta.isNull(Meta_UserName)) {
				Item.Username = jMeta.getString(Meta_UserName);
			}

			// This runs after the customer email is read, so a non-null user_email in meta
			// replaces customer.email.
			if (!jMeta.isNull(Meta_Email)) {
				Item.Email = jMeta.getString(Meta_Email);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return Item;
	}

	/**
	 * It writes the same customer keys that parsing reads, except the username. The object is
	 * flat, not wrapped in "customer". In org.json, put with a null value removes the key, so null
	 * fields are left out.
	 */
	public static JSONObject GetCustomer(ObjCustomer item) {
		JSONObject jupdate = null;
		try {
			jupdate = new JSONObject();
			jupdate.put(Costomer_Id, item.GetId());
			jupdate.put(Costomer_First_Name, item.GetFirst_Name());
			jupdate.put(Costomer_Last_Name, item.GetLast_Name());
			jupdate.put(Costomer_Phone, item.GetPhone());
			jupdate.put(Costomer_Address, item.GetAddress());
			jupdate.put(Costomer_City, item.GetCity());
			jupdate.put(Costomer_State, item.GetState());
			jupdate.put(Costomer_Postcode, item.GetPostcode());
			jupdate.put(Costomer_Email, item.GetEmail());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("Place", "JsonUpdate:" + jupdate.toString());
		return jupdate;
	}
}
