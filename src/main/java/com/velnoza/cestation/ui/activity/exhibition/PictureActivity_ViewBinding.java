/*
 * Connects PictureActivity's annotated view fields to the views of a given source layout and wires
 * the back icon's click to backfinish. The constructor looks up each id, checks its type and
 * assigns it to the target, and it also keeps the back view so that its listener can be detached
 * later. unbind reverses all of this and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.velnoza.cestation.ui.activity.exhibition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnoza.cestation.R;

public class PictureActivity_ViewBinding<T extends PictureActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener it attaches.
     */
    private View ivBackView;

    @UiThread
    public PictureActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has a different type;
        // the quoted text names the field in that error.
        target.pictureVp = Utils.findRequiredViewAsType(source, R.id.picture_vp, "field 'pictureVp'", ViewPager.class);
        target.picture_num = Utils.findRequiredViewAsType(source, R.id.picture_num, "field 'picture_num'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        // The back icon is looked up once and then used both for the field and for the click
        // handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'backfinish'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores rapid repeated clicks, so a double tap calls backfinish
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backfinish();
            }
        });
        target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pictureVp = null;
        target.picture_num = null;
        target.tvTitle = null;
        target.iv_back = null;
        target.layout_top = null;
        target.layoutError = null;
        target.layoutEmpty = null;

        // Removing the listener drops its reference to the activity through the captured target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        this.target = null;
    }
}
