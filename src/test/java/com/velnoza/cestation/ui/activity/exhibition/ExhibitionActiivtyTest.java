/*
 * Tests the exhibition list. Before each test a new screen is set up and waits until its list
 * holds the pull strip row plus the ten exhibitions of the first page. The tests check that a row
 * shows the title and picture tiles, and that a tile starts PictureActivity with a page index and
 * NameEn. They rebind row views through the adapter to check reuse and empty picture lists, on
 * phone and on xlarge pad resources. Pulling up appends the next page, pulling down reloads the
 * first, and both recover after a pull that failed offline or could not reach the server.
 */
package com.velnoza.cestation.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.ExhibiResult;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.velnoza.cestation.Host.waitFor;
import static com.velnoza.cestation.ui.activity.Screens.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExhibitionActiivtyTest {
    /**
     * A new screen and its list are assigned in the setup method before each test.
     */
    private ExhibitionActiivty activity;
    private ListView list;

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Before
    public void open() throws Exception {
        activity = Robolectric.buildActivity(ExhibitionActiivty.class).setup().get();
        list = ((PullToRefreshListView) activity.findViewById(R.id.prlistview_culture)).getRefreshableView();
        // the list's first row is the pull-down strip
        waitFor(() -> list.getAdapter().getCount() == 1 + 10 && list.getChildCount() > 1);
    }

    /** The first row as shown: the newest exhibition. */
    private View firstRow() {
        // getChildAt counts only visible children, so adapter position 1 is shifted by the first
        // visible position; if position 0 has scrolled off, the row is child 0.
        return list.getChildAt(1 - list.getFirstVisiblePosition());
    }

    @Test
    public void listsExhibitionsAndATileOpensThatPicture() {
        assertEquals("展览", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        View row = firstRow();
        assertEquals("海上丝绸之路文物特展", ((TextView) row.findViewById(R.id.exhibition_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.exhibi_rela).getVisibility());

        // The second tile is expected to start page 1, the picture's index within the exhibition.
        row.findViewById(R.id.item_exhibi2).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("page", -1));
        assertEquals("maritime-silk-road", started.getStringExtra("NameEn"));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void padRowsShowSevenPicturesAndTheSixthTileOpensItsIndex() {
        View row = firstRow();
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_exhibi7).getVisibility());

        // On a pad the seventh tile view, item_exhibi7, is expected to start page index 5.
        row.findViewById(R.id.item_exhibi7).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(5, started.getIntExtra("page", -1));
        assertEquals("maritime-silk-road", started.getStringExtra("NameEn"));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aPadRowReusedForSevenPicturesShowsTheSixthAndForNoneShowsNoTile() {
        // the second exhibition has five pictures, the first seven
        View row = list.getAdapter().getView(1, list.getAdapter().getView(2, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_exhibi7).getVisibility());

        ((ExhibiResult.DataListBean) list.getAdapter().getItem(2)).getPiclist().clear();
        // Clearing the picture list changes the adapter's own item, so rebinding position 2 sees
        // an exhibition with no pictures.
        row = list.getAdapter().getView(2, row, list);
        assertEquals("岭南画派百年作品展", ((TextView) row.findViewById(R.id.exhibition_title)).getText().toString());
        // On a pad a row without pictures keeps its tiles INVISIBLE, while the phone test below
        // expects GONE.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.item_exhibi1).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.exhibi_rela).getVisibility());
    }

    @Test
    public void anExhibitionWithoutPicturesShowsItsTitleAndNoTile() {
        ((ExhibiResult.DataListBean) list.getAdapter().getItem(1)).getPiclist().clear();
        // The row on screen is rebound to the first exhibition after its picture list has been
        // emptied.
        View row = list.getAdapter().getView(1, firstRow(), list);
        assertEquals("海上丝绸之路文物特展", ((TextView) row.findViewById(R.id.exhibition_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.item_exhibi1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.exhibi_rela).getVisibility());
    }

    @Test
    public void pullingUpAppendsTheNextPageAndPullingDownStartsAgain() throws Exception {
        View refresh = activity.findViewById(R.id.prlistview_culture);
        // The list is moved to its last row, and the wait makes sure it is laid out there before
        // the pull-up.
        list.setSelection(list.getAdapter().getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);

        pull(refresh, -1);
        // The count grows from 1 + 10 to 1 + 11, so the next page adds one exhibition here.
        waitFor(() -> list.getAdapter().getCount() == 1 + 11);

        // scrolled back as a finger does (the strip row at 0 is not selectable)
        waitFor(() -> {
            // The list is scrolled in steps until the strip row at position 0 is visible, since
            // only a list at its top takes a pull-down.
            list.scrollListBy(-400);
            return list.getFirstVisiblePosition() == 0;
        });
        pull(refresh, 1);
        // The pull-down reloads the first page in place of what was shown, so the count drops back
        // to 1 + 10.
        waitFor(() -> list.getAdapter().getCount() == 1 + 10);
    }

    @Test
    public void aFailedPullUpIsAskedAgainByTheNextOne() throws Throwable {
        View refresh = activity.findViewById(R.id.prlistview_culture);
        list.setSelection(list.getAdapter().getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);
        // the server can't be reached for one pull-up
        Host.withServerUnreachable(() -> {
            pull(refresh, -1);
            // Only this toast text shows that the failed pull-up has ended, so the test waits for
            // it before leaving the block.
            waitFor(() -> "网络中断，请检查您的网络状态".equals(ShadowToast.getTextOfLatestToast()));
        });

        // With the server reachable again, the next pull-up must fetch the page the failed one
        // missed.
        pull(refresh, -1);
        waitFor(() -> list.getAdapter().getCount() == 1 + 11);
    }

    @Test
    public void startedOfflineItShowsTheErrorAndAPullLoadsOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline start.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the screen is built as if the device were offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ExhibitionActiivty offline = Robolectric.buildActivity(ExhibitionActiivty.class).setup().get();
        // Work already posted to the main looper is run, so the error layout has been shown before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.layout_error).getVisibility());

        // Restoring the network lets a pull on the same screen load the first page and hide the
        // error.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        pull(offline.findViewById(R.id.prlistview_culture), 1);
        ListView offlineList = ((PullToRefreshListView) offline.findViewById(R.id.prlistview_culture)).getRefreshableView();
        waitFor(() -> offlineList.getAdapter().getCount() == 1 + 10);
        assertEquals(View.GONE, offline.findViewById(R.id.layout_error).getVisibility());
    }
}
