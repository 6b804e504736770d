/*
 * Fills each news row so that rows with an image show a calendar date and rows without one show a
 * relative time, then on tablets hides the divider under the final row.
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
import com.velnoza.cestation.utils.PadUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds NewsBean rows. A row with an image path fills the image, title and date views; a row
 * without one hides the image and fills the title1 and date1 views instead. Both empty the views
 * they do not fill, as rows are reused.
 */
public class WebAdapter extends BGAAdapterViewAdapter<NewsBean> {
    public WebAdapter(Context context, int res) {
        super(context, res);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, NewsBean model) {
        if (!CheckUtil.isNullOrEmpty(model.getImgPath())){
            helper.getView(R.id.item_web_img).setVisibility(View.VISIBLE);
            ((SimpleDraweeView)helper.getView(R.id.item_web_img)).setImageURI(model.getImgPath());
            helper.setText(R.id.item_web_title, model.getTitle())
                    .setText(R.id.item_web_adress, model.getOrgName());
            // Clearing title1, date1 and date before the optional date is set keeps a reused row
            // from showing the other branch's text, or an old date when the publish time is empty.
            helper.setText(R.id.item_web_title1, "").setText(R.id.item_web_date1, "").setText(R.id.item_web_date, "");
            if (!CheckUtil.isNullOrEmpty(model.getPublishTime())){
                helper.setText(R.id.item_web_date, DateUtil.getDateString(model.getPublishTime()));
            }
        }else{
            helper.getView(R.id.item_web_img).setVisibility(View.GONE);
            helper.setText(R.id.item_web_title1, model.getTitle())
            .setText(R.id.item_web_adress, model.getOrgName());
            helper.setText(R.id.item_web_title, "").setText(R.id.item_web_date, "").setText(R.id.item_web_date1, "");
            if (!CheckUtil.isNullOrEmpty(model.getPublishTime())){
                // The publish time is formatted down to the hour and compared with the current
                // system time, so this branch shows a time difference rather than a calendar date.
                String time = DateUtil.getDateHourString(model.getPublishTime());
                helper.setText(R.id.item_web_date1, DateUtil.dateDiffrenceFormat(DateUtil.getSystemTime(),time));
            }
        }
        // On tablets the divider is hidden only for the row whose position equals the data size
        // minus one, and every other row turns it back on, because a reused view may last have
        // been the final row; with 10 items, position 9 hides it.
        if (PadUtil.isPad(mContext)){
            if (position==getData().size()-1){
                helper.setVisibility(R.id.view_line,View.GONE);
            }else{
                helper.setVisibility(R.id.view_line,View.VISIBLE);

            }
        }


    }
}
