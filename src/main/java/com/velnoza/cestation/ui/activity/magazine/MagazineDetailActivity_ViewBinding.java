/*
 * Connects seventeen MagazineDetailActivity fields to views found under a source view and routes
 * clicks on seven of them (back, left and right image, introduction row, plain-text button, pager
 * area, download row) to the activity's single onClick. Each clickable view is also stored in a
 * private field here so that unbind can detach its listener. unbind nulls every activity field,
 * removes the listeners and clears target, after which this binding cannot be used again.
 */
package com.velnoza.cestation.ui.activity.magazine;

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

public class MagazineDetailActivity_ViewBinding<T extends MagazineDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can reach the views it put listeners on, since the activity fields are
   * already null by the time listeners are removed.
   */
  private View ivBackView;

  private View ivImageLeftView;

  private View ivImageRightView;

  private View llNewspaperIntroduceView;

  private View btnPureTextView;

  private View rlViewpagerView;

  private View rlMagazineDownloadView;

  /**
   * Each lookup fails at once, naming the quoted field or method, when the id is absent or the
   * view has another type, so a layout change must keep these ids and view types.
   */
  @UiThread
  public MagazineDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so after a click
    // on any of these views further clicks are ignored until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_left, "field 'ivImageLeft' and method 'onClick'");
    target.ivImageLeft = Utils.castView(view, R.id.iv_image_left, "field 'ivImageLeft'", ImageView.class);
    ivImageLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_right, "field 'ivImageRight' and method 'onClick'");
    target.ivImageRight = Utils.castView(view, R.id.iv_image_right, "field 'ivImageRight'", ImageView.class);
    ivImageRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views bound next get fields only; no listener is attached to them.
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.iv_newsbackground = Utils.findRequiredViewAsType(source, R.id.iv_newsbackground, "field 'iv_newsbackground'", ImageView.class);
    target.tvNewspaperIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_newspaper_introduce, "field 'tvNewspaperIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_newspaper_introduce, "field 'llNewspaperIntroduce' and method 'onClick'");
    target.llNewspaperIntroduce = Utils.castView(view, R.id.ll_newspaper_introduce, "field 'llNewspaperIntroduce'", LinearLayout.class);
    llNewspaperIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // idNewspaperViewpager must be a support-library ViewPager, not just any ViewGroup.
    target.idNewspaperViewpager = Utils.findRequiredViewAsType(source, R.id.id_newspaper_viewpager, "field 'idNewspaperViewpager'", ViewPager.class);
    target.tvNewpaperTitle = Utils.findRequiredViewAsType(source, R.id.tv_newpaper_title, "field 'tvNewpaperTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pure_text, "field 'btnPureText' and method 'onClick'");
    target.btnPureText = Utils.castView(view, R.id.btn_pure_text, "field 'btnPureText'", Button.class);
    btnPureTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager's surrounding RelativeLayout is itself clickable, so taps on it reach onClick with
    // the rl_viewpager id.
    view = Utils.findRequiredView(source, R.id.rl_viewpager, "field 'rlViewpager' and method 'onClick'");
    target.rlViewpager = Utils.castView(view, R.id.rl_viewpager, "field 'rlViewpager'", RelativeLayout.class);
    rlViewpagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvViewpager = Utils.findRequiredViewAsType(source, R.id.tv_viewpager, "field 'tvViewpager'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_magazine_download, "field 'rlMagazineDownload' and method 'onClick'");
    target.rlMagazineDownload = Utils.castView(view, R.id.rl_magazine_download, "field 'rlMagazineDownload'", RelativeLayout.class);
    rlMagazineDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMagazineDownload = Utils.findRequiredViewAsType(source, R.id.tv_magazine_download, "field 'tvMagazineDownload'", TextView.class);
    // ll_viewpager is cast as a RelativeLayout, so the element under that id must be one or the
    // cast fails.
    target.llViewpager = Utils.findRequiredViewAsType(source, R.id.ll_viewpager, "field 'llViewpager'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the order they were bound; the activity must not touch these views
    // after unbind.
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
    target.rlMagazineDownload = null;
    target.tvMagazineDownload = null;
    target.llViewpager = null;

    // Setting each listener to null drops the inner classes that hold target, so the views no
    // longer reference the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivImageLeftView.setOnClickListener(null);
    ivImageLeftView = null;
    ivImageRightView.setOnClickListener(null);
    ivImageRightView = null;
    llNewspaperIntroduceView.setOnClickListener(null);
    llNewspaperIntroduceView = null;
    btnPureTextView.setOnClickListener(null);
    btnPureTextView = null;
    rlViewpagerView.setOnClickListener(null);
    rlViewpagerView = null;
    rlMagazineDownloadView.setOnClickListener(null);
    rlMagazineDownloadView = null;

    // Clearing target last is what arms the guard at the top of unbind.
    this.target = null;
  }
}
