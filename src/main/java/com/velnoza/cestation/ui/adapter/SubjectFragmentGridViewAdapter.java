/*
 * Shows subject tiles with an image and a title, plus a delete icon that appears on every tile
 * while delete mode is on.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.SubjBean;
import com.velnoza.cestation.utils.CheckUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class SubjectFragmentGridViewAdapter extends BGAAdapterViewAdapter<SubjBean> {
    private boolean isDelete = false;

    public SubjectFragmentGridViewAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    /**
     * Switching mode calls notifyDataSetChanged so every visible tile rebinds and shows or hides
     * its delete icon at once.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
        notifyDataSetChanged();
    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SubjBean model) {
        ((SimpleDraweeView) helper.getView(R.id.item_gridview_img)).setImageURI(model.getImgPath());
        helper.setText(R.id.tv_mechname, CheckUtil.checkData(model.getTitle()));
        if (isDelete){
            helper.setVisibility(R.id.iv_mechainism_delete,View.VISIBLE);
        }else {
            helper.setVisibility(R.id.iv_mechainism_delete,View.GONE);
        }

        // Registers the delete icon for the base adapter's item-child click callback, so taps on
        // it are reported separately from taps on the tile.
        helper.setItemChildClickListener(R.id.iv_mechainism_delete);
    }

}
