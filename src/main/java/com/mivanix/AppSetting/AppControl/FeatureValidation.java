/*
 * Reports whether a feature key is switched on in AppConfig's features category, treating a
 * missing or unreadable entry as off.
 */
package com.mivanix.AppSetting.AppControl;

public class FeatureValidation {
	private static final String CATEGORY_NAME = "features";

	public static Boolean isValid(String key) {
		return AppConfig.getValue(CATEGORY_NAME, key, false);
	}
}
