/*
 * Robolectric tests for the subject detail screen, which opens from an intent carrying a subject
 * id and title. open() builds the activity with those extras and list() unwraps the
 * pull-to-refresh ListView. Tests wait until the adapter count is 2 plus the number of articles,
 * because the pull-down strip and the header row come before the articles. Article clicks are
 * checked through the intent they start. Paging is driven with Screens.pull, with
 * Host.withNetworkOff used to make a pull fail first.
 */
package com.velnoza.cestation.ui.activity.subject;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.velnoza.cestation.Host.waitFor;
import static com.velnoza.cestation.ui.activity.Screens.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubjectDetailActivityTest {

    /**
     * Runs once for the class, before the first activity is built.
     */
    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    /**
     * The keys subid and title match the extras SubjectListActivityTest sees when a subject cell
     * is clicked.
     */
    private static SubjectDetailActivity open(int subId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class);
        intent.putExtra("subid", subId);
        intent.putExtra("title", title);
        // setup() runs create, start and resume, so loading begins before this returns; callers
        // still have to wait for the data.
        return Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get();
    }

    private static ListView list(SubjectDetailActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.prlistview_mechanismdetail)).getRefreshableView();
    }

    @Test
    public void headerAndArticlesShowAndAnArticleOpensItsPage() {
        SubjectDetailActivity activity = open(1, "岭南建筑之美");
        ListView list = list(activity);
        // the pull-down strip and the header come first
        waitFor(() -> list.getAdapter().getCount() == 2 + 10 && list.getChildCount() > 2);
        assertEquals("岭南建筑之美", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("岭南建筑之美", ((TextView) activity.findViewById(R.id.tv_mechismname)).getText().toString());
        // The header block is shown once the subject has loaded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bookground).getVisibility());
        SimpleDraweeView background = (SimpleDraweeView) activity.findViewById(R.id.iv_background);
        // Polled rather than asserted, since the placeholder can be set after the first layout.
        waitFor(() -> background.getHierarchy().hasPlaceholderImage());
        // Child 2 is the first article, after the strip and the header.
        assertEquals("陈家祠的灰塑与木雕", ((TextView) list.getChildAt(2).findViewById(R.id.tv_culture_title)).getText().toString());

        // List position 2 leads to the first article's data in the intent, so the listener maps
        // that position past the two leading rows.
        list.performItemClick(list.getChildAt(2), 2, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CultureDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("陈家祠的灰塑与木雕", started.getStringExtra("title"));
        assertTrue(started.getStringExtra("url").endsWith("/pages/article/101.html"));
        assertEquals(101, started.getIntExtra("Id", 0));
        assertEquals(5, started.getIntExtra("Categery", 0));
        // A default of false means the extra must be present and true; the special screen sends
        // false for the same key.
        assertTrue(started.getBooleanExtra("iscollect", false));
        assertTrue(started.getStringExtra("imageUrl").endsWith("/files/img/teal.png"));
    }

    @Test
    public void pullingUpAppendsTheNextPage() throws Throwable {
        SubjectDetailActivity activity = open(1, "岭南建筑之美");
        ListView list = list(activity);
        waitFor(() -> list.getAdapter().getCount() == 2 + 10 && list.getChildCount() > 2);
        list.setSelection(list.getAdapter().getCount() - 1);
        // Pulling up is only tried once the last row is visible.
        waitFor(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);

        // Offline the pull ends with the error shown; back online, the next pull loads that page.
        Host.withNetworkOff(() -> {
            pull(activity.findViewById(R.id.prlistview_mechanismdetail), -1);
            // Asserted without waiting, so while offline the error layout is already shown when
            // pull returns.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_error).getVisibility());
        });

        pull(activity.findViewById(R.id.prlistview_mechanismdetail), -1);
        // 13 rows are the strip, the header and 11 articles: the first 10 plus the one the next
        // page adds.
        waitFor(() -> list.getAdapter().getCount() == 2 + 11);
        // A successful page load hides the error layout that the offline pull left visible.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_error).getVisibility());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void padShowsTheSameHeaderAndList() {
        // Subject 3 has three articles, so the count settles at 2 + 3 with no paging.
        SubjectDetailActivity activity = open(3, "红色广州足迹");
        ListView list = list(activity);
        waitFor(() -> list.getAdapter().getCount() == 2 + 3);
        assertEquals("红色广州足迹", ((TextView) activity.findViewById(R.id.tv_mechismname)).getText().toString());
    }
}
