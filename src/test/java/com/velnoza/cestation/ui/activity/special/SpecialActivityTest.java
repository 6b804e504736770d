/*
 * Robolectric tests for the special list screen. Each test builds the activity through its full
 * lifecycle, waits on its pull-to-refresh grid until the adapter count is right, and then checks
 * views, the intent an item click starts, or the visit log. Host.startServer runs once for the
 * class before any activity is built. open() waits for the first page of 10 items before each
 * test, so every test starts from a loaded grid. Paging goes through Screens.pull, where -1
 * appends the next page and 1 reloads from the start; connectivity is switched through the shadow
 * ConnectivityManager or Host helpers.
 */
package com.velnoza.cestation.ui.activity.special;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.velnoza.cestation.Host.waitFor;
import static com.velnoza.cestation.ui.activity.Screens.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {
    /**
     * Replaced by open() before each test, so no screen state carries over between tests.
     */
    private SpecialActivity activity;
    /**
     * The inner GridView unwrapped from the pull-to-refresh view; adapter counts and child views
     * are read from it.
     */
    private GridView grid;

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Before
    public void open() throws Exception {
        activity = Robolectric.buildActivity(SpecialActivity.class).setup().get();
        grid = ((PullToRefreshGridView) activity.findViewById(R.id.prlistview_culture)).getRefreshableView();
        // Both conditions are needed: the adapter can hold its 10 items before layout has created
        // any child views, and the tests read getChildAt right after this.
        waitFor(() -> grid.getAdapter().getCount() == 10 && grid.getChildCount() > 0);
    }

    @Test
    public void listsSpecialsAndOneOpensItsArticlePage() {
        assertEquals("专刊", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // A default-size screen gives one column; padShowsTwoColumns checks the xlarge layout.
        assertEquals(1, grid.getNumColumns());
        View first = grid.getChildAt(0);
        assertEquals("2017南国书香节专题", ((TextView) first.findViewById(R.id.special_title)).getText().toString());

        // The click goes through the grid's item click listener, which starts the detail screen;
        // the id is the adapter's own id for position 0.
        grid.performItemClick(first, 0, grid.getAdapter().getItemId(0));

        // Robolectric's getNextStartedActivity removes the intent it returns, so each started
        // intent can be read only once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CultureDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2017南国书香节专题", started.getStringExtra("title"));
        assertTrue(started.getStringExtra("url").endsWith("/pages/special/1.html"));
        assertEquals(1, started.getIntExtra("Id", 0));
        // Categery, spelled as the extra key reads, carries 6, the same value as the ColumnId in
        // leavingLogsTheVisit.
        assertEquals(6, started.getIntExtra("Categery", 0));
        // A default of true makes this fail if the extra is missing, not only if it is true.
        assertFalse(started.getBooleanExtra("iscollect", true));
        assertTrue(started.getStringExtra("imageUrl").endsWith("/files/img/blue.png"));
    }

    /**
     * The xlarge qualifier selects large-screen resources; with two columns, child 1 is the second
     * cell of the first row.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void padShowsTwoColumns() {
        assertEquals(2, grid.getNumColumns());
        assertEquals("广东非物质文化遗产名录巡礼", ((TextView) grid.getChildAt(1).findViewById(R.id.special_title)).getText().toString());
    }

    @Test
    public void pullingUpAppendsTheNextPageAndPullingDownStartsAgain() throws Exception {
        View refresh = activity.findViewById(R.id.prlistview_culture);
        // The pull-up is only tried once the last position is visible, the end of the list where
        // appending starts.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        waitFor(() -> grid.getLastVisiblePosition() == grid.getAdapter().getCount() - 1);

        pull(refresh, -1);
        // 12 is the 10 items already shown plus the 2 items of the next page.
        waitFor(() -> grid.getAdapter().getCount() == 12);

        grid.setSelection(0);
        waitFor(() -> grid.getFirstVisiblePosition() == 0);
        // A pull-down from the top reloads from the first page, so the count drops back to 10
        // instead of growing.
        pull(refresh, 1);
        waitFor(() -> grid.getAdapter().getCount() == 10);
    }

    @Test
    public void startedOfflineItShowsTheErrorAndAPullLoadsOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same connection can be restored after the offline start.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the screen start with no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SpecialActivity offline = Robolectric.buildActivity(SpecialActivity.class).setup().get();
        // Runs the queued main-thread work so the error layout has settled before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.layout_error).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        pull(offline.findViewById(R.id.prlistview_culture), 1);
        GridView offlineGrid = ((PullToRefreshGridView) offline.findViewById(R.id.prlistview_culture)).getRefreshableView();
        waitFor(() -> offlineGrid.getAdapter().getCount() == 10);
        // The successful reload hides the error layout again.
        assertEquals(View.GONE, offline.findViewById(R.id.layout_error).getVisibility());
    }

    @Test
    public void aRequestTheServerNeverAnswersShowsTheError() throws Throwable {
        // waitFor runs inside the block, so the request fails while the server is still
        // unreachable.
        Host.withServerUnreachable(() -> {
            SpecialActivity failed = Robolectric.buildActivity(SpecialActivity.class).setup().get();
            waitFor(() -> failed.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        });
    }

    @Test
    public void leavingLogsTheVisit() throws Exception {
        // The token is stored before the activity is built, so it is present for the whole visit.
        Host.storeToken(RuntimeEnvironment.getApplication());
        ActivityController<SpecialActivity> controller = Robolectric.buildActivity(SpecialActivity.class).setup();
        // The count is taken after setup, so entries written while the screen opened are skipped
        // and index logged is the first entry written on leaving.
        int logged = Host.logCount();

        // Pause, stop and destroy in this order is how the screen is left.
        controller.pause().stop().destroy();

        waitFor(() -> Host.logCount() > logged);
        String log = Host.logLines().get(logged);
        // Passing log as the message prints the whole entry on failure; the empty Title and DataId
        // 0 are what the list screen sends.
        assertTrue(log, log.contains("\"ColumnId\":6,\"Title\":\"\",\"Platform\":1,\"DataId\":0,\"Actions\":2"));
    }
}
