/*
 * Robolectric tests for the subject list screen: a TabLayout over fragment pages, where each page
 * shows a header grid of subjects. open() builds the activity and waits for all four tabs.
 * shownGrid() finds the grid of the visible page through the fragment manager and polls until it
 * holds a given number of cells. That number includes a header line sized to the column count, 3
 * cells on a phone and 5 on xlarge. Tests click cells to check the intent that opens
 * SubjectDetailActivity, and pull up to check paging, including after an offline failure.
 */
package com.velnoza.cestation.ui.activity.subject;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.velnoza.cestation.Host.waitFor;
import static com.velnoza.cestation.ui.activity.Screens.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubjectListActivityTest {

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    private static SubjectListActivity open() {
        SubjectListActivity activity = Robolectric.buildActivity(SubjectListActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // The tabs are filled in after the activity is built; the four are the all tab plus three
        // categories.
        waitFor(() -> tabs.getTabCount() == 4);
        return activity;
    }

    /** The grid of the tab on show (the pager's primary page), once it holds that many cells. */
    private static GridView shownGrid(SubjectListActivity activity, int cells) {
        // A one-element array lets the lambda pass the grid it finds back out, because captured
        // locals must be effectively final.
        GridView[] grid = new GridView[1];
        waitFor(() -> {
            // Cleared on each poll, so the grid of a page that is no longer shown is never
            // returned.
            grid[0] = null;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // getUserVisibleHint marks the pager's primary page; a fragment with no view yet
                // is skipped.
                if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                    grid[0] = ((PullToRefreshHeadGridView) fragment.getView().findViewById(R.id.gridview_mechanism)).getRefreshableView();
                }
            }
            // Children are required as well as the count, because callers click getChildAt right
            // away.
            return grid[0] != null && grid[0].getAdapter().getCount() == cells && grid[0].getChildCount() > 0;
        });
        return grid[0];
    }

    @Test
    public void tabsAreAllThenTheCategoriesAndASubjectOpensItsArticles() {
        SubjectListActivity activity = open();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals("专题", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("岭南文化", tabs.getTabAt(1).getText());
        assertEquals("节庆民俗", tabs.getTabAt(3).getText());

        // three header cells (the line across the grid), then the first page of all 13 subjects
        GridView grid = shownGrid(activity, 3 + 12);
        // Child 3 is the first subject after the three header cells; its intent carries subject id
        // 1.
        grid.performItemClick(grid.getChildAt(3), 3, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubjectDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("subid", 0));
        assertEquals("岭南建筑之美", started.getStringExtra("title"));
    }

    @Test
    public void aCategoryTabShowsItsSubjectsAndTheGridPagesUp() {
        SubjectListActivity activity = open();
        GridView all = shownGrid(activity, 3 + 12);
        all.setSelection(all.getAdapter().getCount() - 1);
        waitFor(() -> all.getLastVisiblePosition() == all.getAdapter().getCount() - 1);
        // pull() is given the grid's parent view, not the grid itself.
        pull((View) all.getParent(), -1);
        // 3 + 13: the second page adds the last of the 13 subjects.
        waitFor(() -> all.getAdapter().getCount() == 3 + 13);

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        // That category has three subjects, so its grid is 3 header cells plus 3.
        GridView red = shownGrid(activity, 3 + 3);
        // Child 5 is the last of the three subjects after the header.
        red.performItemClick(red.getChildAt(5), 5, 0);
        assertEquals("农讲所的故事", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }

    /** Offline a pull-up fails and its spinner stops; once online the next pull-up adds page 2, not page 3. */
    @Test
    public void aPullUpThatFailedOfflineAddsTheNextPageOnceOnline() throws Throwable {
        GridView all = shownGrid(open(), 3 + 12);
        all.setSelection(all.getAdapter().getCount() - 1);
        waitFor(() -> all.getLastVisiblePosition() == all.getAdapter().getCount() - 1);
        Host.withNetworkOff(() -> {
            pull((View) all.getParent(), -1);
        });

        pull((View) all.getParent(), -1);
        // If the failed pull had moved past page 2, the count would not reach exactly 3 + 13.
        waitFor(() -> all.getAdapter().getCount() == 3 + 13);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void padGridHasFiveColumnsAndTwentyAPage() {
        SubjectListActivity activity = open();
        // Five header cells for five columns, and a page of twenty holds all 13 subjects, so the
        // count is 5 + 13 with no paging.
        GridView grid = shownGrid(activity, 5 + 13);
        // Child 5 is the first subject after the five header cells, so the intent carries subject
        // 1.
        grid.performItemClick(grid.getChildAt(5), 5, 0);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("subid", 0));
    }
}
