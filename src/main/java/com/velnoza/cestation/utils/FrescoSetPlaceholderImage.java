/*
 * Helpers for Fresco image views. One snapshots what a view currently shows into a bitmap. The
 * others set either a bitmap or a resource as the view's placeholder.
 */
package com.velnoza.cestation.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco 占位图：取当前显示的图，设置占位图
 */
public class FrescoSetPlaceholderImage {

    /**
     * 把图片控件当前显示的内容画成位图，控件还没有尺寸时返回 null
     */
    public static Bitmap getPlaceholderBitmap(SimpleDraweeView view) {
        Drawable drawable = view.getHierarchy() == null ? null : view.getHierarchy().getTopLevelDrawable();
        // Bitmap.createBitmap rejects zero sizes, so a view not yet laid out returns null.
        if (drawable == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 uses four bytes per pixel, so a 1080 by 600 view takes about 2.6 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Bounds are set to the view size so the drawable fills the new bitmap exactly.
        drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void setCropPalceholderImage(SimpleDraweeView view, Bitmap bitmap) {
        // The bitmap is center-cropped to fill the view.
        view.getHierarchy().setPlaceholderImage(new BitmapDrawable(view.getResources(), bitmap), ScalingUtils.ScaleType.CENTER_CROP);
    }

    /**
     * 以资源图为占位图，并清掉已显示的网络图
     */
    public static void setDrawablePalceholderImmage(SimpleDraweeView view, int resId) {
        view.getHierarchy().setPlaceholderImage(resId);
        // Dropping the controller removes the loaded image so the placeholder shows.
        view.setController(null);
    }
}
