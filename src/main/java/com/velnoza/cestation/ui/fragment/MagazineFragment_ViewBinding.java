/*
 * Connects the four @BindView fields of a MagazineFragment to views in its inflated layout, and
 * clears them again. The constructor looks up each view by id and type. unbind sets the fields
 * back to null and drops the target, so each binding can be unbound only once.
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

public class MagazineFragment_ViewBinding<T extends MagazineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MagazineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.gridviewNewspaper = Utils.findRequiredViewAsType(source, R.id.gridview_newspaper, "field 'gridviewNewspaper'", PullToRefreshHeadGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutEmpty = null;
    target.tvClickUpdate = null;
    target.layoutError = null;
    target.gridviewNewspaper = null;

    // Clearing target is what makes a later unbind fail.
    this.target = null;
  }
}
