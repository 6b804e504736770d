/*
 * Tests the My Magazines screen against the host server, where member 1 has an expired download
 * (301) and a registered one (102). The pager holds the download centre and the local shelf.
 * Helpers wait for the centre's grid to fill past its header row, find a magazine's cell whether
 * the item is a server MyMagaModel or a local MagazineLocalDownload, and tap cells the way the
 * grid's listener receives them. download() taps a registered issue, then polls the database
 * record keyed by the magazine id plus "1" until the file on disk has the recorded size. After
 * that, tests check the progress redraw, opening the reader, fetching a cut-short file again,
 * importing to the shelf, and delete mode on both pages.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.reader.mupdf.activity.MuPDFActivity;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;
import com.lidroid.xutils.DbUtils;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.MagazineDetailDataList;
import com.velnoza.cestation.modle.MagazineLocalDownload;
import com.velnoza.cestation.modle.MyMagaModel;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.Screens;
import com.velnoza.cestation.ui.fragment.LocalMagezineFragment;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineMagazineListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DbUtils db = App.getInstance().getDbUtils();

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    /** My magazines, opened from the Mine tab by member 1 (an expired download and a registered one). */
    private MineMagazineListActivity open() throws Exception {
        Intent intent = MineScreens.fromMineTab(app, 1, R.id.ll_mine_magezine);
        // Checks that the Mine tab entry targets this activity before the activity is built from
        // that same intent.
        assertEquals(MineMagazineListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MineMagazineListActivity.class, intent).setup().get();
    }

    /** The download centre's grid once the member's downloads have come. */
    private static GridView downloads(MineMagazineListActivity activity) {
        View page = MineScreens.page(activity.vpMagazine, 0).getView();
        final GridView grid = ((PullToRefreshHeadGridView) page.findViewById(R.id.gridview_newspaper)).getRefreshableView();
        // A count above getNumColumns means at least one download came after the header cells.
        // There is no empty-state alternative here, so this wait is met only if the member has
        // downloads.
        Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > grid.getNumColumns());
        shadowOf(grid).populateItems();
        return grid;
    }

    private static GridView shelf(MineMagazineListActivity activity) {
        View page = MineScreens.page(activity.vpMagazine, 1).getView();
        GridView grid = ((PullToRefreshHeadGridView) page.findViewById(R.id.pgv_local_magezine_list)).getRefreshableView();
        // Unlike downloads(), this does not wait: callers read the shelf only after its data has
        // been put in place.
        shadowOf(grid).populateItems();
        return grid;
    }

    /** The grid position of a magazine's cell, or -1. */
    private static int position(GridView grid, int magazineId) {
        ListAdapter adapter = grid.getAdapter();
        for (int position = grid.getNumColumns(); position < adapter.getCount(); position++) {
            Object item = adapter.getItem(position);
            // && binds tighter than ||, so each item type is checked with its own id comparison:
            // as an int for MyMagaModel and as a string for MagazineLocalDownload.
            if (item instanceof MyMagaModel && ((MyMagaModel) item).getMagazineId() == magazineId
                    || item instanceof MagazineLocalDownload && ("" + magazineId).equals(((MagazineLocalDownload) item).getMagazineId())) {
                return position;
            }
        }
        // -1 lets callers assert that a magazine is absent, for example before the centre reloads.
        return -1;
    }

    private static View cell(GridView grid, int magazineId) {
        // Populating first makes sure the child at the computed position has been laid out.
        shadowOf(grid).populateItems();
        return grid.getChildAt(position(grid, magazineId) - grid.getFirstVisiblePosition());
    }

    private static Intent tapCell(MineMagazineListActivity activity, GridView grid, int magazineId) {
        int position = position(grid, magazineId);
        grid.performItemClick(cell(grid, magazineId), position, grid.getItemIdAtPosition(position));
        // Idling runs the work the tap posted, so a started activity is recorded before it is
        // read; the result is null when the tap only starts a download.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the centre's once-a-second redraw run, which reads the progress from disk. */
    private static void redraw() {
        // Advancing the main looper's clock by one second lets the periodic redraw run once and
        // read the file's current length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps a registered issue in the download centre and waits until its file is complete on disk. */
    private MagazineDetailDataList download(MineMagazineListActivity activity, GridView grid, int magazineId) {
        // A tap on an issue that is not downloaded starts no activity; it only begins the
        // download.
        assertNull(tapCell(activity, grid, magazineId));
        // The record's key is the magazine id followed by "1" as text: 102 gives "1021", which is
        // why 301 and 104 are looked up below as "3011" and "1041".
        final String key = magazineId + "1";
        Host.waitFor(() -> {
            try {
                MagazineDetailDataList record = db.findById(MagazineDetailDataList.class, key);
                // Complete means the record exists, its size is known (above zero), and the file's
                // length equals it; a partial file or an unknown size keeps the wait going.
                return record != null && record.getFileSize() > 0 && new File(record.getPath()).length() == record.getFileSize();
            } catch (Exception e) {
                // findById throws a checked exception, which a lambda passed to waitFor cannot
                // throw, so it is rethrown as an AssertionError.
                throw new AssertionError(e);
            }
        });
        try {
            return db.findById(MagazineDetailDataList.class, key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void theDownloadCentreShowsTheMembersDownloadsAndAnExpiredOneDoesNothing() throws Exception {
        MineMagazineListActivity activity = open();
        assertEquals("我的杂志", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("下载中心", activity.vpMagazine.getAdapter().getPageTitle(0));
        assertEquals("本地导入", activity.vpMagazine.getAdapter().getPageTitle(1));
        // Outside delete mode, the title button carries the delete label.
        assertEquals("删除", activity.tvTitleEnsure.getText().toString());

        GridView grid = downloads(activity);
        assertEquals(3, grid.getNumColumns());
        View expired = cell(grid, 301);
        assertEquals("广府史话", text(expired, R.id.tv_magazine));
        // An expired issue shows the overdue overlay over its cover.
        assertEquals(View.VISIBLE, expired.findViewById(R.id.rl_overdue_magazine).getVisibility());
        View registered = cell(grid, 102);
        assertEquals("2017年第5期", text(registered, R.id.tv_magazine_introduce));
        assertEquals(View.VISIBLE, registered.findViewById(R.id.rl_progress_magazine).getVisibility());
        // A registered issue that has not been fetched shows its progress overlay with the
        // not-downloaded text.
        assertEquals("未下载", text(registered, R.id.tv_progress));

        // Tapping the expired issue starts nothing and writes no download record under "3011".
        assertNull(tapCell(activity, grid, 301));
        assertNull(db.findById(MagazineDetailDataList.class, "3011"));
    }

    @Test
    public void aTapOnTheHeaderRowOpensNothing() throws Exception {
        MineMagazineListActivity activity = open();
        GridView grid = downloads(activity);
        // Position 1 lies within the header row, since the grid has 3 columns. Passing a null view
        // must still open nothing.
        grid.performItemClick(null, 1, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Offline, or with the server out of reach, a pull fails and its spinner stops, so once online the next pull loads the downloads and the error goes. */
    @Test
    public void aPullThatFailedOfflineLoadsOnceOnline() throws Throwable {
        // The shared helper gets the centre's grid after its first load has already succeeded.
        Screens.failedPullsEndAndOneOnlineLoads(downloads(open()));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aRegisteredIssueDownloadsShowingItsProgressThenOpensInTheReader() throws Exception {
        MineMagazineListActivity activity = open();
        GridView grid = downloads(activity);
        // On xlarge resources the centre uses 5 columns instead of 3.
        assertEquals(5, grid.getNumColumns());

        MagazineDetailDataList record = download(activity, grid, 102);
        // The download URL is the stub server's root plus the issue's PDF path.
        assertEquals(System.getProperty("stubserver.root") + "files/pdf/102.pdf", record.getUrl());
        redraw();
        // After a redraw reads a complete file, the progress overlay is hidden.
        assertEquals(View.GONE, cell(grid, 102).findViewById(R.id.rl_progress_magazine).getVisibility());

        Intent read = tapCell(activity, grid, 102);
        assertEquals(MuPDFActivity.class.getName(), read.getComponent().getClassName());
        // The reader gets the local file path, the magazine id as a string, the title, and the
        // thumbnail as "url".
        assertEquals(record.getPath(), read.getStringExtra("path"));
        assertEquals("102", read.getStringExtra("magId"));
        assertEquals("岭南文艺", read.getStringExtra("title"));
        assertEquals(record.getThumbnail(), read.getStringExtra("url"));
    }

    @Test
    public void aDownloadedIssueCutShortIsFetchedAgainAndCompleted() throws Exception {
        MineMagazineListActivity activity = open();
        GridView grid = downloads(activity);
        final MagazineDetailDataList record = download(activity, grid, 102);
        // The finished download is reported (as the next download or the issue screen does); the
        // file then loses its second half.
        App.getInstance().postMyDownload(db, 1);
        Host.waitFor(() -> {
            for (MyMagaModel downloaded : MineScreens.downloads(1)) {
                if (downloaded.getMagazineId() == 102) {
                    return downloaded.getStatus() == 1;
                }
            }
            return false;
        });
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(record.getPath(), "rw")) {
            // Cuts the file to half its recorded size (a 1000-byte issue keeps 500 bytes), so it
            // is no longer complete.
            file.setLength(record.getFileSize() / 2);
        }
        redraw();
        // The redraw reads the shorter length, and the progress overlay comes back.
        assertEquals(View.VISIBLE, cell(grid, 102).findViewById(R.id.rl_progress_magazine).getVisibility());

        ((com.velnoza.cestation.ui.fragment.MagazineDownloadFragment) MineScreens.page(activity.vpMagazine, 0))
                .onPullDownToRefresh(null);
        // Waits until the reloaded item for 102 again has status 1, so the following tap works on
        // the fresh list.
        Host.waitFor(() -> ((MyMagaModel) grid.getAdapter().getItem(position(grid, 102))).getStatus() == 1);
        // The tap starts no activity and fetches the file again; the wait ends once it has its
        // full size.
        assertNull(tapCell(activity, grid, 102));
        Host.waitFor(() -> new File(record.getPath()).length() == record.getFileSize());
    }

    @Test
    public void deleteModeDeletesADownloadOnTheServer() throws Exception {
        Host.storeToken(app);
        // Registering 104 on the server before opening makes it part of the centre's first load.
        MineScreens.registerDownload(1, 104);
        MineMagazineListActivity activity = open();
        final GridView grid = downloads(activity);
        // Outside delete mode, the cell's delete icon is hidden.
        assertEquals(View.GONE, cell(grid, 104).findViewById(R.id.iv_magazine_delete).getVisibility());

        Screens.tap(activity.tvTitleEnsure);
        assertEquals("取消", activity.tvTitleEnsure.getText().toString());
        assertEquals(View.GONE, activity.llTabsMagazine.getVisibility());
        // In delete mode the tabs are hidden and the pager does not scroll.
        assertFalse(activity.vpMagazine.isScrollble());
        View delete = cell(grid, 104).findViewById(R.id.iv_magazine_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // In delete mode a tap on a cell fetches nothing.
        assertNull(tapCell(activity, grid, 104));
        // No download record is written for 104 after the tap in delete mode.
        assertNull(db.findById(MagazineDetailDataList.class, "1041"));

        Screens.tap(delete);
        // Waits until the cell has gone from the centre, then checks that the server's list no
        // longer has 104.
        Host.waitFor(() -> position(grid, 104) == -1);
        for (MyMagaModel left : MineScreens.downloads(1)) {
            assertTrue(left.getMagazineId() != 104);
        }

        Screens.tap(activity.tvTitleEnsure);
        // Leaving delete mode restores the tabs and the pager's scrolling.
        assertEquals(View.VISIBLE, activity.llTabsMagazine.getVisibility());
        assertTrue(activity.vpMagazine.isScrollble());
    }

    @Test
    public void theAddCellImportsFinishedDownloadsAndACoverOpensTheReader() throws Exception {
        MineMagazineListActivity activity = open();
        MagazineDetailDataList record = download(activity, downloads(activity), 102);
        GridView shelf = shelf(activity);
        // Only the add cell, after the header row.
        assertEquals(3 + 1, shelf.getAdapter().getCount());
        // Child 3 is the add cell, the first cell after the header row, since the grid is scrolled
        // to its top.
        Screens.tap(shelf.getChildAt(3).findViewById(R.id.iv_increase));
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocalMagazineActivity.class.getName(), add.intent.getComponent().getClassName());

        // The picker is built from the exact intent the shelf started. Its result code and intent
        // are then fed back through receiveResult, as the system would deliver them when the
        // picker finishes.
        LocalMagazineActivity choose = Robolectric.buildActivity(LocalMagazineActivity.class, add.intent).setup().get();
        ListView list = choose.localMagazineListview;
        shadowOf(list).populateItems();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("岭南文艺", text(list.getChildAt(0), R.id.tv_magazine));
        Screens.tap(list.getChildAt(0).findViewById(R.id.cb_local_magazine));
        Screens.tap(choose.tvTitlePlace);
        assertTrue(choose.isFinishing());
        shadowOf(activity).receiveResult(add.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        shelf = shelf(activity);
        // After the import, the shelf holds the add cell plus a cover for 102.
        assertEquals(3 + 2, shelf.getAdapter().getCount());
        View cover = cell(shelf, 102);
        assertEquals("2017年第5期", text(cover, R.id.tv_magazine_introduce));
        // The import marks the download's record as locally imported, which keeps it out of the
        // picker from then on.
        assertTrue(db.findById(MagazineLocalDownload.class, "102").isLocalimport());

        // Tapping a cover's image opens the reader on the file of the download.
        Screens.tap(cover.findViewById(R.id.item_gridview_img));
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(MuPDFActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(record.getPath(), read.getStringExtra("path"));
        assertEquals("102", read.getStringExtra("magId"));
        assertEquals("岭南文艺", read.getStringExtra("title"));
    }

    @Test
    public void deleteModeOnTheShelfDeletesTheFileAndItsRecordAndTheDownloadCentreReloads() throws Exception {
        MineMagazineListActivity activity = open();
        final GridView centre = downloads(activity);
        MagazineDetailDataList record = download(activity, centre, 102);
        LocalMagezineFragment shelfPage = (LocalMagezineFragment) MineScreens.page(activity.vpMagazine, 1);
        // addData puts 102 straight on the shelf page, without going through the picker.
        shelfPage.addData(Collections.singletonList(db.findById(MagazineLocalDownload.class, "102")));
        // Registered elsewhere meanwhile: the centre shows it only once it reloads.
        MineScreens.registerDownload(1, 103);
        assertEquals(-1, position(centre, 103));

        // Delete mode is turned on before the shelf is read, so its cells show their delete icons.
        Screens.tap(activity.tvTitleEnsure);
        GridView shelf = shelf(activity);
        View delete = cell(shelf, 102).findViewById(R.id.iv_magazine_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        Screens.tap(delete);

        // Deleting from the shelf removes the file and the download's record.
        assertFalse(new File(record.getPath()).exists());
        assertNull(db.findById(MagazineLocalDownload.class, "102"));
        // The shelf drops back to the header cells and the add cell.
        assertEquals(3 + 1, shelf(activity).getAdapter().getCount());
        // The centre reloads after the shelf deletion, and 103, registered meanwhile, now appears.
        Host.waitFor(() -> position(centre, 103) != -1);
    }
}
