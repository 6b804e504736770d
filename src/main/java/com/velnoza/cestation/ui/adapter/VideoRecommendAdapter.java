/*
 * Shows recommended videos with a cover image, a title and, when there is more than one episode, a
 * label formatted from the video_part string resource.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.VideoDetails;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoRecommendAdapter extends BGAAdapterViewAdapter<VideoDetails.RmdlistBean> {
    public VideoRecommendAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, VideoDetails.RmdlistBean model) {
        ((SimpleDraweeView) helper.getView(R.id.item_video_img)).setImageURI(model.getImgPath());
        helper.setText(R.id.item_video_name, model.getTitle());
        // A count of 1 or less hides the label, which has to be hidden explicitly because rows are
        // reused; 6 episodes shows the label formatted with 6.
        if (model.getEpisodeCount()>1){
            String partFormat = mContext.getString(R.string.video_part);
            helper.setVisibility(R.id.item_video_num, View.VISIBLE);
            helper.setText(R.id.item_video_num, String.format(partFormat, model.getEpisodeCount() > 0 ? model.getEpisodeCount() : 1));
        }else {
            helper.setVisibility(R.id.item_video_num,View.GONE);
        }
    }
}
