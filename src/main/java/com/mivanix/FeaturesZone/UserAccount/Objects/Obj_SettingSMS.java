/*
 * Reads SMS verification settings from a settings JSON string: an enable flag, a field name and an
 * optional sms_login flag, all inside one object. The same string is parsed again on each lookup
 * to find the register form field named user_login and return its title, its input type or the
 * field itself. GetEnable also reports 0 whenever the FeatureValidation check for SMS verification
 * fails.
 */
package com.mivanix.FeaturesZone.UserAccount.Objects;

import android.content.Context;

import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.aftab8.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Obj_SettingSMS {
	private static final String SETTIG_SMS = "mr2app_sms";
	private static final String SETTIG_SMS_Enable = "enable";
	private static final String SETTIG_SMS_Fiald = "field";
	public static final String SETTIG_SMS_Login = "sms_login";

	private int enable;
	private String fiald;
	private final String result;
	private int sms_login;

	public Obj_SettingSMS(String result) {
		this.result = result;

		try {
			JSONObject json = new JSONObject(this.result)
					.getJSONObject(SETTIG_SMS);
			this.enable = json.getInt(SETTIG_SMS_Enable);
			this.fiald = json.getString(SETTIG_SMS_Fiald);
			if(!json.isNull(SETTIG_SMS_Login))
				this.sms_login = json.getInt(SETTIG_SMS_Login);
		} catch (Exception e) {
			this.enable = 0;
			this.fiald = "";
			e.printStackTrace();
		}
	}

	public int GetEnable() {
		if(!FeatureValidation.isValid("F-sms-verification")){
			return 0;
		}
		return enable;
	}
	public int GetSMSLOGIN() {
		return sms_login;
	}

	public String GetFiald() {
		return fiald;
	}

	/**
	 * Each call parses result again, and only the first field named user_login counts. If the form
	 * array is missing, or its user_login entry was dropped as unparsable, the username_email
	 * string resource is returned.
	 */
	public String GetTitleFiald(Context context) {
		try {
			List<Obj_Registerform> li = Obj_Registerform
					.Get_RegisterForm(new JSONObject(result)
							.getJSONArray(Obj_Registerform.REGISTER_FORM));
			for (Obj_Registerform item : li) {
				if (item.GetName().trim()
						.equals(Obj_Registerform.META_USERLOGIN)) {
					return item.GetTitle();
				}

			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return context.getResources().getString(R.string.username_email);

	}

	public int GetInputFiald() {
		try {
			List<Obj_Registerform> li = Obj_Registerform
					.Get_RegisterForm(new JSONObject(result)
							.getJSONArray(Obj_Registerform.REGISTER_FORM));
			for (Obj_Registerform item : li) {
				if (item.GetName().trim()
						.equals(Obj_Registerform.META_USERLOGIN)) {
					return Obj_Registerform.GetInputType(item.GetValidate());
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This fallback is the general kind, which GetInputType maps to plain text.
		return Obj_Registerform.GetInputType(Obj_Registerform.TYPE_VALIDATE_GENERAL);
	}

	public Obj_Registerform GetObjectFiald() {
		try {
			List<Obj_Registerform> li = Obj_Registerform
					.Get_RegisterForm(new JSONObject(result)
							.getJSONArray(Obj_Registerform.REGISTER_FORM));
			for (Obj_Registerform item : li) {
				if (item.GetName().trim()
						.equals(Obj_Registerform.META_USERLOGIN)) {
					return item;
				}

			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		// Returns null, not a default field, when no user_login field exists, so callers must
		// check for it.
		return null;
	}
}
