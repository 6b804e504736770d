package com.bratevel.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类: holds the items in an ArrayList, which screens hand on in a Bundle.
 */
public abstract class RootAdapter<T> extends BaseAdapter {
	protected Context context;
	private LayoutInflater inflater;
	private ArrayList<T> data = new ArrayList<T>();

	public RootAdapter(Context context, List<T> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		if (data != null) {
			this.data.addAll(data);
		}
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public List<T> getData() {
		return data;
	}

	/** Replaces the items; null empties the list. */
	public void setData(List<T> data) {
		this.data = new ArrayList<T>();
		if (data != null) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

	/** Adds the items of the next page after those shown. */
	public void appendData(List<T> data) {
		if (data != null) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
