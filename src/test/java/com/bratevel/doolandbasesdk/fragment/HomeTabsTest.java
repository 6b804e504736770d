/*
 * Checks the pages of the main screen's pager: the recommended grid with paging at its end, the
 * rank list, and the article list. Each page is expected to open the matching detail screen.
 * showTab switches pages without animation and waits until the page's list exists with an adapter
 * holding more than one entry. One test edits the cached newest-list answer and pulls to refresh,
 * so the grid ends in a short row.
 */
package com.bratevel.doolandbasesdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bratevel.SdkTestSupport;
import com.bratevel.common.bean.ArticleSubBean;
import com.bratevel.common.bean.InfoEntrySubBean;
import com.bratevel.common.handler.FileHandler;
import com.bratevel.common.util.ConstantUtil;
import com.bratevel.doolandbasesdk.ArticleDetailActivity;
import com.bratevel.doolandbasesdk.MagDetailActivity;
import com.bratevel.doolandbasesdk.MainFragmentActivity;
import com.bratevel.magsdk.R;
import com.bratevel.pull.view.FootAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTabsTest {
    private MainFragmentActivity act;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.setUp();
        act = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
    }

    /**
     * The list is looked up again after the wait, when it is known to be non-null and filled.
     */
    private AbsListView showTab(int page, int listId) throws Exception {
        ((ViewPager) act.findViewById(R.id.viewpage)).setCurrentItem(page, false);
        SdkTestSupport.waitFor(() -> {
            AbsListView list = act.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
        });
        return act.findViewById(listId);
    }

    @Test
    public void recommendShowsTheNewestAndLoadsMoreAtTheEnd() throws Exception {
        AbsListView grid = showTab(0, R.id.fm_recommend_gridview);
        FootAdapter<?> adapter = (FootAdapter<?>) grid.getAdapter();
        // getItemSize counts the magazines; the first page holds six.
        assertEquals(6, adapter.getItemSize());
        assertEquals("b_7104", ((InfoEntrySubBean) adapter.getItem(0)).magazineId);

        // Selecting the last position reaches the end of the grid, which loads the next page; six
        // more items make twelve.
        grid.setSelection(adapter.getCount() - 1);
        SdkTestSupport.waitFor(() -> adapter.getItemSize() == 12);

        // Child 0 is the first magazine, b_7104, and it is passed on as magId.
        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(MagDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("b_7104", intent.getStringExtra("magId"));
    }

    @Test
    public void aBlankSlotOfTheRecommendedGridOpensNothing() throws Exception {
        AbsListView grid = showTab(0, R.id.fm_recommend_gridview);
        FootAdapter<?> adapter = (FootAdapter<?>) grid.getAdapter();
        // The server's pages fill whole rows; here the newest list holds just four magazines (the
        // cached answer a refresh within minutes reads), so the reused second row has two blank slots.
        FileHandler files = new FileHandler();
        // The cache file for the newest list has the key "0_" followed by NEWEST.
        String cache = ConstantUtil.getMagList("0_" + ConstantUtil.NEWEST);
        JsonObject answer = JsonParser.parseString(files.getContentByFile(cache)).getAsJsonObject();
        // Index 5 is removed before index 4; removing 4 first would shift the old fifth item down,
        // so the second call would miss it.
        answer.getAsJsonArray("data").remove(5);
        answer.getAsJsonArray("data").remove(4);
        answer.addProperty("nextUrl", "");
        files.writeResultToFile(cache, answer.toString());
        // The pull goes to the grid's parent; the wait needs both four items and a finished
        // layout, so that child 4 exists.
        SdkTestSupport.pullDown((View) grid.getParent());
        SdkTestSupport.waitFor(() -> adapter.getItemSize() == 4 && !grid.isLayoutRequested());

        // Child 4 lies past the four magazines, so it is a blank slot; clicking it must start
        // nothing.
        grid.getChildAt(4).performClick();
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void rankListsTheMostReadFirst() throws Exception {
        AbsListView list = showTab(1, R.id.fm_rank_listview);
        // The top-ranked magazine is b_1101, and its row label reads 1.
        assertEquals("b_1101", ((InfoEntrySubBean) list.getAdapter().getItem(0)).magazineId);
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.item_rank_tv)).getText().toString());

        list.getChildAt(1).performClick();
        // Row 1 opens b_1103.
        assertEquals("b_1103", shadowOf(act).getNextStartedActivity().getStringExtra("magId"));
    }

    @Test
    public void articleTabOpensTheReaderOnTheTappedArticle() throws Exception {
        // Page 3 is the article tab; its list id is mlistView.
        AbsListView list = showTab(3, R.id.mlistView);
        ListAdapter adapter = list.getAdapter();
        assertEquals("1003", ((ArticleSubBean) adapter.getItem(0)).articleId);

        list.getChildAt(1).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The reader receives the tapped position, 1, and the whole list of six articles as a
        // serializable ArrayList.
        assertEquals(1, intent.getBundleExtra("bundle").getInt("position"));
        assertEquals(6, ((ArrayList<?>) intent.getBundleExtra("bundle").getSerializable("data")).size());
    }
}
