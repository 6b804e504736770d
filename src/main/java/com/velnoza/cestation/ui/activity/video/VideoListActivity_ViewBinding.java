/*
 * Binds VideoListActivity's six views. iv_back and tv_click_update are cast into fields and also
 * forward debounced clicks to target.onClick, while tlVideos, vpVideos, layoutEmpty and
 * layoutError are stored as fields only. unbind undoes the constructor in one pass and can be
 * called once; a null target afterwards marks the binding as cleared.
 */
package com.velnoza.cestation.ui.activity.video;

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

public class VideoListActivity_ViewBinding<T extends VideoListActivity> implements Unbinder {
  protected T target;

  /**
   * These two keep the clickable views reachable for unbind after the target's own fields are
   * nulled.
   */
  private View ivBackView;

  private View tvClickUpdateView;

  @UiThread
  public VideoListActivity_ViewBinding(final T target, View source) {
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
    // tlVideos must be a TabLayout and vpVideos a ViewPager, and a view of another class under
    // these ids throws IllegalStateException here.
    target.tlVideos = Utils.findRequiredViewAsType(source, R.id.tl_videos, "field 'tlVideos'", TabLayout.class);
    target.vpVideos = Utils.findRequiredViewAsType(source, R.id.vp_videos, "field 'vpVideos'", ViewPager.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_click_update, "field 'tvClickUpdate' and method 'onClick'");
    target.tvClickUpdate = Utils.castView(view, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    tvClickUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tlVideos = null;
    target.vpVideos = null;
    target.layoutEmpty = null;
    target.tvClickUpdate = null;
    target.layoutError = null;

    // Removing the listeners releases their captured target, so neither view keeps the activity
    // alive after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvClickUpdateView.setOnClickListener(null);
    tvClickUpdateView = null;

    this.target = null;
  }
}
