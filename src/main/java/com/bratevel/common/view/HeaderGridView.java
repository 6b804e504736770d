/*
 * Turns a ListView into a three-column grid by wrapping whatever adapter is set in a RowAdapter,
 * which packs three cells into one horizontal row; headers added to the list then scroll with the
 * cells. A footer holding a loading text sits below the rows. The scroll listener calls
 * loadMoreData once when the last item comes into view, and isLoadingMore blocks further calls
 * until changeLoadMore reports the outcome.
 */
package com.bratevel.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带头部的网格: the adapter's cells laid out three to a row under a header that scrolls with
 * them. Reaching the end asks for more (IHeadGridView.loadMoreData) while changeLoadMore says
 * there is more.
 */
public class HeaderGridView extends ListView {
	private static final int COLUMNS = 3;

	private IHeadGridView iHeadGridView;
	private View footerContent;
	private boolean canLoadMore;
	private boolean isLoadingMore;

	public interface IHeadGridView {
		void onScrollStateChanged(int scrollState);

		void loadMoreData();
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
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
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (iHeadGridView != null) {
					iHeadGridView.onScrollStateChanged(scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Headers and the footer count in totalItemCount. With one header, four rows and
				// the footer the total is 6, and the request fires once first plus visible reaches
				// 6. isLoadingMore stops repeated scroll callbacks from asking again.
				if (canLoadMore && !isLoadingMore && iHeadGridView != null && totalItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					isLoadingMore = true;
					iHeadGridView.loadMoreData();
				}
			}
		});
	}

	public void setIHeadGridView(IHeadGridView iHeadGridView) {
		this.iHeadGridView = iHeadGridView;
	}

	/** Whether there is more to load; ends the load under way. */
	public void changeLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		// Clearing isLoadingMore lets the next scroll to the end ask again. Unless this is called
		// after each loadMoreData, no further load is requested.
		isLoadingMore = false;
		footerContent.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The caller's adapter is wrapped, so getAdapter does not return the adapter passed in.
		super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
	}

	/** Puts the cells of the given adapter into rows of COLUMNS. */
	private static class RowAdapter extends BaseAdapter {
		private final ListAdapter cells;

		RowAdapter(ListAdapter cells) {
			this.cells = cells;
			// Forwards changes in the cell adapter, so the rows are rebuilt whenever the cells
			// change.
			cells.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			// Rounds up: 7 cells give (7 + 2) / 3 = 3 rows, the last holding one cell.
			return (cells.getCount() + COLUMNS - 1) / COLUMNS;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Every row is disabled, so the list reports no item clicks for rows.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(parent.getContext());
				row.setOrientation(LinearLayout.HORIZONTAL);
				for (int i = 0; i < COLUMNS; i++) {
					row.addView(new FrameLayout(parent.getContext()), new LinearLayout.LayoutParams(0,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				}
			}
			for (int i = 0; i < COLUMNS; i++) {
				FrameLayout slot = (FrameLayout) row.getChildAt(i);
				int cell = position * COLUMNS + i;
				View old = slot.getChildCount() > 0 ? slot.getChildAt(0) : null;
				if (cell < cells.getCount()) {
					// The cell view already in the slot is offered back for reuse; only a
					// different view replaces it.
					View view = cells.getView(cell, old, slot);
					if (view != old) {
						slot.removeAllViews();
						slot.addView(view);
					}
					slot.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE, so empty slots keep their third of the width and
					// the cells left in the last row stay under their columns.
					slot.setVisibility(View.INVISIBLE);
				}
			}
			return row;
		}
	}
}
