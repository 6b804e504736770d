/*
 * Fills a grid of organizations with each one's image and name. setDelete switches an edit mode
 * that shows a delete badge on every cell and redraws the grid.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.OrgBean;
import com.velnoza.cestation.utils.CheckUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class MechanismFragmentGridViewAdapter extends BGAAdapterViewAdapter<OrgBean> {
    private boolean isDelete = false;

    public MechanismFragmentGridViewAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        // Redraws so that cells already on screen pick up the new badge state.
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, OrgBean model) {
        ((SimpleDraweeView) helper.getView(R.id.item_gridview_img)).setImageURI(model.getImgPath());
        helper.setText(R.id.tv_mechname, CheckUtil.checkData(model.getName()));
        if (isDelete) {
            helper.setVisibility(R.id.iv_mechainism_delete,View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iv_mechainism_delete,View.GONE);
        }
        // The badge's click is registered on every bind, whether or not the badge is visible.
        helper.setItemChildClickListener(R.id.iv_mechainism_delete);

    }
}
