/*
 * Assigns the fragment's five bound view fields from its inflated root view and clears them again
 * on unbind. Each lookup throws, naming the field, when the id is missing or the view has another
 * type.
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

public class CollectionListFragment_ViewBinding<T extends CollectionListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pgvVideoList = Utils.findRequiredViewAsType(source, R.id.pgv_video_list, "field 'pgvVideoList'", PullToRefreshHeadGridView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'emptyContent'", TextView.class);
    target.layoutNoCollection = Utils.findRequiredViewAsType(source, R.id.layout_no_collection, "field 'layoutNoCollection'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pgvVideoList = null;
    target.layoutError = null;
    target.emptyTitle = null;
    target.emptyContent = null;
    target.layoutNoCollection = null;

    // Dropping the target makes any later unbind hit the check above.
    this.target = null;
  }
}
