/*
 * Connects MagazineCatlogActivity's bound fields to views found under a source view and sends
 * clicks on iv_return and iv_back to the activity's onClick; unbind reverses both steps and may be
 * called only once.
 */
package com.velnoza.cestation.ui.activity.magazine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MagazineCatlogActivity_ViewBinding<T extends MagazineCatlogActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the activity
   * fields are cleared; iv_back has no activity field.
   */
  private View ivReturnView;

  private View ivBackView;

  @UiThread
  public MagazineCatlogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing, so every id here
    // must exist in both the phone and tablet layouts.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.prlistviewMagazine = Utils.findRequiredViewAsType(source, R.id.prlistview_magazine, "field 'prlistviewMagazine'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivReturn = null;
    target.layoutEmpty = null;
    target.tvClickUpdate = null;
    target.layoutError = null;
    target.prlistviewMagazine = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
