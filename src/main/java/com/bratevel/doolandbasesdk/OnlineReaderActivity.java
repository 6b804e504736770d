/*
 * Shows an online preview of a magazine whose page list comes from PublicDataUtils, using a
 * PDFOnlineViewGroup whose callbacks resolve page image paths and open downloaded pages with
 * MuPDF. A delayed handler message loads the page list, opens the first page and starts
 * OnlineDownManager, which reports each finished file through downComplete. Until that message
 * runs omagbean is null, so onResume checks it before restarting downloads. Pages arrive 1-based
 * from the downloader and are used 0-based by the view.
 */
package com.bratevel.doolandbasesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.artifex.mupdfdemo.MuPDFCore;
import com.bratevel.common.bean.OnlieMagzineBean;
import com.bratevel.common.bean.OnlieMagzineSubBean;
import com.bratevel.common.log.Log;
import com.bratevel.common.util.ConstantUtil;
import com.bratevel.common.util.PopupWindowUtilt;
import com.bratevel.common.util.PublicDataUtils;
import com.bratevel.magsdk.R;
import com.bratevel.online.down.AsyncTaskToOnline;
import com.bratevel.online.down.OnlineDownManager;
import com.bratevel.view.online.mupdf.PDFOnlineViewGroup;

import java.io.File;

/**
 * 在线阅读Activity
 */
public class OnlineReaderActivity extends Activity implements
		AsyncTaskToOnline.IDownListener {
	private OnlineDownManager omanager;
	private Activity act;
	private OnlieMagzineBean omagbean;
	private String magId;
	private PopupWindowUtilt loadPw;
	private PDFOnlineViewGroup viewgroup;
	/**
	 * Reopens the current page after a configuration change so the view lays out again for the new
	 * size.
	 */
	public Runnable run = new Runnable() {
		@Override
		public void run() {
			viewgroup
					.openPage(viewgroup.getMCurScreen(), omagbean.osbLists.size());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		loadPw = new PopupWindowUtilt(this);
		Intent intent = getIntent();
		magId = intent.getStringExtra("magId");
		omanager = new OnlineDownManager(OnlineReaderActivity.this);
		showLoad();
		viewgroup = new PDFOnlineViewGroup(this) {		
			@Override
			public void showPage(int page) {
				// Fires on the last page of the list: with ten pages, index 9 shows the toast that
				// the preview is limited.
				if (page >= omagbean.osbLists.size() - 1) {
					Toast.makeText(
							act,
							"亲，在线试读仅能看前十页哦，"
									+ "如需阅读请登陆后放入期刊架下载阅读。", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void showOrHideMenu() {

			}

			@Override
			public MuPDFCore getMuPDFCore(int page) {
				// The loading overlay shown in onCreate is hidden once the view first asks for a
				// page document.
				hideLoad();
				return getNewMuPDFCore(page);
			}

			@Override
			public String getFilePath(int page) {
				// Out-of-range pages or a list not yet loaded give null rather than a path.
				if (omagbean != null && page >= 0
						&& page <= omagbean.osbLists.size() - 1) {
					return ConstantUtil.getMagOnlineByUrl(magId,
							omagbean.osbLists.get(page).small_pic_url);
				}
				return null;
			}
		};
		setContentView(viewgroup);
		// The page list is loaded, page 0 opened and downloads started only when this message is
		// handled, 200 ms later.
		myHandler.sendEmptyMessageDelayed(0, 200);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Removing the pending runnable first means several quick changes lead to a single reopen,
		// 500 ms after the last one.
		myHandler.removeCallbacks(run);
		myHandler.postDelayed(run, 500);
	}

	private void showLoad() {
		loadPw.showLoadingPw();
	}

	private void hideLoad() {
		loadPw.hideLoadingPw();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Downloads cancelled in onPause start again; pages already fetched are not fetched again.
		// Before myHandler has loaded the data there is nothing to restart.
		if (omagbean != null) {
			omanager.doTask();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// All page downloads are cancelled here. onResume starts them again.
		omanager.cancelALlTask();
	}

	/**
	 * Builds the document password as the MD5 of a fixed prefix, the id with every "b_" removed,
	 * and the page, joined by underscores: id "b_42" with page 3 gives text ending in "42_3".
	 */
	public String getPassWord(String magId, int page) {
		String text = "bratevel123_" + magId.replace("b_", "") + "_" + page;
		return ConstantUtil.getMD5(text);
	}

	/**
	 * Opens the downloaded file for a 0-based page, or returns null if the file is absent or
	 * opening throws; the password uses the 1-based number, page + 1.
	 */
	public MuPDFCore getNewMuPDFCore(int page) {
		OnlieMagzineSubBean osb = omagbean.osbLists.get(page);
		if (osb != null) {
			try {
				String filename = ConstantUtil.getMagOnlineByUrl(magId,
						osb.file_url);
				if (new File(filename).exists()) {
					return new MuPDFCore(filename, getPassWord(magId, page + 1));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			omagbean = PublicDataUtils.getOnlieMagzineBean();
			viewgroup.openPage(0, omagbean.osbLists.size());
			omanager.setData(omagbean.osbLists, magId);
			omanager.doTask();
		}
	};

	@Override
	public void downComplete(final String filePath, final String page, int flag) {
		// The downloader's page string is 1-based and pageT is the view's 0-based index, so "1"
		// maps to 0.
		final int pageT = Integer.valueOf(page) - 1;
		// Flag 0 tells the view the page finished loading if checkValidate accepts it, flag 1
		// loads its bitmap only if it is the current page, and other flags are ignored; both
		// updates are posted to the view so they run on the UI thread.
		switch (flag) {
		case 0:
			if (viewgroup.checkValidate(pageT)) {
				viewgroup.post(new Runnable() {
					@Override
					public void run() {
						Log.e("mg", "downPicComplete  filePath: " + filePath
								+ "  page:" + page);
						viewgroup.notificationLoadComplete(pageT);
					}
				});
			}
			break;
		case 1:
			Log.i("mg", pageT + "-->");
			if (viewgroup.checkCurrPage(pageT)) {
				viewgroup.post(new Runnable() {
					@Override
					public void run() {
						viewgroup.loadNormalBitmap(pageT);
					}
				});
			}
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the reader with a slide-out animation instead of the default transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fade_no, R.anim.right_out_anim);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
