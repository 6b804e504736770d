/*
 * Lists search-option strings in a popup and marks the item at selectItem, initially the first
 * one, with the primary dark background colour.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;

public class PopupwindowSearchAdapter extends BGAAdapterViewAdapter<String> {
    private int selectItem = 0;
    public PopupwindowSearchAdapter(Context context) {
        super(context, R.layout.item_popup_search);
    }

    /**
     * Does not refresh the list, so the caller has to trigger a redraw for the new selection to
     * show.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, String model) {
        helper.setText(R.id.tv_item_popup, model);
        ((TextView) helper.getView(R.id.tv_item_popup)).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        // Every row is first reset to a transparent background so a reused row that was
        // highlighted before loses its colour; only the selected row then gets the highlight.
        if (selectItem == position){
            ((TextView) helper.getView(R.id.tv_item_popup)).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        }
    }
}
