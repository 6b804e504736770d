/*
 * Connects the scanner activity's fields to views in the inflated layout, and routes clicks on the
 * back button and the light toggle to setIvBack and setLight. The constructor looks up each
 * required view and fails if one is missing or has the wrong type. It keeps the two clickable
 * views so that unbind can detach their listeners. unbind clears every field and listener and may
 * run only once.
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
import com.velnoza.cestation.zxing.zxing.ZXingView;

public class ScanViewActivity_ViewBinding<T extends ScanViewActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button view so that unbind can remove its click listener.
   */
  private View view2131689701;

  /**
   * Holds the light toggle view so that unbind can remove its click listener.
   */
  private View view2131689746;

  @UiThread
  public ScanViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'setIvBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689701 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // calls setIvBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvBack();
      }
    });
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", ZXingView.class);
    view = Utils.findRequiredView(source, R.id.scan_light, "field 'scanLight' and method 'setLight'");
    target.scanLight = Utils.castView(view, R.id.scan_light, "field 'scanLight'", ImageView.class);
    view2131689746 = view;
    // Clicks on the light toggle reach setLight, which switches the flashlight and flips the
    // activity's flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLight();
      }
    });
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.mQRCodeView = null;
    target.scanLight = null;
    target.emptyTitle = null;
    target.layoutEmpty = null;

    // Listeners are detached before the view references are dropped, so the views no longer point
    // back into the activity.
    view2131689701.setOnClickListener(null);
    view2131689701 = null;
    view2131689746.setOnClickListener(null);
    view2131689746 = null;

    this.target = null;
  }
}
