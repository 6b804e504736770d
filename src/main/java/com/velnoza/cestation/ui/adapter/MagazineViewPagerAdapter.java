/*
 * Pages through a list of magazine detail items, inflating a tablet or phone layout for each page.
 * Every page except the last shows its item's thumbnail. The last page hides the image and shows a
 * panel holding the text given to setText, not its item. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged makes the pager rebuild its pages, and that is how a new text or list
 * reaches pages already created.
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
import com.velnoza.cestation.modle.MagazineDetailDataList;
import com.velnoza.cestation.utils.PadUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MagazineViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<MagazineDetailDataList> dataLists;
    /**
     * Read only when the last page is instantiated, so setting it later takes effect only after
     * notifyDataSetChanged.
     */
    public String text;

    public MagazineViewPagerAdapter(Context context, List<MagazineDetailDataList> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    public void setText(String text){
        this.text = text;
    }

    @Override
    public int getCount() {
        return dataLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // PadUtil.isPad decides the layout each time a page is created.
        if (PadUtil.isPad(context))
            view = LayoutInflater.from(context).inflate(R.layout.viewpager_next_pad, container, false);
        else
            view = LayoutInflater.from(context).inflate(R.layout.viewpager_next, container, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_viewpager);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_viewpager);
        RelativeLayout rl_viewpager = (RelativeLayout)view.findViewById(R.id.rl_viewpager);
        // With 4 items, positions 0 to 2 show thumbnails and position 3 shows the text panel. The
        // last item's own thumbnail is never shown.
        if(position != dataLists.size() - 1){
            imageView.setVisibility(View.VISIBLE);
            rl_viewpager.setVisibility(View.GONE);
            imageView.setImageURI(dataLists.get(position).getThumbnail());
        }
        else{
            imageView.setVisibility(View.GONE);
            rl_viewpager.setVisibility(View.VISIBLE);
            textView.setText(text);
        }

        view.setId(position);
        // The same view is added to the container and returned as the page key, which is what the
        // identity check in isViewFromObject relies on.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so the pager destroys and re-creates them on each data
        // change.
        return POSITION_NONE;
    }
}
