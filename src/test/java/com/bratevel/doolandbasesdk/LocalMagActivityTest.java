/*
 * Drives the downloads shelf screen under Robolectric. save writes rows into the offline table
 * through DBHanlderDao, and open shows them in the grid. cell, titles and icon then read what the
 * visible grid cells show. HeldFile is a local HTTP server whose first answer stops halfway, so a
 * download can be caught mid-transfer, paused and resumed with a Range request. The tests cover
 * progress and pause or resume by tap, resuming from a stored record, a copy that finishes
 * off-screen, opening readers, the three sort orders, and edit-mode deletion.
 */
package com.bratevel.doolandbasesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratevel.SdkTestSupport;
import com.bratevel.common.bean.OfflineMagSubBean;
import com.bratevel.common.db.DBHanlderDao;
import com.bratevel.common.download.FileDownLoad;
import com.bratevel.common.download.FileDownManager;
import com.bratevel.common.manager.LoadDataManager;
import com.bratevel.common.offlinetw.OfflineTwlListActivity;
import com.bratevel.common.util.ConstantUtil;
import com.bratevel.magsdk.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.PdfService;

/** The shelf of downloads (期刊架). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalMagActivityTest {
    private Application app;
    /**
     * Taken again in each setUp; every test writes its rows through it before open builds the
     * screen.
     */
    private DBHanlderDao dao;
    private LocalMagActivity act;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
        dao = DBHanlderDao.getInstance(app);
    }

    /**
     * States as the tests use them: 1 shows the pause icon, 0 the download icon, and 2 is a
     * finished copy. createDate sets the default order; for example, rows dated "3", "2", "1" show
     * in that order. For state 2 an empty file is created at the path, which is where a finished
     * copy is looked for.
     */
    private OfflineMagSubBean save(String fileId, String title, int state, String createDate) throws Exception {
        OfflineMagSubBean osb = new OfflineMagSubBean();
        osb.setFileId(fileId);
        osb.setTitle(title);
        osb.setThumbnailURL("http://127.0.0.1/" + fileId + ".png");
        // Ids starting with "tw" take the picture-text path, all others the PDF path.
        osb.setPath(fileId.startsWith("tw") ? ConstantUtil.getTwFileNamePath(fileId) : ConstantUtil.getFileNamePath(fileId));
        // 64 KiB, the same size HeldFile serves.
        osb.setFileSize(64 * 1024);
        osb.setCreateDate(createDate);
        osb.setState(state);
        dao.saveOfflineMagSubBean(osb);
        if (state == 2) {
            new File(osb.getPath()).getParentFile().mkdirs();
            new FileOutputStream(osb.getPath()).close();
        }
        return osb;
    }

    private void open() {
        // setup runs create, start and resume; the 300 ms of looper time lets the shelf's rows
        // reach the grid.
        act = Robolectric.buildActivity(LocalMagActivity.class).setup().get();
        grid = act.findViewById(R.id.at_periodical_gv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Only cells currently laid out are searched, so a title scrolled out of view throws here
     * instead of being found.
     */
    private View cell(String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView titleTv = grid.getChildAt(i).findViewById(R.id.grid_local_info_item_title_tv);
            if (titleTv.getText().toString().equals(title)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + title);
    }

    /**
     * Titles of the visible cells, top to bottom, which is how the tests read the current sort
     * order.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.grid_local_info_item_title_tv)).getText().toString());
        }
        return titles;
    }

    private static int icon(View cell) {
        ImageView downIv = cell.findViewById(R.id.grid_local_info_item_down_iv);
        // The resource id the icon was loaded from, or 0 when it has no drawable, which is how a
        // cleared icon reads.
        return downIv.getDrawable() == null ? 0 : shadowOf(downIv.getDrawable()).getCreatedFromResId();
    }

    /** Serves a file whose first answer stops halfway until released; a ranged request gets the rest at once. */
    private static final class HeldFile {
        /**
         * Every byte depends on its position, so a resumed download that lands bytes at the wrong
         * offset fails the array comparison.
         */
        final byte[] content = new byte[64 * 1024];
        /**
         * Holds the first, unranged answer after its first half until the test counts it down.
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * Written on a server thread and read by the test thread, hence volatile.
         */
        volatile String range;
        final HttpServer server;

        HeldFile() throws Exception {
            for (int i = 0; i < content.length; i++) {
                content[i] = (byte) (i * 31);
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/held.pdf", this::answer);
            // A cached pool lets a ranged request be answered while the first answer is still
            // blocked on the latch.
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            server.start();
        }

        String url() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/held.pdf";
        }

        private void answer(HttpExchange exchange) throws java.io.IOException {
            String asked = exchange.getRequestHeaders().getFirst("Range");
            try (OutputStream out = exchange.getResponseBody()) {
                if (asked == null) {
                    // Announces all 65536 bytes but sends 32768 before waiting, which the download
                    // reports as progress 50.
                    exchange.sendResponseHeaders(200, content.length);
                    out.write(content, 0, content.length / 2);
                    out.flush();
                    release.await();
                    out.write(content, content.length / 2, content.length / 2);
                } else {
                    range = asked;
                    // Keeps only the digits, so it expects the "bytes=N-" form; for "bytes=1000-"
                    // it sends bytes 1000 to 65535 as a 206 of 64536 bytes.
                    int from = Integer.parseInt(asked.replaceAll("\\D", ""));
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
                    exchange.sendResponseHeaders(206, content.length - from);
                    out.write(content, from, content.length - from);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the try has already closed the body, ending the
                // exchange early.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void aDownloadFollowsTheManagerATapPausesItAndTheNextContinuesTheFile() throws Exception {
        HeldFile held = new HeldFile();
        try {
            OfflineMagSubBean osb = save("b_9001", "风尚志2016年第9期", 1, "1");
            open();
            View cell = cell("风尚志2016年第9期");
            // State 1 shows the pause icon even before any transfer has started.
            assertEquals(R.drawable.bratevel_iv_pause, icon(cell));
            // The URL is given in the form PdfService.encrypt produces, as the stored rows also
            // hold it.
            FileDownManager.getInstance().addTask(new FileDownLoad(app, "b_9001", PdfService.encrypt(held.url()), osb.getPath(), true, 20));
            View progress = cell.findViewById(R.id.grid_local_info_item_progress_view);
            // progress is a private field of the progress view, read by reflection; 50 means the
            // first 32768 bytes have arrived.
            SdkTestSupport.waitFor(() -> (int) ReflectionHelpers.getField(progress, "progress") == 50);

            cell.performClick();
            // The tap records the pause at once, before the transfer has wound down.
            assertEquals(0, dao.getOffmagzineById("b_9001").getState());
            assertEquals(R.drawable.bratevel_iv_download, icon(cell));
            // Cleared here, so the manager's word that the transfer has stopped shows as the icon coming back.
            ((ImageView) cell.findViewById(R.id.grid_local_info_item_down_iv)).setImageDrawable(null);
            held.release.countDown();
            // Releasing the server lets the held answer finish, so the stopped transfer can end
            // and the shelf repaint the icon.
            SdkTestSupport.waitFor(() -> icon(cell) == R.drawable.bratevel_iv_download);
            long kept = new File(osb.getPath()).length();
            // The file keeps only what arrived before the pause, which must be less than the
            // whole.
            assertTrue(kept < held.content.length);
            assertEquals(0, dao.getOffmagzineById("b_9001").getState());

            cell.performClick();
            assertEquals(R.drawable.bratevel_iv_pause, icon(cell));
            SdkTestSupport.waitFor(() -> dao.getOffmagzineById("b_9001").getState() == 2);
            // Resuming asked for exactly the bytes after what was kept, rather than starting over.
            assertEquals("bytes=" + kept + "-", held.range);
            assertArrayEquals(held.content, Files.readAllBytes(new File(osb.getPath()).toPath()));
            // A finished copy hides the download icon and fills the progress view.
            SdkTestSupport.waitFor(() -> cell.findViewById(R.id.grid_local_info_item_down_iv).getVisibility() == View.GONE);
            assertEquals(100, (int) ReflectionHelpers.getField(progress, "progress"));
        } finally {
            // Stops the server whatever the outcome; stop(0) does not wait for open exchanges.
            held.server.stop(0);
        }
    }

    @Test
    public void aDownloadPausedBeforeARestartContinuesFromItsRecord() throws Exception {
        HeldFile held = new HeldFile();
        try {
            // A picture-text copy left half done by an earlier run: the manager holds no task for it.
            OfflineMagSubBean osb = new OfflineMagSubBean();
            osb.setFileId("twb_9002");
            osb.setTitle("风尚志2016年第2期图文");
            // Port 1 stands for an address that serves nothing. The Range header recorded by
            // HeldFile shows the picture-text URL in setFile_tuwen is the one fetched.
            osb.setUrl(PdfService.encrypt("http://127.0.0.1:1/the-original.pdf"));
            osb.setFile_tuwen(PdfService.encrypt(held.url()));
            osb.setPath(ConstantUtil.getTwFileNamePath("twb_9002"));
            osb.setFileSize(held.content.length);
            osb.setCreateDate("1");
            osb.setState(0);
            dao.saveOfflineMagSubBean(osb);
            new File(osb.getPath()).getParentFile().mkdirs();
            // Writes the first 1000 bytes, as a copy left partway through would hold them.
            Files.write(new File(osb.getPath()).toPath(), Arrays.copyOf(held.content, 1000));
            open();

            cell("风尚志2016年第2期图文").performClick();
            // No latch release is needed here, since only a ranged request arrives and it is
            // answered at once.
            SdkTestSupport.waitFor(() -> dao.getOffmagzineById("twb_9002").getState() == 2);
            assertEquals("bytes=1000-", held.range);
            assertArrayEquals(held.content, Files.readAllBytes(new File(osb.getPath()).toPath()));
        } finally {
            held.server.stop(0);
        }
    }

    @Test
    public void aDownloadThatEndsOffScreenShowsFinishedWhenScrolledBack() throws Exception {
        // Thirty finished rows dated "10" to "39" come before a row dated "00" in the shelf's date
        // order, which pushes that row below the visible cells.
        for (int i = 10; i < 40; i++) {
            save("b_" + i, "第" + i + "期", 2, "" + i);
        }
        OfflineMagSubBean osb = save("b_1101", "风尚志2016年第1期", 1, "00");
        open();
        assertFalse(titles().contains("风尚志2016年第1期"));
        FileDownManager.getInstance().addTask(new FileDownLoad(app, "b_1101",
                LoadDataManager.getInstance(app).getOfflineMagBean("b_1101").omsbean.getUrl(), osb.getPath(), true, 20));
        SdkTestSupport.waitFor(() -> dao.getOffmagzineById("b_1101").getState() == 2);

        // Scrolling to the last cell brings the finished row into view, built from the rows as
        // they now stand.
        grid.setSelection(grid.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View cell = cell("风尚志2016年第1期");
        assertEquals(View.GONE, cell.findViewById(R.id.grid_local_info_item_down_iv).getVisibility());
        cell.performClick();
        assertEquals("com.bratevel.reader.mupdf.activity.MuPDFActivity", shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // Opening a finished copy leaves its state at 2.
        assertEquals(2, dao.getOffmagzineById("b_1101").getState());
    }

    @Test
    public void aFinishedCopyOpensItsReaderAndCountsAsRead() throws Exception {
        OfflineMagSubBean pdf = save("b_1101", "风尚志2016年第1期", 2, "2");
        save("twb_1101", "风尚志2016年第1期图文", 2, "1");
        open();
        // The picture-text tag shows only on the copy whose id starts with "tw".
        assertEquals(View.GONE, cell("风尚志2016年第1期").findViewById(R.id.item_pic_twtag_iv).getVisibility());
        assertEquals(View.VISIBLE, cell("风尚志2016年第1期图文").findViewById(R.id.item_pic_twtag_iv).getVisibility());

        cell("风尚志2016年第1期").performClick();
        Intent reader = shadowOf(act).getNextStartedActivity();
        // The PDF reader comes with the app's magazine screens; the intent names it.
        assertEquals("com.bratevel.reader.mupdf.activity.MuPDFActivity", reader.getComponent().getClassName());
        assertEquals(pdf.getPath(), reader.getStringExtra("path"));
        assertEquals("b_1101", reader.getStringExtra("magId"));

        Thread.sleep(2); // a person's second tap comes after the clock has moved on from the first
        cell("风尚志2016年第1期图文").performClick();
        Intent tw = shadowOf(act).getNextStartedActivity();
        assertEquals(OfflineTwlListActivity.class.getName(), tw.getComponent().getClassName());
        assertEquals("twb_1101", tw.getStringExtra("twId"));
        // getOffmagzineLists(1) now puts the picture-text copy first, the one opened last.
        assertEquals("twb_1101", dao.getOffmagzineLists(1).get(0).getFileId());
    }

    /**
     * Opens the sort menu, taps the given item in the newest popup, then gives the shelf 300 ms of
     * looper time to redraw.
     */
    private void sortBy(int item) {
        act.findViewById(R.id.at_local_paixu_tv).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void theShelfSortsByDownloadReadingTimeOrProgress() throws Exception {
        save("b_1", "甲", 2, "3");
        save("b_2", "乙", 2, "2");
        save("b_3", "丙", 2, "1");
        dao.updateReadTime("b_1", "100");
        dao.updateReadTime("b_2", "300");
        dao.updateReadTime("b_3", "200");
        dao.updateReadProgress("b_1", "50");
        dao.updateReadProgress("b_2", "10");
        dao.updateReadProgress("b_3", "90");
        open();
        assertEquals(Arrays.asList("甲", "乙", "丙"), titles());

        // Read times 100, 300 and 200 give 乙 (300), 丙 (200), 甲 (100): latest read first.
        sortBy(R.id.view_yuedu_tv);
        assertEquals(Arrays.asList("乙", "丙", "甲"), titles());
        // Progress 50, 10 and 90 gives 丙 (90), 甲 (50), 乙 (10), so this item sorts by reading
        // progress.
        sortBy(R.id.view_name_tv);
        assertEquals(Arrays.asList("丙", "甲", "乙"), titles());
        // Back to the creation dates "3", "2", "1".
        sortBy(R.id.view_time_tv);
        assertEquals(Arrays.asList("甲", "乙", "丙"), titles());
    }

    @Test
    public void editModeDeletesTheSelectedCopiesAfterAsking() throws Exception {
        OfflineMagSubBean first = save("b_1", "甲", 2, "3");
        OfflineMagSubBean second = save("b_2", "乙", 2, "2");
        OfflineMagSubBean unfinished = save("b_3", "丙", 1, "1");
        // save makes a file only for finished rows, so the unfinished one gets its file here,
        // letting its removal be checked.
        new File(unfinished.getPath()).getParentFile().mkdirs();
        new FileOutputStream(unfinished.getPath()).close();
        open();
        // The right-hand button switches to edit mode; its label changes and the delete button
        // appears.
        act.findViewById(R.id.at_local_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("完成", ((TextView) act.findViewById(R.id.at_local_right)).getText().toString());
        assertEquals(View.VISIBLE, act.findViewById(R.id.at_local_second).getVisibility());

        // In edit mode a tap selects a cell instead of opening or pausing it, unfinished ones
        // included.
        cell("甲").performClick();
        cell("丙").performClick();
        assertEquals(View.VISIBLE, cell("甲").findViewById(R.id.grid_local_info_item_check_iv).getVisibility());
        act.findViewById(R.id.at_local_second).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除？", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Deletion finishes after the dialog closes, so the test waits until only the unselected
        // copy is left.
        SdkTestSupport.waitFor(() -> titles().equals(Arrays.asList("乙")));
        // A deleted copy loses the parent directory of its path, not just the file.
        assertFalse(new File(first.getPath()).getParentFile().exists());
        assertFalse(new File(unfinished.getPath()).getParentFile().exists());
        assertTrue(new File(second.getPath()).exists());
        assertEquals(1, dao.getOffmagzineLists(0).size());
    }
}
