/*
 * Connects CultureFragment's three view fields to views found by id in an inflated root, and
 * clears them again in unbind. The root passed to the constructor must contain all three ids.
 */
package com.velnoza.cestation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CultureFragment_ViewBinding<T extends CultureFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CultureFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is missing or the view has another
    // type, naming the field in the message.
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.prlistviewCulture = Utils.findRequiredViewAsType(source, R.id.prlistview_culture, "field 'prlistviewCulture'", PullToRefreshListView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, because the first one sets target to null
    // at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutEmpty = null;
    target.prlistviewCulture = null;
    target.layoutError = null;

    this.target = null;
  }
}
