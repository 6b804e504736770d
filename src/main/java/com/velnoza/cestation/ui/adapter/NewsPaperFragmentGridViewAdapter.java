/*
 * Fills a grid of newspapers with the issue image, the paper title and the issue title. setDelete
 * switches an edit mode that shows a delete badge on every cell and redraws the grid.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.PaperBean;
import com.velnoza.cestation.utils.CheckUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class NewsPaperFragmentGridViewAdapter extends BGAAdapterViewAdapter<PaperBean> {
    private boolean isDelete = false;

    public NewsPaperFragmentGridViewAdapter(Context context, int layoutid) {
        super(context, layoutid);
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PaperBean model) {
        ((SimpleDraweeView) helper.getView(R.id.item_gridview_img)).setImageURI(model.getNumImg());
        // The paper title is preferred. getTtile is the fallback when the paper title is null or
        // empty.
        if (!CheckUtil.isNullOrEmpty(model.getPaperTitle())) {
            helper.setText(R.id.tv_newspaper, CheckUtil.checkData(model.getPaperTitle()));
        } else {
            helper.setText(R.id.tv_newspaper, CheckUtil.checkData(model.getTtile()));
        }
        // The second line shows the issue title, not the paper title.
        helper.setText(R.id.tv_newspaper_introduce, CheckUtil.checkData(model.getNumTitle()));
        // Both branches set the badge, so a recycled cell always matches the current mode.
        if (isDelete) {
            helper.setVisibility(R.id.iv_newspaper_delete,View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iv_newspaper_delete,View.GONE);
        }
        helper.setItemChildClickListener(R.id.iv_newspaper_delete);

    }

}
