/*
 * Fills a grid of magazine list entries with each entry's cover, loaded from its thumbnail URI,
 * along with its title and issue text.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.MagazinelistBean;
import com.velnoza.cestation.utils.CheckUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class MagazineAdapter extends BGAAdapterViewAdapter<MagazinelistBean> {

    public MagazineAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);

    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MagazinelistBean model) {
        ((SimpleDraweeView) helper.getView(R.id.item_gridview_img)).setImageURI(model.getThumbnail());
        // Title and issue go through CheckUtil.checkData before they are set.
        helper.setText(R.id.tv_magazine, CheckUtil.checkData(model.getTitle()));
        helper.setText(R.id.tv_magazine_introduce, CheckUtil.checkData(model.getIssue()));

    }

}
