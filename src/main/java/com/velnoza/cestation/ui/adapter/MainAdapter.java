/*
 * Fills a simple list of StringResult rows, showing each message in one text view. Taps on that
 * view are delivered as item-child clicks.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.StringResult;

public class MainAdapter extends BGAAdapterViewAdapter<StringResult> {

    public MainAdapter(Context context) {
        super(context, R.layout.item_main);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, StringResult model) {
        helper.setText(R.id.text, model.getMessage());


    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        // The listener is registered here, apart from fillData, which only sets the text.
        helper.setItemChildClickListener(R.id.text);
    }
}
