/*
 * Builds an intent for one of the SDK's screens, puts the caller's ids and titles into its extras
 * and starts it. Methods that take a Context go through start, which handles a context that is not
 * an Activity. Methods that take an Activity start the screen from it directly.
 */
package com.bratevel.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratevel.common.offlinetw.OfflineTwlListActivity;
import com.bratevel.doolandbasesdk.CategoryListActivity;
import com.bratevel.doolandbasesdk.MagDetailActivity;
import com.bratevel.doolandbasesdk.OnlineReaderActivity;
import com.bratevel.reader.mupdf.activity.MuPDFActivity;

/**
 * 打开SDK的各个页面
 */
public class OpenTargetActivityUtils {
	/** Opens cls with the bundle under the extra "bundle", where every screen looks for it. */
	public static void startActivity(Context context, Bundle bundle, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// The whole bundle travels as one extra, so the opened screen has to read it with
		// getBundleExtra("bundle"); its keys are not among the intent's own extras.
		intent.putExtra("bundle", bundle);
		start(context, intent);
	}

	public static void openCategroyListActivity(Activity act, String categoryId, String categoryName) {
		Intent intent = new Intent(act, CategoryListActivity.class);
		intent.putExtra("categroyId", categoryId);
		intent.putExtra("categoryName", categoryName);
		// On this path the flag is always true, so callers cannot open the list with it false.
		intent.putExtra("isMag", true);
		act.startActivity(intent);
	}

	public static void openMagDetailActivity(Context context, String magazineId) {
		Intent intent = new Intent(context, MagDetailActivity.class);
		intent.putExtra("magId", magazineId);
		start(context, intent);
	}

	public static void openOnlineReaderActicity(Activity act, String magId) {
		Intent intent = new Intent(act, OnlineReaderActivity.class);
		intent.putExtra("magId", magId);
		act.startActivity(intent);
	}

	public static void openTwOfflineActivity(Activity act, String fileId) {
		Intent intent = new Intent(act, OfflineTwlListActivity.class);
		intent.putExtra("twId", fileId);
		act.startActivity(intent);
	}

	public static void openReaderPdfActivity(Activity act, String fileId, String title, String path,
			String thumbnailURL) {
		Intent intent = new Intent(act, MuPDFActivity.class);
		intent.putExtra("magId", fileId);
		intent.putExtra("title", title);
		intent.putExtra("path", path);
		intent.putExtra("url", thumbnailURL);
		act.startActivity(intent);
	}

	private static void start(Context context, Intent intent) {
		// Starting an activity from a context that is not an Activity, such as an application or
		// service context, needs FLAG_ACTIVITY_NEW_TASK or Android throws. An Activity starts into
		// its own task without it.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
