/*
 * Fills each news row with an optional image, the title, the organisation name and a formatted
 * publish date, all taken from one NewsBean per row.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.NewsBean;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShakeCultureAdapter extends BGAAdapterViewAdapter<NewsBean> {
    public ShakeCultureAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, NewsBean model) {
        // The image view is hidden when there is no image path, so rows without a picture collapse
        // to text only; it is made visible again in the other branch because rows are reused.
        if (!TextUtils.isEmpty(model.getImgPath())){
            helper.getView(R.id.sdv_culture_news).setVisibility(View.VISIBLE);
            ((SimpleDraweeView) helper.getView(R.id.sdv_culture_news)).setImageURI(model.getImgPath());
        }else {
            helper.getView(R.id.sdv_culture_news).setVisibility(View.GONE);
        }
        //标题
        helper.setText(R.id.tv_culture_title, model.getTitle())
                //来源
                .setText(R.id.tv_culture_from, model.getOrgName());
        //时间
        if (!CheckUtil.isNullOrEmpty(model.getPublishTime())) {
            helper.setText(R.id.tv_culture_time,DateUtil.getDateString(model.getPublishTime()));
        }else {
            // Cleared explicitly so a reused row does not keep the previous item's date.
            helper.setText(R.id.tv_culture_time, "");
        }

    }
}
