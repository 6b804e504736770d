/*
 * Small replacement for AutoLayout's AutoUtils: scales a freshly inflated view tree from the design
 * draft's pixels to this screen. The draft's size comes from the manifest's <meta-data> entries
 * design_width and design_height; without them there is no draft to scale from and views stay as
 * inflated.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoUtils {

    /** Scales the sizes, margins, paddings and text sizes of the view and all its descendants. */
    public static void autoSize(View view) {
        Context context = view.getContext();
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (metaData == null || metaData.getInt("design_width") <= 0 || metaData.getInt("design_height") <= 0) {
            return;
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        scale(view, metrics.widthPixels / (float) metaData.getInt("design_width"),
                metrics.heightPixels / (float) metaData.getInt("design_height"));
    }

    private static void scale(View view, float scaleX, float scaleY) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = Math.round(params.width * scaleX);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * scaleY);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(Math.round(margins.leftMargin * scaleX), Math.round(margins.topMargin * scaleY),
                        Math.round(margins.rightMargin * scaleX), Math.round(margins.bottomMargin * scaleY));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scaleX), Math.round(view.getPaddingTop() * scaleY),
                Math.round(view.getPaddingRight() * scaleX), Math.round(view.getPaddingBottom() * scaleY));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scaleX);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), scaleX, scaleY);
            }
        }
    }
}
