/*
 * Shows the newest magazine issues in a three-column grid with pull-to-refresh and load-more.
 * onCreate starts the first load, and the refresh listener then reloads page one or fetches the
 * next page by URL, each as a single AsyncTask that cancels any earlier one. Results replace or
 * extend OverDueAdapter's list, and the adapter's footer is switched on only while a next-page URL
 * exists. OverDueAdapter builds each cell from an InfoEntrySubBean and opens the magazine detail
 * screen on tap, while cells past the real items lose their click listener.
 */
package com.bratevel.doolandbasesdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.com.common.loadbitmap.BitmapLoadUtil;
import com.bratevel.common.bean.InfoEntryBean;
import com.bratevel.common.bean.InfoEntrySubBean;
import com.bratevel.common.manager.LoadDataManager;
import com.bratevel.common.util.ConstantUtil;
import com.bratevel.common.util.OpenTargetActivityUtils;
import com.bratevel.magsdk.R;
import com.bratevel.pull.view.FootAdapter;
import com.bratevel.pull.view.MyLoadMoreGridView;
import com.bratevel.pull.view.PullToRefreshView;

/** 推荐fragment */
public class RecommendFragment extends Fragment {
	private View rootView;
	private LayoutInflater inflater;

	private MyLoadMoreGridView mGridView;
	private PullToRefreshView view;

	private LoadDataManager lManager;
	private AsyncTask<Void, Void, InfoEntryBean> loadInfotryBeanTask;

	private Activity act;

	private OverDueAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = getActivity();
		lManager = LoadDataManager.getInstance(act);
		// Page one of ConstantUtil.NEWEST is requested with id "0" at creation, before iniView has
		// built the grid.
		loadInfotryBeanTask(0,"0", ConstantUtil.NEWEST);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflates only once, so a recreated view keeps the same grid and adapter.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.bratevel_fragment_recommend, null);
			iniView();
		}
		return rootView;
	}
	
	private void iniView() {
		view = (PullToRefreshView) rootView.findViewById(R.id.pulltorefresh);
		view.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				loadInfotryBeanTask(0,"0", ConstantUtil.NEWEST);
			}
			
			@Override
			public void onLoadMore(String nextUrl) {
				loadInfotryBeanTask(1,nextUrl, ConstantUtil.NEWEST);
			}
		});
		view.onLoadMoreComplete("");
		mGridView = (MyLoadMoreGridView) rootView.findViewById(R.id.fm_recommend_gridview);
		mGridView.setOnScrollListener(BitmapLoadUtil.getPauseOnScrollListener(mGridView));
		mAdapter = new OverDueAdapter(getActivity());
		// The footer stays off until a result reports a next page.
		mAdapter.setFooterViewEnable(false);
		mGridView.setAdapter(mAdapter);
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
	 * flag 0 replaces the grid's items with a first page for type; flag 1 appends the page at
	 * idUrl. Any other flag yields a null result, which leaves the items unchanged and turns the
	 * footer off.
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
				// A cancelled task skips onPostExecute, so the refresh indicator is stopped here,
				// unless a newer request has started and will stop it itself.
				if (loadInfotryBeanTask == null)
					view.onRefreshComplete();
			}
			@Override
			protected void onPostExecute(InfoEntryBean result) {
				super.onPostExecute(result);
				
				if (isCancelled())
					return;
				view.onRefreshComplete();
				// Only status 1 changes the items; a failed result still stops the refresh and
				// updates the footer from its nexturl.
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
				// A null result leaves nexturl null, so onLoadMoreComplete receives null and the
				// footer below is turned off.
				String nexturl = result == null ? null : result.nexturl;
				view.onLoadMoreComplete(nexturl);
				// 只有还有下一页时才显示底部栏
				mAdapter.setFooterViewEnable(TextUtils.isEmpty(nexturl) ? false
						: true);
			}
		};
		loadInfotryBeanTask.execute();
	}
	public void cancelLoadInfotryBeanTask() {
		// cancel(true) may interrupt a running doInBackground as well as prevent onPostExecute.
		if (loadInfotryBeanTask != null)
			loadInfotryBeanTask.cancel(true);
		loadInfotryBeanTask = null;
	}

	/**
	 * Grid adapter over InfoEntrySubBean; getItemSize, getItem, getInflater and the isReuse
	 * argument used below are inherited.
	 */
	private class OverDueAdapter extends FootAdapter<InfoEntrySubBean> {
		public OverDueAdapter(Context context) {
			super(context);
		}

		@Override
		public int getColumns() {
			// Fixed at three cells per row.
			return 3;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent, boolean isReuse) {
			HoldlerView holdlerView = null;
			// A new cell is inflated and its child views are cached in a HoldlerView tag, so
			// reused cells skip findViewById.
			if (isReuse == false) {
				convertView = getInflater().inflate(R.layout.bratevel_grid_item_recommend,
						null);
				holdlerView = new HoldlerView();
				holdlerView.itemPl = convertView
						.findViewById(R.id.item_parant_ll);
				holdlerView.magImgIv = (ImageView) convertView
						.findViewById(R.id.mImageView);
				holdlerView.nameTv = (TextView) convertView
						.findViewById(R.id.nameTv);
				holdlerView.dateTv = (TextView) convertView
						.findViewById(R.id.dateTv);
				convertView.setTag(holdlerView);
			} else {
				holdlerView = (HoldlerView) convertView.getTag();
				// A reused cell may have been hidden by clearView, so its content is made visible
				// again before rebinding.
				holdlerView.itemPl.setVisibility(View.VISIBLE);
			}
			// Positions at or past getItemSize hold no item: with 7 items, position 7 gets no data
			// and its click listener is removed, so a recycled cell cannot open an earlier bean's
			// magazine.
			if (position < getItemSize()) {
				final InfoEntrySubBean isb = getItem(position);
				holdlerView.nameTv.setText(isb.title);
				holdlerView.dateTv.setText(isb.issue);
				BitmapLoadUtil.display(holdlerView.magImgIv, isb.thumbnail_small);
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each rebind installs a new listener, so a tap opens the magazineId of
						// the bean currently bound to this cell.
						String id=isb.magazineId;
						OpenTargetActivityUtils.openMagDetailActivity(getContext(), id);
					}
				});
			} else {
				convertView.setOnClickListener(null);
			}
			return convertView;
		}

		@Override
		public View clearView(View convertView) {
			// 隐藏空位的内容
			View v = convertView.findViewById(R.id.item_parant_ll);
			// findViewById returns null when the cell lacks that child, so hiding is skipped for
			// such a view.
			if (v != null)
				v.setVisibility(View.GONE);
			return convertView;
		}

		/**
		 * Holds the views found once at inflation; itemPl is the container that clearView hides
		 * and getView shows again.
		 */
		class HoldlerView {
			View itemPl;
			ImageView magImgIv;
			TextView nameTv, dateTv;
		}
	}
}
