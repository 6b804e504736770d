/*
 * Attaches NewsPaperListActivity's six views to its fields and makes iv_back and tv_click_update
 * forward debounced clicks to target.onClick. unbind nulls the six fields, removes the two
 * listeners and clears target, after which a second unbind throws.
 */
package com.velnoza.cestation.ui.activity.newspaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;

public class NewsPaperListActivity_ViewBinding<T extends NewsPaperListActivity> implements Unbinder {
  protected T target;

  /**
   * view2131689701 holds the iv_back view and view2131690025 the tv_click_update view. Both are
   * kept so unbind can remove their listeners after the target's fields are nulled.
   */
  private View view2131689701;

  private View view2131690025;

  @UiThread
  public NewsPaperListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    // findRequiredView plus castView, in place of findRequiredViewAsType, keeps the uncast View
    // for the listener and the private field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutError and layoutEmpty are only stored, and this binding never changes their
    // visibility.
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_click_update, "field 'tvClickUpdate' and method 'onClick'");
    target.tvClickUpdate = Utils.castView(view, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    view2131690025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.tabs = null;
    target.ivBack = null;
    target.layoutError = null;
    target.tvClickUpdate = null;
    target.layoutEmpty = null;

    // Detaching the listeners ends their hold on target, which each one captured when it was
    // created.
    view2131689701.setOnClickListener(null);
    view2131689701 = null;
    view2131690025.setOnClickListener(null);
    view2131690025 = null;

    this.target = null;
  }
}
