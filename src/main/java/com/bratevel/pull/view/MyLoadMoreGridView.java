package com.bratevel.pull.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 加载更多网格: a grid inside a PullToRefreshView that asks it for the next page when its end comes
 * into view. Its columns are those of its FootAdapter, whose last row is the footer.
 */
public class MyLoadMoreGridView extends GridView {
	private OnScrollListener onScrollListener;

	public MyLoadMoreGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& getParent() instanceof PullToRefreshView) {
					((PullToRefreshView) getParent()).loadMore();
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof FootAdapter) {
			setNumColumns(((FootAdapter<?>) adapter).getColumns());
		}
		super.setAdapter(adapter);
	}
}
