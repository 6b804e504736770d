/*
 * Robolectric tests of the video list screen, run against a stub server that is started once per
 * class. Each test sets the simulated network through VideoScreens, opens the activity with
 * open(), and waits until the five tabs have loaded. allPage and pull then reach the grid of the
 * first page. Tests check how the grid pages on phone and pad, which detail screen a tapped video
 * starts, the error layout and its retry, and how a tab title draws and stops. Loading is
 * asynchronous, so every check polls with waitFor instead of asserting at once.
 */
package com.velnoza.cestation.ui.activity.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;
import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.Screens;
import com.velnoza.cestation.ui.widget.MyCustomerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static com.velnoza.cestation.Host.waitFor;
import static com.velnoza.cestation.ui.activity.Screens.tap;
import static com.velnoza.cestation.ui.activity.video.VideoScreens.noNetwork;
import static com.velnoza.cestation.ui.activity.video.VideoScreens.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test, so every activity the tests open sends its requests to the
        // stub; JUnit requires a @BeforeClass method to be static.
        StubServer.start();
    }

    private static VideoListActivity open() {
        Intent intent = new Intent(App.getContext(), VideoListActivity.class);
        // setup() drives create, start, resume and visible, so the bound views exist and loading
        // has begun before a test reads the activity's fields.
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    /** The tab's title; each tab shows it in its own MyCustomerView. */
    private static String tabTitle(VideoListActivity activity, int position) {
        // Checks that the tab's custom view holds a MyCustomerView under R.id.my_circle; the
        // returned title comes from the adapter's page title, not from that view.
        assertTrue(activity.tlVideos.getTabAt(position).getCustomView().findViewById(R.id.my_circle) instanceof MyCustomerView);
        return String.valueOf(activity.vpVideos.getAdapter().getPageTitle(position));
    }

    /** The "全部" page. */
    private static Fragment allPage(VideoListActivity activity) throws Exception {
        // instantiateItem returns the fragment the pager holds, or creates one, for position 0;
        // its view may not be built yet, which is why the next line waits for it.
        final Fragment all = (Fragment) activity.vpVideos.getAdapter().instantiateItem(activity.vpVideos, 0);
        waitFor(() -> all.getView() != null);
        return all;
    }

    private static PullToRefreshHeadGridView pull(Fragment page) {
        // Looks the grid wrapper up by id in the page's view, so the page's view must be non-null;
        // allPage guarantees that.
        return (PullToRefreshHeadGridView) page.getView().findViewById(R.id.pgv_video_list);
    }

    @Test
    public void tabsPagedGridAndAVideoOpensItsPhoneDetail() throws Exception {
        wifi();
        final VideoListActivity activity = open();
        // The tabs arrive from the server asynchronously, and 5 is the count the stub serves.
        waitFor(() -> activity.tlVideos.getTabCount() == 5);
        assertEquals("全部", tabTitle(activity, 0));
        assertEquals("纪录片", tabTitle(activity, 1));
        assertEquals("演出精选", tabTitle(activity, 4));

        // Phone: 2 header cells, then the first page of 10 of the 11 videos; pulling up adds the rest.
        Fragment all = allPage(activity);
        // getRefreshableView gives the inner GridView, whose adapter count is the header cells
        // plus the loaded videos.
        final GridView grid = pull(all).getRefreshableView();
        // The page loads twice (the presenter's init, then the refresh that setRefreshing starts): both land first.
        final long settled = System.currentTimeMillis() + 1000;
        // The time floor stops the test from passing on the first load's 12 cells before the
        // second load lands, for example when 12 cells show at 300 ms but could still be replaced.
        waitFor(() -> System.currentTimeMillis() > settled && grid.getAdapter().getCount() == 2 + 10);
        ((PullToRefreshBase.OnRefreshListener2) all).onPullUpToRefresh(pull(all));
        // The second page brings the one remaining video, so the count goes from 12 to 13.
        waitFor(() -> grid.getAdapter().getCount() == 2 + 11);

        // The newest video comes first: 千年商都：广州 (id 1).
        grid.performItemClick(null, 2, 0);
        // Position 2 is the first video after the 2 header cells; getNextStartedActivity returns
        // the intent the click recorded and consumes it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail this check instead of passing.
        assertEquals(1, next.getIntExtra("videoid", 0));
    }

    /** Offline a pull-up fails and its spinner stops; once online the next pull-up adds page 2, not page 3. */
    @Test
    public void aPullUpThatFailedOfflineAddsTheNextPageOnceOnline() throws Exception {
        wifi();
        final VideoListActivity activity = open();
        waitFor(() -> activity.tlVideos.getTabCount() == 5);
        final GridView grid = pull(allPage(activity)).getRefreshableView();
        waitFor(() -> grid.getAdapter().getCount() == 2 + 10);
        // The grid must be scrolled to its last item before a pull-up gesture can start a load.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        // setSelection takes effect on a later layout, so the test waits until the last item is
        // actually visible.
        waitFor(() -> grid.getLastVisiblePosition() == grid.getAdapter().getCount() - 1);
        noNetwork();
        // The gesture goes to the grid's parent, the pull-to-refresh wrapper; made while offline,
        // this load fails.
        Screens.pull((View) grid.getParent(), -1);

        wifi();
        // If the failed attempt had still advanced the page counter, this pull would ask for page
        // 3, get nothing, and leave the count at 12 instead of 13.
        Screens.pull((View) grid.getParent(), -1);
        waitFor(() -> grid.getAdapter().getCount() == 2 + 11);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onAPadAVideoOpensThePadDetail() throws Exception {
        wifi();
        final VideoListActivity activity = open();
        waitFor(() -> activity.tlVideos.getTabCount() == 5);
        // The xlarge qualifier selects the pad layout and its paging.
        final GridView grid = pull(allPage(activity)).getRefreshableView();
        // Pad: 3 header cells and pages of 12, so all 11 videos come at once.
        waitFor(() -> grid.getAdapter().getCount() == 3 + 11);
        // With 3 header cells on the pad, position 3 is the first video.
        grid.performItemClick(null, 3, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailPadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("videoid", 0));
    }

    @Test
    public void withoutNetworkTheErrorShowsAndRetryLoadsTheTabs() throws Exception {
        // The network is cut before opening, so the very first tab request fails.
        noNetwork();
        final VideoListActivity activity = open();
        waitFor(() -> activity.layoutError.getVisibility() == View.VISIBLE);
        // No tabs are added while the error layout shows.
        assertEquals(0, activity.tlVideos.getTabCount());

        wifi();
        // Retry runs only once wifi is back, so it should load the five tabs and hide the error.
        tap(activity.tvClickUpdate);
        waitFor(() -> activity.tlVideos.getTabCount() == 5);
        assertTrue(activity.layoutError.getVisibility() != View.VISIBLE);
    }

    /** The text sizes a title draws at. */
    private static List<Float> drawnTextSizes(MyCustomerView title) {
        // Collects the paint's text size at each drawText call the view makes.
        final List<Float> sizes = new ArrayList<>();
        // The 200×60 bitmap only backs the canvas; the overridden drawText records sizes and draws
        // no text.
        title.draw(new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                sizes.add(paint.getTextSize());
            }
        });
        return sizes;
    }

    @Test
    public void aTabTitleDrawsAtItsSizeTakesANewOneAndStopsAnimatingWhenItGoes() throws Exception {
        wifi();
        final VideoListActivity activity = open();
        waitFor(() -> activity.tlVideos.getTabCount() == 5);
        View tab = activity.tlVideos.getTabAt(1).getCustomView();
        MyCustomerView title = (MyCustomerView) tab.findViewById(R.id.my_circle);
        // Doubling the size and expecting exactly one drawText at the new size shows the title
        // does not keep drawing at the size its layout gave it.
        title.setmTitleTextSize(title.getmTitleTextSize() * 2);
        assertEquals(Collections.singletonList((float) title.getmTitleTextSize()), drawnTextSizes(title));

        // Given an exact size, a title is still drawn at its layout's text size.
        MyCustomerView exact = (MyCustomerView) LayoutInflater.from(activity).inflate(R.layout.item_tab, null).findViewById(R.id.my_circle);
        // setFlag(false) is set on this title before it is measured and drawn.
        exact.setFlag(false);
        // Both dimensions are EXACTLY, so the view gets exactly 200×60 from measure.
        exact.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY));
        // layout gives the view bounds before it is drawn.
        exact.layout(0, 0, 200, 60);
        assertEquals(Collections.singletonList((float) exact.getmTitleTextSize()), drawnTextSizes(exact));

        // A title taken off the screen ends its animation thread.
        Field worker = MyCustomerView.class.getDeclaredField("t1");
        // getDeclaredField returns non-public fields too, but reading one needs setAccessible.
        worker.setAccessible(true);
        // The Thread is captured before removal, so the test can keep watching it after the view
        // is gone.
        final Thread thread = (Thread) worker.get(title);
        ((ViewGroup) tab.getParent()).removeView(tab);
        // Removing the tab from its parent detaches the title; the test waits for the captured
        // thread to end.
        waitFor(() -> !thread.isAlive());
    }
}
