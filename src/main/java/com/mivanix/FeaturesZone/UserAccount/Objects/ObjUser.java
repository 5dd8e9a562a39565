package com.mivanix.FeaturesZone.UserAccount.Objects;

import java.util.List;

/**
 * Plain holder for a user record: login, password, names, role, a list of key/value meta entries,
 * and billing and shipping addresses. InitFromLoginOutput ignores its argument and returns an
 * instance with every field null and id 0.
 */
public class ObjUser {
	public long id;
	public String user_login;
	public String user_pass;
	public String user_nicename;
	public String user_email;
	public String user_url;
	public String display_name;
	public String role;

	public List<Meta> meta;

	public Billing billing;
	public Shipping shipping;

	public static ObjUser InitFromLoginOutput(String result) {
		return new ObjUser();
	}


	/**
	 * Billing, Shipping and Meta are inner, not static, so an instance needs an enclosing ObjUser,
	 * as in user.new Billing().
	 */
	public class Billing {
		public String first_name;
		public String last_name;
		public String address_1;
		public String address_2;
		public String company;
		public String state;
		public String postcode;
		public String country;
		public String email;
		public String phone;
	}

	public class Shipping {
		public String first_name;
		public String last_name;
		public String address_1;
		public String address_2;
		public String company;
		public String state;
		public String postcode;
		public String country;
	}

	public class Meta {
		public String key;
		public String meta;
	}
}
