/*
 * Wires a VideoDetailsActivity to its layout by finding each view by id in the source hierarchy,
 * storing it in a field of the target, and pointing seven views' click handling at the target's
 * single onClick method. The constructor does all lookups and listener setup at once. Any missing
 * id or wrong view type stops construction with an exception. The private View fields keep the
 * clickable views so that unbind, which may be called once, can detach their listeners and drop
 * every reference to the target and its views.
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
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

/**
 * The type parameter lets the same binder fill in a subclass of VideoDetailsActivity, since fields
 * are written through a reference typed as T.
 */
public class VideoDetailsActivity_ViewBinding<T extends VideoDetailsActivity> implements Unbinder {
    /**
     * The Target.
     */
    protected T target;

    /**
     * Each field holds a view that got a click listener in the constructor, so unbind can detach
     * it later.
     */
    private View ivImageRightView;
    private View emptyTitleView;
    private View tvClickUpdateView;
    private View ivLikeView;
    private View tvShowMoreView;
    private View videoShadowView;
    private View ivBackView;

    /**
     * Instantiates a new Video details activity view binding.
     *
     * @param target the target
     * @param source the source
     */
    @UiThread
    public VideoDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string only serves the exception message when the id is absent;
        // findRequiredView never returns null.
        view = Utils.findRequiredView(source, R.id.iv_image_right, "field 'ivImageRight' and method 'onClick'");
        // castView checks the found view against ImageView and fails with the field name if the
        // layout uses another type.
        target.ivImageRight = Utils.castView(view, R.id.iv_image_right, "field 'ivImageRight'", ImageView.class);
        ivImageRightView = view;
        // The debouncing listener drops a second click that arrives before the first has been let
        // through, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same target.onClick, passing the clicked view, so
                // the target must tell the sources apart itself.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_title, "field 'emptyTitle' and method 'onClick'");
        target.emptyTitle = Utils.castView(view, R.id.empty_title, "field 'emptyTitle'", TextView.class);
        emptyTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views that need no listener are found and cast in one call, and no extra reference is
        // kept for them.
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_click_update, "field 'tvClickUpdate' and method 'onClick'");
        target.tvClickUpdate = Utils.castView(view, R.id.tv_click_update, "field 'tvClickUpdate'", TextView.class);
        tvClickUpdateView = view;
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
        ivLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
        target.tvVideoFrom = Utils.findRequiredViewAsType(source, R.id.tv_video_from, "field 'tvVideoFrom'", TextView.class);
        target.tvVideoDetailsInfo = Utils.findRequiredViewAsType(source, R.id.tv_video_details_info, "field 'tvVideoDetailsInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_show_more, "field 'tvShowMore' and method 'onClick'");
        target.tvShowMore = Utils.castView(view, R.id.tv_show_more, "field 'tvShowMore'", TextView.class);
        tvShowMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mlvVideoChosePart = Utils.findRequiredViewAsType(source, R.id.mlv_video_chose_part, "field 'mlvVideoChosePart'", MyGridView.class);
        target.video_title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'video_title'", LinearLayout.class);
        target.tv_video_details_more_info = Utils.findRequiredViewAsType(source, R.id.tv_video_details_more_info, "field 'tv_video_details_more_info'", TextView.class);
        target.mgv_suggest_video_list = Utils.findRequiredViewAsType(source, R.id.mgv_suggest_video_list, "field 'mgv_suggest_video_list'", MyGridView.class);
        target.tv_suggest_text = Utils.findRequiredViewAsType(source, R.id.tv_suggest_text, "field 'tv_suggest_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.video_shadow, "field 'iv_video_shadow' and method 'onClick'");
        target.iv_video_shadow = Utils.castView(view, R.id.video_shadow, "field 'iv_video_shadow'", ImageView.class);
        videoShadowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_video_speaker = Utils.findRequiredViewAsType(source, R.id.tv_video_speaker, "field 'tv_video_speaker'", TextView.class);
        target.tv_video_date = Utils.findRequiredViewAsType(source, R.id.tv_video_date, "field 'tv_video_date'", TextView.class);
        target.novideo_layout = Utils.findRequiredViewAsType(source, R.id.novideo_layout, "field 'novideo_layout'", LinearLayout.class);
        // Only a listener is attached here and no target field is set, so ivBackView is the only
        // reference this binder holds to the back button.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Annotated CallSuper, so a subclass that overrides unbind must still call this version to
     * clear these fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call, or a call after the target was cleared, fails here instead of hitting a
        // null listener view below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target's view fields lets the views be collected once the activity lets go
        // of its layout.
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
        target.tvShowMore = null;
        target.mlvVideoChosePart = null;
        target.video_title = null;
        target.tv_video_details_more_info = null;
        target.mgv_suggest_video_list = null;
        target.tv_suggest_text = null;
        target.iv_video_shadow = null;
        target.tv_video_speaker = null;
        target.tv_video_date = null;
        target.novideo_layout = null;

        // Removing each listener also drops the anonymous class, which holds the final target from
        // the constructor, so the activity is no longer reachable through these views.
        ivImageRightView.setOnClickListener(null);
        ivImageRightView = null;
        emptyTitleView.setOnClickListener(null);
        emptyTitleView = null;
        tvClickUpdateView.setOnClickListener(null);
        tvClickUpdateView = null;
        ivLikeView.setOnClickListener(null);
        ivLikeView = null;
        tvShowMoreView.setOnClickListener(null);
        tvShowMoreView = null;
        videoShadowView.setOnClickListener(null);
        videoShadowView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // Clearing target last is what makes a repeat call to unbind throw at the guard above.
        this.target = null;
    }
}
