package com.bratevel.common.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.com.common.loadbitmap.BitmapLoadUtil;
import com.bratevel.common.bean.ArticleSubBean;
import com.bratevel.common.util.OpenTargetActivityUtils;
import com.bratevel.doolandbasesdk.ArticleDetailActivity;
import com.bratevel.magsdk.R;

import java.util.ArrayList;

/**
 * 文章列表: type 0 shows the text only, type 1 a picture on the left. A tap opens the reader on
 * that article, paging through the whole list.
 */
public class ArticleAdatpter extends RootAdapter<ArticleSubBean> {

	public ArticleAdatpter(Context context) {
		super(context, null);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ArticleSubBean asbItem = getItem(position);
		HoldlerView holdlerView;
		if (convertView == null) {
			holdlerView = new HoldlerView();
			convertView = getInflater().inflate(asbItem.type == 1 ? R.layout.bratevel_item_article_img
					: R.layout.bratevel_item_article_no_img, null);
			holdlerView.mImgView = (ImageView) convertView.findViewById(R.id.mImgView);
			holdlerView.introTv = (TextView) convertView.findViewById(R.id.introTv);
			holdlerView.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
			convertView.setTag(holdlerView);
		} else {
			holdlerView = (HoldlerView) convertView.getTag();
		}
		if (asbItem.type == 1) {
			BitmapLoadUtil.display(holdlerView.mImgView, asbItem.thumbnail_small);
		}
		holdlerView.introTv.setText(asbItem.title);
		holdlerView.dateTv.setText(asbItem.magTitle);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putSerializable("data", (ArrayList<ArticleSubBean>) getData());
				OpenTargetActivityUtils.startActivity(context, bundle, ArticleDetailActivity.class);
			}
		});
		return convertView;
	}

	class HoldlerView {
		ImageView mImgView;
		TextView introTv;
		TextView dateTv;
	}
}
