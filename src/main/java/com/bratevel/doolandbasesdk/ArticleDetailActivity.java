/*
 * Shows a swipeable series of articles inside a WebGroupView, using a serialized list and a
 * starting index from the intent bundle. The view calls back with a page index to load, reload or
 * drop that page. A load fills the asset HTML template with the magazine title and sets it on the
 * page. An AsyncTask then fetches the article detail by id, and half a second after it returns the
 * page gets either its content or the string "error". taskMap keeps one task per page index, so a
 * newer load or a dropped page cancels the earlier task.
 */
package com.bratevel.doolandbasesdk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.bratevel.common.base.BaseActivity;
import com.bratevel.common.bean.ArtDetailBean;
import com.bratevel.common.bean.ArticleSubBean;
import com.bratevel.common.handler.FileHandler;
import com.bratevel.common.manager.LoadDataManager;
import com.bratevel.common.view.WebGroupView;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class ArticleDetailActivity extends BaseActivity {
	private WebGroupView viewGroup;
	private ArrayList<ArticleSubBean> artsubs;
	private int position = 0;
	private LoadDataManager dataManager;
	/**
	 * Raw HTML read once from assets; each page gets its own filled copy, so the placeholders here
	 * stay intact.
	 */
	private String moban;
	/**
	 * Latest detail task started for each page index; a new task replaces the old entry, and
	 * entries are never removed.
	 */
	private HashMap<Integer, AsyncTask<String, Void, ArtDetailBean>> taskMap = new HashMap<Integer, AsyncTask<String, Void, ArtDetailBean>>();

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		moban = FileHandler.getAssetString(this, "html/template.html");
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		position = bundle.getInt("position");
		artsubs = (ArrayList<ArticleSubBean>) bundle.getSerializable("data");
		dataManager = LoadDataManager.getInstance(this);
		viewGroup = new WebGroupView(this) {

			@Override
			public void showCurrPage(int currPage, boolean isLoaded) {
				initTitleMiddle(artsubs.get(currPage).title, null);
			}

			@Override
			public void openCurrPage(int currPage) {
			}

			@Override
			public void loadData(int currPage) {
				loadArticleTank(currPage, false);
			}

			@Override
			public void deprecatedData(int currPage) {
				cancelLoadArtDetailTask(currPage);
			}

			@Override
			public void reLoadData(int currPage) {
				loadArticleTank(currPage, true);
			}
		};
		setMyContentView(viewGroup);
		initTitleLeft(0, null);
		initTitleMiddle(artsubs.get(position).title, null);
		viewGroup.setInfo(position, artsubs.size());
	}

	private void loadArticleTank(final int page, boolean isReload) {
		// Indices outside the list are ignored, for example page -1, or page 5 of a 5-item list.
		if (page < 0 || page >= artsubs.size()) {
			return;
		}
		// A reload keeps the template already on the page and only fetches the content again.
		if (!isReload) {
			String tempMoban = moban.replace("{title}", "");
			tempMoban = tempMoban.replace("{subtitle1}",
					artsubs.get(page).magTitle).replace("{subtitle2}", "");
			viewGroup.setTemplate(tempMoban, page);
		}
		final String articleId = artsubs.get(page).articleId;
		// Cancels any earlier task for this page so two results cannot race into it.
		cancelLoadArtDetailTask(page);
		AsyncTask<String, Void, ArtDetailBean> loadArtDetailTask = new AsyncTask<String, Void, ArtDetailBean>() {

			@Override
			protected ArtDetailBean doInBackground(String... params) {
				return dataManager.getArtDetailBean(params[0]);
			}

			@Override
			protected void onPostExecute(final ArtDetailBean result) {
				super.onPostExecute(result);
				if (!isCancelled()) {
					// Only status 1 counts as success; a null bean or any other status shows the
					// error page.
					if (result == null || result.status != 1) {
						// Both outcomes wait 500 ms on the handler before reaching the page.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								viewGroup.setData("error", page);
							}
						}, 500);
					} else {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								viewGroup.setData(result.content, page);
							}
						}, 500);
					}
				}
			}

		};
		loadArtDetailTask.execute(articleId);
		taskMap.put(page, loadArtDetailTask);
	}

	private void cancelLoadArtDetailTask(int page) {
		AsyncTask<String, Void, ArtDetailBean> loadArtDetailTask = taskMap
				.get(page);
		if (loadArtDetailTask != null) {
			loadArtDetailTask.cancel(true);
		}
	}
}
