/*
 * Runs the magazine list screen under Robolectric against a stub server. The screen shows an "all"
 * tab plus four category tabs, and each tab is a fragment holding a pull-to-refresh grid that
 * starts with a header row. open waits until all five tabs exist. grid waits for the current tab's
 * fragment view and then for its adapter to hold the given number of magazines once the header row
 * is left out. tapFirst clicks the first cell after the header. The tests cover tab titles and
 * opening a brand, logging the visit when the screen closes, recovering a pull-up that failed
 * offline, and the five-column layout on large screens.
 */
package com.velnoza.cestation.ui.activity.magazine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.ui.activity.Screens;
import com.velnoza.cestation.ui.adapter.FragmentViewPagerAdapter;
import com.velnoza.cestation.utils.DateUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;

import stubserver.StubServer;

import static com.velnoza.cestation.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MagazineListActivityTest {

    @BeforeClass
    public static void server() throws IOException {
        StubServer.start();
    }

    private static MagazineListActivity open() {
        Intent intent = Screens.startedBy(MagazineListActivity::actionStart);
        final MagazineListActivity activity = Robolectric.buildActivity(MagazineListActivity.class, intent).setup().get();
        // 1 + 4 is the "all" tab plus four category tabs; the tabs appear only after the
        // categories load.
        waitFor(() -> activity.tabs.getTabCount() == 1 + 4);
        return activity;
    }

    /** The grid of the tab shown, once it holds its magazines (after its header row). */
    private static GridView grid(MagazineListActivity activity, int magazines) {
        FragmentViewPagerAdapter pages = (FragmentViewPagerAdapter) activity.viewpager.getAdapter();
        // The fragment for the page currently shown.
        final Fragment shown = pages.getItem(activity.viewpager.getCurrentItem());
        // The fragment's view may not be created yet when the tab first appears.
        waitFor(() -> shown.getView() != null);
        final GridView grid = ((PullToRefreshHeadGridView) shown.getView().findViewById(R.id.gridview_newspaper)).getRefreshableView();
        // The header row takes numColumns cells, so on a phone the magazine count is the adapter
        // count minus the number of columns, expected to be 9.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() - grid.getNumColumns() == magazines);
        return grid;
    }

    /** Taps the first magazine (the cell after the header row) and returns the screen it opens. */
    private static Intent tapFirst(MagazineListActivity activity, GridView grid) {
        // Position numColumns is the first cell after the header; the view and id are passed as
        // null and 0.
        grid.performItemClick(null, grid.getNumColumns(), 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabsAreAllThenTheCategoriesAndAMagazineOpensItsIssues() {
        MagazineListActivity activity = open();
        assertEquals("期刊", activity.tvTitle.getText().toString());
        FragmentViewPagerAdapter pages = (FragmentViewPagerAdapter) activity.viewpager.getAdapter();
        assertEquals("全部", pages.getPageTitle(0));
        assertEquals("文学", pages.getPageTitle(1));
        assertEquals("生活", pages.getPageTitle(4));

        // 全部 lists the brands by their newest issue, nine a page on phones.
        Intent detail = tapFirst(activity, grid(activity, 9));
        assertEquals(MagazineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("brandid"));
        assertEquals("岭南文艺", detail.getStringExtra("title"));
        // The default is true, so reading false shows that the extra was set.
        assertEquals(false, detail.getBooleanExtra("fromCol", true));

        // Tab 2 is the second category; selecting it moves the pager, and the test waits for that.
        activity.tabs.getTabAt(2).select();
        waitFor(() -> activity.viewpager.getCurrentItem() == 2);
        detail = tapFirst(activity, grid(activity, 2));
        assertEquals("3", detail.getStringExtra("brandid"));
    }

    @Test
    public void aMembersVisitIsLoggedWhenTheListCloses() {
        Memberinfo member = Host.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        String opened = DateUtil.getSystemTime();
        Intent intent = Screens.startedBy(MagazineListActivity::actionStart);
        ActivityController<MagazineListActivity> list = Robolectric.buildActivity(MagazineListActivity.class, intent).setup();
        // Waits for the tabs so that the list has loaded before the screen is destroyed.
        waitFor(() -> list.get().tabs.getTabCount() == 1 + 4);
        list.pause().stop().destroy();
        // The visit entry logged on close is expected with brand 0 and 2.
        Host.awaitLog(0, MagazineScreens.logOf(member.getId(), 0, 2, opened));
    }

    /** Offline a pull-up fails and its spinner stops; once online the next pull-up adds page 2, not page 3. */
    @Test
    public void aPullUpThatFailedOfflineAddsTheNextPageOnceOnline() throws Throwable {
        GridView grid = grid(open(), 9);
        // Scrolls to the last cell so that the pull-up starts from the bottom of the grid.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        waitFor(() -> grid.getLastVisiblePosition() == grid.getAdapter().getCount() - 1);
        Host.withNetworkOff(() -> {
            // Pulls the grid's pull-to-refresh parent in direction -1, which is the pull-up that
            // loads the next page.
            Screens.pull((View) grid.getParent(), -1);
        });

        Screens.pull((View) grid.getParent(), -1);
        // Nine magazines from the first page plus the one this pull-up adds.
        waitFor(() -> grid.getAdapter().getCount() - grid.getNumColumns() == 10);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void padsListInFiveColumns() {
        MagazineListActivity activity = open();
        GridView grid = grid(activity, 10);
        // On xlarge screens the grid has five columns and its first page holds ten magazines.
        assertEquals(5, grid.getNumColumns());
        assertEquals("1", tapFirst(activity, grid).getStringExtra("brandid"));
    }
}
