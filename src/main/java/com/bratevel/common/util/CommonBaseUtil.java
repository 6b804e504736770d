package com.bratevel.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.bratevel.magsdk.R;

/**
 * 设备及应用的基本参数, sent with every request of the magazine API.
 */
public class CommonBaseUtil {

	/** The device's ANDROID_ID, or null when the device gives none. */
	public static String getUdid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getPlatform(Context context) {
		return "android";
	}

	public static String getOs(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getOsType(Context context) {
		return Build.MODEL;
	}

	/** The id the magazine service gave the app that carries the SDK. */
	public static String getAppId(Context context) {
		return context.getString(R.string.bratevel_app_id);
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getBundleId(Context context) {
		return context.getPackageName();
	}
}
