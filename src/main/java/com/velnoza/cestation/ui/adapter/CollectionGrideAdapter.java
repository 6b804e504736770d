/*
 * Fills favourites rows for one content category, with an edit mode that shows a delete button on
 * each row. The constructor fixes cateId, which picks two things: the delete button registered
 * once per new row in setItemChildListener, and the views written on every bind in fillData.
 * setDelete changes isDelete and asks the list to rebind, so every row on screen runs fillData
 * again and shows or hides its delete button. Taps on a registered delete button go through the
 * library's item-child click mechanism.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.ColectionBean;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds a favourites list whose item layout depends on cateId. Categories 1 and 5 share the
 * culture views, 2 is video, 3 magazine and 4 newspaper. The category is fixed at construction, so
 * one adapter serves exactly one layout.
 */
public class CollectionGrideAdapter extends BGAAdapterViewAdapter<ColectionBean.DataListBean> {
    /**
     * Edit-mode flag read by every branch of fillData; it starts false, so delete buttons stay
     * hidden until setDelete(true) is called.
     */
    private boolean isDelete = false;
    /**
     * Category chosen at construction and never changed afterwards. Values 1 to 5 have branches in
     * both switches; any other value matches no case in either.
     */
    private int cateId = 0;

    /**
     * itemLayoutId and cateId must describe the same layout, because fillData looks views up by
     * the ids of the chosen category. For example, cateId 2 needs a layout holding sdv_video_ico,
     * tv_video_name, tv_video_process and iv_video_delete.
     */
    public CollectionGrideAdapter(Context context, int itemLayoutId, int cateId) {
        super(context, itemLayoutId);
        this.cateId = cateId;
    }

    //--------------------在下面设置itemChildView的点击事件（替代在 convert 方法中设置点击事件）--------------------//

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        // The rebind is what applies the flag; without it, rows already on screen would keep their
        // old delete-button state until they were bound again.
        notifyDataSetChanged();
    }

    /**
     * Registers only the delete button that exists in the layout for this category. Any cateId
     * outside 1 to 5 registers none.
     */
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        /** 收藏栏目*/
        switch (cateId) {
            case 1:
                helper.setItemChildClickListener(R.id.iv_culture_delete);
                break;
            case 2:
                helper.setItemChildClickListener(R.id.iv_video_delete);
                break;
            case 3:
                helper.setItemChildClickListener(R.id.iv_magazine_delete);
                break;
            case 4:
                helper.setItemChildClickListener(R.id.iv_newspaper_delete);
                break;
            case 5:/*展览*/
                helper.setItemChildClickListener(R.id.iv_culture_delete);
                break;
        }
        super.setItemChildListener(helper);

    }

    /**
     * 填充数据更新itemView内子控件内容
     */
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ColectionBean.DataListBean model) {

        // Each case writes only the view ids of its own layout, so cateId has to match the layout
        // id passed to the constructor. Any other value leaves rows unfilled.
        switch (cateId) {
            case 1:/*资讯*/
                // A row with an image path shows the picture and loads it; a row without one hides
                // the picture with GONE rather than leaving an empty frame. Both branches set
                // visibility because row views are reused, and a reused view would otherwise keep
                // the previous row's state.
                if (!"".equals(CheckUtil.checkData(model.getImgPath()))) {
                    SimpleDraweeView imageView = helper.getView(R.id.sdv_culture_news);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageURI(model.getImgPath());
                } else {
                    helper.getView(R.id.sdv_culture_news).setVisibility(View.GONE);
                }
                /* 标题 */
                helper.setText(R.id.tv_culture_title, CheckUtil.checkData(model.getTitle()));

                /* 来源/分类 */
                helper.setText(R.id.tv_culture_from, CheckUtil.checkData(model.getOrgName()));

                /* 时间 */
                helper.setText(R.id.tv_culture_time, DateUtil.getDateString(model.getPublishTime()));

                // Both branches are needed for the same reuse reason: a row bound while editing
                // must lose its button once edit mode is turned off.
                if (isDelete) {
                    helper.setVisibility(R.id.iv_culture_delete, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.iv_culture_delete, View.GONE);
                }
                break;
            case 2:/*视频*/
                /* 封面图 */
                SimpleDraweeView imageView = helper.getView(R.id.sdv_video_ico);
                imageView.setImageURI(model.getImgPath());
                /* 标题 */
                helper.setText(R.id.tv_video_name, CheckUtil.checkData(model.getTitle()));
                /* 浏览进度 */
                if (CheckUtil.checkData(model.getSubTitle()).contains("1")) {
                    helper.setVisibility(R.id.tv_video_process, View.GONE);
                } else {
                    helper.setVisibility(R.id.tv_video_process, View.VISIBLE);
                    helper.setText(R.id.tv_video_process, model.getSubTitle());
                }

                if (isDelete) {
                    helper.setVisibility(R.id.iv_video_delete, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.iv_video_delete, View.GONE);
                }
                break;
            case 3:/*杂志*/
                /* 封面图 */
                SimpleDraweeView imageView1 = helper.getView(R.id.item_gridview_img);
                imageView1.setImageURI(model.getImgPath());
                /* 标题 */
                helper.setText(R.id.tv_magazine, CheckUtil.checkData(model.getTitle()));
                /* 简介 */
                helper.setText(R.id.tv_magazine_introduce, CheckUtil.checkData(model.getSubTitle()));
                if (isDelete) {
                    helper.setVisibility(R.id.iv_magazine_delete, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.iv_magazine_delete, View.GONE);
                }
                break;
            case 4:/*报纸*/
                /* 封面图 */
                SimpleDraweeView imageView2 = helper.getView(R.id.item_gridview_img);
                imageView2.setImageURI(model.getImgPath());
                /* 标题 */
                helper.setText(R.id.tv_newspaper, CheckUtil.checkData(model.getTitle()))
                        .setText(R.id.tv_newspaper_introduce, CheckUtil.checkData(model.getSubTitle()));
                /* 简介 */
                helper.setText(R.id.tv_newspaper_introduce, CheckUtil.checkData(model.getSubTitle()));
                if (isDelete) {
                    helper.setVisibility(R.id.iv_newspaper_delete, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.iv_newspaper_delete, View.GONE);
                }
                break;
            case 5:/*展览*/
                // Same binding as case 1 against the same culture view ids, so exhibition
                // favourites reuse the culture item layout and the iv_culture_delete button.
                if (!"".equals(CheckUtil.checkData(model.getImgPath()))) {
                    SimpleDraweeView imageView5 = helper.getView(R.id.sdv_culture_news);
                    imageView5.setVisibility(View.VISIBLE);
                    imageView5.setImageURI(model.getImgPath());
                } else {
                    helper.getView(R.id.sdv_culture_news).setVisibility(View.GONE);
                }
                /* 标题 */
                helper.setText(R.id.tv_culture_title, CheckUtil.checkData(model.getTitle()));

                /* 来源/分类 */
                helper.setText(R.id.tv_culture_from, CheckUtil.checkData(model.getOrgName()));

                /* 时间 */
                helper.setText(R.id.tv_culture_time, DateUtil.getDateString(model.getPublishTime()));

                if (isDelete) {
                    helper.setVisibility(R.id.iv_culture_delete, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.iv_culture_delete, View.GONE);
                }
                break;
        }

    }
}
