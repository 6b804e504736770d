package com.bratevel.common.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bratevel.magsdk.R;

/**
 * 加载中的弹出框
 */
public class PopupWindowUtilt {
	private Activity act;
	private PopupWindow loadingPw;
	private boolean wanted;

	public PopupWindowUtilt(Activity act) {
		this.act = act;
	}

	/**
	 * Shows the popup over the screen. Asked for before the screen is attached (from onCreate), it
	 * waits for the window and shows then, unless hideLoadingPw came first.
	 */
	public void showLoadingPw() {
		wanted = true;
		final View anchor = act.getWindow().getDecorView();
		anchor.post(new Runnable() {
			@Override
			public void run() {
				if (!wanted || act.isFinishing() || anchor.getWindowToken() == null) {
					return;
				}
				if (loadingPw == null) {
					View content = act.getLayoutInflater().inflate(R.layout.bratevel_pop_loading, null);
					loadingPw = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				if (!loadingPw.isShowing()) {
					loadingPw.showAtLocation(anchor, Gravity.CENTER, 0, 0);
				}
			}
		});
	}

	public void hideLoadingPw() {
		wanted = false;
		if (loadingPw != null && loadingPw.isShowing()) {
			loadingPw.dismiss();
		}
	}
}
