/*
 * A ViewPager whose touch paging can be switched off. When scrollble is false, both touch handlers
 * return false, so the pager neither steals gestures from its children nor moves under a swipe.
 * Page changes made from code are not affected.
 */
package com.velnoza.cestation.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollableViewpager extends ViewPager {

    /**
     * True by default, which keeps normal ViewPager behaviour.
     */
    private boolean scrollble =true;

    public ScrollableViewpager(Context context) {
        super(context);
    }

    public ScrollableViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!scrollble){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!scrollble){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean isScrollble() {
        return scrollble;
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }
}
