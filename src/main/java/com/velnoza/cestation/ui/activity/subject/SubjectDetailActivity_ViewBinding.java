/*
 * Looks up ten views in the source layout and stores each on a SubjectDetailActivity field,
 * including a PullToRefreshListView. Apart from the two clickable views, the other eight are plain
 * fields with no listener, among them ivImageLeft, tvTitleEnsure, tvTitlePlace and ivImageRight.
 * unbind nulls all ten fields, detaches the two listeners through the private references and then
 * clears target, so the activity must not use these fields after that call.
 */
package com.velnoza.cestation.ui.activity.subject;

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
 * Binds SubjectDetailActivity's views; iv_back and tv_click_update send their clicks to
 * target.onClick.
 */
public class SubjectDetailActivity_ViewBinding<T extends SubjectDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the two clickable views for unbind, which removes their listeners after the target's
   * fields have already been set to null.
   */
  private View ivBackView;

  private View tvClickUpdateView;

  @UiThread
  public SubjectDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If any of these ids is absent or holds a view of another class, the constructor throws
    // IllegalStateException at that line, and the fields assigned before it stay set.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Both listeners call the same target.onClick with the tapped view as the argument, and the
    // debouncing drops a second tap that arrives before the first is processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivImageLeft = Utils.findRequiredViewAsType(source, R.id.iv_image_left, "field 'ivImageLeft'", ImageView.class);
    target.tvTitleEnsure = Utils.findRequiredViewAsType(source, R.id.tv_title_ensure, "field 'tvTitleEnsure'", TextView.class);
    target.tvTitlePlace = Utils.findRequiredViewAsType(source, R.id.tv_title_place, "field 'tvTitlePlace'", TextView.class);
    target.ivImageRight = Utils.findRequiredViewAsType(source, R.id.iv_image_right, "field 'ivImageRight'", ImageView.class);
    // The field is typed as PullToRefreshListView, so a plain ListView under this id fails the
    // cast check and throws.
    target.prlistviewMechanismdetail = Utils.findRequiredViewAsType(source, R.id.prlistview_mechanismdetail, "field 'prlistviewMechanismdetail'", PullToRefreshListView.class);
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
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound/unbound flag: it stays non-null until the end of the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.ivImageLeft = null;
    target.tvTitleEnsure = null;
    target.tvTitlePlace = null;
    target.ivImageRight = null;
    target.prlistviewMechanismdetail = null;
    target.tvClickUpdate = null;
    target.layoutError = null;
    target.layoutEmpty = null;

    // Each removal drops that view's captured reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvClickUpdateView.setOnClickListener(null);
    tvClickUpdateView = null;

    this.target = null;
  }
}
