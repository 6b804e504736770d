/*
 * Binds SpecialActivity's title, back icon, empty and error layouts, update text and refreshable
 * grid by id, and routes back-icon clicks to backAcitivy through a debouncing listener. unbind
 * nulls those fields, removes the listener through the stored ivBackView and then clears target,
 * so a second unbind throws IllegalStateException.
 */
package com.velnoza.cestation.ui.activity.special;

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
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class SpecialActivity_ViewBinding<T extends SpecialActivity> implements Unbinder {
  protected T target;

  /**
   * The back view is held here so unbind can detach its listener after target.ivBack has been
   * nulled.
   */
  private View ivBackView;

  @UiThread
  public SpecialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back icon is first found untyped, so the same view can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backAcitivy'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAcitivy();
      }
    });
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.prlistviewCulture = Utils.findRequiredViewAsType(source, R.id.prlistview_culture, "field 'prlistviewCulture'", PullToRefreshGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.layoutEmpty = null;
    target.tvClickUpdate = null;
    target.layoutError = null;
    target.prlistviewCulture = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
