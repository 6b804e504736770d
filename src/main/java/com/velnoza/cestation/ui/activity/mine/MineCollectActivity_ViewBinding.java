/*
 * Binds MineCollectActivity's ivBack, a TabLayout, a ScrollableViewpager, tvTitlePlace and the
 * LinearLayout ll_tabs_collect. Clicks on ivBack and tvTitlePlace go to the activity's
 * onClick(View) through debounced listeners. The pager is bound under the app's own
 * ScrollableViewpager type, so the layout must declare that class at vp_collect or the cast fails.
 * unbind undoes all of this once.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.widget.ScrollableViewpager;

/**
 * Generic over the activity type so subclasses of MineCollectActivity can be bound through the
 * same code.
 */
public class MineCollectActivity_ViewBinding<T extends MineCollectActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View tvTitlePlaceView;

  @UiThread
  public MineCollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabsCollect = Utils.findRequiredViewAsType(source, R.id.tabs_collect, "field 'tabsCollect'", TabLayout.class);
    // findRequiredViewAsType throws IllegalStateException if the view at vp_collect is not a
    // ScrollableViewpager.
    target.vpCollect = Utils.findRequiredViewAsType(source, R.id.vp_collect, "field 'vpCollect'", ScrollableViewpager.class);
    view = Utils.findRequiredView(source, R.id.tv_title_place, "field 'tvTitlePlace' and method 'onClick'");
    target.tvTitlePlace = Utils.castView(view, R.id.tv_title_place, "field 'tvTitlePlace'", TextView.class);
    tvTitlePlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_tabs_collect = Utils.findRequiredViewAsType(source, R.id.ll_tabs_collect, "field 'll_tabs_collect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind; target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tabsCollect = null;
    target.vpCollect = null;
    target.tvTitlePlace = null;
    target.ll_tabs_collect = null;

    // Both listeners hold the captured target; removing them releases the activity from views that
    // may outlive it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitlePlaceView.setOnClickListener(null);
    tvTitlePlaceView = null;

    this.target = null;
  }
}
