/*
 * Binds the fragment's four layout views to its fields and clears them again. The constructor
 * looks each view up by id and casts it to the field's type. unbind sets the fields and the target
 * to null, and calling it a second time throws.
 */
package com.velnoza.cestation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;

public class MagazineDownloadFragment_ViewBinding<T extends MagazineDownloadFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MagazineDownloadFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing from the
    // layout or the view has another type.
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.gridviewNewspaper = Utils.findRequiredViewAsType(source, R.id.gridview_newspaper, "field 'gridviewNewspaper'", PullToRefreshHeadGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which makes a repeated unbind an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.layoutEmpty = null;
    target.tvClickUpdate = null;
    target.layoutError = null;
    target.gridviewNewspaper = null;

    this.target = null;
  }
}
