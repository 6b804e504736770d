/*
 * Exercises the favourites screen against the host server. Each test stores a token, records
 * favourites for a member through MineScreens.collect, and opens the activity with the intent that
 * the Mine tab builds. Each of the five tabs is a fragment whose pull-to-refresh grid begins with
 * a header row of getNumColumns cells. The helpers therefore wait until items exist past that row,
 * or until the empty notice shows, and then map favourite ids to grid positions and views. The
 * tests cover tab titles, the empty and offline states, row binding when a view is reused, the
 * intent each kind of row starts, paging by twelve, and delete mode, which must remove the
 * favourite on the server and write a usage log.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.ColectionBean;
import com.velnoza.cestation.ui.adapter.CollectionGrideAdapter;
import com.velnoza.cestation.ui.activity.Screens;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.velnoza.cestation.ui.activity.magazine.MagazineDetailActivity;
import com.velnoza.cestation.ui.activity.newspaper.NewsPaperDetailActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailPadActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailsActivity;
import com.velnoza.cestation.ui.fragment.CollectionListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineCollectActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        // The server is started once for the class, and favourites recorded by earlier tests stay
        // on it; so each test looks rows up by id rather than by position.
        Host.startServer();
    }

    /** My favourites, opened from the Mine tab by the member. */
    private MineCollectActivity open(int memberId) throws Exception {
        // The intent comes from a tap on the Mine tab entry; the assertion checks that it targets
        // this activity before the activity is built from that same intent.
        Intent intent = MineScreens.fromMineTab(app, memberId, R.id.ll_mine_collect);
        assertEquals(MineCollectActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MineCollectActivity.class, intent).setup().get();
    }

    /** A tab's grid once its first page has come: rows below the header row, or its empty notice. */
    private static GridView tab(MineCollectActivity activity, int position) {
        final View page = MineScreens.page(activity.vpCollect, position).getView();
        final GridView grid = ((PullToRefreshHeadGridView) page.findViewById(R.id.pgv_video_list)).getRefreshableView();
        // The grid's count includes the header row's cells, so a count above getNumColumns means
        // at least one favourite has arrived: with 3 columns, one favourite gives a count of 4. A
        // visible no-collection layout stands for a first page that has none.
        Host.waitFor(() -> grid.getAdapter() != null && (grid.getAdapter().getCount() > grid.getNumColumns()
                || page.findViewById(R.id.layout_no_collection).getVisibility() == View.VISIBLE));
        // populateItems creates the child views, so cell() and performItemClick have real views to
        // work on.
        shadowOf(grid).populateItems();
        return grid;
    }

    /** The grid position of the row of an item (after the header row's cells). */
    private static int row(GridView grid, int itemId) {
        ListAdapter adapter = grid.getAdapter();
        // Starts after the header cells and matches getColId, the id of the favourited item, not
        // getId, the favourite record's own id.
        for (int position = grid.getNumColumns(); position < adapter.getCount(); position++) {
            if (((ColectionBean.DataListBean) adapter.getItem(position)).getColId() == itemId) {
                return position;
            }
        }
        // Throwing here, rather than returning a sentinel, makes a missing favourite fail with its
        // id in the message.
        throw new AssertionError("no row of " + itemId);
    }

    private static View cell(GridView grid, int itemId) {
        // getChildAt indexes only the laid-out children, so the adapter position is shifted by the
        // first visible position.
        return grid.getChildAt(row(grid, itemId) - grid.getFirstVisiblePosition());
    }

    private static Intent tapRow(MineCollectActivity activity, GridView grid, int itemId) {
        int position = row(grid, itemId);
        // performItemClick calls the grid's item listener with the view, position and id a real
        // tap would pass. getNextStartedActivity is null when nothing was started, which the
        // delete-mode test relies on.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, grid.getItemIdAtPosition(position));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabListsItsTypeOfFavouritesOrSaysThereAreNoneAndTheDeleteButtonFollows() throws Exception {
        Host.storeToken(app);
        // In these tests, the third argument of collect picks the tab: 2 is videos (tab 0), 3
        // magazines (1), 4 newspapers (2), 1 tab 3 and 5 tab 4.
        MineScreens.collect(app, 2, 2, 1);
        MineScreens.collect(app, 2, 3, 101);
        MineCollectActivity activity = open(2);
        assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Five tabs, with videos first and the last titled as shown.
        assertEquals(5, activity.tabsCollect.getTabCount());
        assertEquals("视频", activity.vpCollect.getAdapter().getPageTitle(0));
        assertEquals("专题", activity.vpCollect.getAdapter().getPageTitle(4));

        GridView videos = tab(activity, 0);
        assertEquals("千年商都：广州", text(cell(videos, 1), R.id.tv_video_name));
        // The title button is visible while the video tab, which has favourites, is shown.
        assertEquals(View.VISIBLE, activity.tvTitlePlace.getVisibility());
        GridView magazines = tab(activity, 1);
        assertEquals("2017年第6期", text(cell(magazines, 101), R.id.tv_magazine_introduce));

        // The member has collected no newspaper issue: that tab says so, and has nothing to delete.
        tab(activity, 2);
        View papers = MineScreens.page(activity.vpCollect, 2).getView();
        assertTrue(papers.findViewById(R.id.empty_title).isShown());
        assertEquals("还没有收藏报纸", text(papers, R.id.empty_title));
        assertEquals("看到喜欢的报纸，点击收藏，就能在这里找到", text(papers, R.id.empty_content));
        // With the empty newspaper tab shown, the title button is hidden, since there is nothing
        // to delete.
        assertEquals(View.GONE, activity.tvTitlePlace.getVisibility());
        // once it has one, a pull lists it in place of the notice
        MineScreens.collect(app, 2, 4, 11);
        // Pulls the newspaper grid to reload it; the wait ends once the new favourite has replaced
        // the notice.
        Screens.pull(papers.findViewById(R.id.pgv_video_list), 1);
        Host.waitFor(() -> papers.findViewById(R.id.layout_no_collection).getVisibility() == View.GONE);
        activity.vpCollect.setCurrentItem(0);
        // Going back to the video tab brings the button back, because that tab has favourites.
        assertEquals(View.VISIBLE, activity.tvTitlePlace.getVisibility());
    }

    /** Opened offline a tab shows the error; once online a pull loads its favourites and the error goes. */
    @Test
    public void aTabOpenedOfflineLoadsOnAPullOnceOnline() throws Exception {
        Host.storeToken(app);
        MineScreens.collect(app, 2, 2, 1);
        Intent intent = MineScreens.fromMineTab(app, 2, R.id.ll_mine_collect);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so that it can be restored after the activity has been
        // built while offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the first load fails, and tab 0 shows its error layout instead of
        // rows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MineCollectActivity activity = Robolectric.buildActivity(MineCollectActivity.class, intent).setup().get();
        View page = MineScreens.page(activity.vpCollect, 0).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_error).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once the network is back, a pull reloads the tab; tab() then waits for rows, and the
        // error layout must be gone.
        Screens.pull(page.findViewById(R.id.pgv_video_list), 1);
        tab(activity, 0);
        assertEquals(View.GONE, page.findViewById(R.id.layout_error).getVisibility());
    }

    /**
     * The tab's rows become a favourite sent with only its title, then the tab's first one from the
     * server, bound in the row view of the first as a reused row is; that view.
     */
    private static View titleOnlyThenServed(GridView grid) {
        // Unwraps the header-adding adapter to reach CollectionGrideAdapter, whose positions start
        // at the first favourite and have no header offset.
        CollectionGrideAdapter adapter = (CollectionGrideAdapter) ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
        // Gson fills only Title, so every other field stays unset: the case the row binding must
        // tolerate.
        ColectionBean.DataListBean titleOnly = new Gson().fromJson("{\"Title\":\"无图\"}", ColectionBean.DataListBean.class);
        // getItem(0) is read as an argument before setData replaces the list, so the new list is
        // [title-only, first served favourite].
        adapter.setData(new ArrayList<>(Arrays.asList(titleOnly, adapter.getItem(0))));
        // getView(0, null) inflates and binds a row for the title-only favourite. Passing that row
        // as convertView to getView(1) rebinds the reused view to the served favourite, so any
        // state left from the first binding would show.
        return adapter.getView(1, adapter.getView(0, null, grid), grid);
    }

    @Test
    public void aFavouriteWithOnlyATitleIsListedAndARowReusedAfterItShowsItsPicture() throws Exception {
        Host.storeToken(app);
        // Member 1 gets video 4, an item in tab 3 (15) and one in tab 4 (104), so each tested tab
        // has a served favourite.
        MineScreens.collect(app, 1, 2, 4);
        MineScreens.collect(app, 1, 1, 15);
        MineScreens.collect(app, 1, 5, 104);
        MineCollectActivity activity = open(1);

        GridView videos = tab(activity, 0);
        View video = titleOnlyThenServed(videos);
        // Grid position getNumColumns + 1 is the adapter's second item, the served favourite, so
        // the reused row must show its title and not the title-only one.
        assertEquals(((ColectionBean.DataListBean) videos.getAdapter().getItem(videos.getNumColumns() + 1)).getTitle(),
                text(video, R.id.tv_video_name));
        // In tabs 3 and 4, a reused row must show the picture view again after the title-only
        // favourite was bound to it.
        for (int position : new int[]{3, 4}) {
            View row = titleOnlyThenServed(tab(activity, position));
            assertEquals(View.VISIBLE, row.findViewById(R.id.sdv_culture_news).getVisibility());
        }
    }

    @Test
    public void aRowOpensItsScreenAsACollectedItem() throws Exception {
        Host.storeToken(app);
        MineScreens.collect(app, 2, 2, 2);
        MineScreens.collect(app, 2, 3, 102);
        MineScreens.collect(app, 2, 1, 1);
        MineCollectActivity activity = open(2);

        Intent video = tapRow(activity, tab(activity, 0), 2);
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        // A video row passes its id as the int extra "videoid".
        assertEquals(2, video.getIntExtra("videoid", 0));

        Intent magazine = tapRow(activity, tab(activity, 1), 102);
        assertEquals(MagazineDetailActivity.class.getName(), magazine.getComponent().getClassName());
        // A magazine row passes its id as the string "brandid", its title, and the "fromCol" flag.
        assertEquals("102", magazine.getStringExtra("brandid"));
        assertEquals("岭南文艺", magazine.getStringExtra("title"));
        assertTrue(magazine.getBooleanExtra("fromCol", false));

        Intent news = tapRow(activity, tab(activity, 3), 1);
        assertEquals(CultureDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(1, news.getIntExtra("Id", 0));
        assertEquals(1, news.getIntExtra("Categery", 0));
        // The page URL is built from the stub server's root, taken from the system property, plus
        // the news page path.
        assertEquals(System.getProperty("stubserver.root") + "pages/news/1.html", news.getStringExtra("url"));
        // The "iscollect" flag tells the detail screen that the item is already a favourite.
        assertTrue(news.getBooleanExtra("iscollect", false));
    }

    /**
     * On xlarge resources, the video grid has 3 columns and the newspaper grid 5, and a video
     * opens the pad player.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void onAPadAVideoOpensThePadPlayerAndAnIssueItsNewspaper() throws Exception {
        Host.storeToken(app);
        MineScreens.collect(app, 1, 2, 3);
        MineScreens.collect(app, 1, 4, 12);
        MineCollectActivity activity = open(1);

        GridView videos = tab(activity, 0);
        assertEquals(3, videos.getNumColumns());
        Intent video = tapRow(activity, videos, 3);
        assertEquals(VideoDetailPadActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(3, video.getIntExtra("videoid", 0));

        GridView papers = tab(activity, 2);
        assertEquals(5, papers.getNumColumns());
        Intent paper = tapRow(activity, papers, 12);
        assertEquals(NewsPaperDetailActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals(12, paper.getIntExtra("paperid", 0));
        assertEquals("南粤日报", paper.getStringExtra("title"));
        // An issue row passes "paperid", the paper's title, and the same "fromCol" flag as a
        // magazine.
        assertTrue(paper.getBooleanExtra("fromCol", false));
    }

    @Test
    public void pullingUpLoadsTheNextPageOfTwelve() throws Exception {
        Host.storeToken(app);
        // Records 13 favourites, ids 2 to 14, in tab 3, one more than a first page holds.
        for (int news = 2; news <= 14; news++) {
            MineScreens.collect(app, 2, 1, news);
        }
        MineCollectActivity activity = open(2);
        final GridView culture = tab(activity, 3);
        // This grid has one column, so 1 header cell plus the first page of 12 gives 13; the
        // thirteenth favourite comes only with the next page.
        assertEquals(1 + 12, culture.getAdapter().getCount());

        CollectionListFragment page = (CollectionListFragment) MineScreens.page(activity.vpCollect, 3);
        // Calls the pull-up handler directly with the fragment's refresh view, then waits until
        // the count passes 13.
        page.onPullUpToRefresh((PullToRefreshBase) page.getView().findViewById(R.id.pgv_video_list));
        Host.waitFor(() -> culture.getAdapter().getCount() > 1 + 12);
    }

    @Test
    public void deleteModeHidesTheTabsAndDeletesAFavouriteOnTheServer() throws Exception {
        Host.storeToken(app);
        MineScreens.collect(app, 2, 5, 103);
        MineCollectActivity activity = open(2);
        final GridView articles = tab(activity, 4);
        // The count is taken before deleting, so the wait below can expect exactly one row fewer.
        final int rows = articles.getAdapter().getCount();
        int position = row(articles, 103);
        // The usage log is expected to carry the favourite record's own id (getId), not the item
        // id 103.
        final int collectionId = ((ColectionBean.DataListBean) articles.getAdapter().getItem(position)).getId();
        View delete = cell(articles, 103).findViewById(R.id.iv_culture_delete);
        assertEquals(View.GONE, delete.getVisibility());
        // Logs already written are counted, so awaitLog looks only at entries written after the
        // delete.
        int logs = Host.logCount();

        Screens.tap(activity.tvTitlePlace);
        assertEquals("取消", activity.tvTitlePlace.getText().toString());
        // In delete mode the tabs are hidden and the pager does not scroll, which keeps the user
        // on the current tab.
        assertEquals(View.GONE, activity.ll_tabs_collect.getVisibility());
        assertFalse(activity.vpCollect.isScrollble());
        // The rows are rebound for delete mode, so the cell's delete view is looked up again after
        // populating.
        shadowOf(articles).populateItems();
        delete = cell(articles, 103).findViewById(R.id.iv_culture_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // In delete mode a row no longer opens its screen.
        assertNull(tapRow(activity, articles, 103));

        Screens.tap(delete);
        // The row disappears, the server's list for member 2 and type 5 no longer holds 103, and a
        // log with action -5 names the deleted favourite.
        Host.waitFor(() -> articles.getAdapter().getCount() == rows - 1);
        for (ColectionBean.DataListBean left : MineScreens.collections(2, 5)) {
            assertTrue(left.getColId() != 103);
        }
        Host.awaitLog(logs, log -> log.get("MemId").getAsInt() == 2 && log.get("ColumnId").getAsInt() == 5
                && log.get("DataId").getAsInt() == collectionId && log.get("Actions").getAsInt() == -5);

        // Leaving delete mode restores the button text, the tabs and the pager's scrolling.
        Screens.tap(activity.tvTitlePlace);
        assertEquals("删除", activity.tvTitlePlace.getText().toString());
        assertEquals(View.VISIBLE, activity.ll_tabs_collect.getVisibility());
        assertTrue(activity.vpCollect.isScrollble());
    }
}
