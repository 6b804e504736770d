/*
 * Shows one numbered button per SectionlistBean, labelled with its one-based position, with the
 * button at selectItem highlighted in the app colour and white text.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.VideoDetails;

public class VideoDetailsAdapter extends BGAAdapterViewAdapter<VideoDetails.VideoBean.SectionlistBean> {

    private int selectItem = 0;
    public VideoDetailsAdapter(Context context, int resID) {
        super(context, resID);
    }

    public void setSelectItem(int selectItem) {
        // A negative index keeps the current selection, yet notifyDataSetChanged still redraws all
        // buttons.
        if (selectItem >= 0) {
            this.selectItem = selectItem;
        }
        notifyDataSetChanged();
    }
    public int getSelectItem() {
        return selectItem;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, VideoDetails.VideoBean.SectionlistBean model) {
        // Both branches set the background and the text colour because buttons are reused and must
        // drop an earlier highlight.
        if (position == selectItem) {
            helper.setBackgroundRes(R.id.tv_video_part, R.drawable.shape_btn_appcolor);
            helper.setTextColor(R.id.tv_video_part, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.tv_video_part, R.drawable.shape_btn_bg_color);
            helper.setTextColor(R.id.tv_video_part, mContext.getResources().getColor(R.color.black));
        }
        // The label does not come from the model: position 0 reads 1 and position 4 reads 5.
        helper.setText(R.id.tv_video_part,(position+1)+"");
    }
}
