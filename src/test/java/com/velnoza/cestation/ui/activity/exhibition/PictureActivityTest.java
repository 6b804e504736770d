/*
 * Tests the picture viewer, built straight from an intent that carries a page index and, unless
 * null, an exhibition NameEn. With a name the server knows, the pager opens at the given page, a
 * counter shows the position and total, and tapping a picture toggles the top bar and full-screen
 * mode. Without a name the screen shows a toast and finishes during setup. With an unknown name it
 * shows the error layout and a toast once the server has answered.
 */
package com.velnoza.cestation.ui.activity.exhibition;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.velnoza.cestation.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    private static Activity open(int page, String nameEn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class);
        intent.putExtra("page", page);
        // NameEn is left out when null, so the case with no name can be tested; page is always
        // put.
        if (nameEn != null) {
            intent.putExtra("NameEn", nameEn);
        }
        return Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
    }

    private static boolean fullScreen(Activity activity) {
        // Full screen is read from the window's FLAG_FULLSCREEN bit.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void showsTheExhibitionsPicturesFromTheChosenOneAndATapTogglesFullScreen() throws Exception {
        Activity activity = open(2, "maritime-silk-road");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.picture_vp);
        TextView counter = (TextView) activity.findViewById(R.id.picture_num);
        // The pictures come from the server, so the test waits for an adapter and at least one
        // page view.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // The counter shows the position counted from one, then the total: index 2 of 8 gives
        // "3-8".
        assertEquals("3-8", counter.getText().toString());
        assertEquals("海上丝绸之路文物特展", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        pager.setCurrentItem(3);
        // The counter is checked right after setCurrentItem, with no wait, so it must update at
        // once.
        assertEquals("4-8", counter.getText().toString());

        View layoutTop = activity.findViewById(R.id.layout_top);
        // One tap hides the top bar and sets full screen, and a second tap restores both.
        pager.getChildAt(0).performClick();
        assertEquals(View.GONE, layoutTop.getVisibility());
        assertTrue(fullScreen(activity));
        pager.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, layoutTop.getVisibility());
        assertEquals(false, fullScreen(activity));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void padShowsTheSamePager() throws Exception {
        Activity activity = open(0, "guangxiu");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.picture_vp);
        waitFor(() -> pager.getAdapter() != null);
        // Index 0 of this exhibition's four pictures gives "1-4".
        assertEquals("1-4", ((TextView) activity.findViewById(R.id.picture_num)).getText().toString());
    }

    @Test
    public void withoutAnExhibitionNameItSaysSoAndCloses() {
        Activity activity = open(0, null);
        // No wait is needed here: the toast and finish happen during setup, before any request.
        assertEquals("数据类型为空", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownExhibitionShowsTheErrorLayout() throws Exception {
        Activity activity = open(0, "no-such-exhibition");
        // The error appears only after the server has answered, so the test waits for it before
        // reading the toast.
        waitFor(() -> activity.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals("错误:展览不存在", ShadowToast.getTextOfLatestToast());
    }
}
