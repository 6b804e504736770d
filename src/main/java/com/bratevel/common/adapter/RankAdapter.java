package com.bratevel.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.com.common.loadbitmap.BitmapLoadUtil;
import com.bratevel.common.bean.InfoEntrySubBean;
import com.bratevel.common.util.OpenTargetActivityUtils;
import com.bratevel.magsdk.R;

/**
 * 期刊列表: cover, name, issue and date of each magazine, with its place in front when showRank is
 * set. A tap opens the magazine.
 */
public class RankAdapter extends RootAdapter<InfoEntrySubBean> {
	private boolean showRank;

	public RankAdapter(Context context, boolean showRank) {
		super(context, null);
		this.showRank = showRank;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldlerView holdlerView;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.bratevel_item_mag_list, null);
			holdlerView = new HoldlerView(convertView);
			convertView.setTag(holdlerView);
		} else {
			holdlerView = (HoldlerView) convertView.getTag();
		}
		final InfoEntrySubBean isb = getItem(position);
		holdlerView.rankTv.setVisibility(showRank ? View.VISIBLE : View.GONE);
		holdlerView.rankTv.setText(String.valueOf(position + 1));
		holdlerView.titleTv.setText(isb.title);
		holdlerView.issueTv.setText(isb.issue);
		holdlerView.dateTv.setText(isb.pubDate);
		BitmapLoadUtil.display(holdlerView.coverIv, isb.thumbnail_small);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenTargetActivityUtils.openMagDetailActivity(context, isb.magazineId);
			}
		});
		return convertView;
	}

	/** The views of one row of bratevel_item_mag_list. */
	static class HoldlerView {
		TextView rankTv;
		ImageView coverIv;
		TextView titleTv;
		TextView issueTv;
		TextView dateTv;

		HoldlerView(View row) {
			rankTv = (TextView) row.findViewById(R.id.item_rank_tv);
			coverIv = (ImageView) row.findViewById(R.id.item_cover_iv);
			titleTv = (TextView) row.findViewById(R.id.item_title_tv);
			issueTv = (TextView) row.findViewById(R.id.item_issue_tv);
			dateTv = (TextView) row.findViewById(R.id.item_date_tv);
		}
	}
}
