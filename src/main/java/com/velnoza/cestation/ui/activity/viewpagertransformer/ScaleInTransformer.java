package com.velnoza.cestation.ui.activity.viewpagertransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 画廊效果：当前页原大，两侧的页按离中心的距离缩小到 MIN_SCALE
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // position: 0 in the centre, -1 one page to the left, 1 one page to the right
        float distance = Math.min(1f, Math.abs(position));
        float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - distance);
        // Side pages shrink towards the centre page, so the gap between them stays small.
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
