/*
 * Returns the system status bar height in pixels.
 */
package com.velnoza.cestation.utils;

import android.content.Context;

/**
 * 状态栏高度，用于沉浸式布局的占位
 */
public class StatusBarCompat {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimen is missing, so the height falls back to 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
