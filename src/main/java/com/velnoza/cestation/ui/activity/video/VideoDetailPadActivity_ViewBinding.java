/*
 * Binds the views of a video detail screen into the fields of a VideoDetailPadActivity and routes
 * their clicks to its onClick, then undoes that on unbind. The constructor looks up each required
 * view by id in the source hierarchy, casts it to the field's type and assigns it to the target.
 * Six views get a debouncing click listener, and each of those views is also kept in a private
 * field here so unbind can detach it later. Construct once per source hierarchy, and call unbind
 * at most once afterwards, because a second call throws.
 */
package com.velnoza.cestation.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.widget.MyGridView;
import com.velnoza.cestation.ui.widget.MyListView;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class VideoDetailPadActivity_ViewBinding<T extends VideoDetailPadActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind clears it; a null value marks the bindings as already
   * released and makes any later unbind call fail.
   */
  protected T target;

  /**
   * This field and the five like it hold the views that received click listeners, so unbind can
   * remove those listeners even after the target's own fields are nulled.
   */
  private View view2131690049;

  private View view2131690023;

  private View view2131690025;

  private View view2131689775;

  private View view2131689772;

  private View view2131689701;

  @UiThread
  public VideoDetailPadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that quotes the description string if the id is
    // absent from the source; castView then checks that the view is an ImageView before the
    // assignment.
    view = Utils.findRequiredView(source, R.id.iv_image_right, "field 'ivImageRight' and method 'onClick'");
    target.ivImageRight = Utils.castView(view, R.id.iv_image_right, "field 'ivImageRight'", ImageView.class);
    view2131690049 = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // being handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick with the clicked view, so the
        // activity must tell the six views apart by their ids.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_title, "field 'emptyTitle' and method 'onClick'");
    target.emptyTitle = Utils.castView(view, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    view2131690023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that need no listener are looked up and cast in one step, and no extra reference to
    // them is kept here.
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_click_update, "field 'tvClickUpdate' and method 'onClick'");
    target.tvClickUpdate = Utils.castView(view, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
    view2131690025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.svVideodetail = Utils.findRequiredViewAsType(source, R.id.sv_videodetail, "field 'svVideodetail'", ScrollView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", UniversalVideoView.class);
    target.mMediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mMediaController'", UniversalMediaController.class);
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    view2131689775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvVideoFrom = Utils.findRequiredViewAsType(source, R.id.tv_video_from, "field 'tvVideoFrom'", TextView.class);
    target.tvVideoDetailsInfo = Utils.findRequiredViewAsType(source, R.id.tv_video_details_info, "field 'tvVideoDetailsInfo'", TextView.class);
    target.mlvVideoChosePart = Utils.findRequiredViewAsType(source, R.id.mlv_video_chose_part, "field 'mlvVideoChosePart'", MyGridView.class);
    target.video_title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'video_title'", LinearLayout.class);
    target.mgv_suggest_video_list = Utils.findRequiredViewAsType(source, R.id.mgv_suggest_video_list, "field 'mgv_suggest_video_list'", MyListView.class);
    target.tv_suggest_text = Utils.findRequiredViewAsType(source, R.id.tv_suggest_text, "field 'tv_suggest_text'", TextView.class);
    // The description names the field iv_video_shadow while the id is video_shadow, so error
    // messages for this view quote both names.
    view = Utils.findRequiredView(source, R.id.video_shadow, "field 'iv_video_shadow' and method 'onClick'");
    target.iv_video_shadow = Utils.castView(view, R.id.video_shadow, "field 'iv_video_shadow'", ImageView.class);
    view2131689772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_video_speaker = Utils.findRequiredViewAsType(source, R.id.tv_video_speaker, "field 'tv_video_speaker'", TextView.class);
    target.tv_video_date = Utils.findRequiredViewAsType(source, R.id.tv_video_date, "field 'tv_video_date'", TextView.class);
    target.ll_details_data = Utils.findRequiredViewAsType(source, R.id.ll_details_data, "field 'll_details_data'", LinearLayout.class);
    target.ll_details_left = Utils.findRequiredViewAsType(source, R.id.ll_details_left, "field 'll_details_left'", LinearLayout.class);
    target.novideo_layout = Utils.findRequiredViewAsType(source, R.id.novideo_layout, "field 'novideo_layout'", LinearLayout.class);
    // This view is bound only for its click, not to any field, so view2131689701 is the only
    // reference through which unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131689701 = view;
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
    // Rejects a repeated unbind, since the listener fields below would already be null and the
    // target fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field stops the activity from reaching views of the torn-down hierarchy
    // through these references.
    target.ivImageRight = null;
    target.emptyTitle = null;
    target.layoutEmpty = null;
    target.tvClickUpdate = null;
    target.layoutError = null;
    target.svVideodetail = null;
    target.videoView = null;
    target.mMediaController = null;
    target.video_layout = null;
    target.ivLike = null;
    target.tvVideoName = null;
    target.tvVideoFrom = null;
    target.tvVideoDetailsInfo = null;
    target.mlvVideoChosePart = null;
    target.video_title = null;
    target.mgv_suggest_video_list = null;
    target.tv_suggest_text = null;
    target.iv_video_shadow = null;
    target.tv_video_speaker = null;
    target.tv_video_date = null;
    target.ll_details_data = null;
    target.ll_details_left = null;
    target.novideo_layout = null;

    // Each anonymous listener captures the final target parameter, so clearing the listener breaks
    // the link from the view back to the activity; the field is nulled afterwards so this binding
    // holds no view either.
    view2131690049.setOnClickListener(null);
    view2131690049 = null;
    view2131690023.setOnClickListener(null);
    view2131690023 = null;
    view2131690025.setOnClickListener(null);
    view2131690025 = null;
    view2131689775.setOnClickListener(null);
    view2131689775 = null;
    view2131689772.setOnClickListener(null);
    view2131689772 = null;
    view2131689701.setOnClickListener(null);
    view2131689701 = null;

    // Cleared last, after all views are released, so the null check at the top catches any later
    // call.
    this.target = null;
  }
}
