/*
 * Robolectric tests for the newspaper list screen, a tabbed pager whose pages each hold a grid of
 * papers. The helper open() waits for the pager adapter, and grid() then finds the current tab's
 * grid and waits until papers fill it past the header row. The tests check the tab titles and
 * custom tab views, the cell counts per tab, and that a paper cell opens NewsPaperDetailActivity.
 * They also cover five columns on a pad, recovery from failed pulls and from an offline start, and
 * the stay logged for a member when the screen is destroyed.
 */
package com.velnoza.cestation.ui.activity.newspaper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.ui.activity.Screens;
import com.velnoza.cestation.ui.widget.MyCustomerView;
import com.velnoza.cestation.utils.DateUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsPaperListActivityTest {
    @BeforeClass
    public static void server() {
        // Starts the shared server once for the class; these tests need no root URL, so its result
        // is not kept.
        Host.startServer();
    }

    private static NewsPaperListActivity open() {
        NewsPaperListActivity activity = Robolectric.buildActivity(NewsPaperListActivity.class).setup().get();
        // The tabs are built after setup() returns, so the pager adapter is null until they
        // arrive.
        Host.waitFor(() -> activity.viewpager.getAdapter() != null);
        return activity;
    }

    /** The grid of the tab shown, once its papers have come. */
    private static GridView grid(NewsPaperListActivity activity) {
        ViewPager pager = activity.viewpager;
        // The fragment's view is read directly, so getItem must return the fragment already
        // attached for the current tab; otherwise getView() would be null.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        final GridView grid = ((PullToRefreshHeadGridView) page.getView().findViewById(R.id.gridview_newspaper)).getRefreshableView();
        // Header cells fill the first row, so a count above numColumns means at least one paper
        // has come; on a phone with 3 columns, "全部" reaches 3 + 5 = 8.
        Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > grid.getNumColumns());
        return grid;
    }

    private static void assertOpensPaper(NewsPaperListActivity activity, GridView grid, int position) {
        // Lays the cells out so getChildAt returns a view; position is the first paper cell right
        // after the header row, 3 on a phone and 5 on a pad.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsPaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("paperid", 0));
        assertEquals("南粤日报", detail.getStringExtra("title"));
        // Papers opened from this list must arrive with fromCol false, the mode that lists all
        // issues.
        assertFalse(detail.getBooleanExtra("fromCol", true));
    }

    @Test
    public void allThenOneTabPerCategoryAndAPaperOpensItsIssues() {
        NewsPaperListActivity activity = open();
        ViewPager pager = activity.viewpager;
        assertEquals("报纸", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Four pages: "全部" first, then one per category.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals("综合", pager.getAdapter().getPageTitle(1));
        assertEquals("行业", pager.getAdapter().getPageTitle(3));
        TabLayout tabs = activity.tabs;
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(tabs.getTabAt(i).getCustomView().findViewById(R.id.my_circle) instanceof MyCustomerView);
        }

        GridView grid = grid(activity);
        // "全部" lists all five papers below the header row (three cells on a phone).
        assertEquals(3 + 5, grid.getAdapter().getCount());
        assertOpensPaper(activity, grid, 3);

        // After switching tabs, grid() looks up and waits for the new tab's own grid, since its
        // papers load separately.
        pager.setCurrentItem(2);
        // "文化" has two papers.
        assertEquals(3 + 2, grid(activity).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void padGridHasFiveColumnsAndItsFirstPaperOpensToo() {
        NewsPaperListActivity activity = open();
        GridView grid = grid(activity);
        assertEquals(5, grid.getNumColumns());
        assertOpensPaper(activity, grid, 5);
    }

    /** Offline, or with the server out of reach, a pull fails and its spinner stops, so once online the next pull loads the papers and the error goes. */
    @Test
    public void aPullThatFailedOfflineLoadsOnceOnline() throws Throwable {
        Screens.failedPullsEndAndOneOnlineLoads(grid(open()));
    }

    @Test
    public void offlineShowsTheErrorAndItsRetryLoadsTheTabs() {
        // Clearing the active network before setup makes the first load see no connection; the
        // saved NetworkInfo is restored before the retry.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final NewsPaperListActivity activity = Robolectric.buildActivity(NewsPaperListActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.layoutError.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Tapping the retry text reloads the tabs, and once all four have come the error layout is
        // hidden.
        Screens.tap(activity.tvClickUpdate);
        Host.waitFor(() -> activity.viewpager.getAdapter() != null && activity.viewpager.getAdapter().getCount() == 4);
        assertEquals(View.GONE, activity.layoutError.getVisibility());
    }

    @Test
    public void leavingTheListLogsTheStayForTheMember() {
        Memberinfo member = Host.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        final String opened = DateUtil.getSystemTime();
        // The lifecycle runs through destroy because leaving the screen is what logs the stay; the
        // check wants Actions 2, the member's id, ColumnId 4 and a StartTime no earlier than
        // opened.
        Robolectric.buildActivity(NewsPaperListActivity.class).setup().pause().stop().destroy();
        Host.awaitLog(0, log -> log.get("MemId").getAsInt() == member.getId() && log.get("ColumnId").getAsInt() == 4
                && log.get("Actions").getAsInt() == 2 && log.get("StartTime").getAsString().compareTo(opened) >= 0);
    }
}
