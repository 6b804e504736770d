package com.velnoza.cestation.ui.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velnoza.cestation.Host;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waiting for the stand-in server's answers (Host.await), and pulling a pull-to-refresh view by touch.
 */
public final class Screens {
    private Screens() {
    }

    /** Host.await, failing the test when the condition never holds. */
    public static void waitFor(Callable<Boolean> condition) {
        assertTrue("timed out waiting", Host.await(condition));
    }

    /** Drags a finger down (towards: 1) or up (-1) across the view, far enough to refresh. */
    public static void pull(View view, int towards) {
        float x = view.getWidth() / 2f;
        float from = towards > 0 ? 10 : view.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        float y = from;
        for (int k = 1; k <= 12; k++) {
            y = from + towards * k * 40;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
