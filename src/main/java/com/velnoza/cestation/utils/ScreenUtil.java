/*
 * Window helpers. They set the activity window's alpha to dim it behind popups and later restore
 * it, and they lay content under a translucent status bar.
 */
package com.velnoza.cestation.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 窗口背景透明度（弹窗时变暗）与沉浸式状态栏
 */
public class ScreenUtil {

    /**
     * 设置整个窗口的透明度，1 为恢复
     */
    public static void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha runs from 0 (transparent) to 1 (opaque). The popups here reset it to 1 on dismiss.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public static void backAlpha(float bgAlpha, Activity activity) {
        // Same effect as backgroundAlpha, with the same arguments.
        backgroundAlpha(bgAlpha, activity);
    }

    /**
     * 透明状态栏，布局顶部让出状态栏的高度
     */
    public static void setImmerseLayout(View view, Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Padding is added to the current top padding, so calling this twice on one view adds the
        // status bar height twice. The padding is added even when context is not an Activity and
        // the flag was not set.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarCompat.getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
