/*
 * Binds exhibition rows: a strip of pictures filled from the item's picture list, the title, and
 * start and end dates. The strip depends on the device. On a pad, per PadUtil.isPad, the slots are
 * item_exhibi1 to 7 and unused ones become INVISIBLE, so they keep their space. On a phone, slots
 * 1 to 3 and exhibi_rela become GONE when unused. The picture count picks a switch case that sets
 * the slots' visibility and then loads one picture per shown slot, in list order, with
 * setItemChildListener making the same pad test to register clicks.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.ExhibiResult;
import com.velnoza.cestation.utils.DateUtil;
import com.velnoza.cestation.utils.PadUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class ExhibiAdapter extends BGAAdapterViewAdapter<ExhibiResult.DataListBean> {

    /**
     * itemLayoutId must match the current device type, because the pad branches look up
     * item_exhibi5 to 7 and the phone branches never do.
     */
    public ExhibiAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    //--------------------在下面设置itemChildView的点击事件（替代在 convert 方法中设置点击事件）--------------------//
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        // These four ids are registered on every device. item_exhibi4 is not among the registered
        // ids on either device.
        helper.setItemChildClickListener(R.id.item_exhibi1);
        helper.setItemChildClickListener(R.id.item_exhibi2);
        helper.setItemChildClickListener(R.id.item_exhibi3);
        helper.setItemChildClickListener(R.id.exhibi_rela);
        // The pad-only slots are registered only when the same test used in fillData reports a
        // pad, so a phone layout is never asked for them.
        if (PadUtil.isPad(mContext)) {
            helper.setItemChildClickListener(R.id.item_exhibi7);
            helper.setItemChildClickListener(R.id.item_exhibi5);
            helper.setItemChildClickListener(R.id.item_exhibi6);
        }
    }

    /**
     * 填充数据更新itemView内子控件内容
     */
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ExhibiResult.DataListBean model) {
        // The device test runs again on every bind. It has to agree with the one in
        // setItemChildListener and with the inflated layout, or the lookups below would target ids
        // the row does not hold.
        if (PadUtil.isPad(mContext)) {
            // The case is the exact picture count. Each numbered case sets visibility for slots 1,
            // 2, 3, 5, 6, 7 and exhibi_rela before loading images, because rows are reused. A row
            // that last showed six pictures must hide four of them when it is rebound with two.
            switch (model.getPiclist().size()) {
                // With no pictures, every slot and exhibi_rela become INVISIBLE, so the row keeps
                // the strip's height but shows nothing in it.
                case 0:
                    helper.getView(R.id.item_exhibi1).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi2).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi3).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi7).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi5).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi6).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.exhibi_rela).setVisibility(View.INVISIBLE);
                    break;
                // With one picture, index 0 loads into item_exhibi1 and every other slot stays
                // invisible.
                case 1:
                    helper.getView(R.id.item_exhibi1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi2).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi3).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi7).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi5).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi6).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.exhibi_rela).setVisibility(View.INVISIBLE);
                    // Pictures load by path into Fresco SimpleDraweeViews, and each list index
                    // goes to a fixed slot.
                    SimpleDraweeView imageView = helper.getView(R.id.item_exhibi1);
                    imageView.setImageURI(model.getPiclist().get(0).getImgPath());
                    break;
                // With two pictures, indices 0 and 1 go to item_exhibi1 and item_exhibi2.
                case 2:
                    helper.getView(R.id.item_exhibi1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi3).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi7).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi5).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi6).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.exhibi_rela).setVisibility(View.INVISIBLE);
                    SimpleDraweeView imageView1 = helper.getView(R.id.item_exhibi1);
                    imageView1.setImageURI(model.getPiclist().get(0).getImgPath());
                    SimpleDraweeView imageView2 = helper.getView(R.id.item_exhibi2);
                    imageView2.setImageURI(model.getPiclist().get(1).getImgPath());
                    break;
                // With three pictures, the first row of slots, item_exhibi1 to 3, is filled with
                // indices 0 to 2.
                case 3:
                    helper.getView(R.id.item_exhibi1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi3).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi7).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi5).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi6).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.exhibi_rela).setVisibility(View.INVISIBLE);
                    SimpleDraweeView imageView3 = helper.getView(R.id.item_exhibi1);
                    imageView3.setImageURI(model.getPiclist().get(0).getImgPath());
                    SimpleDraweeView imageView4 = helper.getView(R.id.item_exhibi2);
                    imageView4.setImageURI(model.getPiclist().get(1).getImgPath());
                    SimpleDraweeView imageView5 = helper.getView(R.id.item_exhibi3);
                    imageView5.setImageURI(model.getPiclist().get(2).getImgPath());

                    break;
                // With four pictures, the fourth slot filled is item_exhibi5, not item_exhibi4 or
                // item_exhibi7. Across these cases a pad fills its slots in the order 1, 2, 3, 5,
                // 6, 7.
                case 4:
                    helper.getView(R.id.item_exhibi1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi3).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi7).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi5).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi6).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.exhibi_rela).setVisibility(View.INVISIBLE);
                    SimpleDraweeView imageView6 = helper.getView(R.id.item_exhibi1);
                    imageView6.setImageURI(model.getPiclist().get(0).getImgPath());
                    SimpleDraweeView imageView7 = helper.getView(R.id.item_exhibi2);
                    imageView7.setImageURI(model.getPiclist().get(1).getImgPath());
                    SimpleDraweeView imageView8 = helper.getView(R.id.item_exhibi3);
                    imageView8.setImageURI(model.getPiclist().get(2).getImgPath());
                    SimpleDraweeView imageView9 = helper.getView(R.id.item_exhibi5);
                    imageView9.setImageURI(model.getPiclist().get(3).getImgPath());

                    break;
                // With five pictures, index 4 goes to item_exhibi6, and item_exhibi7 is still
                // invisible.
                case 5:
                    helper.getView(R.id.item_exhibi1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi3).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi7).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.item_exhibi5).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi6).setVisibility(View.VISIBLE);
                    helper.getView(R.id.exhibi_rela).setVisibility(View.INVISIBLE);
                    SimpleDraweeView imageView10 = helper.getView(R.id.item_exhibi1);
                    imageView10.setImageURI(model.getPiclist().get(0).getImgPath());
                    SimpleDraweeView imageView11 = helper.getView(R.id.item_exhibi2);
                    imageView11.setImageURI(model.getPiclist().get(1).getImgPath());
                    SimpleDraweeView imageView12 = helper.getView(R.id.item_exhibi3);
                    imageView12.setImageURI(model.getPiclist().get(2).getImgPath());
                    SimpleDraweeView imageView13 = helper.getView(R.id.item_exhibi5);
                    imageView13.setImageURI(model.getPiclist().get(3).getImgPath());
                    SimpleDraweeView imageView14 = helper.getView(R.id.item_exhibi6);
                    imageView14.setImageURI(model.getPiclist().get(4).getImgPath());
                    break;
                // With six pictures, all six numbered pad slots are shown and index 5 goes to
                // item_exhibi7. exhibi_rela stays invisible, since it is shown only in the default
                // case.
                case 6:
                    helper.getView(R.id.item_exhibi1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi3).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi7).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi5).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi6).setVisibility(View.VISIBLE);
                    helper.getView(R.id.exhibi_rela).setVisibility(View.INVISIBLE);
                    SimpleDraweeView imageView15 = helper.getView(R.id.item_exhibi1);
                    imageView15.setImageURI(model.getPiclist().get(0).getImgPath());
                    SimpleDraweeView imageView16 = helper.getView(R.id.item_exhibi2);
                    imageView16.setImageURI(model.getPiclist().get(1).getImgPath());
                    SimpleDraweeView imageView17 = helper.getView(R.id.item_exhibi3);
                    imageView17.setImageURI(model.getPiclist().get(2).getImgPath());
                    SimpleDraweeView imageView18 = helper.getView(R.id.item_exhibi5);
                    imageView18.setImageURI(model.getPiclist().get(3).getImgPath());
                    SimpleDraweeView imageView19 = helper.getView(R.id.item_exhibi6);
                    imageView19.setImageURI(model.getPiclist().get(4).getImgPath());
                    SimpleDraweeView imageView20 = helper.getView(R.id.item_exhibi7);
                    imageView20.setImageURI(model.getPiclist().get(5).getImgPath());

                    break;
                // The default case is reached only when the count is at least 7, so get(6) is in
                // range. Every slot is shown, including item_exhibi4 and exhibi_rela, and indices
                // 0 to 6 are loaded, with index 6 going to item_exhibi4. Pictures past index 6 are
                // not bound: with 9 pictures, indices 7 and 8 do not appear in the strip.
                default:
                    helper.getView(R.id.item_exhibi1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi3).setVisibility(View.VISIBLE);
                    // item_exhibi4 has its visibility set only here in the pad branch; cases 0 to
                    // 6 leave it as it was.
                    helper.getView(R.id.item_exhibi4).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi5).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi6).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi7).setVisibility(View.VISIBLE);
                    helper.getView(R.id.exhibi_rela).setVisibility(View.VISIBLE);
                    SimpleDraweeView imageView21 = helper.getView(R.id.item_exhibi1);
                    imageView21.setImageURI(model.getPiclist().get(0).getImgPath());
                    SimpleDraweeView imageView22 = helper.getView(R.id.item_exhibi2);
                    imageView22.setImageURI(model.getPiclist().get(1).getImgPath());
                    SimpleDraweeView imageView23 = helper.getView(R.id.item_exhibi3);
                    imageView23.setImageURI(model.getPiclist().get(2).getImgPath());
                    SimpleDraweeView imageView24 = helper.getView(R.id.item_exhibi5);
                    imageView24.setImageURI(model.getPiclist().get(3).getImgPath());
                    SimpleDraweeView imageView25 = helper.getView(R.id.item_exhibi6);
                    imageView25.setImageURI(model.getPiclist().get(4).getImgPath());
                    SimpleDraweeView imageView26 = helper.getView(R.id.item_exhibi7);
                    imageView26.setImageURI(model.getPiclist().get(5).getImgPath());
                    SimpleDraweeView imageView27 = helper.getView(R.id.item_exhibi4);
                    imageView27.setImageURI(model.getPiclist().get(6).getImgPath());
                    break;
            }
        } else {
            // On a phone the case is again the picture count, but slots are hidden with GONE, so
            // unused ones take no space in the row.
            switch (model.getPiclist().size()) {
                // With no pictures, slots 1 to 3 and exhibi_rela all collapse.
                case 0:
                    helper.getView(R.id.item_exhibi1).setVisibility(View.GONE);
                    helper.getView(R.id.item_exhibi2).setVisibility(View.GONE);
                    helper.getView(R.id.item_exhibi3).setVisibility(View.GONE);
                    helper.getView(R.id.exhibi_rela).setVisibility(View.GONE);
                    break;
                // With one picture, only item_exhibi1 is shown, loaded with index 0.
                case 1:
                    helper.getView(R.id.item_exhibi1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi2).setVisibility(View.GONE);
                    helper.getView(R.id.item_exhibi3).setVisibility(View.GONE);
                    helper.getView(R.id.exhibi_rela).setVisibility(View.GONE);

                    SimpleDraweeView imageView = helper.getView(R.id.item_exhibi1);
                    imageView.setImageURI(model.getPiclist().get(0).getImgPath());
                    break;
                // With two pictures, item_exhibi1 and item_exhibi2 are shown with indices 0 and 1,
                // and the third slot collapses.
                case 2:
                    helper.getView(R.id.item_exhibi1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi3).setVisibility(View.GONE);
                    helper.getView(R.id.exhibi_rela).setVisibility(View.GONE);

                    SimpleDraweeView imageView1 = helper.getView(R.id.item_exhibi1);
                    imageView1.setImageURI(model.getPiclist().get(0).getImgPath());
                    SimpleDraweeView imageView2 = helper.getView(R.id.item_exhibi2);
                    imageView2.setImageURI(model.getPiclist().get(1).getImgPath());
                    break;
                // With three pictures, all three leading slots are shown, and exhibi_rela stays
                // GONE, since it appears only in the default case.
                case 3:
                    helper.getView(R.id.item_exhibi1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi3).setVisibility(View.VISIBLE);
                    helper.getView(R.id.exhibi_rela).setVisibility(View.GONE);

                    SimpleDraweeView imageView3 = helper.getView(R.id.item_exhibi1);
                    imageView3.setImageURI(model.getPiclist().get(0).getImgPath());
                    SimpleDraweeView imageView4 = helper.getView(R.id.item_exhibi2);
                    imageView4.setImageURI(model.getPiclist().get(1).getImgPath());
                    SimpleDraweeView imageView5 = helper.getView(R.id.item_exhibi3);
                    imageView5.setImageURI(model.getPiclist().get(2).getImgPath());

                    break;

                // The default case is reached only when the count is at least 4, so get(3) is in
                // range. Slots 1 to 3 and exhibi_rela are shown, and indices 0 to 3 are loaded,
                // with index 3 going into item_exhibi4, whose visibility this branch never sets.
                // With 6 pictures, indices 4 and 5 are not bound.
                default:
                    helper.getView(R.id.item_exhibi1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_exhibi3).setVisibility(View.VISIBLE);
                    helper.getView(R.id.exhibi_rela).setVisibility(View.VISIBLE);
                    SimpleDraweeView imageView10 = helper.getView(R.id.item_exhibi1);
                    imageView10.setImageURI(model.getPiclist().get(0).getImgPath());
                    SimpleDraweeView imageView11 = helper.getView(R.id.item_exhibi2);
                    imageView11.setImageURI(model.getPiclist().get(1).getImgPath());
                    SimpleDraweeView imageView12 = helper.getView(R.id.item_exhibi3);
                    imageView12.setImageURI(model.getPiclist().get(2).getImgPath());
                    SimpleDraweeView imageView13 = helper.getView(R.id.item_exhibi4);
                    imageView13.setImageURI(model.getPiclist().get(3).getImgPath());
                    break;
            }
        }

        // The title is set as given. The start and end dates each go through
        // DateUtil.getDateString into their own views, using the helper's chained setText.
        helper.setText(R.id.exhibition_title, model.getTitle());
        helper.setText(R.id.exhibition_date_star, DateUtil.getDateString(model.getStartTime())).setText(R.id.exhibition_date_end, DateUtil.getDateString(model.getEndTime()));
    }


}
