/*
 * Binds the feedback screen's views into a FeedbackActivity and routes their clicks to its onClick
 * method. The constructor looks up each view by id in the source hierarchy and writes it into the
 * target's field, checking the type as it goes. Six clickable views get a debouncing listener, and
 * a reference to each is kept in this object so that unbind can detach it later. unbind must come
 * after the constructor and only once: it nulls every bound field and listener, then clears the
 * target so a second call fails.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It is nulled by unbind, and that null is what marks
   * the binding as released.
   */
  protected T target;

  private View view2131689701;

  private View view2131689933;

  private View view2131689684;

  private View view2131689687;

  private View view2131689690;

  private View view2131689691;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source. The description string names
    // the field and method so that error says which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView throws if the found view is not an ImageView, so a layout type change fails here at
    // bind time rather than at first use.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view is kept in this object because unbind has to clear its click listener after the
    // target field has already been nulled.
    view2131689701 = view;
    // The debouncing listener drops a click that lands while an earlier click is still being
    // handled, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share one handler, so target.onClick has to tell them apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_ensure, "field 'tvTitleEnsure' and method 'onClick'");
    target.tvTitleEnsure = Utils.castView(view, R.id.tv_title_ensure, "field 'tvTitleEnsure'", TextView.class);
    view2131689933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one call, and no reference is kept because
    // nothing needs detaching later.
    target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", EditText.class);
    target.ivUploadImg1 = Utils.findRequiredViewAsType(source, R.id.iv_upload_img1, "field 'ivUploadImg1'", ImageView.class);
    // The three close icons and the upload container follow the same pattern as the back button:
    // required lookup, type check, kept reference and a shared debounced click.
    view = Utils.findRequiredView(source, R.id.iv_close_img1, "field 'ivCloseImg1' and method 'onClick'");
    target.ivCloseImg1 = Utils.castView(view, R.id.iv_close_img1, "field 'ivCloseImg1'", ImageView.class);
    view2131689684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlUploadImg1 = Utils.findRequiredViewAsType(source, R.id.rl_upload_img1, "field 'rlUploadImg1'", RelativeLayout.class);
    target.ivUploadImg2 = Utils.findRequiredViewAsType(source, R.id.iv_upload_img2, "field 'ivUploadImg2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_img2, "field 'ivCloseImg2' and method 'onClick'");
    target.ivCloseImg2 = Utils.castView(view, R.id.iv_close_img2, "field 'ivCloseImg2'", ImageView.class);
    view2131689687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlUploadImg12 = Utils.findRequiredViewAsType(source, R.id.rl_upload_img12, "field 'rlUploadImg12'", RelativeLayout.class);
    target.ivUploadImg3 = Utils.findRequiredViewAsType(source, R.id.iv_upload_img3, "field 'ivUploadImg3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_img3, "field 'ivCloseImg3' and method 'onClick'");
    target.ivCloseImg3 = Utils.castView(view, R.id.iv_close_img3, "field 'ivCloseImg3'", ImageView.class);
    view2131689690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlUploadImg3 = Utils.findRequiredViewAsType(source, R.id.rl_upload_img3, "field 'rlUploadImg3'", RelativeLayout.class);
    target.ivUploadImg = Utils.findRequiredViewAsType(source, R.id.iv_upload_img, "field 'ivUploadImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_upload_img, "field 'rlUploadImg' and method 'onClick'");
    target.rlUploadImg = Utils.castView(view, R.id.rl_upload_img, "field 'rlUploadImg'", RelativeLayout.class);
    view2131689691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAdviceWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_advice_words_num, "field 'tvAdviceWordsNum'", TextView.class);
    target.etInputPhonenum = Utils.findRequiredViewAsType(source, R.id.et_input_phonenum, "field 'etInputPhonenum'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copies the target into a local so the null check and all the field clears work on the same
    // instance.
    T target = this.target;
    // A second unbind finds the target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitleEnsure = null;
    target.etAdvice = null;
    target.ivUploadImg1 = null;
    target.ivCloseImg1 = null;
    target.rlUploadImg1 = null;
    target.ivUploadImg2 = null;
    target.ivCloseImg2 = null;
    target.rlUploadImg12 = null;
    target.ivUploadImg3 = null;
    target.ivCloseImg3 = null;
    target.rlUploadImg3 = null;
    target.ivUploadImg = null;
    target.rlUploadImg = null;
    target.tvAdviceWordsNum = null;
    target.etInputPhonenum = null;

    // The anonymous listeners capture the final target parameter. Clearing them removes the views'
    // hold on the activity once it is unbound.
    view2131689701.setOnClickListener(null);
    view2131689701 = null;
    view2131689933.setOnClickListener(null);
    view2131689933 = null;
    view2131689684.setOnClickListener(null);
    view2131689684 = null;
    view2131689687.setOnClickListener(null);
    view2131689687 = null;
    view2131689690.setOnClickListener(null);
    view2131689690 = null;
    view2131689691.setOnClickListener(null);
    view2131689691 = null;

    // Cleared last, after every field and listener is released, so a repeated call hits the check
    // above.
    this.target = null;
  }
}
