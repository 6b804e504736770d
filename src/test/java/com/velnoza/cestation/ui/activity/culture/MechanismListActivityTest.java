/*
 * Tests the organisations screen, a pager of five tabs, each holding a pull-to-refresh grid of
 * organisations. The shownGrid helper waits until the current tab's grid counts one header cell
 * per column plus the expected organisations, then returns that grid. The tests reach the screen
 * from the culture list's button, or open it directly with no intent. They check tab titles and
 * the intent a cell starts, recovery from a pull that failed offline, and a region chosen in the
 * popup. That choice reloads this grid from 6 organisations to 3 and the still-open culture list
 * from 10 rows to 6.
 */
package com.velnoza.cestation.ui.activity.culture;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.OrgBean;
import com.velnoza.cestation.ui.adapter.FragmentViewPagerAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.velnoza.cestation.Host.waitFor;
import static com.velnoza.cestation.ui.activity.Screens.pull;
import static com.velnoza.cestation.ui.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MechanismListActivityTest {

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @After
    public void close() {
        CultureTests.closeAll();
    }

    /** The organisations grid of the tab shown, once it shows the given organisations (looked up again while waiting). */
    private static GridView shownGrid(final MechanismListActivity activity, final int organisations) {
        // A one-element array lets the lambda pass out the grid it found, because a lambda can
        // only capture effectively final locals.
        final GridView[] grid = new GridView[1];
        waitFor(() -> {
            // The pager and the current page are looked up again on every check, since the adapter
            // and the page view may not exist yet when waiting starts.
            ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
            // Until the adapter holds all five tabs, the check keeps returning false.
            if (pager.getAdapter() == null || pager.getAdapter().getCount() != 5) {
                return false;
            }
            // The fragment's view is null until it has been created, and that case is treated as
            // not ready.
            View page = ((FragmentViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            grid[0] = page == null ? null : ((PullToRefreshHeadGridView) page.findViewById(R.id.gridview_mechanism)).getRefreshableView();
            // the header row takes one cell per column
            return grid[0] != null && grid[0].getAdapter() != null
                    && grid[0].getAdapter().getCount() == grid[0].getNumColumns() + organisations;
        });
        // After the wait, grid[0] holds the grid found by the check that succeeded.
        return grid[0];
    }

    /** Reached from the culture list's organisations button: 全部 and the organisation categories; a cell opens the organisation. */
    private void showsTheOrganisationsAndOpensOne() {
        CultureListActivity culture = CultureTests.open(CultureListActivity.class, null);
        // The tap on the culture list's title button starts this screen; the intent it started is
        // then opened through CultureTests so it is closed afterwards.
        tap(culture.findViewById(R.id.tv_title_ensure));
        MechanismListActivity activity = CultureTests.open(MechanismListActivity.class, shadowOf(culture).getNextStartedActivity());
        GridView grid = shownGrid(activity, 6);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals("图书馆", pager.getAdapter().getPageTitle(1));

        // The first organisation follows the header row, so its position equals the column count;
        // with 2 columns, for example, it is position 2.
        int first = grid.getNumColumns();
        OrgBean organisation = (OrgBean) grid.getItemAtPosition(first);
        grid.performItemClick(null, first, 0);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MechanismDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The getter defaults are 0 and null, so a missing extra fails the comparison.
        assertEquals(organisation.getId(), opened.getIntExtra("orgid", 0));
        assertEquals(organisation.getName(), opened.getStringExtra("title"));
    }

    @Test
    public void showsTheOrganisationsAndOpensOneOnAPhone() {
        showsTheOrganisationsAndOpensOne();
    }

    @Config(qualifiers = "xlarge")
    @Test
    public void showsTheOrganisationsAndOpensOneOnAPad() {
        showsTheOrganisationsAndOpensOne();
    }

    /** Offline a pull fails and its spinner stops, so once online the next pull loads the organisations and the error goes. */
    @Test
    public void aPullThatFailedOfflineLoadsOnceOnline() throws Throwable {
        GridView grid = shownGrid(CultureTests.open(MechanismListActivity.class, null), 6);
        // Late answers for the first page are let in before the network goes off, so they cannot
        // land during the offline pull.
        CultureTests.settle();
        // The grid's parent is the pull view and its grandparent the tab page, where the error
        // layout sits.
        View error = ((View) grid.getParent().getParent()).findViewById(R.id.layout_error);
        Host.withNetworkOff(() -> {
            // A pull with 1 pulls down to refresh, and -1 pulls up, as the exhibition tests use
            // it.
            pull((View) grid.getParent(), 1);
            assertEquals(View.VISIBLE, error.getVisibility());
        });

        // Back online, the same kind of pull has to load again; the answer arrives later, so the
        // test waits for the error layout to hide.
        pull((View) grid.getParent(), 1);
        waitFor(() -> error.getVisibility() == View.GONE);
    }

    /** A region picked here reloads this screen and, through EventBus, the culture list behind it. */
    @Test
    public void aPickedRegionReloadsThisAndTheCultureList() {
        CultureListActivity culture = CultureTests.open(CultureListActivity.class, null);
        // The culture list stays open and loaded, so it is still alive to reload when the region
        // changes.
        CultureListActivityTest.shownList(culture, 10);
        MechanismListActivity activity = CultureTests.open(MechanismListActivity.class, null);
        shownGrid(activity, 6);
        // Late first-page answers are let in first, so they cannot overwrite the reload the region
        // choice starts.
        CultureTests.settle();

        tap(activity.findViewById(R.id.iv_image_right));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView regions = (GridView) popup.getContentView().findViewById(R.id.gv_pop_place);
        assertEquals("深圳", regions.getAdapter().getItem(1));
        // Picks position 1 of the popup grid, checked just above to hold 深圳.
        regions.performItemClick(null, 1, 1);

        // The choice is stored through LoginData as well as shown in the title.
        assertEquals("深圳", LoginData.getregname(activity));
        assertEquals("深圳", ((TextView) activity.findViewById(R.id.tv_title_place)).getText().toString());
        // The new region has 3 organisations, so this waits for this screen to reload, and the
        // culture list is expected to show 6 rows.
        shownGrid(activity, 3);
        assertEquals("深圳", ((TextView) culture.findViewById(R.id.tv_title_place)).getText().toString());
        CultureListActivityTest.shownList(culture, 6);
    }
}
