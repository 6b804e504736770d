package com.bratevel.common.adapter;

import android.app.Activity;

/**
 * 分类期刊列表: the magazine rows of the rank list, without the places.
 */
public class CategoryListAdapter extends RankAdapter {

	public CategoryListAdapter(Activity act) {
		super(act, false);
	}
}
