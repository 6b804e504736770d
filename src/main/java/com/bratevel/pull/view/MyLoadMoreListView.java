package com.bratevel.pull.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 加载更多列表: a list inside a PullToRefreshView that asks it for the next page when its end
 * comes into view, with a footer shown while there is one. A scroll listener set on it still gets
 * every call.
 */
public class MyLoadMoreListView extends ListView {
	private final LoadMoreScrollListener scrollListener = new LoadMoreScrollListener();
	private View footerContent;

	public MyLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrameLayout footer = new FrameLayout(context);
		TextView footerTv = new TextView(context);
		footerTv.setText("正在加载更多...");
		footerTv.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		footerTv.setPadding(padding, padding, padding, padding);
		footerTv.setVisibility(View.GONE);
		footer.addView(footerTv);
		footerContent = footerTv;
		addFooterView(footer, null, false);
		super.setOnScrollListener(scrollListener);
	}

	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		scrollListener.forward = onScrollListener;
	}

	void setFooterVisible(boolean visible) {
		footerContent.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
