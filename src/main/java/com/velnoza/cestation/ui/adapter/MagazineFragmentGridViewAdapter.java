/*
 * Fills a grid of magazine items with cover, title and issue, and supports an edit mode that shows
 * a delete badge on every cell. setDelete stores the flag and redraws all cells, and fillData
 * reads the flag on each bind. Taps on the badge reach the item-child click listener.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.DataList;
import com.velnoza.cestation.utils.CheckUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class MagazineFragmentGridViewAdapter extends BGAAdapterViewAdapter<DataList> {
    /**
     * Read during fillData, so a change only reaches the cells already on screen through the
     * notifyDataSetChanged in setDelete.
     */
    private boolean isDelete = false;

    public MagazineFragmentGridViewAdapter(Context context, int layoutid) {
        super(context, layoutid);
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DataList model) {
        // The small thumbnail is preferred, and the full thumbnail is the fallback when it is null
        // or empty.
        if (!CheckUtil.isNullOrEmpty(model.getThumbnail_small())) {
            ((SimpleDraweeView) helper.getView(R.id.item_gridview_img)).setImageURI(model.getThumbnail_small());
        } else {
            ((SimpleDraweeView) helper.getView(R.id.item_gridview_img)).setImageURI(model.getThumbnail());
        }
        helper.setText(R.id.tv_magazine, CheckUtil.checkData(model.getTitle()));
        helper.setText(R.id.tv_magazine_introduce, CheckUtil.checkData(model.getIssue()));
        // Both branches set the badge, so a recycled cell never keeps the previous mode.
        if (isDelete) {
            helper.setVisibility(R.id.iv_magazine_delete,View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iv_magazine_delete,View.GONE);
        }
        helper.setItemChildClickListener(R.id.iv_magazine_delete);
    }
}
