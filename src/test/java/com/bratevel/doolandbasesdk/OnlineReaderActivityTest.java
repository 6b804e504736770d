/*
 * Follows a magazine from its detail screen into the online reader. It checks that the preview
 * pages download and get drawn, including when the reader is left and resumed while downloads
 * wait. It also checks a turn to the last preview page, a rotation and the back key. Downloads run
 * on OnlineDownManager's static EXECUTOR, reached by reflection: the test blocks that executor
 * behind a latch, pauses and stops the reader, then releases the latch and restarts it. The helper
 * drawn decides whether the visible page already shows a bitmap sized to the pager.
 */
package com.bratevel.doolandbasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.SdkTestSupport;
import com.bratevel.common.bean.OnlieMagzineSubBean;
import com.bratevel.common.util.ConstantUtil;
import com.bratevel.common.util.PublicDataUtils;
import com.bratevel.magsdk.R;
import com.bratevel.online.down.OnlineDownManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineReaderActivityTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.setUp();
    }

    /** True when the pager's current page shows its PDF drawn to the reader's size, not the small picture. */
    private static boolean drawn(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == 0) {
                Drawable d = ((ImageView) page).getDrawable();
                return d instanceof BitmapDrawable
                        && (((BitmapDrawable) d).getBitmap().getWidth() == pager.getWidth()
                        || ((BitmapDrawable) d).getBitmap().getHeight() == pager.getHeight());
            }
        }
        return false;
    }

    @Test
    public void theIssuesPreviewIsFetchedPageByPageAndRead() throws Exception {
        MagDetailActivity detail = Robolectric.buildActivity(MagDetailActivity.class,
                new Intent().putExtra("magId", "b_1104")).setup().get();
        // The online button becomes visible only after the detail data has loaded, so the click
        // has to wait.
        SdkTestSupport.waitFor(() -> detail.findViewById(R.id.at_mag_online_tv).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.at_mag_online_tv).performClick();
        // peek leaves the Intent queued, so getNextStartedActivity can still take it below.
        SdkTestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(OnlineReaderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("b_1104", intent.getStringExtra("magId"));

        // The page downloads wait behind other work; the user leaves the reader and comes back meanwhile.
        CountDownLatch busy = new CountDownLatch(1);
        ((Executor) ReflectionHelpers.getStaticField(OnlineDownManager.class, "EXECUTOR")).execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored rather than lost.
                Thread.currentThread().interrupt();
            }
        });
        ActivityController<OnlineReaderActivity> controller = Robolectric.buildActivity(OnlineReaderActivity.class, intent).setup();
        // Gives the reader 200 ms of main-looper time, so its startup work is queued before it is
        // paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        controller.pause().stop();
        // The latch opens while the reader is stopped, so the downloads run in the background and
        // the resumed reader has to pick up their results.
        busy.countDown();
        controller.restart().resume();
        OnlineReaderActivity reader = controller.get();
        // The pager has no id here; it is reached as the first child of the first child of the
        // content frame.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Done only when every page in osbLists has its file on disk and the visible page is
        // drawn.
        SdkTestSupport.waitFor(() -> {
            for (OnlieMagzineSubBean page : PublicDataUtils.getOnlieMagzineBean().osbLists) {
                if (!new File(ConstantUtil.getMagOnlineByUrl("b_1104", page.file_url)).exists()) {
                    return false;
                }
            }
            return drawn(pager);
        });
        // The preview holds three pages.
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2, false);
        // Reaching the last preview page shows this toast.
        assertEquals("亲，在线试读仅能看前十页哦，如需阅读请登陆后放入期刊架下载阅读。", ShadowToast.getTextOfLatestToast());
        SdkTestSupport.waitFor(() -> drawn(pager));

        Configuration landscape = new Configuration(reader.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // assertSame shows the reader is kept across the rotation rather than recreated; the wait
        // then needs page 2 still current and redrawn.
        assertSame(reader, controller.get());
        SdkTestSupport.waitFor(() -> drawn(pager) && pager.getCurrentItem() == 2);

        // Back finishes the reader with fade_no as the enter transition and right_out_anim as the
        // exit transition.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(reader.isFinishing());
        assertEquals(R.anim.fade_no, shadowOf(reader).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.right_out_anim, shadowOf(reader).getPendingTransitionExitAnimationResourceId());
    }
}
