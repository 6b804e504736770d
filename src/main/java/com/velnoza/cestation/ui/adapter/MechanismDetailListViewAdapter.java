/*
 * Lists an organization's news items. Each row shows an optional image, the title, the source
 * organization's name and the formatted publish time, with each text passed through CheckUtil
 * first.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.NewsBean;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class MechanismDetailListViewAdapter extends BGAAdapterViewAdapter<NewsBean> {

    public MechanismDetailListViewAdapter(Context context,int layoutid) {
        super(context,layoutid);
    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position,NewsBean model) {
        // With no image path the image view is hidden and setImageURI is not called. A recycled
        // row's old picture stays in the hidden view.
        if(CheckUtil.isNullOrEmpty(model.getImgPath())){
            helper.setVisibility(R.id.sdv_culture_news,View.GONE);
        }else{
            helper.setVisibility(R.id.sdv_culture_news,View.VISIBLE);
            ((SimpleDraweeView)helper.getView(R.id.sdv_culture_news)).setImageURI(model.getImgPath());}
            helper.setText(R.id.tv_culture_title, CheckUtil.checkData(model.getTitle()));
            // The source shown is the organization name of the news item.
            helper.setText(R.id.tv_culture_from, CheckUtil.checkData(model.getOrgName()));
            // The time is formatted and set only when present. Otherwise tv_culture_time is
            // emptied, so a reused row shows no other item's time.
            if(!CheckUtil.isNullOrEmpty(model.getPublishTime())){
                // DateUtil.getDateString turns the stored publish time into display text.
                helper.setText(R.id.tv_culture_time, DateUtil.getDateString(model.getPublishTime()));
            }else{
                helper.setText(R.id.tv_culture_time, "");
            }
    }


}
