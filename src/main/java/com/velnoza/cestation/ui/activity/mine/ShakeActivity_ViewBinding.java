/*
 * Connects ShakeActivity's ButterKnife-annotated fields and its back-button handler to the views
 * of a layout. The constructor looks up each view by id, casts it to the field's type and stores
 * it on the target, and wires the iv_back click to target.onClick(). unbind reverses this: it
 * nulls every field, removes the click listener and drops the target, and a second call throws.
 */
package com.velnoza.cestation.ui.activity.mine;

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
import com.velnoza.cestation.ui.widget.MyGridView;
import com.velnoza.cestation.ui.widget.MyListView;

public class ShakeActivity_ViewBinding<T extends ShakeActivity> implements Unbinder {
  /**
   * Held until unbind; becoming null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View ivBackView;

  @UiThread
  public ShakeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting this text if the layout has no iv_back view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a tap that arrives while the previous one is still being
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The remaining views have no click handler; each is only looked up, checked and cast to its
    // field type.
    target.llShakeFirst = Utils.findRequiredViewAsType(source, R.id.ll_shake_first, "field 'llShakeFirst'", LinearLayout.class);
    target.tvShakeNum = Utils.findRequiredViewAsType(source, R.id.tv_shake_num, "field 'tvShakeNum'", TextView.class);
    target.mlvShakeList = Utils.findRequiredViewAsType(source, R.id.mlv_shake_list, "field 'mlvShakeList'", MyListView.class);
    target.llShakeResult = Utils.findRequiredViewAsType(source, R.id.ll_shake_result, "field 'llShakeResult'", LinearLayout.class);
    target.mgv_shake_magazines = Utils.findRequiredViewAsType(source, R.id.mgv_shake_magazines, "field 'mgv_shake_magazines'", MyGridView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.llShakeFirst = null;
    target.tvShakeNum = null;
    target.mlvShakeList = null;
    target.llShakeResult = null;
    target.mgv_shake_magazines = null;
    target.layout_empty = null;
    target.layout_error = null;

    // Removing the listener stops the back view from holding a reference to the activity after
    // unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
