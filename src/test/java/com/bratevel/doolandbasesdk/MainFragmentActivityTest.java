/*
 * Drives the main screen under Robolectric and checks its tabs, the shelf button, the search box
 * and the search history. Each test starts from SdkTestSupport.setUp and an activity built with
 * hasLogined set to true. The helper search types a key and fires the search editor action; the
 * tests then read the started Intent or the latest toast. History is checked in the JSON file at
 * ConstantUtil.getSearchHistoryPath only after the activity is paused, stopped and destroyed, and
 * an activity built afterwards reads that file back into the list under the box.
 */
package com.bratevel.doolandbasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.SdkTestSupport;
import com.bratevel.common.handler.FileHandler;
import com.bratevel.common.util.ConstantUtil;
import com.bratevel.common.util.PreferencesUtil;
import com.bratevel.magsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainFragmentActivityTest {
    /**
     * Kept so the tests can run pause, stop and destroy on the same activity that act points at.
     */
    private ActivityController<MainFragmentActivity> controller;
    private MainFragmentActivity act;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.setUp();
        // The hasLogined extra is set here; the first test checks that PreferencesUtil.hasLogined
        // reports logged in afterwards.
        controller = Robolectric.buildActivity(MainFragmentActivity.class,
                new Intent().putExtra("hasLogined", true)).setup();
        act = controller.get();
    }

    /**
     * Goes the user's way: it sets the text, then sends IME_ACTION_SEARCH, so the activity's own
     * editor listener decides between opening SearchActivity and showing a toast.
     */
    private void search(String key) {
        EditText searchEt = act.findViewById(R.id.search_et);
        searchEt.setText(key);
        searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void showsFourTabsAndOpensTheShelf() {
        // The tabs view wraps the row of tabs as its first child, so the four tab views are
        // children of child 0, and index 2 is the third tab.
        LinearLayout tabs = (LinearLayout) ((ViewGroup) act.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("分类", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertTrue(PreferencesUtil.hasLogined(act));

        // The shadow records the Intent instead of launching it, so the test reads the target
        // class from getNextStartedActivity.
        act.findViewById(R.id.rightTv).performClick();
        assertEquals(LocalMagActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchOpensResultsAndSavesTheKey() {
        search("财经");
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("财经", intent.getBundleExtra("bundle").getString("searchKey"));

        // Teardown comes first because the tests expect the history file to be written once the
        // activity has been destroyed.
        controller.pause().stop().destroy();
        // The history is stored as a JSON array of key strings.
        assertEquals("[\"财经\"]", new FileHandler().getContentByFile(ConstantUtil.getSearchHistoryPath()));
    }

    @Test
    public void emptyKeyOnlyShowsAToast() {
        search("");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // An empty key starts no activity, so getNextStartedActivity returns null.
        assertEquals(null, shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void historyKeepsTheFiveNewestKeysOnce() {
        // Trace of the expected order: a, b, c and d fill four slots; the second b moves to the
        // end instead of being added twice (a, c, d, b); e makes five; f pushes out the oldest, a.
        // That leaves c, d, b, e, f, oldest first.
        for (String key : new String[]{"a", "b", "c", "d", "b", "e", "f"}) {
            search(key);
        }
        controller.pause().stop().destroy();
        assertEquals("[\"c\",\"d\",\"b\",\"e\",\"f\"]",
                new FileHandler().getContentByFile(ConstantUtil.getSearchHistoryPath()));
    }

    @Test
    public void historyShowsOnTheBoxAndItsButtonClearsIt() {
        search("体育");
        search("文化");
        controller.pause().stop().destroy();
        // A fresh activity must load the history that the destroyed one saved.
        act = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();

        act.findViewById(R.id.search_et).performClick();
        LinearLayout history = act.findViewById(R.id.at_main_search_ll);
        assertEquals(View.VISIBLE, history.getVisibility());
        // Two keys give three children: one row for each key, then a last child that clears the
        // history.
        assertEquals(3, history.getChildCount());
        // The list shows the newest key first, while the file keeps the oldest first.
        assertEquals("文化", ((TextView) history.getChildAt(0).findViewById(R.id.pop_search_tv)).getText().toString());

        // Clicking the last child clears the history and hides the list.
        history.getChildAt(2).performClick();
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void aHistoryRowSearchesAgainAndItsIconDeletesIt() {
        search("体育");
        search("文化");
        controller.pause().stop().destroy();
        // The controller is reassigned so that the final destroy saves this activity's edited
        // history.
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        act = controller.get();
        act.findViewById(R.id.search_et).performClick();
        LinearLayout history = act.findViewById(R.id.at_main_search_ll);

        // Row 0 is the newest key; its delete icon removes that row, leaving one key row and the
        // clear child.
        history.getChildAt(0).findViewById(R.id.pop_delete_iv).performClick();
        assertEquals(2, history.getChildCount());
        TextView row = history.getChildAt(0).findViewById(R.id.pop_search_tv);
        assertEquals("体育", row.getText().toString());
        // Tapping a row searches that key again and opens SearchActivity with it.
        row.performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("体育", intent.getBundleExtra("bundle").getString("searchKey"));

        // After the delete and the repeated search, the file holds the single key once, with no
        // duplicate entry.
        controller.pause().stop().destroy();
        assertEquals("[\"体育\"]", new FileHandler().getContentByFile(ConstantUtil.getSearchHistoryPath()));
    }

    @Test
    public void categoryButtonOpensItsList() throws Exception {
        ViewPager pager = act.findViewById(R.id.viewpage);
        // Page 2 is the category tab; its buttons exist only after the fragment's view is built,
        // hence the wait.
        pager.setCurrentItem(2, false);
        SdkTestSupport.waitFor(() -> act.findViewById(R.id.fm_category_3) != null);

        act.findViewById(R.id.fm_category_3).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), intent.getComponent().getClassName());
        // The id and the name arrive under the extras categroyId and categoryName.
        assertEquals("3", intent.getStringExtra("categroyId"));
        assertEquals("体育运动", intent.getStringExtra("categoryName"));
    }
}
