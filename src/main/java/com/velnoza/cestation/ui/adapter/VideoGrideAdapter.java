/*
 * Shows video tiles with a cover, a title and an episode label for multi-episode videos. In delete
 * mode each tile also shows a delete icon, and taps on that icon are reported through the base
 * adapter's item-child click callback.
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

public class VideoGrideAdapter extends BGAAdapterViewAdapter<VideosBean> {


    private boolean isDelete = false;

    public VideoGrideAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    /**
     * Calls notifyDataSetChanged so all visible tiles show or hide the delete icon at once.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, VideosBean model) {
        ((SimpleDraweeView) helper.getView(R.id.sdv_video_ico)).setImageURI(model.getImgPath());

        helper.setText(R.id.tv_video_name, CheckUtil.checkData(model.getTitle()));

        if (isDelete) {
            helper.setVisibility(R.id.iv_video_delete, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iv_video_delete, View.GONE);
        }

        // The label text comes from the video_part string resource, used as a format pattern with
        // the episode count as its argument.
        String partFormat = mContext.getString(R.string.video_part);
        if (!CheckUtil.isNullOrEmpty(model.getEpisodeCount())) {
            // Counts of one or less hide the label; a count of 8 shows it, formatted from the
            // pattern with 8. A null or empty count leaves the label's visibility unchanged.
            if (model.getEpisodeCount() <=1) {
                helper.setVisibility(R.id.tv_video_process,View.GONE);
            } else {
                helper.setVisibility(R.id.tv_video_process,View.VISIBLE);
                helper.setText(R.id.tv_video_process
                        , String.format(partFormat, model.getEpisodeCount() > 0 ? model.getEpisodeCount() : 1));
            }
        }

        helper.setItemChildClickListener(R.id.iv_video_delete);
    }
}
