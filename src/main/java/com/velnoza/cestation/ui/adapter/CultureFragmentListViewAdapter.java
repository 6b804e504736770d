/*
 * Binds news items into culture list rows: an optional thumbnail, the title, the source, a publish
 * time shown relative to now, and a delete button whose visibility follows an edit flag. setDelete
 * rebinds at once, while setLine only changes a flag that later binds read.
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

public class CultureFragmentListViewAdapter extends BGAAdapterViewAdapter<NewsBean> {
    private boolean isDelete = false;
    /**
     * While true, only the row at position 0 shows the view_culture separator and every other row
     * hides it.
     */
    private boolean isLine = true;

    public CultureFragmentListViewAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    //--------------------在下面设置itemChildView的点击事件（替代在 convert 方法中设置点击事件）--------------------//

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    /**
     * There is no rebind here, so rows already on screen keep their separator state until they are
     * bound again.
     */
    public void setLine(boolean isLine) {
        this.isLine = isLine;
    }

    /**
     * 填充数据更新itemView内子控件内容
     */
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, NewsBean model) {
        // With isLine false, the separator's visibility is not touched at all, so it keeps
        // whatever the layout or the reused row last had.
        if (isLine) {
            if (position == 0) {
                helper.getView(R.id.view_culture).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.view_culture).setVisibility(View.GONE);
            }
        }
        /* 图片 */
        if (CheckUtil.isNullOrEmpty(model.getImgPath())) {
            helper.setVisibility(R.id.sdv_culture_news, View.GONE);
        } else {
            helper.setVisibility(R.id.sdv_culture_news, View.VISIBLE);
            SimpleDraweeView imageView = helper.getView(R.id.sdv_culture_news);
            imageView.setImageURI(model.getImgPath());
        }
        /* 标题 */
        helper.setText(R.id.tv_culture_title, CheckUtil.checkData(model.getTitle()));

        /* 来源/分类 */
        helper.setText(R.id.tv_culture_from, CheckUtil.checkData(model.getOrgName()));

        /* 时间 */
        if (!CheckUtil.isNullOrEmpty(model.getPublishTime())) {
            String dataString = DateUtil.getDateHourString(model.getPublishTime());
            helper.setText(R.id.tv_culture_time, DateUtil.dateDiffrenceFormat(DateUtil.getSystemTime(), dataString));
        }
        if (isDelete) {
            helper.setVisibility(R.id.iv_culture_delete, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iv_culture_delete, View.GONE);
        }
        // Registered here on every bind, instead of once per new row in setItemChildListener.
        helper.setItemChildClickListener(R.id.iv_culture_delete);

    }
}
