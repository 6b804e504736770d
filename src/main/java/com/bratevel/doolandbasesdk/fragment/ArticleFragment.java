/*
 * Shows a pull-to-refresh list of articles. onCreate starts a first-page load, and the refresh
 * listener later reloads page one or fetches the next page by URL. Each load runs as a single
 * AsyncTask held in loadArticleBeanTank, and starting a load cancels the previous one first, so
 * only the newest request's result reaches the adapter. A first-page result replaces the adapter's
 * data and a later page is appended. The inflated root view is kept across view recreation and
 * detached from its parent when the view is destroyed.
 */
package com.bratevel.doolandbasesdk.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratevel.com.common.loadbitmap.BitmapLoadUtil;
import com.bratevel.common.adapter.ArticleAdatpter;
import com.bratevel.common.bean.ArticleBean;
import com.bratevel.common.manager.LoadDataManager;
import com.bratevel.magsdk.R;
import com.bratevel.pull.view.MyLoadMoreListView;
import com.bratevel.pull.view.PullToRefreshView;

public class ArticleFragment extends Fragment {
	/**
	 * Passed to LoadDataManager for both first-page and next-page requests.
	 */
	private final String DATA_TAG = "article";
	
	private LoadDataManager lManager;
	private AsyncTask<Void, Void, ArticleBean> loadArticleBeanTank;

	private ArticleAdatpter adatpter;
	private View rootView;
	private PullToRefreshView view;
	private MyLoadMoreListView mListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lManager = LoadDataManager.getInstance(getActivity());
		// Starts the first-page load as soon as the fragment is created, before onCreateView has
		// built the list.
		loadArticleBeanTank(false, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates only once; later calls return the same view, which onDestroyView has detached
		// so it can be attached again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.bratevel_fragment_article, null);
			initView();
		}
		return rootView;
	}

	private void initView() {
		view = (PullToRefreshView) rootView.findViewById(R.id.pulltorefresh);
		view.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadArticleBeanTank(false, null);
			}
			@Override
			public void onLoadMore(String nextUrl) {
				loadArticleBeanTank(true, nextUrl);
			}
		});
		view.onLoadMoreComplete("");
		mListView = (MyLoadMoreListView) rootView.findViewById(R.id.mlistView);
		mListView.setOnScrollListener(BitmapLoadUtil.getPauseOnScrollListener(mListView));
		adatpter = new ArticleAdatpter(getActivity());
		mListView.setAdapter(adatpter);
		// Opening is deferred by 100 ms through the view's message queue rather than done during
		// initView.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.openView();
			}
		}, 100);
	}

	/** 请求文章数据（首页或更多） */
	private void loadArticleBeanTank(final boolean isLoadMore,
			final String nextUrl) {
		// After this call the old task's onPostExecute returns early on isCancelled, and its
		// onCancelled finds the new non-null field and leaves the indicator to the new request.
		cancelLoadArticleBeanTank();
		loadArticleBeanTank = new AsyncTask<Void, Void, ArticleBean>() {

			@Override
			protected ArticleBean doInBackground(Void... params) {
				return isLoadMore ? lManager.getMoreArticleBean(DATA_TAG,
						nextUrl) : lManager.getArticleBean(DATA_TAG);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				// A cancelled task skips onPostExecute, so the refresh indicator is stopped here
				// instead, unless a newer request has started and will stop it itself.
				if (loadArticleBeanTank == null)
					view.onRefreshComplete();
			}

			@Override
			protected void onPostExecute(ArticleBean result) {
				super.onPostExecute(result);
				if (isCancelled())
					return;
				view.onRefreshComplete();
				// Only status 1 changes the list; a null or failed result still stops the refresh,
				// and a null result passes null to onLoadMoreComplete.
				if (result != null && result.status == 1) {// success
					if (isLoadMore) {
						adatpter.appendData(result.mArticleList);
					} else {
						adatpter.setData(result.mArticleList);
					}
				}
				String nexturl = result == null ? null : result.nexturl;
				view.onLoadMoreComplete(nexturl);
			}
		};
		loadArticleBeanTank.execute();
	}

	private void cancelLoadArticleBeanTank() {
		// cancel(true) may also interrupt the background thread while doInBackground is running.
		if (loadArticleBeanTank != null)
			loadArticleBeanTank.cancel(true);
		loadArticleBeanTank = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A View can have only one parent, so the cached rootView is removed here to be reused by
		// the next onCreateView.
		if (rootView != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}

}
