/*
 * Drives downloading from the issue detail screen under Robolectric, for both the original PDF and
 * the picture-text copy. login and SdkTestSupport.network set the sign-in, device id and network
 * type that decide whether the screen asks first, downloads or refuses. Rows made by row and saved
 * beforehand stand for copies already queued or finished. Each download test checks the stored
 * row, the file on disk and the screen started next.
 */
package com.bratevel.doolandbasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.widget.TextView;

import com.bratevel.SdkTestSupport;
import com.bratevel.common.bean.OfflineMagSubBean;
import com.bratevel.common.db.DBHanlderDao;
import com.bratevel.common.db.DBHelper;
import com.bratevel.common.util.ConstantUtil;
import com.bratevel.common.util.PreferencesUtil;
import com.bratevel.magsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Downloading an issue from its detail screen: the original PDF or the picture-text copy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagDetailDownloadTest {
    private Application app;
    private MagDetailActivity act;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    private void login(boolean logined, String deviceId) {
        PreferencesUtil.setHasLogined(app, logined);
        // Sets ANDROID_ID, which the screen needs before it starts a download; null stands for a
        // device with no id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
    }

    private void open(String magId) throws Exception {
        act = Robolectric.buildActivity(MagDetailActivity.class, new Intent().putExtra("magId", magId)).setup().get();
        // The date shows only after the issue's details have loaded, so tests wait for it before
        // tapping.
        SdkTestSupport.waitFor(() -> text(R.id.at_mag_pubdate_tv).length() > 0);
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Builds a row without saving it; the title and cover URL are what the reader intent must
     * later carry.
     */
    private static OfflineMagSubBean row(String fileId, int state, String path) {
        OfflineMagSubBean osb = new OfflineMagSubBean();
        osb.setFileId(fileId);
        osb.setTitle("风尚志2016年第1期");
        osb.setThumbnailURL("http://127.0.0.1/cover.png");
        osb.setPath(path);
        osb.setCreateDate("1");
        osb.setState(state);
        return osb;
    }

    @Test
    public void offWifiTheDownloadAsksThenFetchesTheOriginalAndOpensTheShelf() throws Exception {
        login(true, "device-1");
        SdkTestSupport.network(false);
        open("b_1101");
        act.findViewById(R.id.at_mag_add_local_tv).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Off WiFi the download asks first; nothing is saved until the positive button is pressed.
        assertEquals("提示:下载需要流量，您现在使用的是非WiFi网络，是否继续下载", shadowOf(dialog).getTitle());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming closes the detail screen and opens the shelf, while the download goes on in
        // the background.
        SdkTestSupport.waitFor(() -> act.isFinishing());
        assertEquals(LocalMagActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        DBHanlderDao dao = DBHanlderDao.getInstance(app);
        OfflineMagSubBean row = dao.getOffmagzineById("b_1101");
        assertEquals("风尚志2016年第1期", row.getTitle());
        assertEquals(ConstantUtil.getFileNamePath("b_1101"), row.getPath());
        SdkTestSupport.waitFor(() -> dao.getOffmagzineById("b_1101").getState() == 2);
        // A finished download's file is exactly the size recorded in its row.
        assertEquals(row.getFileSize(), new File(row.getPath()).length());
    }

    @Test
    public void onWifiThePictureTextCopyIsFetchedWithoutAsking() throws Exception {
        login(true, "device-1");
        SdkTestSupport.network(true);
        open("b_1101");
        act.findViewById(R.id.at_tuwen_add_local_tv).performClick();
        SdkTestSupport.waitFor(() -> act.isFinishing());
        // On WiFi no confirmation dialog is shown at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        DBHanlderDao dao = DBHanlderDao.getInstance(app);
        SdkTestSupport.waitFor(() -> dao.getOffmagzineById("twb_1101").getState() == 2);
        OfflineMagSubBean row = dao.getOffmagzineById("twb_1101");
        assertEquals(ConstantUtil.getTwFileNamePath("twb_1101"), row.getPath());
        assertEquals(row.getFileSize(), new File(row.getPath()).length());
        // Fetching the picture-text copy creates no row for the original PDF.
        assertNull(dao.getOffmagzineById("b_1101"));
        // The table is queried directly because the stored type column is not checked through the
        // DAO.
        try (Cursor stored = new DBHelper(app).getReadableDatabase().rawQuery(
                "select xtype_tuwen from user_mag_table where fileId=?", new String[] {"twb_1101"})) {
            assertTrue(stored.moveToNext());
            assertEquals("zip", stored.getString(0));
        }
    }

    @Test
    public void withoutLoginOrDeviceIdNothingIsFetched() throws Exception {
        login(false, "device-1");
        SdkTestSupport.network(true);
        open("b_1101");
        act.findViewById(R.id.at_mag_add_local_tv).performClick();
        // Not being logged in is checked before the device id.
        assertEquals("您还未登录不能下载", ShadowToast.getTextOfLatestToast());

        login(true, null);
        act.findViewById(R.id.at_mag_add_local_tv).performClick();
        assertEquals("无法获取到机器识别码...", ShadowToast.getTextOfLatestToast());
        assertNull(DBHanlderDao.getInstance(app).getOffmagzineById("b_1101"));
        // Neither refusal stores a row or leaves the screen.
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void aFinishedCopyOpensItsReader() throws Exception {
        DBHanlderDao dao = DBHanlderDao.getInstance(app);
        dao.saveOfflineMagSubBean(row("b_1101", 2, ConstantUtil.getFileNamePath("b_1101")));
        dao.saveOfflineMagSubBean(row("twb_1101", 2, ConstantUtil.getTwFileNamePath("twb_1101")));
        open("b_1101");
        // With both copies finished, both buttons switch to reading the local copy.
        assertEquals("原版本地阅读", text(R.id.at_mag_add_local_tv));
        assertEquals("图文本地阅读", text(R.id.at_tuwen_add_local_tv));

        act.findViewById(R.id.at_mag_add_local_tv).performClick();
        Intent pdf = shadowOf(act).getNextStartedActivity();
        // The PDF reader comes with the app's magazine screens; the intent names it.
        assertEquals("com.bratevel.reader.mupdf.activity.MuPDFActivity", pdf.getComponent().getClassName());
        assertEquals(ConstantUtil.getFileNamePath("b_1101"), pdf.getStringExtra("path"));
        assertEquals("b_1101", pdf.getStringExtra("magId"));
        assertEquals("风尚志2016年第1期", pdf.getStringExtra("title"));
        // The reader gets the cover URL from the stored row.
        assertEquals("http://127.0.0.1/cover.png", pdf.getStringExtra("url"));

        act.findViewById(R.id.at_tuwen_add_local_tv).performClick();
        Intent tw = shadowOf(act).getNextStartedActivity();
        assertEquals(com.bratevel.common.offlinetw.OfflineTwlListActivity.class.getName(), tw.getComponent().getClassName());
        assertEquals("twb_1101", tw.getStringExtra("twId"));
    }

    @Test
    public void aQueuedCopyGoesToTheShelf() throws Exception {
        DBHanlderDao.getInstance(app).saveOfflineMagSubBean(row("b_1101", 1, ConstantUtil.getFileNamePath("b_1101")));
        open("b_1101");
        act.findViewById(R.id.at_mag_add_local_tv).performClick();
        // A copy already queued is not queued again; the tap points to the shelf, opens it and
        // closes the detail screen.
        assertEquals("已添加到下载列表...", ShadowToast.getTextOfLatestToast());
        assertEquals(LocalMagActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }
}
