/*
 * Runs the magazine issue screen under Robolectric against a stub server, covering the issue
 * pager, favourites, intro, catalogue, share, collecting and downloading. Before each test the
 * MagazineUtils singleton is cleared by reflection, so that it is created again against the new
 * App's database. open starts the screen through MagazineDetailActivity.actionStart and keeps its
 * controller in lastOpened, so a test can later take the screen through pause, stop and destroy.
 * It then waits until the pager holds the expected number of pages, the first page view exists and
 * the left icon is visible. Small helpers read view text and drawable resource ids, answer the
 * alert dialog, and scan the screens started for a result to find the one the test expects.
 */
package com.velnoza.cestation.ui.activity.magazine;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratevel.reader.mupdf.activity.MuPDFActivity;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.DownloadIdResult;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.MagazineDetailDataList;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.Screens;
import com.velnoza.cestation.ui.activity.culture.DefoutDetailActivity;
import com.velnoza.cestation.ui.activity.login.LoginActivity;
import com.velnoza.cestation.ui.activity.mine.MineMagazineListActivity;
import com.velnoza.cestation.utils.DateUtil;
import com.velnoza.cestation.utils.FileUtils;
import com.velnoza.cestation.utils.MagazineUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

import static com.velnoza.cestation.Host.waitFor;
import static com.velnoza.cestation.ui.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MagazineDetailActivityTest {
    /**
     * The stub server's base address, used to build the expected intro, catalogue, image and PDF
     * URLs.
     */
    private static String root;

    @BeforeClass
    public static void server() throws IOException {
        root = StubServer.start();
    }

    /** MagazineUtils keeps the database of the App it first met; each test has a new App and database. */
    @Before
    public void newDatabase() throws Exception {
        // Reads the private static field that holds the singleton.
        Field instance = MagazineUtils.class.getDeclaredField("magazineUtils");
        instance.setAccessible(true);
        // Setting it to null makes the next getInstance create a new instance; without this, later
        // tests would use the database of the first test's App.
        instance.set(null, null);
    }

    /** The screen opened last, to take it through its end. */
    private static ActivityController<MagazineDetailActivity> lastOpened;

    /** Opens the screen as a caller does, and waits until its pager holds the given number of pages. */
    private static MagazineDetailActivity open(final String brandid, final String title, final boolean isCol, final int pages) {
        // Screens.startedBy captures the intent that actionStart builds from the brand id, title
        // and favourite flag.
        Intent intent = Screens.startedBy(host -> MagazineDetailActivity.actionStart(host, brandid, title, isCol));
        lastOpened = Robolectric.buildActivity(MagazineDetailActivity.class, intent).setup();
        final MagazineDetailActivity activity = lastOpened.get();
        // The pager count includes one extra page after the issues, so callers pass the number of
        // issues plus one, for example 4 + 1. The page view with id 0 and a visible left icon show
        // that the first issue has been drawn.
        waitFor(() -> activity.idNewspaperViewpager.getAdapter().getCount() == pages
                && activity.idNewspaperViewpager.findViewById(0) != null && activity.ivImageLeft.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(MagazineDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(ImageView view) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so icons can be
        // compared with R.mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void issuesShowFourAtATimeAndLoadMoreAddsTheRest() {
        // Brand 1 shows four issues at first, plus the load-more page.
        MagazineDetailActivity activity = open("1", "岭南文艺", false, 4 + 1);
        assertEquals("岭南文艺", text(activity, R.id.tv_title));
        assertEquals("2017年第6期", activity.tvNewpaperTitle.getText().toString());
        assertTrue(activity.idNewspaperViewpager.findViewById(0).findViewById(R.id.sdv_viewpager).isShown());
        assertEquals("点击加载更多", activity.tvViewpager.getText().toString());
        assertEquals("原版下载", activity.tvMagazineDownload.getText().toString());

        tap(activity.rlViewpager);
        final MagazineDetailActivity shown = activity;
        // After the load-more tap there are six issues plus the extra page, and the load-more text
        // changes to its no-more-data state.
        waitFor(() -> shown.idNewspaperViewpager.getAdapter().getCount() == 6 + 1);
        assertEquals("暂无数据", activity.tvViewpager.getText().toString());
        // Item 5 is the sixth, oldest issue; the title updates asynchronously, so the test waits
        // for it.
        activity.idNewspaperViewpager.setCurrentItem(5);
        waitFor(() -> "2017年第1期".equals(shown.tvNewpaperTitle.getText().toString()));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void openedFromFavouritesShowsOnlyTheCollectedIssue() {
        // Opened from favourites: one issue plus the extra page. The header is expected to show a
        // name other than the title passed in.
        MagazineDetailActivity activity = open("102", "杂志", true, 1 + 1);
        assertEquals("岭南文艺", text(activity, R.id.tv_title));
        assertEquals("2017年第5期", activity.tvNewpaperTitle.getText().toString());
        // The load-more text is hidden when only the collected issue is shown.
        assertEquals(View.GONE, activity.tvViewpager.getVisibility());
        assertTrue(activity.findViewById(R.id.ll_read_download).isShown());
        assertTrue(activity.rlMagazineDownload.isShown());

        // Back from the login screen, the issue loads again in place of the old one.
        activity.onActivityResult(100, android.app.Activity.RESULT_OK, null);
        // Nothing visible changes during the reload, so the test waits a fixed 1.5 seconds; the
        // count of 1 + 1 afterwards shows that the reload replaced the issue rather than adding
        // another.
        final long settled = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(1 + 1, activity.idNewspaperViewpager.getAdapter().getCount());
    }

    @Test
    public void introCatalogueAndShareActOnTheIssueShown() {
        final MagazineDetailActivity activity = open("1", "岭南文艺", false, 4 + 1);

        tap(activity.llNewspaperIntroduce);
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefoutDetailActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("岭南文艺简介", intro.getStringExtra("title"));
        // The intro URL sits under the stub root and names brand 1.
        assertEquals(root + "pages/magazine/1.html", intro.getStringExtra("url"));

        tap(activity.btnPureText);
        Intent catalogue = shadowOf(activity).getNextStartedActivity();
        assertEquals(MagazineCatlogActivity.class.getName(), catalogue.getComponent().getClassName());
        assertEquals(1, catalogue.getIntExtra("brandid", 0));
        // 101 is the id of the first issue shown for brand 1, the same issue whose catalogue
        // MagazineCatlogActivityTest loads.
        assertEquals(101, catalogue.getIntExtra("MagazineId", 0));
        assertEquals(root + "files/img/teal.png", catalogue.getStringExtra("imageurl"));

        // The third issue has no catalogue: its button takes no taps.
        activity.idNewspaperViewpager.setCurrentItem(2);
        waitFor(() -> "2017年第4期".equals(activity.tvNewpaperTitle.getText().toString()));
        assertFalse(activity.btnPureText.isClickable());

        tap(activity.ivImageRight);
        // The share panel is checked through the most recent popup window that the application
        // shadow recorded.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
    }

    @Test
    public void collectingWhileLoggedOutAsksForLogin() {
        MagazineDetailActivity activity = open("2", "南方诗刊", false, 2 + 1);
        // Without a logged-in member, tapping the collect icon shows a toast and opens the login
        // screen.
        tap(activity.ivImageLeft);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberCollectsTheIssueAndUncollectsIt() {
        // logIn returns the member, whose id the expected log entries carry.
        Memberinfo member = Host.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        // The time is taken before opening and passed to logOf so the matcher can check the
        // entries this visit writes.
        String opened = DateUtil.getSystemTime();
        final MagazineDetailActivity activity = open("2", "南方诗刊", false, 2 + 1);
        // For this member the issue starts uncollected.
        assertEquals(R.mipmap.collection, icon(activity.ivImageLeft));
        tap(activity.ivImageLeft);
        waitFor(() -> icon(activity.ivImageLeft) == R.mipmap.collection_2);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Collecting writes a log entry with 5 for brand 2; starting awaitLog from 0 lets it match
        // any entry written so far.
        Host.awaitLog(0, MagazineScreens.logOf(member.getId(), 2, 5, opened));

        // Opened again, the issue shows as collected (the server's state for the member).
        final MagazineDetailActivity again = open("2", "南方诗刊", false, 2 + 1);
        waitFor(() -> icon(again.ivImageLeft) == R.mipmap.collection_2);
        tap(again.ivImageLeft);
        waitFor(() -> icon(again.ivImageLeft) == R.mipmap.collection);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // Uncollecting writes the same kind of entry with -5.
        Host.awaitLog(0, MagazineScreens.logOf(member.getId(), 2, -5, opened));

        // Leaving the screen logs the visit.
        lastOpened.pause().stop().destroy();
        // Destroying the screen writes the visit entry with 2.
        Host.awaitLog(0, MagazineScreens.logOf(member.getId(), 2, 2, opened));
    }

    @Test
    public void theDownloadedIssueLandsOnDiskWithTheServersSizeAndOpensInTheReader() throws Exception {
        // The storage permission is granted up front, so the tap starts the download without
        // asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final MagazineDetailActivity activity = open("1", "岭南文艺", false, 4 + 1);
        tap(activity.rlMagazineDownload);
        // The button text changes once the file is on disk, so the test waits on that text.
        waitFor(() -> "原版阅读".equals(activity.tvMagazineDownload.getText().toString()));

        File pdf = new File(FileUtils.getMagazinePath(activity, "101", "岭南文艺"));
        // The download record is looked up in the App's database under the id "1010".
        MagazineDetailDataList saved = App.getInstance().getDbUtils().findById(MagazineDetailDataList.class, "1010");
        assertEquals(root + "files/pdf/101.pdf", saved.getUrl());
        assertEquals(pdf.getAbsolutePath(), saved.getPath());
        assertTrue(saved.getFileSize() > 0);
        // The length of the file on disk must match the size stored in the record.
        assertEquals(saved.getFileSize(), pdf.length());

        // Once the issue is downloaded, the same button opens the reader instead of downloading
        // again.
        tap(activity.rlMagazineDownload);
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(MuPDFActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), read.getStringExtra("path"));
        assertEquals("101", read.getStringExtra("magId"));
        assertEquals("岭南文艺", read.getStringExtra("title"));

        MuPDFActivity reader = Robolectric.buildActivity(MuPDFActivity.class, read).setup().get();
        assertEquals("岭南文艺", ((TextView) reader.findViewById(R.id.reader_title)).getText().toString());
        // The reader counts pages as current/total, and this PDF has four pages.
        assertEquals("1/4", ((TextView) reader.findViewById(R.id.reader_page)).getText().toString());
        ((ViewPager) reader.findViewById(R.id.reader_pager)).setCurrentItem(1);
        assertEquals("2/4", ((TextView) reader.findViewById(R.id.reader_page)).getText().toString());
    }

    @Test
    public void aRefusedStorageRequestIsNotAskedAgain() {
        MagazineDetailActivity activity = open("1", "岭南文艺", false, 4 + 1);
        tap(activity.rlMagazineDownload);
        // The permission was not granted, so the tap asks for it.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // an interrupted request answers with no results
        activity.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);

        // Checking by identity shows that no new permission request was made after the refusal.
        assertTrue(asked == shadowOf(activity).getLastRequestedPermission());
        assertEquals("原版下载", activity.tvMagazineDownload.getText().toString());
    }

    /** The message of the question shown (not the request's progress dialog), after its positive button is tapped. */
    private static String answerDialog() {
        // Waits for an AlertDialog specifically, because a progress dialog can be the latest
        // dialog while the request runs.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Tapping the positive button is what sends the screen on to the login screen or the
        // download centre.
        tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        return message;
    }

    /** The next screen this one started for a result (Robolectric lists every start among them). */
    private static ShadowActivity.IntentForResult startedForResult(MagazineDetailActivity activity, Class<?> screen) {
        ShadowActivity.IntentForResult started;
        do {
            // Takes started screens one at a time and skips any whose class does not match.
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (!screen.getName().equals(started.intent.getComponent().getClassName()));
        return started;
    }

    @Test
    public void aVisitorWithThreeDownloadsIsAskedToLogIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Three issues are saved as already downloaded, reaching the visitor limit that the
        // expected dialog states.
        for (String issue : new String[]{"104", "105", "106"}) {
            MagazineDetailDataList saved = new MagazineDetailDataList();
            saved.setMagazineId(issue);
            MagazineUtils.getInstance(RuntimeEnvironment.getApplication()).saveMagazine(0, "/none/" + issue, "", 1, saved);
        }
        MagazineDetailActivity activity = open("1", "岭南文艺", false, 4 + 1);
        tap(activity.rlMagazineDownload);
        assertEquals("未登录最多只能下载3本杂志，登录后可下载更多", answerDialog());
        // The login screen is started with request code 100, which ties into the onActivityResult
        // call in openedFromFavouritesShowsOnlyTheCollectedIssue.
        assertEquals(100, startedForResult(activity, LoginActivity.class).requestCode);
    }

    @Test
    public void anExpiredDownloadAddressSendsTheMemberToTheDownloadCentre() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        // The test expects the stub server to report the download address of brand 3's issue as
        // expired.
        MagazineDetailActivity activity = open("3", "广府史话", false, 3 + 1);
        tap(activity.rlMagazineDownload);
        assertEquals("该杂志的下载地址已过期，请到下载中心删除后重新下载", answerDialog());
        // Request code 130 is the one used to start the download centre.
        assertEquals(130, startedForResult(activity, MineMagazineListActivity.class).requestCode);
    }

    @Test
    public void aFullDownloadCentreOffersToGoThere() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.logIn(RuntimeEnvironment.getApplication(), "wenhua", "gd2017");
        // The member's download centre takes three issues.
        final AtomicInteger registered = new AtomicInteger();
        for (String issue : new String[]{"501", "502", "601"}) {
            // Registers each issue as a download for this member through the same client the
            // screen uses; Host.Quiet takes only the answer, which is counted.
            HttpClick.getInstance().getMagazineDownload(new Host.Quiet<JsonData<DownloadIdResult>>() {
                @Override
                public void onNext(JsonData<DownloadIdResult> answer) {
                    registered.incrementAndGet();
                }
            }, 2, issue);
        }
        // Waits for all three answers before opening the screen, so the centre is full when the
        // download tap checks it.
        waitFor(() -> registered.get() == 3);

        MagazineDetailActivity activity = open("1", "岭南文艺", false, 4 + 1);
        tap(activity.rlMagazineDownload);
        assertEquals("下载中心数量已满，请先删除部分杂志", answerDialog());
        assertEquals(130, startedForResult(activity, MineMagazineListActivity.class).requestCode);
    }
}
