/*
 * Lists locally downloaded magazines with one checkbox per row. The checked state lives in a
 * static map from row position to Boolean. setData fills that map with false for every position,
 * fillData binds the cover, title, issue and checkbox state, and a tap on the checkbox flips that
 * row's entry. getIsSelected returns the map itself, so other code can read the selection by
 * position. Each new adapter instance replaces the map with an empty one.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.MagazineLocalDownload;
import com.velnoza.cestation.utils.CheckUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

public class LocalMyMagazineAdapter extends BGAAdapterViewAdapter<MagazineLocalDownload> {

    /**
     * Keyed by row position, not by item. Every shown position needs an entry before fillData
     * runs, because get(position) is unboxed to boolean and a missing key throws
     * NullPointerException.
     */
    private static HashMap<Integer, Boolean> isSelected;


    public LocalMyMagazineAdapter(Context context, int layoutid) {
        super(context, layoutid);
        isSelected = new HashMap<Integer, Boolean>();

    }

    @Override
    public void setData(List<MagazineLocalDownload> data) {
        super.setData(data);
        // Runs after super.setData so that mData already holds the new list when the entries are
        // written.
        initDate();
    }

    // 初始化 设置所有item都为未选择
    private void initDate() {
        // Only keys 0 to size-1 are written. Keys left from an earlier, longer list stay in the
        // map.
        for (int i = 0; i < mData.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    protected void fillData(final BGAViewHolderHelper helper, final int position, MagazineLocalDownload model) {
        // Only the first row shows view_loacl. Every other row hides it, so a recycled first-row
        // view does not keep it.
        if (position == 0) {
            helper.getView(R.id.view_loacl).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.view_loacl).setVisibility(View.GONE);
        }
        // The small thumbnail is preferred, and the full thumbnail is used when it is null or
        // empty.
        if (!CheckUtil.isNullOrEmpty(model.getThumbnail_small())) {
            ((SimpleDraweeView) helper.getView(R.id.sdv_local_magazine)).setImageURI(model.getThumbnail_small());
        } else {
            ((SimpleDraweeView) helper.getView(R.id.sdv_local_magazine)).setImageURI(model.getThumbnail());
        }
        helper.setText(R.id.tv_magazine, CheckUtil.checkData(model.getTitle()));
        helper.setText(R.id.tv_magazine_introduce, CheckUtil.checkData(model.getIssue()));

        ((CheckBox) helper.getView(R.id.cb_local_magazine)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured for this bind, so the tap flips the entry of the row this
                // view currently shows.
                if (getIsSelected().get(position)) {
                    getIsSelected().put(position, false);
                    setIsSelected(getIsSelected());
                } else {
                    getIsSelected().put(position, true);
                    setIsSelected(getIsSelected());
                }

            }
        });
        ((CheckBox) helper.getView(R.id.cb_local_magazine)).setChecked(getIsSelected().get(position));
    }

    /**
     * Returns the shared static map, not a copy, so callers that change it change the adapter's
     * selection.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        LocalMyMagazineAdapter.isSelected = isSelected;
    }

}
