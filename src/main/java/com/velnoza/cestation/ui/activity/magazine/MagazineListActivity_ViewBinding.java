/*
 * Binds seven views of MagazineListActivity, including a TabLayout, a ViewPager and the error,
 * empty and update views. Only ivBack gets a debounced click listener. That listener calls the
 * activity's no-argument onClick(), so the handler is not told which view was tapped. unbind
 * reverses the bindings once.
 */
package com.velnoza.cestation.ui.activity.magazine;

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
 * The type parameter lets a subclass of MagazineListActivity be bound through this same code.
 */
public class MagazineListActivity_ViewBinding<T extends MagazineListActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  @UiThread
  public MagazineListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is discarded here because onClick takes no arguments, so adding a
        // second clickable view would need a handler that can tell the sources apart.
        target.onClick();
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.tabs = null;
    target.viewpager = null;
    target.layoutError = null;
    target.layoutEmpty = null;
    target.tvClickUpdate = null;

    // Removing the listener drops the target it captured, so ivBack no longer keeps the activity
    // reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
