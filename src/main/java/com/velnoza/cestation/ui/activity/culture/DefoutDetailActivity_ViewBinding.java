/*
 * Binds six views of DefoutDetailActivity into its fields. Only ivImageRight and ivBack get
 * debounced listeners that forward to target.onClick(View). ivImageLeft is bound as a field but
 * gets no click handling from this binding. The constructor runs after inflation, and unbind
 * reverses it once.
 */
package com.velnoza.cestation.ui.activity.culture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;

/**
 * Binds DefoutDetailActivity's title bar, progress bar and web view; back and share forward their
 * clicks to target.onClick.
 */
public class DefoutDetailActivity_ViewBinding<T extends DefoutDetailActivity> implements Unbinder {
  protected T target;

  private View ivImageRightView;

  private View ivBackView;

  @UiThread
  public DefoutDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which finds and casts in one call and throws
    // IllegalStateException naming the field if the id is missing or the class differs.
    target.webViewId = Utils.findRequiredViewAsType(source, R.id.webViewId, "field 'webViewId'", WebView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImageLeft = Utils.findRequiredViewAsType(source, R.id.iv_image_left, "field 'ivImageLeft'", ImageView.class);
    // Clickable views are also kept untyped in a private field, because unbind nulls
    // target.ivImageRight before it removes the listener.
    view = Utils.findRequiredView(source, R.id.iv_image_right, "field 'ivImageRight' and method 'onClick'");
    target.ivImageRight = Utils.castView(view, R.id.iv_image_right, "field 'ivImageRight'", ImageView.class);
    ivImageRightView = view;
    // Both listeners call the same onClick, which receives the tapped view, so the handler must
    // tell ivImageRight and ivBack apart by that argument.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webViewId = null;
    target.progressBar1 = null;
    target.tvTitle = null;
    target.ivImageLeft = null;
    target.ivImageRight = null;
    target.ivBack = null;

    // Detaching the two listeners releases the target they captured as a final constructor
    // parameter.
    ivImageRightView.setOnClickListener(null);
    ivImageRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
