/*
 * Shows a swipeable set of pages, one per PastBean. Every page but the last shows that item's
 * image, and the last page shows a text panel filled from the text field instead. Each page view
 * is inflated from a tablet or phone layout, added to the container and returned as its own key,
 * then removed again in destroyItem. Because getItemPosition always reports POSITION_NONE, every
 * notifyDataSetChanged rebuilds all pages, which is how a new text reaches the last page.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.PastBean;
import com.velnoza.cestation.utils.PadUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NewsPaperViewPagerAdapter extends PagerAdapter {
    private Context context;
    public String text;
    private List<PastBean> pastBeanList;

    public NewsPaperViewPagerAdapter(Context context, List<PastBean> pastBeanList) {
        this.context = context;
        this.pastBeanList = pastBeanList;

    }

    /**
     * Only stores the string; the last page picks it up the next time it is built, for example
     * after notifyDataSetChanged.
     */
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getCount() {
        return pastBeanList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (PadUtil.isPad(context)) {
            view = LayoutInflater.from(context).inflate(R.layout.viewpager_next_pad, container, false);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.viewpager_next, container, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_viewpager);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_viewpager);
        RelativeLayout rl_viewpager = (RelativeLayout) view.findViewById(R.id.rl_viewpager);

        // With three items, positions 0 and 1 show images and position 2 shows the text panel, so
        // the last PastBean's image is never displayed.
        if (position != pastBeanList.size() - 1){
            simpleDraweeView.setVisibility(View.VISIBLE);
            rl_viewpager.setVisibility(View.GONE);
            simpleDraweeView.setImageURI(pastBeanList.get(position).getImgPath());
        }else {
            simpleDraweeView.setVisibility(View.GONE);
            rl_viewpager.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        view.setId(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
