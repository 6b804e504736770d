/*
 * Shows a confirmation over the given activity and runs the caller's callback only when the
 * positive button is pressed.
 */
package com.bratevel.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 确认对话框
 */
public class PublicDialogUtil {
	private Activity act;

	public interface OkClick {
		void okClick();
	}

	public PublicDialogUtil(Activity act) {
		this.act = act;
	}

	/** Asks msg; 确定 runs okClick, 取消 only closes. */
	public void showDialog(String msg, final OkClick okClick) {
		new AlertDialog.Builder(act).setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog closes itself after either button. okClick must not be null,
						// or pressing 确定 throws.
						okClick.okClick();
					}
				}).setNegativeButton("取消", null).show();
	}
}
