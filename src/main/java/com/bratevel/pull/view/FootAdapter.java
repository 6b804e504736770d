package com.bratevel.pull.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带底部栏的网格适配器: the last row of items is filled up with empty cells (getView, then clearView)
 * so that a footer row, shown while setFooterViewEnable is on, starts on a row of its own.
 */
public abstract class FootAdapter<T> extends BaseAdapter {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;

	private LayoutInflater inflater;
	private List<T> data = new ArrayList<T>();
	private boolean footerViewEnable = true;

	public FootAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public abstract int getColumns();

	/** The cell for position; isReuse tells whether convertView is an earlier cell to fill again. */
	public abstract View getView(int position, View convertView, ViewGroup parent, boolean isReuse);

	/** Empties a cell that fills up the last row. */
	public abstract View clearView(View convertView);

	public void setFooterViewEnable(boolean footerViewEnable) {
		this.footerViewEnable = footerViewEnable;
		notifyDataSetChanged();
	}

	public void setData(List<T> data) {
		this.data = new ArrayList<T>();
		if (data != null) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void appendData(List<T> data) {
		if (data != null) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	/** The number of real items. */
	public int getItemSize() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return position < data.size() ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int getFilledSize() {
		return (data.size() + getColumns() - 1) / getColumns() * getColumns();
	}

	@Override
	public int getCount() {
		return getFilledSize() + (footerViewEnable && !data.isEmpty() ? getColumns() : 0);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < getFilledSize() ? TYPE_ITEM : TYPE_FOOTER;
	}

	@Override
	public boolean isEnabled(int position) {
		return position < data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == TYPE_FOOTER) {
			TextView footer = (TextView) convertView;
			if (footer == null) {
				footer = new TextView(parent.getContext());
				footer.setGravity(Gravity.CENTER);
				int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
				footer.setPadding(0, padding, 0, padding);
			}
			footer.setText(position == getFilledSize() ? "正在加载更多..." : "");
			return footer;
		}
		View view = getView(position, convertView, parent, convertView != null);
		if (position >= data.size()) {
			view = clearView(view);
		}
		return view;
	}
}
