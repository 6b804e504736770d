/*
 * Shows the entries of one category in a pull-to-refresh list, with the category id and name taken
 * from intent extras. Refresh and load-more both call loadInfotryBeanTask with a flag. A flag of 0
 * fetches the first page by category id with the RANK type, and a flag of 1 fetches the next page
 * from the URL the pull view passes. Only one AsyncTask is kept, and starting a new one cancels
 * the previous. Its result either replaces or extends the adapter's list.
 */
package com.bratevel.doolandbasesdk;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import com.bratevel.com.common.loadbitmap.BitmapLoadUtil;
import com.bratevel.common.adapter.CategoryListAdapter;
import com.bratevel.common.base.BaseActivity;
import com.bratevel.common.bean.InfoEntryBean;
import com.bratevel.common.manager.LoadDataManager;
import com.bratevel.common.util.ConstantUtil;
import com.bratevel.magsdk.R;
import com.bratevel.pull.view.MyLoadMoreListView;
import com.bratevel.pull.view.PullToRefreshView;

public class CategoryListActivity extends BaseActivity {
	private Activity act;
	private PullToRefreshView view;
	private boolean isMag;
	private MyLoadMoreListView mXListView;
	private CategoryListAdapter mAdapter;
	private AsyncTask<Void, Void, InfoEntryBean> loadInfotryBeanTask;
	private String category;
	private LoadDataManager lManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bratevel_activity_category);
		category = getIntent().getStringExtra("categroyId");
		String title = getIntent().getStringExtra("categoryName");
		initTitleMiddle(title,null);
		initTitleLeft(0, null);
		hideRight();
		act = this;
		isMag = getIntent().getBooleanExtra("isMag", true);
		lManager = LoadDataManager.getInstance(act);
		view=(PullToRefreshView)rootView.findViewById(R.id.pulltorefresh);
		view.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadInfotryBeanTask(0, category, ConstantUtil.RANK);
			}
			@Override
			public void onLoadMore(String pageUrl) {
				loadInfotryBeanTask(1, pageUrl, ConstantUtil.RANK);
			}
		});
		// Begins with an empty next-page URL before the first load.
		view.onLoadMoreComplete("");
		mXListView=(MyLoadMoreListView)findViewById(R.id.at_category_listview);
		mXListView.setOnScrollListener(BitmapLoadUtil.getPauseOnScrollListener(mXListView));
		mAdapter=new CategoryListAdapter(act);
		mXListView.setAdapter(mAdapter);
		// Opening is posted 100 ms later, so it happens after this setup returns.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.openView();
			}
		}, 100);
	}
	
	public void loadInfotryBeanTask(final int flag, final String idUrl, final String type) {
		cancelLoadInfotryBeanTask();
		loadInfotryBeanTask = new AsyncTask<Void, Void, InfoEntryBean>() {
			@Override
			protected InfoEntryBean doInBackground(Void... params) {
				InfoEntryBean bean = null;
				// Any flag other than 0 or 1 leaves bean null, which onPostExecute treats as a
				// failed load.
				if (flag == 0) {
					bean = lManager.getNewInfoEntryBean(idUrl, type);
				} else if (flag == 1) {
					bean = lManager.getMoreInfoEntryBean(idUrl);
				}
				return bean;
			};

			@Override
			protected void onCancelled() {
				super.onCancelled();
				// A newer request, if one has started, stops the indicator itself.
				if (loadInfotryBeanTask == null)
					view.onRefreshComplete();
			}

			protected void onPostExecute(InfoEntryBean result) {
				super.onPostExecute(result);
				if (!isCancelled()) {
					// Stopped first, so the refresh ends whether or not the data came back.
					view.onRefreshComplete();
					// Status 1 marks success; otherwise the adapter keeps its current entries.
					if (result != null && result.status == 1) {
						if (flag == 0) {
							mAdapter.setData(result.ibLists);
						} else if (flag == 1) {
							mAdapter.appendData(result.ibLists);
						}
					}
					// A null bean reports a null next URL, unlike the empty string used at
					// startup.
					String url = result == null ? null : result.nexturl;
					view.onLoadMoreComplete(url);
				}
			};

			protected void onPreExecute() {
				super.onPreExecute();
			};
		};
		loadInfotryBeanTask.execute();
	}

	public void cancelLoadInfotryBeanTask() {
		if (loadInfotryBeanTask != null) {
			loadInfotryBeanTask.cancel(true);
		}
		// Left null so that a task cancelled without a successor stops the refresh indicator in
		// its onCancelled.
		loadInfotryBeanTask = null;
	}
}
