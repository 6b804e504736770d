/*
 * Connects MineFragment to seven views in the source view. Each is found by id, cast into the
 * matching field and given a debounced listener, and the found View is also kept in a private
 * field. Because every view here is clickable, each target field has a private twin, and unbind
 * works through the twins to remove listeners after the target's fields are nulled. unbind then
 * clears target, so the binding can be unbound only once.
 */
package com.velnoza.cestation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds MineFragment's views to its fields and sends all seven views' clicks to target.onClick.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Private twins of the target's seven fields. They stay set after the target's fields are
   * nulled, so unbind can still reach the views.
   */
  private View sdvIconView;

  private View userNameView;

  private View llMineCollectView;

  private View llMineMagezineView;

  private View llMineSetView;

  private View llMineShakeView;

  private View llAboutUsView;

  /**
   * Must run on the main thread. A missing or mistyped id throws IllegalStateException and leaves
   * the fields assigned before it set.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // sdv_icon must be a SimpleDraweeView, so a plain ImageView under that id fails castView.
    view = Utils.findRequiredView(source, R.id.sdv_icon, "field 'sdvIcon' and method 'onClick'");
    target.sdvIcon = Utils.castView(view, R.id.sdv_icon, "field 'sdvIcon'", SimpleDraweeView.class);
    sdvIconView = view;
    // Each listener closes over target, so until unbind the view holds the fragment. The
    // debouncing lets only the first of two quick taps through to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name text is clickable too, so taps on the icon and on the name both arrive at
    // target.onClick, told apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClick'");
    target.userName = Utils.castView(view, R.id.user_name, "field 'userName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_collect, "field 'llMineCollect' and method 'onClick'");
    target.llMineCollect = Utils.castView(view, R.id.ll_mine_collect, "field 'llMineCollect'", LinearLayout.class);
    llMineCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_magezine, "field 'llMineMagezine' and method 'onClick'");
    target.llMineMagezine = Utils.castView(view, R.id.ll_mine_magezine, "field 'llMineMagezine'", LinearLayout.class);
    llMineMagezineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_set, "field 'llMineSet' and method 'onClick'");
    target.llMineSet = Utils.castView(view, R.id.ll_mine_set, "field 'llMineSet'", LinearLayout.class);
    llMineSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_shake, "field 'llMineShake' and method 'onClick'");
    target.llMineShake = Utils.castView(view, R.id.ll_mine_shake, "field 'llMineShake'", LinearLayout.class);
    llMineShakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onClick'");
    target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * An overriding subclass must call this so the seven fields and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a finished unbind, so a second call throws here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared first, while the private twins below still hold the views.
    target.sdvIcon = null;
    target.userName = null;
    target.llMineCollect = null;
    target.llMineMagezine = null;
    target.llMineSet = null;
    target.llMineShake = null;
    target.llAboutUs = null;

    // Detaching each listener ends its hold on the fragment, so a view that outlives it no longer
    // keeps it reachable.
    sdvIconView.setOnClickListener(null);
    sdvIconView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    llMineCollectView.setOnClickListener(null);
    llMineCollectView = null;
    llMineMagezineView.setOnClickListener(null);
    llMineMagezineView = null;
    llMineSetView.setOnClickListener(null);
    llMineSetView = null;
    llMineShakeView.setOnClickListener(null);
    llMineShakeView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;

    // Cleared last, and from here on the binding holds no references.
    this.target = null;
  }
}
