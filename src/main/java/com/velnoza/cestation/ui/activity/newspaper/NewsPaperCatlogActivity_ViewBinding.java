/*
 * Connects NewsPaperCatlogActivity's ButterKnife fields and its click handler to the views of its
 * layout. The constructor finds and casts the empty, error, update-text, list and return views
 * into the target's fields, and gives iv_return and iv_back debouncing click listeners that
 * forward the tapped view to target.onClick(View). unbind clears the fields and both listeners,
 * and throws if run a second time.
 */
package com.velnoza.cestation.ui.activity.newspaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;

public class NewsPaperCatlogActivity_ViewBinding<T extends NewsPaperCatlogActivity> implements Unbinder {
  protected T target;

  /**
   * Both click sources are kept so unbind can remove their listeners.
   */
  private View ivReturnView;

  private View ivBackView;

  @UiThread
  public NewsPaperCatlogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.exlistviewNewspaper = Utils.findRequiredViewAsType(source, R.id.exlistview_newspaper, "field 'exlistviewNewspaper'", ExpandableListView.class);
    // iv_return is both a field and a click source, so the view is found once and used for both.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view lets onClick's switch tell the two icons apart.
        target.onClick(p0);
      }
    });
    // iv_back has no field on the activity, only the click handler, so it is looked up but not
    // stored on the target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutEmpty = null;
    target.tvClickUpdate = null;
    target.layoutError = null;
    target.exlistviewNewspaper = null;
    target.ivReturn = null;

    // Both listeners are removed so neither view keeps a reference to the activity after
    // unbinding.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
