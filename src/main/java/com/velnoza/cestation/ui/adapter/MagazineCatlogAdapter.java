/*
 * Fills a list of magazine catalog entries. Each row shows only the entry's title, passed through
 * CheckUtil.checkData.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.MagazineCatlogList;
import com.velnoza.cestation.utils.CheckUtil;

public class MagazineCatlogAdapter extends BGAAdapterViewAdapter<MagazineCatlogList> {

    public MagazineCatlogAdapter(Context context, int layoutid) {
        super(context, layoutid);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MagazineCatlogList model) {
        helper.setText(R.id.tv_child_paper, CheckUtil.checkData(model.getTitle()));
    }


}
