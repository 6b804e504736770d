package com.bratevel.common.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class InputSoftUtil {

	/** True when an edit box has the focus and the touch falls outside it. */
	public static boolean isShouldHideInput(View v, MotionEvent event) {
		if (v instanceof EditText) {
			int[] location = new int[2];
			v.getLocationInWindow(location);
			float x = event.getX();
			float y = event.getY();
			return x < location[0] || x > location[0] + v.getWidth()
					|| y < location[1] || y > location[1] + v.getHeight();
		}
		return false;
	}

	/** Hides the soft keyboard; true when it was showing. */
	public static Boolean hideInputMethod(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return false;
		}
		return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
