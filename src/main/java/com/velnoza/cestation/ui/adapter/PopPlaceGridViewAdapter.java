/*
 * Shows a grid of strings where the one position held in selectItem, initially 0, is drawn with
 * the app-colour button background and white text, and all other positions with the other button
 * background and black text.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;

public class PopPlaceGridViewAdapter extends BGAAdapterViewAdapter<String> {

    private int selectItem = 0;

    public PopPlaceGridViewAdapter(Context context, int layoutid) {

        super(context, layoutid);
    }

    /**
     * Only stores the index; the highlight moves once the grid redraws, for example after
     * notifyDataSetChanged. An index outside the data highlights nothing.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, String model) {
        helper.setText(R.id.tv_pop_place, model);
        if (selectItem == position) {
            helper.setBackgroundRes(R.id.tv_pop_place, R.drawable.shape_btn_appcolor);
            helper.setTextColor(R.id.tv_pop_place, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.tv_pop_place, R.drawable.shape_btn_conner_black);
            helper.setTextColor(R.id.tv_pop_place, mContext.getResources().getColor(R.color.black));
        }
    }
}
