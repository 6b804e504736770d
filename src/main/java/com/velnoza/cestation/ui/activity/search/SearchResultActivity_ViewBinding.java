/*
 * Binds the views of a SearchResultActivity's layout to its fields. Clicks on the back icon, the
 * drop-down row and the search text all go to the activity's one onClick method. The constructor
 * looks up each required view by id in the source view and casts it to the field's type. unbind
 * reverses this: it nulls every field, detaches the three click listeners and then clears target.
 * A binding can be unbound only once, because a second call finds target null and throws.
 */
package com.velnoza.cestation.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.widget.MyGridView;
import com.velnoza.cestation.ui.widget.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here as well as in the target, so unbind can still remove
   * their listeners after the target's fields are nulled.
   */
  private View ivSearchBackView;

  private View llDropView;

  private View tvsSearchView;

  @UiThread
  public SearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using the given description, when the id is missing from the layout,
    // so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'ivSearchBack' and method 'onClick'");
    target.ivSearchBack = Utils.castView(view, R.id.iv_search_back, "field 'ivSearchBack'", ImageView.class);
    ivSearchBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. The clicked view is passed on so
    // that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no click handler are found and cast in a single call.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_drop, "field 'llDrop' and method 'onClick'");
    target.llDrop = Utils.castView(view, R.id.ll_drop, "field 'llDrop'", LinearLayout.class);
    llDropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvs_search, "field 'tvsSearch' and method 'onClick'");
    target.tvsSearch = Utils.castView(view, R.id.tvs_search, "field 'tvsSearch'", TextView.class);
    tvsSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gridviewSearchResult = Utils.findRequiredViewAsType(source, R.id.gridview_search_result, "field 'gridviewSearchResult'", PullToRefreshGridView.class);
    target.llSearchNodata = Utils.findRequiredViewAsType(source, R.id.ll_search_nodata, "field 'llSearchNodata'", LinearLayout.class);
    target.gridviewRecommend = Utils.findRequiredViewAsType(source, R.id.gridview_recommend, "field 'gridviewRecommend'", MyGridView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.prlistviewSearch = Utils.findRequiredViewAsType(source, R.id.prlistview_search, "field 'prlistviewSearch'", PullToRefreshListView.class);
    target.listviewSearch = Utils.findRequiredViewAsType(source, R.id.listview_search, "field 'listviewSearch'", MyListView.class);
    target.tvClickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    target.iv_drop = Utils.findRequiredViewAsType(source, R.id.iv_drop, "field 'iv_drop'", ImageView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check makes a second unbind throw rather than pass silently, because this.target is
    // nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearchBack = null;
    target.tvSearch = null;
    target.llDrop = null;
    target.etSearch = null;
    target.tvsSearch = null;
    target.gridviewSearchResult = null;
    target.llSearchNodata = null;
    target.gridviewRecommend = null;
    target.layoutError = null;
    target.prlistviewSearch = null;
    target.listviewSearch = null;
    target.tvClickUpdate = null;
    target.iv_drop = null;
    target.layoutEmpty = null;

    // The listeners are removed through the stored views, since the target's fields were already
    // cleared above.
    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
    llDropView.setOnClickListener(null);
    llDropView = null;
    tvsSearchView.setOnClickListener(null);
    tvsSearchView = null;

    // Dropping the reference lets the activity be collected even if this binding object outlives
    // it.
    this.target = null;
  }
}
