package com.bratevel.common.download;

import android.content.Context;

import com.bratevel.common.db.DBHanlderDao;
import com.bratevel.common.des.DES;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个下载任务: fetches the file behind a DES-encrypted address (as the download service gives it)
 * straight into its path, so the size on disk is the progress. The download row's state is
 * kept up to date in the database.
 */
public class FileDownLoad implements Runnable {
	private Context context;
	private String fileId;
	private String url;
	private String path;
	/** Continue a partly downloaded file instead of starting it again. */
	private boolean isContinue;
	/** Connect and read timeout, seconds. */
	private int timeout;
	private volatile boolean running;
	private volatile boolean cancelled;

	public FileDownLoad(Context context, String fileId, String url, String path, boolean isContinue,
			int timeout) {
		this.context = context;
		this.fileId = fileId;
		this.url = url;
		this.path = path;
		this.isContinue = isContinue;
		this.timeout = timeout;
	}

	public String getFileId() {
		return fileId;
	}

	/** Marks the task to run; false when it is running already. */
	synchronized boolean prepare() {
		if (running) {
			return false;
		}
		running = true;
		cancelled = false;
		return true;
	}

	void cancel() {
		cancelled = true;
	}

	/** True from the moment the task is queued until it ends, fails or is cancelled. */
	boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		FileDownManager manager = FileDownManager.getInstance();
		File file = new File(path);
		long total = 0;
		HttpURLConnection conn = null;
		try {
			manager.onStatus(fileId, 1);
			file.getParentFile().mkdirs();
			long done = isContinue && file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(DES.decryptDES(url)).openConnection();
			conn.setConnectTimeout(timeout * 1000);
			conn.setReadTimeout(timeout * 1000);
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				done = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code);
			}
			total = done + conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file, done > 0);
			byte[] buf = new byte[8192];
			int lastProgress = -1;
			for (int n; !cancelled && (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				int progress = (int) (done * 100 / Math.max(total, 1));
				if (progress != lastProgress) {
					lastProgress = progress;
					manager.onProgress(fileId, progress, total);
				}
			}
			out.close();
			in.close();
			finish(cancelled ? 0 : 2);
			manager.onStatus(fileId, cancelled ? 0 : 2);
		} catch (Exception e) {
			e.printStackTrace();
			finish(0);
			manager.onError(fileId, total);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void finish(int state) {
		running = false;
		DBHanlderDao.getInstance(context).updateOfflineMagSubeanById(fileId, state);
	}
}
