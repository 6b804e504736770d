package com.bratevel.common.download;

import com.bratevel.common.bean.OfflineMagSubBean;
import com.bratevel.common.db.DBHanlderDao;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理: runs the magazine downloads, two at a time, and tells the listening screen of their
 * progress and state (0 paused or failed, 1 downloading, 2 done).
 */
public class FileDownManager {
	private static FileDownManager instance;
	private final Map<String, FileDownLoad> tasks = new HashMap<String, FileDownLoad>();
	private final ExecutorService pool = Executors.newFixedThreadPool(2);
	private volatile IFileDownManager iFileDownManager;

	public interface IFileDownManager {
		void getProgress(String key, int progress, String tsize);

		void changeStatus(String key, int status);

		void loadError(String key, String tsize);
	}

	public static synchronized FileDownManager getInstance() {
		if (instance == null) {
			instance = new FileDownManager();
		}
		return instance;
	}

	/** The screen to tell, or null when none is showing. */
	public void setIFileDownManager(IFileDownManager iFileDownManager) {
		this.iFileDownManager = iFileDownManager;
	}

	public synchronized void addTask(FileDownLoad task) {
		tasks.put(task.getFileId(), task);
		start(task);
	}

	/** The task of fileId while it is downloading; null when there is none or it has stopped. */
	public synchronized FileDownLoad getFileDownLoad(String fileId) {
		FileDownLoad task = tasks.get(fileId);
		return task != null && task.isRunning() ? task : null;
	}

	/**
	 * Starts a paused task again; the file is continued where it stopped. A download this process
	 * has no task for (paused before the app was closed) is made again from its shelf record, whose
	 * store the shelf has opened: the picture-text copy ("tw" ids) from its archive's address.
	 */
	public synchronized void startTask(String fileId) {
		FileDownLoad task = tasks.get(fileId);
		if (task != null) {
			start(task);
			return;
		}
		DBHanlderDao dao = DBHanlderDao.getInstance(null);
		OfflineMagSubBean record = dao.getOffmagzineById(fileId);
		if (record != null) {
			String url = fileId.startsWith("tw") ? dao.getTuwenUrl(fileId) : record.getUrl();
			addTask(new FileDownLoad(null, fileId, url, record.getPath(), true, 20));
		}
	}

	public synchronized void cancelTask(String fileId) {
		FileDownLoad task = tasks.get(fileId);
		if (task != null) {
			task.cancel();
		}
	}

	public synchronized void removeListTask(String fileId) {
		tasks.remove(fileId);
	}

	private void start(FileDownLoad task) {
		if (task.prepare()) {
			pool.execute(task);
		}
	}

	void onProgress(String fileId, int progress, long total) {
		IFileDownManager listener = iFileDownManager;
		if (listener != null) {
			listener.getProgress(fileId, progress, String.valueOf(total));
		}
	}

	void onStatus(String fileId, int status) {
		if (status == 2) {
			removeListTask(fileId);
		}
		IFileDownManager listener = iFileDownManager;
		if (listener != null) {
			listener.changeStatus(fileId, status);
		}
	}

	void onError(String fileId, long total) {
		IFileDownManager listener = iFileDownManager;
		if (listener != null) {
			listener.loadError(fileId, String.valueOf(total));
		}
	}
}
