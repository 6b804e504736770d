/*
 * Connects a MineMagazineListActivity's layout views to its fields and sends clicks on
 * tv_title_ensure and iv_back to its onClick. The constructor looks up each id in the source view,
 * casts it and stores it on the target. For the two clickable views it also keeps a private
 * reference and attaches a debounced listener. unbind reverses this: it nulls the target's fields,
 * detaches both listeners through the private references, and then drops the target, so it can run
 * only once per binding.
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

public class MineMagazineListActivity_ViewBinding<T extends MineMagazineListActivity> implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already cleared.
   */
  protected T target;

  private View tvTitleEnsureView;

  private View ivBackView;

  @UiThread
  public MineMagazineListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the description string, if the id
    // is missing from source or the view is of another class, so a layout without vp_magazine
    // fails here and not on first use.
    target.vpMagazine = Utils.findRequiredViewAsType(source, R.id.vp_magazine, "field 'vpMagazine'", ScrollableViewpager.class);
    target.tabsMagazine = Utils.findRequiredViewAsType(source, R.id.tabs_magazine, "field 'tabsMagazine'", TabLayout.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    // Fetched as a plain View first so the same object can be cast into the field, remembered for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_title_ensure, "field 'tvTitleEnsure' and method 'onClick'");
    target.tvTitleEnsure = Utils.castView(view, R.id.tv_title_ensure, "field 'tvTitleEnsure'", TextView.class);
    tvTitleEnsureView = view;
    // The anonymous listener holds target through the final parameter, so the view keeps the
    // activity reachable until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTabsMagazine = Utils.findRequiredViewAsType(source, R.id.ll_tabs_magazine, "field 'llTabsMagazine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpMagazine = null;
    target.tabsMagazine = null;
    target.layoutEmpty = null;
    target.layoutError = null;
    target.tvTitleEnsure = null;
    target.ivBack = null;
    target.llTabsMagazine = null;

    // Listeners are cleared through the private references because the target's fields were
    // already nulled above.
    tvTitleEnsureView.setOnClickListener(null);
    tvTitleEnsureView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
