/*
 * Binds VideosBean items to the newspaper grid item layout through the BGA adapter base class,
 * which inflates that layout for each row.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.VideosBean;

public class ReadAdapter extends BGAAdapterViewAdapter<VideosBean> {
    public ReadAdapter(Context context) {
        super(context, R.layout.item_gridview_newspaperfragment);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, VideosBean model) {

    }
}
