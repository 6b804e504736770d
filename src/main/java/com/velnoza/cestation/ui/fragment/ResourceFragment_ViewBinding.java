/*
 * Binds ResourceFragment's eight view fields and attaches debounced listeners that forward to
 * target.onClick on eleven views. Only tv_title_ensure is both a field and clickable. The other
 * ten clickable views (culture, theme, read, exhibition, newspaper, video, special, location_lin,
 * read_lin and video_lin) have no field on the target. Each clickable view is kept in a private
 * field, the only reference unbind has to the field-less ones when it removes their listeners.
 * unbind nulls the eight fields, removes all eleven listeners and clears target, so it can run
 * once.
 */
package com.velnoza.cestation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.widget.MyGridView;

public class ResourceFragment_ViewBinding<T extends ResourceFragment> implements Unbinder {
  protected T target;

  /**
   * view2131689801 holds tv_title_ensure, and view2131689802 through view2131689811 hold the ten
   * field-less clickable views in the order they are bound below.
   */
  private View view2131689801;

  private View view2131689802;

  private View view2131689803;

  private View view2131689804;

  private View view2131689805;

  private View view2131689806;

  private View view2131689807;

  private View view2131689808;

  private View view2131689809;

  private View view2131689810;

  private View view2131689811;

  /**
   * Must run on the main thread. The lookups run in this order, and the first missing or mistyped
   * id stops the constructor with IllegalStateException.
   */
  @UiThread
  public ResourceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // first_banner must be a BGABanner, and castView throws if the layout holds another class
    // under this id.
    target.first_banner = Utils.findRequiredViewAsType(source, R.id.first_banner, "field 'first_banner'", BGABanner.class);
    // iv_back is stored but gets no listener in this binding.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_ensure, "field 'tvTitleEnsure' and method 'onClick'");
    target.tvTitleEnsure = Utils.castView(view, R.id.tv_title_ensure, "field 'tvTitleEnsure'", TextView.class);
    view2131689801 = view;
    // Each anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes it, and quick repeated taps are collapsed by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three grids must be MyGridView instances, or the type check throws.
    target.videoGrid = Utils.findRequiredViewAsType(source, R.id.video_grid, "field 'videoGrid'", MyGridView.class);
    target.locaGrid = Utils.findRequiredViewAsType(source, R.id.loca_grid, "field 'locaGrid'", MyGridView.class);
    target.readGrid = Utils.findRequiredViewAsType(source, R.id.read_grid, "field 'readGrid'", MyGridView.class);
    // This binding attaches no refresh listener to the SwipeRefreshLayout; it only stores it.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    // The description names only the onClick method: no target field receives this view, so it
    // lives only in view2131689802.
    view = Utils.findRequiredView(source, R.id.culture, "method 'onClick'");
    view2131689802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme, "method 'onClick'");
    view2131689803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read, "method 'onClick'");
    view2131689804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exhibition, "method 'onClick'");
    view2131689805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newspaper, "method 'onClick'");
    view2131689806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video, "method 'onClick'");
    view2131689807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.special, "method 'onClick'");
    view2131689808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_lin, "method 'onClick'");
    view2131689809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_lin, "method 'onClick'");
    view2131689810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_lin, "method 'onClick'");
    view2131689811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * An override must call through, or the eleven listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only eight target fields exist to null, and the ten click-only views are reached through the
    // private fields below.
    target.first_banner = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTitleEnsure = null;
    target.videoGrid = null;
    target.locaGrid = null;
    target.readGrid = null;
    target.swipe = null;

    // All eleven listeners are removed, whether or not the view has a target field.
    view2131689801.setOnClickListener(null);
    view2131689801 = null;
    view2131689802.setOnClickListener(null);
    view2131689802 = null;
    view2131689803.setOnClickListener(null);
    view2131689803 = null;
    view2131689804.setOnClickListener(null);
    view2131689804 = null;
    view2131689805.setOnClickListener(null);
    view2131689805 = null;
    view2131689806.setOnClickListener(null);
    view2131689806 = null;
    view2131689807.setOnClickListener(null);
    view2131689807 = null;
    view2131689808.setOnClickListener(null);
    view2131689808 = null;
    view2131689809.setOnClickListener(null);
    view2131689809 = null;
    view2131689810.setOnClickListener(null);
    view2131689810 = null;
    view2131689811.setOnClickListener(null);
    view2131689811 = null;

    // Cleared last, and the binding now holds no view or fragment.
    this.target = null;
  }
}
