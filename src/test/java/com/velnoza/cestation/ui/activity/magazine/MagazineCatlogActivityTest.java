/*
 * Runs the magazine catalogue screen under Robolectric against a stub server, keeping the server's
 * root address so that image and article URLs can be built and checked. open starts the screen
 * through MagazineCatlogActivity.actionStart, the same way a caller would, and takes it through
 * its lifecycle. rows turns the list adapter's count into an entry count by leaving out the pull
 * header. The tests cover paging through pull-up and pull-down, opening an article from a row, and
 * the empty state of an issue on a large screen.
 */
package com.velnoza.cestation.ui.activity.magazine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.activity.Screens;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import stubserver.StubServer;

import static com.velnoza.cestation.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MagazineCatlogActivityTest {
    /**
     * The base address that StubServer.start returns; expected URLs are built by appending paths
     * to it.
     */
    private static String root;

    @BeforeClass
    public static void server() throws IOException {
        root = StubServer.start();
    }

    private static MagazineCatlogActivity open(final int magazineId) {
        // Screens.startedBy captures the intent that actionStart builds, here with brand 1, the
        // given magazine id and an image address under the stub root.
        Intent intent = Screens.startedBy(host -> MagazineCatlogActivity.actionStart(host, 1, magazineId, root + "files/img/teal.png"));
        return Robolectric.buildActivity(MagazineCatlogActivity.class, intent).setup().get();
    }

    /** Rows the list shows: the pull strip is its first header row, so entries start at position 1. */
    private static int rows(MagazineCatlogActivity activity) {
        // For example, an adapter count of 11 means 10 entries.
        return activity.prlistviewMagazine.getRefreshableView().getAdapter().getCount() - 1;
    }

    @Test
    public void titlesComePageByPageAndARowOpensTheArticle() throws Throwable {
        final MagazineCatlogActivity activity = open(101);
        // The first page holds ten entries.
        waitFor(() -> rows(activity) == 10);
        ListView list = activity.prlistviewMagazine.getRefreshableView();
        // Position 1 is the first entry, because position 0 is the header.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("卷首语：城与书", ((TextView) first.findViewById(R.id.tv_child_paper)).getText().toString());

        // a pull-up without a network loads nothing; the next one loads that page
        Host.withNetworkOff(() -> {
            ((PullToRefreshBase.OnRefreshListener2) activity).onPullUpToRefresh(activity.prlistviewMagazine);
        });
        ((PullToRefreshBase.OnRefreshListener2) activity).onPullUpToRefresh(activity.prlistviewMagazine);
        // The ten rows already shown plus the two that this pull-up adds.
        waitFor(() -> rows(activity) == 12);
        ((PullToRefreshBase.OnRefreshListener2) activity).onPullDownToRefresh(activity.prlistviewMagazine);
        // A pull-down reloads from the first page and drops the rows that the pull-up added.
        waitFor(() -> rows(activity) == 10);

        // Position 2 is the second entry; the intent asserted below is expected to carry that
        // entry's title, URL and ids.
        list.performItemClick(first, 2, 2);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(CultureDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("小说：西关旧梦", article.getStringExtra("title"));
        // The article URL sits under the stub root and names magazine 101.
        assertEquals(root + "pages/magart/101-2.html", article.getStringExtra("url"));
        assertEquals(3, article.getIntExtra("Categery", 0));
        assertEquals(1, article.getIntExtra("Id", 0));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void anIssueWithoutCatalogueShowsTheEmptyState() {
        final MagazineCatlogActivity activity = open(103);
        // Issue 103 has no catalogue, so the test waits for the empty layout to be shown.
        waitFor(() -> activity.layoutEmpty.isShown());
        assertEquals("期刊", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Only the header row is left, so there are zero entries.
        assertTrue(rows(activity) == 0);
    }
}
