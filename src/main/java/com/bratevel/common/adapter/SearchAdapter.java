package com.bratevel.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratevel.com.common.loadbitmap.BitmapLoadUtil;
import com.bratevel.common.bean.SearchSubBean;
import com.bratevel.common.util.OpenTargetActivityUtils;
import com.bratevel.magsdk.R;

/**
 * 搜索结果: the found magazines, in the rows of the magazine lists. A tap opens the magazine.
 */
public class SearchAdapter extends RootAdapter<SearchSubBean> {

	public SearchAdapter(Context context) {
		super(context, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankAdapter.HoldlerView holdlerView;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.bratevel_item_mag_list, null);
			holdlerView = new RankAdapter.HoldlerView(convertView);
			holdlerView.rankTv.setVisibility(View.GONE);
			convertView.setTag(holdlerView);
		} else {
			holdlerView = (RankAdapter.HoldlerView) convertView.getTag();
		}
		final SearchSubBean ssb = getItem(position);
		holdlerView.titleTv.setText(ssb.title);
		holdlerView.issueTv.setText(ssb.issue);
		holdlerView.dateTv.setText(ssb.pubDate);
		BitmapLoadUtil.display(holdlerView.coverIv, ssb.thumbnail_small);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenTargetActivityUtils.openMagDetailActivity(context, ssb.magazineId);
			}
		});
		return convertView;
	}
}
