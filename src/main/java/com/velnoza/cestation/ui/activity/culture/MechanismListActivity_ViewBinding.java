/*
 * Binds eleven views of MechanismListActivity into its fields: title-bar parts, a TabLayout and
 * ViewPager, and the empty, error and update views. Three of them, ivBack, tvTitlePlace and
 * ivImageRight, get debounced listeners that all call the same onClick(View). The binding keeps
 * its own reference to each of those three so unbind can detach it after nulling the activity's
 * fields. Unlike CultureListActivity_ViewBinding, tvTitleEnsure and ivImageLeft are bound here
 * without listeners.
 */
package com.velnoza.cestation.ui.activity.culture;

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

/**
 * Binds MechanismListActivity's title bar, tabs, pager and overlays; back, the region icon and the
 * region label forward their clicks to target.onClick.
 */
public class MechanismListActivity_ViewBinding<T extends MechanismListActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null value means the bindings were already released.
   */
  protected T target;

  private View ivBackView;

  private View tvTitlePlaceView;

  private View ivImageRightView;

  @UiThread
  public MechanismListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order. If one throws, the fields bound before it stay set on the
    // activity and the listeners already attached stay attached.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleEnsure = Utils.findRequiredViewAsType(source, R.id.tv_title_ensure, "field 'tvTitleEnsure'", TextView.class);
    target.ivImageLeft = Utils.findRequiredViewAsType(source, R.id.iv_image_left, "field 'ivImageLeft'", ImageView.class);
    // tvTitlePlace is stored untyped in tvTitlePlaceView so its listener can still be removed
    // after target.tvTitlePlace is nulled.
    view = Utils.findRequiredView(source, R.id.tv_title_place, "field 'tvTitlePlace' and method 'onClick'");
    target.tvTitlePlace = Utils.castView(view, R.id.tv_title_place, "field 'tvTitlePlace'", TextView.class);
    tvTitlePlaceView = view;
    // Debounced: a click arriving before the listener re-enables itself on the main thread is
    // dropped, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_right, "field 'ivImageRight' and method 'onClick'");
    target.ivImageRight = Utils.castView(view, R.id.iv_image_right, "field 'ivImageRight'", ImageView.class);
    ivImageRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // tvClickUpdate gets no listener from this binding, unlike in
    // MechanismDetailActivity_ViewBinding.
    target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Called a second time, unbind throws because the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvTitleEnsure = null;
    target.ivImageLeft = null;
    target.tvTitlePlace = null;
    target.ivImageRight = null;
    target.tabs = null;
    target.viewpager = null;
    target.tvClickUpdate = null;
    target.layoutEmpty = null;
    target.layoutError = null;

    // Listener removal comes after field clearing. Skipping it would leave each view's listener
    // pointing at the activity through its captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitlePlaceView.setOnClickListener(null);
    tvTitlePlaceView = null;
    ivImageRightView.setOnClickListener(null);
    ivImageRightView = null;

    this.target = null;
  }
}
