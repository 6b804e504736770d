package com.bratevel.pull.view;

import android.widget.AbsListView;

/**
 * The scroll listener of the load-more list and grid: passes scrolling on to the listener set on
 * the view, and asks the PullToRefreshView around the view for the next page when its end comes
 * into view.
 */
final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	AbsListView.OnScrollListener forward;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (forward != null) {
			forward.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (forward != null) {
			forward.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& view.getParent() instanceof PullToRefreshView) {
			((PullToRefreshView) view.getParent()).loadMore();
		}
	}
}
