/*
 * Links NewsPaperDetailActivity's annotated fields to views found under a source view, and routes
 * clicks on six of them to the activity's onClick. The constructor looks up each view by id,
 * checks its type and stores it on the target, attaching a debounced click listener where a click
 * is bound. unbind reverses this once: it clears the target's fields, detaches the listeners and
 * forgets the target.
 */
package com.velnoza.cestation.ui.activity.newspaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;

public class NewsPaperDetailActivity_ViewBinding<T extends NewsPaperDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These six fields hold the views that have click listeners, so unbind can detach those
   * listeners later.
   */
  private View view2131689701;

  private View view2131690048;

  private View view2131690049;

  private View view2131689732;

  private View view2131689739;

  private View view2131689736;

  /**
   * Must be called on the UI thread. findRequiredView throws when an id is missing from the
   * source, and castView throws when the view has the wrong type, so a layout without any of these
   * views fails here rather than later.
   */
  @UiThread
  public NewsPaperDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689701 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled on the main loop. This keeps a double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_left, "field 'ivImageLeft' and method 'onClick'");
    target.ivImageLeft = Utils.castView(view, R.id.iv_image_left, "field 'ivImageLeft'", ImageView.class);
    view2131690048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_right, "field 'ivImageRight' and method 'onClick'");
    target.ivImageRight = Utils.castView(view, R.id.iv_image_right, "field 'ivImageRight'", ImageView.class);
    view2131690049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click binding are only looked up and cast, so no reference to them is kept
    // here.
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.iv_newsbackground = Utils.findRequiredViewAsType(source, R.id.iv_newsbackground, "field 'iv_newsbackground'", ImageView.class);
    target.tvNewspaperIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_newspaper_introduce, "field 'tvNewspaperIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_newspaper_introduce, "field 'llNewspaperIntroduce' and method 'onClick'");
    target.llNewspaperIntroduce = Utils.castView(view, R.id.ll_newspaper_introduce, "field 'llNewspaperIntroduce'", LinearLayout.class);
    view2131689732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idNewspaperViewpager = Utils.findRequiredViewAsType(source, R.id.id_newspaper_viewpager, "field 'idNewspaperViewpager'", ViewPager.class);
    target.tvNewpaperTitle = Utils.findRequiredViewAsType(source, R.id.tv_newpaper_title, "field 'tvNewpaperTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pure_text, "field 'btnPureText' and method 'onClick'");
    target.btnPureText = Utils.castView(view, R.id.btn_pure_text, "field 'btnPureText'", Button.class);
    view2131689739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_viewpager, "field 'rlViewpager' and method 'onClick'");
    target.rlViewpager = Utils.castView(view, R.id.rl_viewpager, "field 'rlViewpager'", RelativeLayout.class);
    view2131689736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvViewpager = Utils.findRequiredViewAsType(source, R.id.tv_viewpager, "field 'tvViewpager'", TextView.class);
    target.llViewpager = Utils.findRequiredViewAsType(source, R.id.ll_viewpager, "field 'llViewpager'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivImageLeft = null;
    target.ivImageRight = null;
    target.layoutEmpty = null;
    target.tvClickUpdate = null;
    target.layoutError = null;
    target.iv_newsbackground = null;
    target.tvNewspaperIntroduce = null;
    target.llNewspaperIntroduce = null;
    target.idNewspaperViewpager = null;
    target.tvNewpaperTitle = null;
    target.btnPureText = null;
    target.rlViewpager = null;
    target.tvViewpager = null;
    target.llViewpager = null;

    // Removing the listeners drops their references back to the target, so the views no longer
    // keep the activity reachable.
    view2131689701.setOnClickListener(null);
    view2131689701 = null;
    view2131690048.setOnClickListener(null);
    view2131690048 = null;
    view2131690049.setOnClickListener(null);
    view2131690049 = null;
    view2131689732.setOnClickListener(null);
    view2131689732 = null;
    view2131689739.setOnClickListener(null);
    view2131689739 = null;
    view2131689736.setOnClickListener(null);
    view2131689736 = null;

    this.target = null;
  }
}
