/*
 * Shows episode buttons as strings, drawing the one at selectItem with the app-colour background
 * and white text and every other with the plain background and black text.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;

public class VideoChosePartAdapter extends BGAAdapterViewAdapter<String> {
    private int selectItem = 0;

    public VideoChosePartAdapter(Context context, int itemLayoutId) {
        super(context, R.layout.item_video_part);
    }

    public void setSelectItem(int selectItem) {
        // A negative index is ignored and the previous selection stays, but the list is refreshed
        // either way; an index past the end is stored and then matches no row.
        if (selectItem >= 0) {
            this.selectItem = selectItem;
        }
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, String model) {
        if (position == selectItem) {
            helper.setBackgroundRes(R.id.tv_video_part, R.drawable.shape_btn_appcolor);
            helper.setTextColor(R.id.tv_video_part, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.tv_video_part, R.drawable.shape_btn_bg_color);
            helper.setTextColor(R.id.tv_video_part, mContext.getResources().getColor(R.color.black));
        }
        helper.setText(R.id.tv_video_part, model);
    }
}
