/*
 * Assigns VideoListFragment's three annotated views from a layout and clears them on unbind, which
 * may run only once per binding.
 */
package com.velnoza.cestation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;

public class VideoListFragment_ViewBinding<T extends VideoListFragment> implements Unbinder {
    protected T target;
    @UiThread
    public VideoListFragment_ViewBinding(T target,  View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the view id is missing or the view
        // has another type.
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
        target.pgvVideoList = Utils.findRequiredViewAsType(source, R.id.pgv_video_list, "field 'pgvVideoList'", PullToRefreshHeadGridView.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Stops a second unbind, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutEmpty = null;
        target.pgvVideoList = null;
        target.layoutError = null;

        this.target = null;
    }
}
