/*
 * Connects LoginActivity's nine view fields to the inflated layout. These are two MaterialEditText
 * inputs (etAccountNum and etAccountPassword), the tvErrorTip text, btnSubmit and five image
 * views. Six of them (ivBack, ivPasswordShow, btnSubmit, ivSinaLogin, ivQqLogin and ivWxLogin)
 * send clicks through debounced listeners to the one onClick(View) on the activity, which receives
 * the tapped view. The binding holds those six views privately so unbind can remove their
 * listeners after clearing the activity's fields. It refuses to unbind twice.
 */
package com.velnoza.cestation.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binds LoginActivity's views to its fields and sends six views' clicks to target.onClick.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The bound activity. unbind nulls it last, and its null value is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * One private View per clickable field, kept because unbind nulls the activity's copy before it
   * detaches the listener.
   */
  private View ivBackView;

  private View ivPasswordShowView;

  private View btnSubmitView;

  private View ivSinaLoginView;

  private View ivQqLoginView;

  private View ivWxLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView then castView: a missing id and a wrong view class both throw
    // IllegalStateException carrying the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivPasswordShow shares onClick with every other clickable view here, so the handler has to
    // tell the views apart by the argument it receives.
    view = Utils.findRequiredView(source, R.id.iv_password_show, "field 'ivPasswordShow' and method 'onClick'");
    target.ivPasswordShow = Utils.castView(view, R.id.iv_password_show, "field 'ivPasswordShow'", ImageView.class);
    ivPasswordShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The input fields and tvErrorTip are bound without listeners; reading their contents is left
    // to the activity.
    target.etAccountNum = Utils.findRequiredViewAsType(source, R.id.et_account_num, "field 'etAccountNum'", MaterialEditText.class);
    target.etAccountPassword = Utils.findRequiredViewAsType(source, R.id.et_account_password, "field 'etAccountPassword'", MaterialEditText.class);
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tvErrorTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // Debounced, so a second tap on btnSubmit arriving before the listener re-enables itself on
    // the main thread is discarded rather than calling onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sina_login, "field 'ivSinaLogin' and method 'onClick'");
    target.ivSinaLogin = Utils.castView(view, R.id.iv_sina_login, "field 'ivSinaLogin'", ImageView.class);
    ivSinaLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "field 'ivQqLogin' and method 'onClick'");
    target.ivQqLogin = Utils.castView(view, R.id.iv_qq_login, "field 'ivQqLogin'", ImageView.class);
    ivQqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_login, "field 'ivWxLogin' and method 'onClick'");
    target.ivWxLogin = Utils.castView(view, R.id.iv_wx_login, "field 'ivWxLogin'", ImageView.class);
    ivWxLoginView = view;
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
    // Throws on a repeated call, since the first call ends with target set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivPasswordShow = null;
    target.etAccountNum = null;
    target.etAccountPassword = null;
    target.tvErrorTip = null;
    target.btnSubmit = null;
    target.ivSinaLogin = null;
    target.ivQqLogin = null;
    target.ivWxLogin = null;

    // Each listener captured the final target; removing all six lets the activity be collected
    // even if the views are still referenced elsewhere.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPasswordShowView.setOnClickListener(null);
    ivPasswordShowView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivSinaLoginView.setOnClickListener(null);
    ivSinaLoginView = null;
    ivQqLoginView.setOnClickListener(null);
    ivQqLoginView = null;
    ivWxLoginView.setOnClickListener(null);
    ivWxLoginView = null;

    this.target = null;
  }
}
