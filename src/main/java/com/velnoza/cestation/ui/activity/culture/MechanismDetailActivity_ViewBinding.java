/*
 * Wires MechanismDetailActivity's ten fields, including a PullToRefreshListView, to views found in
 * the inflated layout. Clicks on two of them, ivBack and tvClickUpdate, go to the activity's
 * onClick(View). The other eight fields, among them the side icons and title labels, are bound
 * without listeners, so any behaviour they need must come from the activity. unbind nulls the
 * fields, removes both listeners and then clears target so it cannot run twice.
 */
package com.velnoza.cestation.ui.activity.culture;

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

/**
 * Binds MechanismDetailActivity's title bar, news list and overlays; back and the retry text
 * forward their clicks to target.onClick.
 */
public class MechanismDetailActivity_ViewBinding<T extends MechanismDetailActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View tvClickUpdateView;

  @UiThread
  public MechanismDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found with findRequiredView first so the untyped view can be stored in ivBackView before the
    // cast. A missing id throws IllegalStateException whose message names both the field and the
    // onClick method.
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
    // The list is bound under its library type; findRequiredViewAsType throws if the view with
    // this id is not a PullToRefreshListView.
    target.prlistviewMechanismdetail = Utils.findRequiredViewAsType(source, R.id.prlistview_mechanismdetail, "field 'prlistviewMechanismdetail'", PullToRefreshListView.class);
    target.ivImageLeft = Utils.findRequiredViewAsType(source, R.id.iv_image_left, "field 'ivImageLeft'", ImageView.class);
    target.ivImageRight = Utils.findRequiredViewAsType(source, R.id.iv_image_right, "field 'ivImageRight'", ImageView.class);
    target.tvTitlePlace = Utils.findRequiredViewAsType(source, R.id.tv_title_place, "field 'tvTitlePlace'", TextView.class);
    target.tvTitleEnsure = Utils.findRequiredViewAsType(source, R.id.tv_title_ensure, "field 'tvTitleEnsure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_click_update, "field 'tvClickUpdate' and method 'onClick'");
    target.tvClickUpdate = Utils.castView(view, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    tvClickUpdateView = view;
    // Same handler as ivBack; onClick receives the tapped view, which is the only way the two
    // sources can be told apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, since the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.prlistviewMechanismdetail = null;
    target.ivImageLeft = null;
    target.ivImageRight = null;
    target.tvTitlePlace = null;
    target.tvTitleEnsure = null;
    target.tvClickUpdate = null;
    target.layoutEmpty = null;
    target.layoutError = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    // Removing the listener drops its reference to target, which it captured as a final parameter
    // and which survives this.target being nulled.
    tvClickUpdateView.setOnClickListener(null);
    tvClickUpdateView = null;

    this.target = null;
  }
}
