/*
 * Fills a grid of locally downloaded magazines that ends with one extra "add" cell. getCount
 * reports one more cell than there are items, getItem returns null for that last position, and
 * fillData picks a branch by position: it either binds a magazine's cover, title, issue and delete
 * badge, or shows only the add icon. setDelete turns the delete badges on or off for every
 * magazine cell and redraws the grid. Taps on the badge, the cover and the add icon are all
 * registered as item-child clicks.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.MagazineLocalDownload;
import com.velnoza.cestation.utils.CheckUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class LocalMagazineFragmentAdapter extends BGAAdapterViewAdapter<MagazineLocalDownload> {
    /**
     * When true, every magazine cell shows its delete badge. The add cell never shows one.
     */
    private boolean isDelete = false;

    public LocalMagazineFragmentAdapter(Context context, int layoutid) {
        super(context, layoutid);

    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds one slot for the add cell. With 3 magazines the grid has 4 cells: positions 0 to 2
        // are magazines and position 3 is the add cell.
        return super.getCount() + 1;
    }

    @Override
    public MagazineLocalDownload getItem(int position) {
        // Any position at or past the data size is the add cell, which has no model. It returns
        // null instead of indexing past the end of mData.
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MagazineLocalDownload model) {
        // Only this branch may read model, because getItem gives null for the add cell's position.
        if (position < mData.size()) {
            // Views are recycled, so this undoes what the add branch hid and showed.
            helper.setVisibility(R.id.item_gridview_img,View.VISIBLE);
            helper.setVisibility(R.id.iv_increase,View.GONE);
            // The small thumbnail is used when it is present. The full thumbnail is the fallback
            // when the small one is null or empty.
            if (!CheckUtil.isNullOrEmpty(model.getThumbnail_small())) {
                ((SimpleDraweeView) helper.getView(R.id.item_gridview_img)).setImageURI(model.getThumbnail_small());
            } else {
                ((SimpleDraweeView) helper.getView(R.id.item_gridview_img)).setImageURI(model.getThumbnail());
            }
            helper.setText(R.id.tv_magazine, CheckUtil.checkData(model.getTitle()));
            helper.setText(R.id.tv_magazine_introduce, CheckUtil.checkData(model.getIssue()));
            if (isDelete) {
                helper.setVisibility(R.id.iv_magazine_delete,View.VISIBLE);
            } else {
                helper.setVisibility(R.id.iv_magazine_delete,View.GONE);
            }
            helper.setItemChildClickListener(R.id.iv_magazine_delete);
            helper.setItemChildClickListener(R.id.item_gridview_img);
        } else {
            // This clears every view a magazine cell may have left set in a recycled row.
            helper.setVisibility(R.id.iv_magazine_delete,View.GONE);
            helper.setVisibility(R.id.item_gridview_img,View.GONE);
            helper.setVisibility(R.id.iv_increase,View.VISIBLE);
            helper.setText(R.id.tv_magazine, "");
            helper.setText(R.id.tv_magazine_introduce, "");
            helper.setItemChildClickListener(R.id.iv_increase);
        }
    }
}
