/*
 * Binds ExhibitionActiivty's annotated fields to views found under a source view and sends iv_back
 * clicks to backAcitivy through a DebouncingOnClickListener. unbind reverses every binding and can
 * run only once.
 */
package com.velnoza.cestation.ui.activity.exhibition;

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

public class ExhibitionActiivty_ViewBinding<T extends ExhibitionActiivty> implements Unbinder {
  protected T target;

  /**
   * Keeps the iv_back view so unbind can remove its click listener.
   */
  private View view2131689701;

  @UiThread
  public ExhibitionActiivty_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has a different type, so a
    // layout change fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backAcitivy'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689701 = view;
    // The debouncing listener ignores clicks that come before the next main-loop pass, so rapid
    // taps call backAcitivy only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAcitivy();
      }
    });
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.prlistviewCulture = Utils.findRequiredViewAsType(source, R.id.prlistview_culture, "field 'prlistviewCulture'", PullToRefreshListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.layoutEmpty = null;
    target.tvClickUpdate = null;
    target.layoutError = null;
    target.prlistviewCulture = null;

    // Removing the listener stops the view from keeping the activity reachable through the click
    // callback.
    view2131689701.setOnClickListener(null);
    view2131689701 = null;

    this.target = null;
  }
}
