/*
 * Shows a ranking list with pull-to-refresh and load-more, using LoadDataManager for data and
 * RankAdapter for rows. Each request is one AsyncTask in loadInfotryBeanTask, chosen by flag: 0
 * fetches page one of ConstantUtil.RANK from id "0", and 1 fetches the page at a next URL. Each
 * new request cancels the one before, so only the latest result updates the adapter. No load
 * starts in onCreate; fetching begins only when the refresh listener or an outside caller runs
 * loadInfotryBeanTask, and setInfoEntryBean can also fill the adapter directly.
 */
package com.bratevel.doolandbasesdk.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratevel.com.common.loadbitmap.BitmapLoadUtil;
import com.bratevel.common.adapter.RankAdapter;
import com.bratevel.common.bean.InfoEntryBean;
import com.bratevel.common.bean.InfoEntrySubBean;
import com.bratevel.common.manager.LoadDataManager;
import com.bratevel.common.util.ConstantUtil;
import com.bratevel.magsdk.R;
import com.bratevel.pull.view.MyLoadMoreListView;
import com.bratevel.pull.view.PullToRefreshView;

import java.util.List;

/** 排行fragment */
public class RankFragment extends Fragment {
	private View rootView;

	private MyLoadMoreListView mListView;
	private RankAdapter mAdapter;
	private PullToRefreshView view;
	private Activity act;
	private LoadDataManager lManager;
	private AsyncTask<Void, Void, InfoEntryBean> loadInfotryBeanTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is kept here and used to obtain the shared LoadDataManager instance.
		act= getActivity();
		lManager = LoadDataManager.getInstance(act);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates only once; a recreated view reuses the same rootView and list.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.bratevel_fragment_rank, null);
			initView();
		}
		return rootView;
	}

	private void initView() {
		view = (PullToRefreshView) rootView.findViewById(R.id.pulltorefresh);
		view.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				loadInfotryBeanTask(0,"0", ConstantUtil.RANK);
			}
			
			@Override
			public void onLoadMore(String nextUrl) {
				loadInfotryBeanTask(1,nextUrl, ConstantUtil.RANK);
			}
		});
		view.onLoadMoreComplete("");
		mListView = (MyLoadMoreListView)rootView.findViewById(R.id.fm_rank_listview);
		mListView.setOnScrollListener(BitmapLoadUtil.getPauseOnScrollListener(mListView));
		mAdapter = new RankAdapter(getActivity(), true);
		mListView.setAdapter(mAdapter);

		view.postDelayed(new Runnable() {
					@Override
					public void run() {
						view.openView();
					}
				}, 100);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A View can have only one parent, so the cached rootView is detached here for the next
		// onCreateView to return.
		if (rootView != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}
	/**
	 * flag picks the request: 0 replaces the adapter's rows with a first page, 1 appends a next
	 * page. Any other value makes doInBackground return null, so the rows stay unchanged and
	 * onLoadMoreComplete receives null. idUrl is an id for flag 0 and a next-page URL for flag 1;
	 * type is used only by flag 0.
	 */
	public void loadInfotryBeanTask(final int flag, final String idUrl,
			final String type) {
		// Cancelling and clearing the field first keeps a single request live; an older task that
		// finishes afterwards is discarded by its isCancelled check.
		cancelLoadInfotryBeanTask();
		loadInfotryBeanTask = new AsyncTask<Void, Void, InfoEntryBean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected InfoEntryBean doInBackground(Void... params) {
				InfoEntryBean isb = null;
				switch (flag) {
				case 0:
					isb = lManager.getNewInfoEntryBean(idUrl, type);
					break;
				case 1:
					isb = lManager.getMoreInfoEntryBean(idUrl);
					break;
				default:
					break;
				}
				return isb;
			}
			@Override
			protected void onCancelled() {
				super.onCancelled();
				// A cancelled task never reaches onPostExecute, so the refresh indicator is
				// stopped here, unless a newer request has started and will stop it itself.
				if (loadInfotryBeanTask == null)
					view.onRefreshComplete();
			}
			@Override
			protected void onPostExecute(InfoEntryBean result) {
				super.onPostExecute(result);
				if (isCancelled())
					return;
				view.onRefreshComplete();
				// Only status 1 updates rows; a failed result still stops the refresh and forwards
				// its nexturl.
				if (result != null && result.status == 1) {// success
					switch (flag) {
					case 0:
						mAdapter.setData(result.ibLists);
						break;
					case 1:
						mAdapter.appendData(result.ibLists);
						break;
					default:
						break;
					}
				}
				String nexturl = result == null ? null : result.nexturl;
				view.onLoadMoreComplete(nexturl);
			}
		};
		loadInfotryBeanTask.execute();
	}
	/**
	 * Replaces the rows without a request; mAdapter exists only after onCreateView has run
	 * initView.
	 */
	public void setInfoEntryBean(List<InfoEntrySubBean> isbLists) {
		mAdapter.setData(isbLists);
	}

	public void cancelLoadInfotryBeanTask() {
		// cancel(true) may interrupt a running doInBackground as well as prevent onPostExecute.
		if (loadInfotryBeanTask != null)
			loadInfotryBeanTask.cancel(true);
		loadInfotryBeanTask = null;
	}
}
