package com.bratevel.common.log;

/**
 * SDK的日志, switched off as a whole with DEBUG.
 */
public class Log {
	private static final boolean DEBUG = true;

	public static void e(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.e(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.i(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.w(tag, String.valueOf(msg));
		}
	}
}
