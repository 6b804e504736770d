/*
 * Shows one special topic per row: its image, loaded by the SimpleDraweeView from the item's image
 * path, and its title in the special_title view, both taken from a SpecialResult.DataListBean.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.SpecialResult;
import com.facebook.drawee.view.SimpleDraweeView;

public class SpecialAdapter extends BGAAdapterViewAdapter<SpecialResult.DataListBean> {
    public SpecialAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SpecialResult.DataListBean model) {
        ((SimpleDraweeView) helper.getView(R.id.special_img)).setImageURI(model.getImgPath());
        helper.setText(R.id.special_title,model.getTitle());
    }
}
