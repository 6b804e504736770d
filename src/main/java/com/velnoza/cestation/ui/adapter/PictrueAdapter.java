/*
 * Pages through ExhibiDetailResult.PiclistBean items, inflating item_picture for each page and
 * loading the bean's image path into its SimpleDraweeView. initList replaces the whole list and
 * notifies the pager. Every page's click goes to the same single listener, which receives no
 * position.
 */
package com.velnoza.cestation.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.ExhibiDetailResult;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展览图片翻页：每页一张图片，点击图片交给 BGAOnItemChildClickListener
 */
public class PictrueAdapter extends PagerAdapter {
    private List<ExhibiDetailResult.PiclistBean> piclist = new ArrayList<>();
    private BGAOnItemChildClickListener onItemChildClickListener;

    public interface BGAOnItemChildClickListener {
        void onItemChildClick();
    }

    public void initList(List<ExhibiDetailResult.PiclistBean> piclist) {
        // Clearing first means a null argument leaves the pager empty instead of keeping the old
        // pictures.
        this.piclist.clear();
        if (piclist != null) {
            this.piclist.addAll(piclist);
        }
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(BGAOnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    @Override
    public int getCount() {
        return piclist.size();
    }

    /**
     * instantiateItem returns the page View itself as the key object, so identity comparison is
     * enough here.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false and the view is added to container explicitly below, as
        // PagerAdapter expects instantiateItem to do.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_picture, container, false);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_picture);
        simpleDraweeView.setImageURI(piclist.get(position).getImgPath());
        // The listener is read at click time, so a listener set after the page was built still
        // receives the click, and a null one ignores it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onItemChildClick();
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same View that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
