/*
 * Robolectric tests for the newspaper catalogue screen. Each test opens it through actionStart for
 * paper 1, issue 11 and a cover URL built on the server root, then waits until the expandable list
 * holds both sections. The first test checks the section-count toast and that only the first
 * section starts expanded. It also checks that tapping an article row starts CultureDetailActivity
 * with that article's title, page URL, ids and the cover passed in, and that the return icon
 * finishes the screen. The second test runs with the xlarge qualifier, where the title bar and
 * back icon are found by id instead.
 */
package com.velnoza.cestation.ui.activity.newspaper;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsPaperCatlogActivityTest {
    /**
     * Base URL returned by StubServer.start(), set once before any test runs; the cover URL and
     * every expected page URL in this class are built on it.
     */
    private static String root;

    @BeforeClass
    public static void server() throws IOException {
        root = StubServer.start();
    }

    /** Issue 11 of paper 1 (two pages), opened as its issue pager's catalogue button does. */
    private static NewsPaperCatlogActivity open() {
        // The intent comes from actionStart itself rather than from extras set by hand, so the
        // test follows whatever keys that method writes.
        Intent intent = Screens.startedBy(host -> NewsPaperCatlogActivity.actionStart(host, 1, 11, root + "files/img/red.png"));
        final NewsPaperCatlogActivity activity = Robolectric.buildActivity(NewsPaperCatlogActivity.class, intent).setup().get();
        // The sections arrive after setup() returns, so without this wait the group checks could
        // run against an empty adapter.
        Host.waitFor(() -> activity.exlistviewNewspaper.getExpandableListAdapter().getGroupCount() == 2);
        return activity;
    }

    /** The row at a flat position of the list, laid out. */
    private static View row(ExpandableListView list, int flatPosition) {
        // populateItems lays the rows out so getChildAt returns views; children are indexed from
        // the first visible row, hence the subtraction from the flat position.
        shadowOf(list).populateItems();
        return list.getChildAt(flatPosition - list.getFirstVisiblePosition());
    }

    @Test
    public void sectionsShowTheFirstOpenAndAnArticleOpensItsPage() {
        NewsPaperCatlogActivity activity = open();
        ExpandableListView list = activity.exlistviewNewspaper;
        assertEquals("本期更新了2个版面", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isGroupExpanded(0));
        assertFalse(list.isGroupExpanded(1));
        assertEquals("第01版：要闻", ((TextView) row(list, 0).findViewById(R.id.tv_group_paper)).getText().toString());

        // The packed position for group 0, child 1 becomes a flat index that counts the group
        // header, so with group 0 expanded it is 2: header 0, first article 1, second article 2.
        int article = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        View articleRow = row(list, article);
        assertEquals("世界读书日：阅读点亮生活", ((TextView) articleRow.findViewById(R.id.tv_child_paper)).getText().toString());
        // The click goes through the list's child-click handling, and the started intent is then
        // read back from the activity's shadow.
        list.performItemClick(articleRow, article, list.getItemIdAtPosition(article));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CultureDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("世界读书日：阅读点亮生活", page.getStringExtra("title"));
        assertEquals(root + "pages/paperart/11-1-2.html", page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("Id", 0));
        assertEquals(4, page.getIntExtra("Categery", 0));
        assertFalse(page.getBooleanExtra("iscollect", true));
        assertEquals(root + "files/img/red.png", page.getStringExtra("imageUrl"));

        Screens.tap(activity.ivReturn);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void padTitleBarNamesTheNewspapersAndGoesBack() {
        NewsPaperCatlogActivity activity = open();
        assertEquals("报纸", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(activity.exlistviewNewspaper.isGroupExpanded(0));
        Screens.tap(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }
}
