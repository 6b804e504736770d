/*
 * Fills eleven view fields of CultureListActivity from the inflated layout. Taps on five of them
 * (tvTitlePlace, ivBack, ivImageLeft, tvTitleEnsure and ivImageRight) go through debounced
 * listeners to the activity's single onClick(View). That handler receives the tapped view as its
 * argument. The binding also holds those five views in private fields, because unbind clears the
 * activity's fields first and still needs the views to detach their listeners. Construction
 * happens once per inflated layout, and unbind undoes it exactly once.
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
 * Binds CultureListActivity's title bar, tabs, pager and overlays; five of the views forward their
 * clicks to target.onClick.
 */
public class CultureListActivity_ViewBinding<T extends CultureListActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; the null check on it in unbind is what makes a
   * repeated call throw.
   */
  protected T target;

  private View tvTitlePlaceView;

  private View ivBackView;

  private View ivImageLeftView;

  private View tvTitleEnsureView;

  private View ivImageRightView;

  /**
   * Every lookup is required, so a layout missing any of the eleven ids aborts construction with
   * IllegalStateException. The target then keeps whatever fields and listeners were assigned
   * before the failing lookup.
   */
  @UiThread
  public CultureListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_place, "field 'tvTitlePlace' and method 'onClick'");
    target.tvTitlePlace = Utils.castView(view, R.id.tv_title_place, "field 'tvTitlePlace'", TextView.class);
    tvTitlePlaceView = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself on the
    // main thread, so a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager and tabs are only bound here; connecting them to each other and to content is left
    // to the activity.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_left, "field 'ivImageLeft' and method 'onClick'");
    target.ivImageLeft = Utils.castView(view, R.id.iv_image_left, "field 'ivImageLeft'", ImageView.class);
    ivImageLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_ensure, "field 'tvTitleEnsure' and method 'onClick'");
    target.tvTitleEnsure = Utils.castView(view, R.id.tv_title_ensure, "field 'tvTitleEnsure'", TextView.class);
    tvTitleEnsureView = view;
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
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    // layoutEmpty, layoutError and tvClickUpdate are bound as plain fields with no listener; any
    // click handling on them has to be set up by the activity.
    target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on the second call, because the first call ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are cleared before listeners are detached. The first step stops the
    // activity holding the views, and the second stops the views holding the activity.
    target.tvTitle = null;
    target.tvTitlePlace = null;
    target.viewpager = null;
    target.tabs = null;
    target.ivBack = null;
    target.ivImageLeft = null;
    target.tvTitleEnsure = null;
    target.ivImageRight = null;
    target.layoutEmpty = null;
    target.layoutError = null;
    target.tvClickUpdate = null;

    tvTitlePlaceView.setOnClickListener(null);
    tvTitlePlaceView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivImageLeftView.setOnClickListener(null);
    ivImageLeftView = null;
    tvTitleEnsureView.setOnClickListener(null);
    tvTitleEnsureView = null;
    ivImageRightView.setOnClickListener(null);
    ivImageRightView = null;

    // Nulling target last turns any further unbind into the IllegalStateException above.
    this.target = null;
  }
}
