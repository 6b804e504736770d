package com.bratevel.online.down;

import com.bratevel.common.bean.OnlieMagzineSubBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 在线试读下载管理: fetches the preview's pages one after another, in page order, so the first
 * pages come first.
 */
public class OnlineDownManager {
	private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

	private AsyncTaskToOnline.IDownListener listener;
	private List<OnlieMagzineSubBean> osbLists;
	private String magId;
	private List<AsyncTaskToOnline> tasks = new ArrayList<AsyncTaskToOnline>();

	public OnlineDownManager(AsyncTaskToOnline.IDownListener listener) {
		this.listener = listener;
	}

	public void setData(List<OnlieMagzineSubBean> osbLists, String magId) {
		this.osbLists = osbLists;
		this.magId = magId;
	}

	/** Queues a download for every page. */
	public void doTask() {
		for (OnlieMagzineSubBean osb : osbLists) {
			AsyncTaskToOnline task = new AsyncTaskToOnline(listener, osb, magId);
			tasks.add(task);
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/** Stops the page being fetched and drops the queued ones. */
	public void cancelALlTask() {
		for (AsyncTaskToOnline task : tasks) {
			task.cancel(true);
		}
		tasks.clear();
	}
}
