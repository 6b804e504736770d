/*
 * Binds LocalMagezineFragment's five view fields from an inflated root and wires clicks on the
 * update text to the fragment's onClick. unbind sets every field to null, detaches that click
 * listener, and throws if it is called a second time.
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
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;

public class LocalMagezineFragment_ViewBinding<T extends LocalMagezineFragment> implements Unbinder {
  protected T target;

  private View clickUpdateView;

  @UiThread
  public LocalMagezineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click target, so the view is kept in
    // clickUpdateView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_click_update, "field 'tvClickUpdate' and method 'onClick'");
    target.tvClickUpdate = Utils.castView(view, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    clickUpdateView = view;
    // ButterKnife's debouncing listener ignores repeat clicks until the main thread has run its
    // next pass, then forwards the click to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.pgvLocalMagezineList = Utils.findRequiredViewAsType(source, R.id.pgv_local_magezine_list, "field 'pgvLocalMagezineList'", PullToRefreshHeadGridView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvClickUpdate = null;
    target.layoutError = null;
    target.emptyTitle = null;
    target.layoutEmpty = null;
    target.pgvLocalMagezineList = null;

    // The listener is cleared along with the fields because it holds a reference to target.
    clickUpdateView.setOnClickListener(null);
    clickUpdateView = null;

    this.target = null;
  }
}
