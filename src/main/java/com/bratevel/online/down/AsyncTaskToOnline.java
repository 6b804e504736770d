package com.bratevel.online.down;

import android.os.AsyncTask;

import com.bratevel.common.bean.OnlieMagzineSubBean;
import com.bratevel.common.util.ConstantUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在线试读的一页: downloads the page's small picture, then its PDF, each to
 * ConstantUtil.getMagOnlineByUrl(magId, url), and tells the listener of each (flag 0 the small
 * picture, 1 the PDF). A file already there is not fetched again.
 */
public class AsyncTaskToOnline extends AsyncTask<Void, Void, Void> {
	private static final int TIMEOUT = 20000;

	public interface IDownListener {
		/**
		 * Called on the download thread. page is the page's 1-based number as the server gives it.
		 */
		void downComplete(String filePath, String page, int flag);
	}

	private IDownListener listener;
	private OnlieMagzineSubBean osb;
	private String magId;

	public AsyncTaskToOnline(IDownListener listener, OnlieMagzineSubBean osb, String magId) {
		this.listener = listener;
		this.osb = osb;
		this.magId = magId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String smallPath = ConstantUtil.getMagOnlineByUrl(magId, osb.small_pic_url);
		if (down(osb.small_pic_url, smallPath)) {
			listener.downComplete(smallPath, osb.page, 0);
		}
		String filePath = ConstantUtil.getMagOnlineByUrl(magId, osb.file_url);
		if (!isCancelled() && down(osb.file_url, filePath)) {
			listener.downComplete(filePath, osb.page, 1);
		}
		return null;
	}

	/** Fetches url to path through a temporary file, so a cancelled download leaves no page. */
	private boolean down(String url, String path) {
		File file = new File(path);
		if (file.exists()) {
			return true;
		}
		File temp = new File(path + ".tmp");
		HttpURLConnection conn = null;
		try {
			file.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(temp);
			byte[] buf = new byte[8192];
			for (int n; !isCancelled() && (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return !isCancelled() && temp.renameTo(file);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			temp.delete();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
