package com.bratevel.pull.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新: holds a list (its child in the layout) under a header that a pull from the top of the
 * list opens. Releasing it far enough, or openView(), refreshes; the list asks for the next page
 * (onLoadMore with the URL the last answer gave) when its end comes into view, until an answer
 * gives no URL.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int STATE_NORMAL = 0;
	private static final int STATE_PULLING = 1;
	private static final int STATE_REFRESHING = 2;

	private TextView headerView;
	private int headerHeight;
	private int touchSlop;
	private int state = STATE_NORMAL;
	private float downY;
	private int pulled;
	private boolean isLoadingMore;
	private String nextUrl;
	private OnRefreshListener onRefreshListener;

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore(String url);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/** Shows the header refreshing and asks for the first page. */
	public void openView() {
		state = STATE_REFRESHING;
		setHeaderHeight(headerHeight);
		headerView.setText("正在刷新...");
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	/** Ends a refresh or a load of more; the header closes. */
	public void onRefreshComplete() {
		state = STATE_NORMAL;
		isLoadingMore = false;
		setHeaderHeight(0);
	}

	/** Keeps the URL of the next page; empty or null when there is none. */
	public void onLoadMoreComplete(String nextUrl) {
		this.nextUrl = nextUrl;
		isLoadingMore = false;
		View content = getChildAt(1);
		if (content instanceof MyLoadMoreListView) {
			((MyLoadMoreListView) content).setFooterVisible(!TextUtils.isEmpty(nextUrl));
		}
	}

	/** The list's end is in view: asks for the next page, once, if there is one. */
	void loadMore() {
		if (state == STATE_NORMAL && !isLoadingMore && !TextUtils.isEmpty(nextUrl)
				&& onRefreshListener != null) {
			isLoadingMore = true;
			onRefreshListener.onLoadMore(nextUrl);
		}
	}

	private void setHeaderHeight(int height) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.height = height;
		headerView.setLayoutParams(params);
	}

	private boolean isContentAtTop() {
		View content = getChildAt(1);
		return content != null && !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (state == STATE_REFRESHING) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return ev.getY() - downY > touchSlop && isContentAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			state = STATE_PULLING;
			pulled = Math.max(0, (int) ((ev.getY() - downY) / 2));
			setHeaderHeight(pulled);
			headerView.setText(pulled >= headerHeight ? "松开刷新" : "下拉刷新");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == STATE_PULLING && pulled >= headerHeight) {
				openView();
			} else {
				onRefreshComplete();
			}
			pulled = 0;
			break;
		default:
			break;
		}
		return true;
	}
}
