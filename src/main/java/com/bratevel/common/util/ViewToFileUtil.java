/*
 * Renders a laid-out view into a bitmap of its own size and saves it as a JPEG at quality 90,
 * returning whether the file was written.
 */
package com.bratevel.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图: draws a view into a JPEG file.
 */
public class ViewToFileUtil {

	public static boolean viewToFlie(View view, String path) {
		// A view not yet measured has zero size, and createBitmap would throw for it.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return false;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on success and on failure alike, so the bitmap is always freed.
			bitmap.recycle();
		}
	}
}
