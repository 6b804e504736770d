/*
 * Keeps whether the user is logged in as one boolean in a private shared-preferences file; a value
 * never written reads as false.
 */
package com.bratevel.common.util;

import android.content.Context;

/**
 * SDK的偏好设置: the login state the host app hands over.
 */
public class PreferencesUtil {
	private static final String NAME = "bratevel_preferences";
	private static final String HAS_LOGINED = "hasLogined";

	public static boolean hasLogined(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getBoolean(HAS_LOGINED, false);
	}

	public static void setHasLogined(Context context, boolean hasLogined) {
		// apply saves in the background, but a following hasLogined in the same process sees the
		// new value at once.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(HAS_LOGINED, hasLogined).apply();
	}
}
