/*
 * Robolectric tests for the search results screen. News results go to a pull-to-refresh list with
 * a header strip, and other types go to a results grid. When nothing matches, a recommendation
 * grid appears instead. The tests cover paging by pull-up, failed and retried pulls, changing the
 * type through the drop-down popup, and new searches from the button or the keyboard. They also
 * cover stored search history, empty queries, and the result handed back on back. Each test waits
 * for the server's answer before checking anything, because results arrive after setup() returns.
 */
package com.velnoza.cestation.ui.activity.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.DataList;
import com.velnoza.cestation.modle.NewsBean;
import com.velnoza.cestation.modle.PaperBean;
import com.velnoza.cestation.modle.VideosBean;
import com.velnoza.cestation.presenter.SearchPresenter;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.velnoza.cestation.ui.activity.newspaper.NewsPaperDetailActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailPadActivity;
import com.velnoza.cestation.utils.DateUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.velnoza.cestation.ui.activity.Screens.pull;
import static com.velnoza.cestation.ui.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The results screen, opened as the search tab opens it (extras "typeStr" and "edit"). */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    @BeforeClass
    public static void server() {
        // Starts the shared server once for the class.
        Host.startServer();
    }

    private static SearchResultActivity open(String typeStr, String edit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("typeStr", typeStr);
        intent.putExtra("edit", edit);
        // setup() runs the whole lifecycle, which already searches edit under typeStr, so tests
        // only wait for the first results.
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private static ListView newsList(SearchResultActivity activity) {
        // The refreshable view inside the pull-to-refresh wrapper is the ListView whose adapter
        // the tests count.
        return ((PullToRefreshListView) activity.findViewById(R.id.prlistview_search)).getRefreshableView();
    }

    private static GridView resultGrid(SearchResultActivity activity) {
        return ((PullToRefreshGridView) activity.findViewById(R.id.gridview_search_result)).getRefreshableView();
    }

    /** Waits for the rows (the list's header strip not counted) to reach the count. */
    private static void awaitRows(final ListView list, final int rows) {
        // One header strip counts as an adapter item, so 10 rows means 11 items and results start
        // at position 1; Host.await returns whether the condition came true in time.
        assertTrue(Host.await(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() == rows));
    }

    private static void awaitCells(final GridView grid, final int cells) {
        // The results grid has no header, so its cell count equals the number of results.
        assertTrue(Host.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == cells));
    }

    private static void search(SearchResultActivity activity, String keyword) {
        ((TextView) activity.findViewById(R.id.et_search)).setText(keyword);
        // The search button reads the text already in the field, so the text must be set first.
        tap(activity.findViewById(R.id.tvs_search));
    }

    @Test
    public void newsOfTheKeywordComePagedByTheServer() {
        SearchResultActivity activity = open("文化资讯", "图书馆");
        ListView list = newsList(activity);
        // The first page holds 10 matches; the pull-up fetches the next page, and the server has
        // only 2 more, giving 12.
        awaitRows(list, 10);
        activity.onPullUpToRefresh((PullToRefreshListView) activity.findViewById(R.id.prlistview_search));
        awaitRows(list, 12);
        // Positions 1 to 12 skip the header strip at 0.
        for (int i = 1; i <= 12; i++) {
            assertTrue(((NewsBean) list.getItemAtPosition(i)).getTitle().contains("图书馆"));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prlistview_search).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_nodata).getVisibility());

        // Past the last page nothing is asked again.
        int requests = ShadowDialog.getShownDialogs().size();
        activity.onPullUpToRefresh((PullToRefreshListView) activity.findViewById(R.id.prlistview_search));
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aPullUpOfflineEndsAndTheNextPullLoadsThatPage() throws Throwable {
        SearchResultActivity activity = open("文化资讯", "图书馆");
        ListView list = newsList(activity);
        awaitRows(list, 10);
        // Scrolling to the last row first lets the drag in Screens.pull register as a pull from
        // the bottom.
        list.setSelection(list.getAdapter().getCount() - 1);
        Host.waitFor(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);
        Host.withNetworkOff(() -> {
            // Direction -1 pulls up and 1 pulls down; offline, the pull ends and shows the error
            // layout.
            pull(activity.findViewById(R.id.prlistview_search), -1);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_error).getVisibility());
        });

        // Online again, the same pull loads page two and hides the error.
        pull(activity.findViewById(R.id.prlistview_search), -1);
        awaitRows(list, 12);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_error).getVisibility());
    }

    @Test
    public void aTypePickedInThePopupIsLoadedByAPullDown() {
        SearchResultActivity activity = open("文化资讯", "岭南");
        Host.waitFor(() -> newsList(activity).getAdapter() != null && newsList(activity).getAdapter().getCount() > 1);
        tap(activity.findViewById(R.id.ll_drop));
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_search);
        // Item 2 is the type shown as "杂志" in the test below; the pull down that follows loads it
        // into the grid and hides the list.
        shadowOf(types).performItemClick(2);

        pull(activity.findViewById(R.id.prlistview_search), 1);
        awaitCells(resultGrid(activity), 2);
        assertEquals(View.GONE, activity.findViewById(R.id.prlistview_search).getVisibility());
    }

    @Test
    public void aNewSearchAfterPagingStartsFromTheFirstPage() {
        SearchResultActivity activity = open("文化资讯", "图书馆");
        ListView list = newsList(activity);
        awaitRows(list, 10);
        activity.onPullUpToRefresh((PullToRefreshListView) activity.findViewById(R.id.prlistview_search));
        awaitRows(list, 12);

        search(activity, "博物馆");

        // Eight rows, fewer than the 12 shown before, come from page one of the new keyword, so
        // the page counter was reset; layout_empty stays hidden because there are matches.
        awaitRows(newsList(activity), 8);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void aTappedSubjectArticleOpensTheArticleScreen() {
        SearchResultActivity activity = open("文化资讯", "平喉");
        ListView list = newsList(activity);
        awaitRows(list, 1);
        NewsBean article = (NewsBean) list.getItemAtPosition(1);
        // The bean's cateId is 2 while the started screen gets Categery 5, so that extra is not
        // copied from the bean.
        assertEquals(2, article.getCateId());

        // Position 1 is the first result, because position 0 is the header strip.
        shadowOf(list).performItemClick(1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CultureDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(article.getId(), started.getIntExtra("Id", 0));
        assertEquals(5, started.getIntExtra("Categery", 0));
        assertEquals(article.getTitle(), started.getStringExtra("title"));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onPadVideosFillThreeColumnsAndOpenThePadVideoScreen() {
        SearchResultActivity activity = open("视频", "岭南");
        GridView grid = resultGrid(activity);
        awaitCells(grid, 2);
        // On a pad the video grid has three columns; position 1 is the second video, since this
        // grid has no header.
        assertEquals(3, grid.getNumColumns());
        assertEquals(View.GONE, activity.findViewById(R.id.prlistview_search).getVisibility());
        VideosBean video = (VideosBean) grid.getItemAtPosition(1);

        shadowOf(grid).performItemClick(1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailPadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video.getId(), started.getIntExtra("videoid", 0));
    }

    @Test
    public void withoutMatchesTheServersRecommendationsShowUnderTheNote() {
        SearchResultActivity activity = open("报纸", "没有这个词");
        final GridView recommend = (GridView) activity.findViewById(R.id.gridview_recommend);
        // No matches leave the results grid hidden; the server's four recommendations fill a
        // separate grid under the note.
        awaitCells(recommend, 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_nodata).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridview_search_result).getVisibility());
        PaperBean paper = (PaperBean) recommend.getItemAtPosition(0);

        shadowOf(recommend).performItemClick(0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsPaperDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(paper.getId(), started.getIntExtra("paperid", 0));
    }

    @Test
    public void aNewSearchOfAnotherTypeReplacesTheResults() {
        SearchResultActivity activity = open("文化资讯", "图书馆");
        awaitRows(newsList(activity), 10);

        tap(activity.findViewById(R.id.ll_drop));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView types = (ListView) popup.getContentView().findViewById(R.id.lv_pop_search);
        shadowOf(types).performItemClick(2);
        // Picking a type in the popup relabels the drop-down at once, before any search.
        assertEquals("杂志", ((TextView) activity.findViewById(R.id.tv_search)).getText().toString());
        search(activity, "南粤");

        GridView grid = resultGrid(activity);
        awaitCells(grid, 1);
        assertEquals("南粤美食", ((DataList) grid.getItemAtPosition(0)).getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.prlistview_search).getVisibility());
        // A SearchPresenter with a null view only reads stored history here; index 0 holds the
        // latest keyword, as the next search shows.
        assertEquals("南粤", new SearchPresenter(activity, null).getDataFromSp().get(0));

        // The keyboard's search key does the same; the chosen type stays.
        ((TextView) activity.findViewById(R.id.et_search)).setText("岭南");
        ((TextView) activity.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The grid found above is still the one that updates, because the type stayed "杂志" and
        // only the keyword changed.
        awaitCells(grid, 2);
        assertEquals("岭南", new SearchPresenter(activity, null).getDataFromSp().get(0));
    }

    @Test
    public void anEmptyQueryIsNotSearched() {
        SearchResultActivity activity = open("杂志", "岭南");
        awaitCells(resultGrid(activity), 2);
        // Clears toasts from the first load so only a toast from the blank search can pass the
        // check.
        ShadowToast.reset();

        // A blank query only toasts search_text; history is still empty afterwards, even though
        // open() searched "岭南", so the search run from the extras was not stored either.
        search(activity, "  ");

        assertEquals(activity.getString(R.string.search_text), ShadowToast.getTextOfLatestToast());
        assertTrue(new SearchPresenter(activity, null).getDataFromSp().isEmpty());
    }

    @Test
    public void backReturnsTheQueryAndTheTypeToTheTab() {
        SearchResultActivity activity = open("杂志", "岭南");
        awaitCells(resultGrid(activity), 2);
        tap(activity.findViewById(R.id.ll_drop));
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_search);
        // Item 1 selects "视频", as the returned typeStr shows.
        shadowOf(types).performItemClick(1);
        ((TextView) activity.findViewById(R.id.et_search)).setText("海上丝路");

        // Back sends result code 310 with the current type and the field's text, even though
        // "海上丝路" was never searched.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(310, shadow.getResultCode());
        assertEquals("视频", shadow.getResultIntent().getStringExtra("typeStr"));
        assertEquals("海上丝路", shadow.getResultIntent().getStringExtra("edit"));
    }

    @Test
    public void aSearchIsLoggedWithItsTypeOnceATokenIsStored() {
        // Storing a token first is what lets the search made by open() be logged.
        Host.storeToken(RuntimeEnvironment.getApplication());
        final String opened = DateUtil.getSystemTime();

        open("视频", "醒狮");

        // The log entry carries the type as Title, with ColumnId 2, Actions 1 and a StartTime no
        // earlier than the time taken before opening.
        Host.awaitLog(0, log -> "视频".equals(log.get("Title").getAsString())
                && log.get("ColumnId").getAsInt() == 2 && log.get("Actions").getAsInt() == 1
                && log.get("StartTime").getAsString().compareTo(opened) >= 0);
    }
}
