/*
 * Binds four views of LocalMagazineActivity: a ListView, ivBack, tvTitlePlace and layoutEmpty.
 * Clicks on ivBack and tvTitlePlace go to the activity's onClick(View) through debounced
 * listeners. The constructor requires every id to be present in source, and unbind clears the
 * fields, detaches both listeners and can run only once.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;

/**
 * Each clickable view is also kept in a private field here, because unbind nulls the activity's
 * field before it removes the listener.
 */
public class LocalMagazineActivity_ViewBinding<T extends LocalMagazineActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View tvTitlePlaceView;

  @UiThread
  public LocalMagazineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The ListView is found and cast in one call; an absent id or another view class throws
    // IllegalStateException naming 'localMagazineListview'.
    target.localMagazineListview = Utils.findRequiredViewAsType(source, R.id.local_magazine_listview, "field 'localMagazineListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_place, "field 'tvTitlePlace' and method 'onClick'");
    target.tvTitlePlace = Utils.castView(view, R.id.tv_title_place, "field 'tvTitlePlace'", TextView.class);
    tvTitlePlaceView = view;
    // Same onClick as ivBack; the handler tells the two views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, after which the view fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.localMagazineListview = null;
    target.ivBack = null;
    target.tvTitlePlace = null;
    target.layoutEmpty = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitlePlaceView.setOnClickListener(null);
    tvTitlePlaceView = null;

    this.target = null;
  }
}
