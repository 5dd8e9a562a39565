/*
 * Serves settings from two embedded JSON strings, reparsed on every call: getValue reads a boolean
 * from a named category and getLangs returns the language array. Both fall back to a default when
 * a JSONException occurs.
 */
package com.mivanix.AppSetting.AppControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {
	private static final String APP_CONFIG = "{\"features\":{}}";
	private static final String LANG_CONFIG = "{\"languages\":[{\"lang\":\"fa\",\"title\":\"Persian\",\"rtl\":true,\"calendar\":\"SOLAR\",\"is_default\":true}]}";

	public static Boolean getValue(String catName, String key, Boolean def) {
		Boolean out = def;

		try {
			JSONObject objFeatures = new JSONObject(APP_CONFIG);
			JSONObject objCat = objFeatures.getJSONObject(catName);
			// A missing category or key throws here and leaves out at def; the embedded features
			// object is empty, so every call returns def.
			out = objCat.getBoolean(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return out;
	}

	public static JSONArray getLangs() {
		JSONArray out = new JSONArray();
		try {
			JSONObject objCat = new JSONObject(LANG_CONFIG);
			out =objCat.getJSONArray("languages");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return out;
	}
}
