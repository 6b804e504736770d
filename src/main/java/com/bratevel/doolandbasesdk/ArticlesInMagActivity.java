/*
 * Lists the articles of one magazine in a pull-to-refresh list, taking the magazine id from the
 * intent bundle. A refresh loads the first page by magazine id, and a load-more loads from a URL
 * the pull view supplies. Both go through loadTask, which keeps a single AsyncTask in
 * loadArticleTask and cancels the previous one before starting. Results replace or extend the
 * adapter's data, and the task is cancelled when the activity is destroyed.
 */
package com.bratevel.doolandbasesdk;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.bratevel.com.common.loadbitmap.BitmapLoadUtil;
import com.bratevel.common.adapter.ArticleAdatpter;
import com.bratevel.common.base.BaseActivity;
import com.bratevel.common.bean.ArticleBean;
import com.bratevel.common.manager.LoadDataManager;
import com.bratevel.magsdk.R;
import com.bratevel.pull.view.MyLoadMoreListView;
import com.bratevel.pull.view.PullToRefreshView;

public class ArticlesInMagActivity extends BaseActivity {

	private Activity act;
	private MyLoadMoreListView xListView;
	private ArticleAdatpter adapter;
	private LoadDataManager lManager;
	private PullToRefreshView view;
	private AsyncTask<Void, Void, ArticleBean> loadArticleTask;
	private String magId;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bratevel_activity_articleinmag);
		act = this;
		lManager = LoadDataManager.getInstance(act);
		init();
	}

	private void init() {
		initTitleLeft(0, null);
		initTitleMiddle(getString(R.string.article_list), null);
		view = (PullToRefreshView) findViewById(R.id.pulltorefresh);
		view.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 默认获取第一页
				loadTask(false, null);
			}

			@Override
			public void onLoadMore(String url) {
				loadTask(true, url);
			}
		});
		// Starts the pull view with an empty next-page URL before any data exists.
		view.onLoadMoreComplete("");
		xListView = (MyLoadMoreListView) findViewById(R.id.at_artmag_xlv);
		xListView
				.setOnScrollListener(BitmapLoadUtil.getPauseOnScrollListener(xListView));
		adapter = new ArticleAdatpter(this);
		xListView.setAdapter(adapter);
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		magId = bundle.getString("magId");
		// Deferred by 100 ms so the pull view is opened only after onCreate has returned.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.openView();
			}
		}, 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelTask();
	}

	public void cancelTask() {
		if (loadArticleTask != null) {
			loadArticleTask.cancel(true);
		}
		// Nulled here and then reassigned at once in loadTask, so only a cancel from onDestroy
		// leaves it null when onCancelled runs.
		loadArticleTask = null;
	}

	public void loadTask(final boolean isLoadMore, final String nextUrl) {
		cancelTask();
		loadArticleTask = new AsyncTask<Void, Void, ArticleBean>() {

			@Override
			protected ArticleBean doInBackground(Void... params) {
				// isLoadMore chooses between the next-page URL and the magazine id as the request
				// key.
				if (isLoadMore) {
					return lManager.getMoreArticleInMag(nextUrl);
				} else {
					return lManager.getArticleInMag(magId);
				}
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				// A newer request, if one has started, stops the indicator itself.
				if (loadArticleTask == null)
					view.onRefreshComplete();
			}

			@Override
			protected void onPostExecute(ArticleBean result) {
				super.onPostExecute(result);
				if (!isCancelled()) {
					// The indicator is stopped before the result is checked, so a failed request
					// still ends the refresh.
					view.onRefreshComplete();
					if (result != null && result.status == 1) {
						if (isLoadMore) {
							adapter.appendData(result.mArticleList);
						} else {
							adapter.setData(result.mArticleList);
						}
					}
					// The next URL is reported even after a failure, as null when no bean came
					// back.
					String url = result == null ? null : result.nexturl;
					view.onLoadMoreComplete(url);
				}
			}

		};
		loadArticleTask.execute();
	}
}
