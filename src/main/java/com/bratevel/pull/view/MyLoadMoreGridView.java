package com.bratevel.pull.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 加载更多网格: a grid inside a PullToRefreshView that asks it for the next page when its end comes
 * into view. Its columns are those of its FootAdapter, whose last row is the footer.
 */
public class MyLoadMoreGridView extends GridView {
	private final LoadMoreScrollListener scrollListener = new LoadMoreScrollListener();

	public MyLoadMoreGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(scrollListener);
	}

	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		scrollListener.forward = onScrollListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof FootAdapter) {
			setNumColumns(((FootAdapter<?>) adapter).getColumns());
		}
		super.setAdapter(adapter);
	}
}
