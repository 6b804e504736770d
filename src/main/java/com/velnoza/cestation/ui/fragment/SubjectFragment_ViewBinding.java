/*
 * Assigns SubjectFragment's four annotated views from an inflated layout and clears them again.
 * The constructor binds the views and unbind reverses that once.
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

public class SubjectFragment_ViewBinding<T extends SubjectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SubjectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. A missing view or a wrong
    // type throws, and the message carries the quoted field name.
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.gridviewMechanism = Utils.findRequiredViewAsType(source, R.id.gridview_mechanism, "field 'gridviewMechanism'", PullToRefreshHeadGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutEmpty = null;
    target.tvClickUpdate = null;
    target.layoutError = null;
    target.gridviewMechanism = null;

    this.target = null;
  }
}
