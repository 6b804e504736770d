package com.bratevel.doolandbasesdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.SdkTestSupport;
import com.bratevel.common.bean.InfoEntrySubBean;
import com.bratevel.magsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryListActivityTest {
    private CategoryListActivity act;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.setUp();
        act = Robolectric.buildActivity(CategoryListActivity.class, new Intent()
                .putExtra("categroyId", "1").putExtra("categoryName", "时尚生活")).setup().get();
        list = act.findViewById(R.id.at_category_listview);
        SdkTestSupport.waitFor(() -> list.getAdapter().getCount() > 1);
    }

    @Test
    public void listsTheCategoryPageByPageAndOpensAMagazine() throws Exception {
        assertEquals("时尚生活", ((TextView) act.findViewById(R.id.middleTv)).getText().toString());
        assertEquals(6 + 1, list.getAdapter().getCount());
        assertEquals("b_1101", ((InfoEntrySubBean) list.getAdapter().getItem(0)).magazineId);

        list.setSelection(list.getAdapter().getCount() - 2);
        SdkTestSupport.waitFor(() -> list.getAdapter().getCount() == 7 + 1);

        InfoEntrySubBean shown = (InfoEntrySubBean) list.getAdapter().getItem(list.getFirstVisiblePosition());
        list.getChildAt(0).performClick();
        assertEquals(shown.magazineId, shadowOf(act).getNextStartedActivity().getStringExtra("magId"));
    }

    @Test
    public void pagingStopsWhenTheServerGivesNoNextUrl() throws Exception {
        list.setSelection(list.getAdapter().getCount() - 2);
        SdkTestSupport.waitFor(() -> list.getAdapter().getCount() == 7 + 1);
        for (int i = 0; i < 5; i++) {
            list.setSelection(list.getAdapter().getCount() - 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7 + 1, list.getAdapter().getCount());
    }

    @Test
    public void pullingTheListDownReloadsTheFirstPage() throws Exception {
        list.setSelection(list.getAdapter().getCount() - 2);
        SdkTestSupport.waitFor(() -> list.getAdapter().getCount() == 7 + 1);
        list.setSelection(0);
        SdkTestSupport.waitFor(() -> !list.canScrollVertically(-1));

        View pull = act.findViewById(R.id.pulltorefresh);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 420; y += 40) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 420, 0));
        SdkTestSupport.waitFor(() -> list.getAdapter().getCount() == 6 + 1);
    }
}
