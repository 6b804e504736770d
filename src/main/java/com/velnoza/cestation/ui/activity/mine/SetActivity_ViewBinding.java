/*
 * Ties SetActivity's layout to its fields: seven views are looked up in source and stored on the
 * target. Two of them, tvSetCache and tvVersionCode, get no listener, and the other five also get
 * a debounced listener. Each clickable view is also kept in a private field, because unbind first
 * nulls the target's fields and then needs those references to detach the listeners. After unbind
 * the binding is spent, and calling it again throws.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;

/**
 * Binds SetActivity's views to its fields and sends five views' clicks to target.onClick.
 */
public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the five clickable views, held only so unbind can remove their listeners
   * once the target's fields are gone.
   */
  private View ivBackView;

  private View rlSetClearCacheView;

  private View rlSetVersionDataView;

  private View tvLogoutView;

  private View tvAdviceView;

  /**
   * Must run on the main thread. A missing or mistyped view stops the constructor with
   * IllegalStateException part-way, and the target fields assigned before that point stay set.
   */
  @UiThread
  public SetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first click has been
    // handled, so a quick double tap calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only as a field, with no click listener, so unbind has nothing to detach for it.
    target.tvSetCache = Utils.findRequiredViewAsType(source, R.id.tv_set_cache, "field 'tvSetCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_clear_cache, "field 'rlSetClearCache' and method 'onClick'");
    target.rlSetClearCache = Utils.castView(view, R.id.rl_set_clear_cache, "field 'rlSetClearCache'", RelativeLayout.class);
    rlSetClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_version_data, "field 'rlSetVersionData' and method 'onClick'");
    target.rlSetVersionData = Utils.castView(view, R.id.rl_set_version_data, "field 'rlSetVersionData'", RelativeLayout.class);
    rlSetVersionDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advice, "field 'tvAdvice' and method 'onClick'");
    target.tvAdvice = Utils.castView(view, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    tvAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A subclass overriding unbind must still call this one so the fields and listeners are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the target's view fields are null, so target code that dereferences them after
    // unbind throws NullPointerException.
    target.ivBack = null;
    target.tvSetCache = null;
    target.rlSetClearCache = null;
    target.tvVersionCode = null;
    target.rlSetVersionData = null;
    target.tvLogout = null;
    target.tvAdvice = null;

    // Removing each listener releases the target it captured, so views that outlive the activity
    // no longer keep it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlSetClearCacheView.setOnClickListener(null);
    rlSetClearCacheView = null;
    rlSetVersionDataView.setOnClickListener(null);
    rlSetVersionDataView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvAdviceView.setOnClickListener(null);
    tvAdviceView = null;

    // Cleared last, after every use of target, so the null check above rejects any later call.
    this.target = null;
  }
}
