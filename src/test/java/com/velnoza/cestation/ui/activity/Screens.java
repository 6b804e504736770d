package com.velnoza.cestation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;

import org.robolectric.Robolectric;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starting a screen as its caller does, tapping a view, and pulling a pull-to-refresh view by touch.
 */
public final class Screens {
    private Screens() {
    }

    /** The intent a caller's tap builds (e.g. through a screen's actionStart), started from a plain activity. */
    public static Intent startedBy(Consumer<Activity> caller) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        caller.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * A click, then the main looper runs: ButterKnife's bound clicks ignore taps until the re-enable
     * their tap posted has run (also in the next test).
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /**
     * Pulls the grid's list down with the server out of reach, then offline: each pull fails, shows
     * the error and stops its spinner, so the next pull, online, loads and the error goes.
     */
    public static void failedPullsEndAndOneOnlineLoads(GridView grid) throws Throwable {
        View error = ((View) grid.getParent().getParent()).findViewById(R.id.layout_error);
        // a pull the server can't answer fails as one offline does
        Host.withServerUnreachable(() -> {
            pull((View) grid.getParent(), 1);
            Host.waitFor(() -> error.getVisibility() == View.VISIBLE);
        });
        Host.withNetworkOff(() -> {
            pull((View) grid.getParent(), 1);
            assertEquals(View.VISIBLE, error.getVisibility());
        });

        pull((View) grid.getParent(), 1);
        Host.waitFor(() -> error.getVisibility() == View.GONE);
    }
}
