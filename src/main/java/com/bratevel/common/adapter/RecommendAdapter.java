package com.bratevel.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.com.common.loadbitmap.BitmapLoadUtil;
import com.bratevel.common.bean.InfoEntrySubBean;
import com.bratevel.common.util.OpenTargetActivityUtils;
import com.bratevel.magsdk.R;

/**
 * 期刊详情页的往期推荐: a cover cell per magazine; a tap opens that magazine in the same detail
 * screen.
 */
public class RecommendAdapter extends RootAdapter<InfoEntrySubBean> {

	public RecommendAdapter(Activity act) {
		super(act, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.bratevel_grid_item_recommend, null);
		}
		final InfoEntrySubBean isb = getItem(position);
		((TextView) convertView.findViewById(R.id.nameTv)).setText(isb.title);
		((TextView) convertView.findViewById(R.id.dateTv)).setText(isb.issue);
		BitmapLoadUtil.display((ImageView) convertView.findViewById(R.id.mImageView),
				isb.thumbnail_small);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenTargetActivityUtils.openMagDetailActivity(context, isb.magazineId);
			}
		});
		return convertView;
	}
}
