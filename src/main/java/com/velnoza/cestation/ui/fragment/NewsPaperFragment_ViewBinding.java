/*
 * Assigns NewsPaperFragment's four view fields from the given root view by id when the binding is
 * constructed, and nulls them again in unbind.
 */
package com.velnoza.cestation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;

public class NewsPaperFragment_ViewBinding<T extends NewsPaperFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NewsPaperFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field name if the id is absent or the view
        // has another type, so every layout this fragment inflates needs all four ids.
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
        target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.gridviewNewspaper = Utils.findRequiredViewAsType(source, R.id.gridview_newspaper, "field 'gridviewNewspaper'", PullToRefreshHeadGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutEmpty = null;
        target.tvClickUpdate = null;
        target.layoutError = null;
        target.gridviewNewspaper = null;
        // Clearing target drops this binding's hold on the fragment and marks the binding as used.
        this.target = null;
    }
}
