/*
 * Links SearchFragment's annotated fields to views found by id under a given root, throwing when a
 * required view is missing or has the wrong type, and sends clicks on ll_drop, tvs_search and
 * tv_clear_history to target.onClick. The three clickable views are kept in fields so unbind can
 * detach their listeners. unbind nulls all bound fields and the target, so a second unbind throws.
 */
package com.velnoza.cestation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null by unbind, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view2131690042;

  private View view2131690046;

  private View view2131689950;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivSearchBack = Utils.findRequiredViewAsType(source, R.id.iv_search_back, "field 'ivSearchBack'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivDrop = Utils.findRequiredViewAsType(source, R.id.iv_drop, "field 'ivDrop'", ImageView.class);
    // Found once as a plain View, then cast for the field, so the same instance gets the listener
    // and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.ll_drop, "field 'llDrop' and method 'onClick'");
    target.llDrop = Utils.castView(view, R.id.ll_drop, "field 'llDrop'", LinearLayout.class);
    view2131690042 = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks
    // before calling target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvs_search, "field 'tvsSearch' and method 'onClick'");
    target.tvsSearch = Utils.castView(view, R.id.tvs_search, "field 'tvsSearch'", TextView.class);
    view2131690046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvclearHistory' and method 'onClick'");
    target.tvclearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'tvclearHistory'", TextView.class);
    view2131689950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlHistorySearch = Utils.findRequiredViewAsType(source, R.id.rl_history_search, "field 'rlHistorySearch'", RelativeLayout.class);
    target.flowlayoutHistory = Utils.findRequiredViewAsType(source, R.id.flowlayout_history, "field 'flowlayoutHistory'", TagFlowLayout.class);
    target.rlHotSearch = Utils.findRequiredViewAsType(source, R.id.rl_hot_search, "field 'rlHotSearch'", RelativeLayout.class);
    target.flowlayoutHot = Utils.findRequiredViewAsType(source, R.id.flowlayout_hot, "field 'flowlayoutHot'", TagFlowLayout.class);
    // searchView is bound as a plain View, with no type cast.
    target.searchView = Utils.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.llFlowlayout = Utils.findRequiredViewAsType(source, R.id.ll_flowlayout, "field 'llFlowlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of touching null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearchBack = null;
    target.tvSearch = null;
    target.ivDrop = null;
    target.llDrop = null;
    target.etSearch = null;
    target.tvsSearch = null;
    target.tvclearHistory = null;
    target.rlHistorySearch = null;
    target.flowlayoutHistory = null;
    target.rlHotSearch = null;
    target.flowlayoutHot = null;
    target.searchView = null;
    target.llFlowlayout = null;

    // Removing the listeners drops their hold on target, so the views no longer keep the fragment
    // reachable after unbind.
    view2131690042.setOnClickListener(null);
    view2131690042 = null;
    view2131690046.setOnClickListener(null);
    view2131690046 = null;
    view2131689950.setOnClickListener(null);
    view2131689950 = null;

    this.target = null;
  }
}
