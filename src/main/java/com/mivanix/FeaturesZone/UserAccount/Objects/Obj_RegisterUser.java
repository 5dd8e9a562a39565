/*
 * Gathers registration data in two JSON objects, meta and customer. They are either taken from a
 * server reply or started empty. PUT_Meta and PUT_Customer copy known profile keys from form input
 * into them, and Put and Remove edit meta directly. GetString looks in meta first and then in
 * customer. When parsing fails, empty objects stand in, so later calls keep working.
 */
package com.mivanix.FeaturesZone.UserAccount.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Obj_RegisterUser {

	public final static String Email = "email";
	public final static String USER_LOGIN = "user_login";

	public final static String First_Name = "first_name";
	public final static String Last_Name = "last_name";
	public final static String Phone = "phone";
	public final static String Address = "address";
	public final static String City = "city";
	public final static String State = "state";
	public final static String Postcode = "postcode";

	public JSONObject json;
	private int Id_User;
	private JSONObject Meta;
	private JSONObject Customer;

	public Obj_RegisterUser(JSONObject json) {
		this.json = json;
		try {
			// If "meta" is missing or not an object, the catch leaves meta empty, so Put and
			// GetString stay usable.
			this.Meta = json.getJSONObject("meta");
		} catch (JSONException e) {
			e.printStackTrace();
			this.Meta = new JSONObject();
		}

		try {
			this.Customer = this.json.getJSONObject("customer");
			// optInt returns 0 when id is absent or not numeric. If "customer" itself is missing,
			// Id_User also stays 0.
			this.Id_User = this.Customer.optInt("id");
		} catch (JSONException e) {
			this.Customer = new JSONObject();
			e.printStackTrace();
		}

	}

	/**
	 * With this constructor the public json field stays null, and Get_Id returns 0.
	 */
	public Obj_RegisterUser() {
		this.Meta = new JSONObject();
		this.Customer = new JSONObject();
	}

	public JSONObject Get_Meta() {
		return Meta;
	}

	public int Get_Id() {
		return Id_User;
	}

	public void Put(String key, Object val) {
		try {
			this.Meta.put(key, val);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void Remove(String key) {
		this.Meta.remove(key);
	}

	/**
	 * Meta takes priority: if both objects hold "phone", meta's value is returned. When neither
	 * has a non-null value, the result is an empty string.
	 */
	public String GetString(String key) {
		try {
			if (!this.Meta.isNull(key))
				return this.Meta.getString(key);
			else if (!this.Customer.isNull(key))
				return this.Customer.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public String GetCustomer(String key) {
		try {
			if (!this.Customer.isNull(key))
				return this.Customer.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Only the seven listed keys are copied, and absent or null ones leave existing values
	 * untouched. A failing put stops the copy and leaves the later keys out.
	 */
	public void PUT_Customer(JSONObject json) {
		try {
			if (!json.isNull(First_Name)) {
				this.Customer.put(First_Name, json.get(First_Name));
			}
			if (!json.isNull(Last_Name)) {
				this.Customer.put(Last_Name, json.get(Last_Name));
			}
			if (!json.isNull(Phone)) {
				this.Customer.put(Phone, json.get(Phone));
			}
			if (!json.isNull(Address)) {
				this.Customer.put(Address, json.get(Address));
			}
			if (!json.isNull(City)) {
				this.Customer.put(City, json.get(City));
			}
			if (!json.isNull(State)) {
				this.Customer.put(State, json.get(State));
			}
			if (!json.isNull(Postcode)) {
				this.Customer.put(Postcode, json.get(Postcode));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void PUT_Meta(JSONObject json_register) {
		try {
			if (!json_register.isNull(First_Name)) {
				this.Meta.put(First_Name, json_register.get(First_Name));
			}
			if (!json_register.isNull(Last_Name)) {
				this.Meta.put(Last_Name, json_register.get(Last_Name));
			}
			if (!json_register.isNull(Phone)) {
				this.Meta.put(Phone, json_register.get(Phone));
			}
			if (!json_register.isNull(Address)) {
				// Meta stores the address under "address_1", while PUT_Customer keeps it under
				// "address". So GetString("address") can only find the customer copy.
				this.Meta.put("address_1", json_register.get(Address));
			}
			if (!json_register.isNull(City)) {
				this.Meta.put(City, json_register.get(City));
			}
			if (!json_register.isNull(State)) {
				this.Meta.put(State, json_register.get(State));
			}
			if (!json_register.isNull(Postcode)) {
				this.Meta.put(Postcode, json_register.get(Postcode));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
