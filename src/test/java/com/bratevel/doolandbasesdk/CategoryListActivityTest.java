/*
 * Drives the category list screen under Robolectric for category "1". It checks the title,
 * page-by-page loading as the list reaches its end, the stop once no further page comes, and
 * pull-to-refresh going back to the first page, including a pull made while the next page is in
 * flight. Counts are written as entries plus one row: 6 + 1 after the first page, 7 + 1 once the
 * second page adds an entry.
 */
package com.bratevel.doolandbasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.SdkTestSupport;
import com.bratevel.common.bean.InfoEntrySubBean;
import com.bratevel.common.util.ConstantUtil;
import com.bratevel.magsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryListActivityTest {
    private CategoryListActivity act;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.setUp();
        // The extras are read under these exact keys, the "categroyId" spelling included; the name
        // is what the title view must show.
        act = Robolectric.buildActivity(CategoryListActivity.class, new Intent()
                .putExtra("categroyId", "1").putExtra("categoryName", "时尚生活")).setup().get();
        list = act.findViewById(R.id.at_category_listview);
        // Tests start only once the first page has reached the adapter, since rows arrive after
        // setup returns.
        SdkTestSupport.waitFor(() -> list.getAdapter().getCount() > 1);
    }

    @Test
    public void listsTheCategoryPageByPageAndOpensAMagazine() throws Exception {
        assertEquals("时尚生活", ((TextView) act.findViewById(R.id.middleTv)).getText().toString());
        assertEquals(6 + 1, list.getAdapter().getCount());
        assertEquals("b_1101", ((InfoEntrySubBean) list.getAdapter().getItem(0)).magazineId);

        // Selecting the second-to-last row brings the end of the list into view, and that is what
        // asks for the next page.
        list.setSelection(list.getAdapter().getCount() - 2);
        SdkTestSupport.waitFor(() -> list.getAdapter().getCount() == 7 + 1);

        // The top row is read before the click, so the started intent can be checked against
        // whatever sits first after the scroll.
        InfoEntrySubBean shown = (InfoEntrySubBean) list.getAdapter().getItem(list.getFirstVisiblePosition());
        list.getChildAt(0).performClick();
        assertEquals(shown.magazineId, shadowOf(act).getNextStartedActivity().getStringExtra("magId"));
    }

    @Test
    public void pagingStopsWhenTheServerGivesNoNextUrl() throws Exception {
        list.setSelection(list.getAdapter().getCount() - 2);
        SdkTestSupport.waitFor(() -> list.getAdapter().getCount() == 7 + 1);
        // Five more scrolls to the end, each with 200 ms of looper time and 50 ms of real time for
        // a request to finish and post its rows; the count staying at 7 + 1 shows no third page
        // was added.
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
        // Only at the very top is the drag taken as a pull rather than a scroll.
        SdkTestSupport.waitFor(() -> !list.canScrollVertically(-1));

        SdkTestSupport.pullDown(act.findViewById(R.id.pulltorefresh));
        // Going back to 6 + 1 rather than growing past 7 + 1 shows the refresh replaced the loaded
        // pages.
        SdkTestSupport.waitFor(() -> list.getAdapter().getCount() == 6 + 1);
    }

    @Test
    public void aPullWhileMoreIsLoadingKeepsRefreshingUntilTheFirstPageLands() throws Exception {
        // The pull's request waits on a server that answers nothing until the test hangs up; the
        // list then falls back to its cached first page.
        assertTrue(new File(ConstantUtil.getMagList("1_" + ConstantUtil.RANK)).setLastModified(0));
        String api = System.getProperty("bratevel.api");
        // Port 0 picks a free port and the backlog is one; nothing is ever written back, so a
        // request sent here gets no answer.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("bratevel.api", "http://127.0.0.1:" + slow.getLocalPort() + "/v1/");
            // Scrolled to the end (page 2 is asked for) and back, then pulled before page 2 lands.
            while (list.canScrollVertically(1)) {
                list.scrollListBy(list.getHeight() / 2);
            }
            while (list.canScrollVertically(-1)) {
                list.scrollListBy(-list.getHeight() / 2);
            }
            View pull = act.findViewById(R.id.pulltorefresh);
            SdkTestSupport.pullDown(pull);
            // accept throws after 30 seconds, failing the test if the pull never reaches this
            // socket.
            slow.setSoTimeout(30000);
            try (Socket refresh = slow.accept()) {
                slow.close(); // so the request, hung up on, fails at once instead of trying again
                // One load runs at a time: the cancelled page 2 has ended, and lands now.
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue("the pull stopped refreshing before its page landed", SdkTestSupport.refreshing(pull));
            }
            // Leaving the inner try hangs up on the request, so the refresh has to end, with the
            // list back to the first page.
            SdkTestSupport.waitFor(() -> !SdkTestSupport.refreshing(pull));
            assertEquals(6 + 1, list.getAdapter().getCount());
        } finally {
            // Restores the API base saved before the test, so later tests talk to their usual
            // server again.
            System.setProperty("bratevel.api", api);
        }
    }
}
