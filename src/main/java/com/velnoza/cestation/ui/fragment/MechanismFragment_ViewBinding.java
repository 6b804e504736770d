/*
 * Connects the four @BindView fields of a MechanismFragment to views in its inflated layout, and
 * clears them again. The constructor finds each view by id and type. unbind sets the fields back
 * to null and drops the target, so each binding can be unbound only once.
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

public class MechanismFragment_ViewBinding<T extends MechanismFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MechanismFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no such id or the view has another type.
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.gridviewMechanism = Utils.findRequiredViewAsType(source, R.id.gridview_mechanism, "field 'gridviewMechanism'", PullToRefreshHeadGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind sees target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutEmpty = null;
    target.tvClickUpdate = null;
    target.layoutError = null;
    target.gridviewMechanism = null;

    // Clearing target makes any later unbind fail.
    this.target = null;
  }
}
