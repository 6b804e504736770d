/*
 * Pages through an offline package's articles in a WebGroupView, starting at the position passed
 * in the launching bundle. The view calls back with page indexes. loadData and reLoadData start a
 * background task that decrypts the article JSON and rewrites its media, deprecatedData cancels
 * that page's task, and showCurrPage updates the title.
 */
package com.bratevel.common.offlinetw;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.bratevel.common.base.BaseActivity;
import com.bratevel.common.bean.ArtDetailBean;
import com.bratevel.common.bean.ArticleSubBean;
import com.bratevel.common.manager.LoadDataManager;
import com.bratevel.common.view.WebGroupView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 离线阅读
 * 
 * */
@SuppressLint("UseSparseArrays")
public class OfflineTwReadActivity extends BaseActivity {
	private WebGroupView viewGroup;
	private LoadDataManager dataManager;
	private ContentDataManager contentManager;
	private ArrayList<ArticleSubBean> artsubs;
	private Handler handler;
	private int position = 0;
	private String twId;
	/**
	 * Keyed by page index; each new load replaces the entry, so only the latest task for each page
	 * can be cancelled.
	 */
	private HashMap<Integer, AsyncTask<String, Void, ArtDetailBean>> taskMap = new HashMap<Integer, AsyncTask<String, Void, ArtDetailBean>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		handler = new Handler();
		// Expects a "bundle" extra holding position, twId and the article list as a serializable
		// ArrayList, which matches the keys OfflineTwlListActivity puts.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		position = bundle.getInt("position");
		twId = bundle.getString("twId");
		artsubs = (ArrayList<ArticleSubBean>) bundle.getSerializable("data");
		dataManager = LoadDataManager.getInstance(this);
		contentManager=new ContentDataManager(this);
		viewGroup = new WebGroupView(this) {

			@Override
			public void showCurrPage(int index, boolean isLoaded) {
				initTitleMiddle(artsubs.get(index).title, null);
			}

			@Override
			public void openCurrPage(int index) {
			}

			@Override
			public void loadData(int index) {
				loadArticleTank(index, false);
			}

			@Override
			public void deprecatedData(int index) {
				cancelLoadArtDetailTask(index);
			}

			@Override
			public void reLoadData(int index) {
				loadArticleTank(index, true);
			}
		};
		setMyContentView(viewGroup);
		initTitleLeft(0, null);
		viewGroup.setInfo(position, artsubs.size());
	}

	private void loadArticleTank(final int page, boolean isReload) {
		// Indexes outside 0 to size - 1 start nothing.
		if ((page >= 0 && page < artsubs.size())) {
			final String tempMoban = contentManager.initTemplate(artsubs.get(page));
			// The template is shown before the content arrives. Any earlier task for the same page
			// is then cancelled, so its onPostExecute skips its result.
			viewGroup.setTemplate(tempMoban, page);
			cancelLoadArtDetailTask(page);
			AsyncTask<String, Void, ArtDetailBean> loadArtDetailTask = new AsyncTask<String, Void, ArtDetailBean>() {

				@Override
				protected ArtDetailBean doInBackground(String... params) {
					ArtDetailBean detailBean = dataManager.getOfflineArtDetailBean(twId,artsubs.get(page).articleId);
					return detailBean == null ? null : contentManager.handlerContent(detailBean);
				}

				@Override
				protected void onPostExecute(final ArtDetailBean result) {
					super.onPostExecute(result);
					// A null bean or a status other than 1 shows "error" for the page; in both
					// cases the view receives the data 500 ms later through the handler.
					if (!isCancelled()) {
						if (result != null && result.status == 1) {
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									viewGroup.setData(result.content, page);
								}
							}, 500);
						} else {
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									viewGroup.setData("error", page);
								}
							}, 500);
						}
					}
				}
			};
			loadArtDetailTask.execute();
			taskMap.put(page, loadArtDetailTask);
		}
	}

	private void cancelLoadArtDetailTask(int page) {
		AsyncTask<String, Void, ArtDetailBean> asyncTask = taskMap.get(page);
		if (asyncTask != null) {
			asyncTask.cancel(true);
		}
	}
}
