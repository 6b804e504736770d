/*
 * Fills each article row with an optional image, the title and source name passed through
 * CheckUtil.checkData, and a relative publish time measured against the current system time.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.ArtBean;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class SubjectDetailListViewAdapter extends BGAAdapterViewAdapter<ArtBean> {
    public SubjectDetailListViewAdapter(Context context, int layoutid) {
        super(context, layoutid);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ArtBean model) {
        //图片
        if (CheckUtil.isNullOrEmpty(model.getImgPath())) {
            helper.setVisibility(R.id.sdv_culture_news, View.GONE);
        } else {
            helper.setVisibility(R.id.sdv_culture_news, View.VISIBLE);
            ((SimpleDraweeView) helper.getView(R.id.sdv_culture_news)).setImageURI(model.getImgPath());
        }
        //标题
        helper.setText(R.id.tv_culture_title, CheckUtil.checkData(model.getTitle()))
                //来源
                .setText(R.id.tv_culture_from, CheckUtil.checkData(model.getSourceName()));
        //时间
        if (!CheckUtil.isNullOrEmpty(model.getPublishTime())) {
            // The publish time is first reformatted by getDateHourString, then compared with
            // getSystemTime in dateDiffrenceFormat to produce the difference that is shown.
            String publishTime = DateUtil.getDateHourString(model.getPublishTime());
            helper.setText(R.id.tv_culture_time, DateUtil.dateDiffrenceFormat(DateUtil.getSystemTime(), publishTime));
        }
    }
}
