/*
 * Drives CultureListActivity against the server Host starts. Its ViewPager has five tabs, 全部
 * first, and each tab is a pull-to-refresh list. shownList finds the list of the current tab only
 * after that list's adapter holds the expected rows plus one extra position. The tests cover
 * opening an article from a row, loading the next page with a pull-up touch gesture, a pull-up
 * that fails offline, picking a region in the popup, the cannot-locate notice and the visit log.
 * After each test CultureTests.closeAll closes every opened screen.
 */
package com.velnoza.cestation.ui.activity.culture;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.NewsBean;
import com.velnoza.cestation.ui.adapter.FragmentViewPagerAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.velnoza.cestation.Host.waitFor;
import static com.velnoza.cestation.ui.activity.Screens.pull;
import static com.velnoza.cestation.ui.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CultureListActivityTest {

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @After
    public void close() {
        CultureTests.closeAll();
    }

    /** The list of the tab shown, once it shows the given rows (looked up again while waiting, as a reload swaps the tabs). */
    static ListView shownList(final CultureListActivity activity, final int rows) {
        // A one-element array lets the lambda hand the found list back out, since a lambda can
        // only capture effectively final locals.
        final ListView[] list = new ListView[1];
        waitFor(() -> {
            ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
            // Until the adapter exists and holds five tabs, the tabs are not built yet or are
            // being replaced, so the wait keeps polling.
            if (pager.getAdapter() == null || pager.getAdapter().getCount() != 5) {
                return false;
            }
            // The tab's fragment has no view until it is created, and a null page makes this round
            // of polling fail.
            View page = ((FragmentViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            list[0] = page == null ? null : ((PullToRefreshListView) page.findViewById(R.id.prlistview_culture)).getRefreshableView();
            // The first news row is read at position 1, so the adapter holds one more position
            // than there are rows. For 10 rows the count is 11.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == rows + 1;
        });
        return list[0];
    }

    /** 全部 and one tab per culture category; the first page of the region's news; a row opens its article. */
    private void showsTheNewsByCategoryAndOpensAnArticle() {
        CultureListActivity activity = CultureTests.open(CultureListActivity.class, null);
        ListView list = shownList(activity, 10);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals("展览", pager.getAdapter().getPageTitle(2));
        // The region title shows 广州, and this is the region whose first page gives the ten rows.
        assertEquals("广州", ((TextView) activity.findViewById(R.id.tv_title_place)).getText().toString());

        NewsBean first = (NewsBean) list.getItemAtPosition(1);
        list.performItemClick(null, 1, 0);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CultureDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(first.getTitle(), opened.getStringExtra("title"));
        assertEquals(first.getUrl(), opened.getStringExtra("url"));
        assertEquals(first.getId(), opened.getIntExtra("Id", 0));
        // The intent's title, url and Id extras must equal those of the first news row.
        assertEquals(1, opened.getIntExtra("Categery", 0));
    }

    @Test
    public void showsTheNewsByCategoryAndOpensAnArticleOnAPhone() {
        showsTheNewsByCategoryAndOpensAnArticle();
    }

    @Config(qualifiers = "xlarge")
    @Test
    public void showsTheNewsByCategoryAndOpensAnArticleOnAPad() {
        showsTheNewsByCategoryAndOpensAnArticle();
    }

    @Test
    public void pullingUpAddsTheNextPage() {
        CultureListActivity activity = CultureTests.open(CultureListActivity.class, null);
        final ListView list = shownList(activity, 10);
        CultureTests.settle();
        // Jumps to the last row and waits until the list cannot scroll further down, so the upward
        // drag below counts as a pull-up from the end.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));

        View pull = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 340 and moves up in 40-pixel steps from 300 to 20, eight moves
        // timed t+40 to t+320. It lifts at y 20 at t+400.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 340, 0));
        for (int y = 300; y >= 20; y -= 40) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 340 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 20, 0));

        // After the pull-up the adapter holds 14 rows plus the extra position, four more than the
        // first page.
        waitFor(() -> list.getAdapter().getCount() == 14 + 1);
    }

    /** A pull-up that fails offline gives its page back: once online the next pull-up adds page 2, not page 3. */
    @Test
    public void aPullUpThatFailedOfflineAddsTheNextPageOnceOnline() throws Throwable {
        final ListView list = shownList(CultureTests.open(CultureListActivity.class, null), 10);
        CultureTests.settle();
        list.setSelection(list.getCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        // Screens.pull with -1 drags upward, and this first drag runs with the network off.
        Host.withNetworkOff(() -> {
            pull((View) list.getParent(), -1);
        });

        pull((View) list.getParent(), -1);
        // The online pull-up gives the same 14 rows plus one as a single successful pull-up,
        // showing page 2 was fetched.
        waitFor(() -> list.getAdapter().getCount() == 14 + 1);
    }

    /** Picks a region in the popup (the screen dimmed meanwhile): it is stored and the lists reload for it. */
    @Test
    public void aPickedRegionReloadsTheLists() {
        CultureListActivity activity = CultureTests.open(CultureListActivity.class, null);
        shownList(activity, 10);
        CultureTests.settle();

        // Tapping the region title opens the popup, and the window's alpha must be 0.5 while it is
        // open.
        tap(activity.findViewById(R.id.tv_title_place));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        GridView regions = (GridView) popup.getContentView().findViewById(R.id.gv_pop_place);
        assertEquals("深圳", regions.getAdapter().getItem(1));
        // Picking position 1, 深圳, closes the popup and restores the alpha to 1. It also stores the
        // region, changes the title and reloads the lists.
        regions.performItemClick(null, 1, 1);

        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        assertEquals("深圳", LoginData.getregname(activity));
        assertEquals("深圳", ((TextView) activity.findViewById(R.id.tv_title_place)).getText().toString());
        // shownList looks the list up again because the reload replaces the tabs; for 深圳 the first
        // page has six rows.
        shownList(activity, 6);
    }

    @Test
    public void theCannotLocateNoticeShowsOnce() {
        CultureTests.open(CultureListActivity.class, null);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cannot_location), message.getText().toString());
        // Clearing Robolectric's dialog record means a null latest dialog after the second open
        // proves that no new notice was shown.
        ShadowDialog.reset();

        CultureTests.open(CultureListActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingLogsTheVisit() {
        Host.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        shownList(CultureTests.open(CultureListActivity.class, null), 10);
        int logged = Host.logCount();

        CultureTests.closeAll();

        // With no article, the visit record has an empty title and DataId 0 along with member 1
        // and ColumnId 1. The check matches this exact text inside the log.
        Host.awaitLog(logged, log -> log.toString().contains("\"MemId\":1,\"ColumnId\":1,\"Title\":\"\",\"Platform\":1,\"DataId\":0,\"Actions\":2"));
    }
}
