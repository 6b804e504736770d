/*
 * Small replacement for the flowlayout library: the adapter that makes one tag view per item of
 * its list for a TagFlowLayout. The list is kept by reference: change it, then notifyDataChanged.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags of the layout showing this adapter from the list as it is now. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }

    void setLayout(TagFlowLayout layout) {
        this.layout = layout;
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }
}
