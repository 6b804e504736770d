package com.bratevel.common.util;

import android.content.Context;

import com.bratevel.magsdk.R;

/**
 * 设备及应用的基本参数, sent with every request of the magazine API.
 */
public class CommonBaseUtil {

	/** The id the magazine service gave the app that carries the SDK. */
	public static String getAppId(Context context) {
		return context.getString(R.string.bratevel_app_id);
	}
}
