/*
 * Fills each video tile with its cover image and title, and with an episode-count label unless the
 * count is exactly one.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.VideosBean;
import com.velnoza.cestation.utils.CheckUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoAdapter extends BGAAdapterViewAdapter<VideosBean> {
    public VideoAdapter(Context context) {
        super(context, R.layout.item_video);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, VideosBean model) {
        ((SimpleDraweeView) helper.getView(R.id.item_video_img)).setImageURI(model.getImgPath());
        // When the episode count is null or empty, the label's visibility is left as it was, so a
        // reused tile keeps whatever the previous item set.
        if (!CheckUtil.isNullOrEmpty(model.getEpisodeCount())) {
            if (model.getEpisodeCount() == 1) {
                helper.setVisibility(R.id.item_video_num, View.GONE);
            } else {
                helper.setVisibility(R.id.item_video_num, View.VISIBLE);

                // For a count of 12 the label reads 共12集.
                helper.setText(R.id.item_video_num, "共" + model.getEpisodeCount() + "集");
            }
        }
        helper.setText(R.id.item_video_name, model.getTitle());

    }
}
