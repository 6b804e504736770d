/*
 * Feeds a two-level expandable list where each CataList is a group headed by its title and each
 * entry of its catalog list is a child row showing that entry's title. Group and child rows reuse
 * recycled views through a view holder kept in the view's tag; new rows are inflated, scaled by
 * AutoUtils and tagged. Child rows use a tablet layout when PadUtil reports a pad, and the group
 * arrow icon switches with the expanded state.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.CataList;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.PadUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class NewspaperCatlogAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CataList> detailList;

    public NewspaperCatlogAdapter(Context context, List<CataList> detailList) {

        this.context = context;
        this.detailList = detailList;
    }

    @Override
    public int getGroupCount() {
        return detailList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose catalog is null reports zero children, so it expands to nothing instead of
        // failing.
        return detailList.get(groupPosition).getCatalog() != null ? detailList.get(groupPosition).getCatalog().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return detailList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return detailList.get(groupPosition).getCatalog().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns true, so an id follows the current
        // order of detailList rather than a particular item; reordering the list changes which
        // item an id refers to.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder gvh = null;
        // Inflation, holder creation and autoSize happen only for a new view. A recycled view
        // already carries its holder from the first pass, so only the title and icon are rebound
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_layout, parent, false);
            gvh = new GroupViewHolder(convertView);
            convertView.setTag(gvh);
            AutoUtils.autoSize(convertView);
        } else {
            gvh = (GroupViewHolder) convertView.getTag();
        }
        gvh.tv_group_paper.setText(CheckUtil.checkData(detailList.get(groupPosition).getTitle()));
        // The icon is set in both branches because a recycled group view may still show the other
        // state's arrow.
        if (isExpanded) {
            gvh.iv_group_img.setImageResource(R.mipmap.directory_drop_1);
        } else {
            gvh.iv_group_img.setImageResource(R.mipmap.directory_drop_2);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildeViewHolder cvh = null;
        if (convertView == null) {
            // The tablet or phone layout is chosen only on inflation; recycled child views keep
            // the layout they were built with.
            if(PadUtil.isPad(context)){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_child_layout_pad, parent, false);
            }else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_child_layout, parent, false);
            }
            cvh = new ChildeViewHolder(convertView);
            convertView.setTag(cvh);
            AutoUtils.autoSize(convertView);
        } else {
            cvh = (ChildeViewHolder) convertView.getTag();
        }

        cvh.tv_child_paper.setText(CheckUtil.checkData(detailList.get(groupPosition).getCatalog().get(childPosition).getTitle()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    private static class GroupViewHolder {
        private TextView tv_group_paper;
        private ImageView iv_group_img;

        public GroupViewHolder(View convertView) {
            tv_group_paper = (TextView) convertView.findViewById(R.id.tv_group_paper);
            iv_group_img = (ImageView) convertView.findViewById(R.id.iv_group_img);
        }
    }

    private static class ChildeViewHolder {
        private TextView tv_child_paper;

        public ChildeViewHolder(View convertView) {
            tv_child_paper = (TextView) convertView.findViewById(R.id.tv_child_paper);
        }
    }
}
