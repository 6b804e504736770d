/*
 * Exercises the settings screen: cache size and clearing, the update check with its package
 * download, logout, and feedback on phone and pad. StubServer is started once for the class and
 * answers the screen's requests. Host.storeToken puts a token in place before each test, and
 * MineTesting.logIn stores a member where a test needs one. Dialog steps act on the latest shown
 * dialog, and opened screens are taken from the activity's queue of started intents.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.activity.login.LoginActivity;
import com.velnoza.cestation.utils.AccountUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import stubserver.StubServer;

import static com.velnoza.cestation.ui.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test builds its own SetActivity; app is reread in token so files and preferences go to the
 * current test's application.
 */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    private Application app;

    @BeforeClass
    public static void server() throws Exception {
        // Started once before any test; the update check, the logout log and the feedback upload
        // all wait on its replies.
        StubServer.start();
    }

    @Before
    public void token() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.storeToken(app);
    }

    /** Confirms the dialog shown last. */
    private static void confirm() {
        // Casts whatever dialog was shown last, so the preceding tap must have opened an
        // AlertDialog or this throws ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String openedScreen(SetActivity settings) {
        // getNextStartedActivity removes the intent it returns, so each call checks one new
        // navigation and throws NullPointerException if none started.
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cacheSizeShownAndClearedAfterConfirm() throws Exception {
        // 2048 bytes in the cache directory display as 2.00KB, because 2048 / 1024 = 2 shown with
        // two decimals.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.html"))) {
            out.write(new byte[2048]);
        }
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("2.00KB", settings.tvSetCache.getText().toString());

        tap(settings.rlSetClearCache);
        // Clearing happens only on confirm; after it the size reads 0.0Byte.
        confirm();

        assertEquals("0.0Byte", settings.tvSetCache.getText().toString());
        assertEquals(app.getString(R.string.clean_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckShowsTheNewerVersionAndDownloadsItsPackage() throws Exception {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The screen shows the installed version name; the update answer must be newer for the
        // dialog below to appear.
        assertEquals("V1.0", settings.tvVersionCode.getText().toString());

        tap(settings.rlSetVersionData);
        // The check is asynchronous, so the test waits until an AlertDialog is the latest dialog
        // before reading its message.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("摇一摇"));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // peek leaves the intent queued, so the next line can still take it.
        Host.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);

        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (ZipFile apk = new ZipFile(install.getData().getPath())) {
            assertNotNull(apk.getEntry("assets/version.txt"));
        }
    }

    @Test
    public void logoutAfterConfirmClearsTheMemberEverywhere() throws Exception {
        MineTesting.logIn(app, 2, "文化达人");
        // The count is taken before logout, so awaitLog only considers log entries written after
        // it.
        int logs = Host.logCount();
        // A second screen, built before the tap, checks that logout reaches screens other than the
        // one tapped.
        SetActivity other = Robolectric.buildActivity(SetActivity.class).setup().get();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.tvLogout.getVisibility());

        tap(settings.tvLogout);
        confirm();

        assertEquals(View.GONE, settings.tvLogout.getVisibility());
        assertFalse(AccountUtils.isLogined(app));
        // Waits for a log entry with Actions 4 and MemId 2, the member who logged out.
        Host.awaitLog(logs, log -> log.get("Actions").getAsInt() == 4 && log.get("MemId").getAsInt() == 2);
        // With no member left, advice opens login instead of feedback on both screens.
        tap(settings.tvAdvice);
        assertEquals(LoginActivity.class.getName(), openedScreen(settings));
        tap(other.tvAdvice);
        assertEquals(LoginActivity.class.getName(), openedScreen(other));
    }

    @Test
    public void feedbackOpensTheFormOnAPhone() {
        MineTesting.logIn(app, 1, "岭南书生");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();

        // On a phone with a member logged in, advice opens the feedback screen rather than a
        // dialog.
        tap(settings.tvAdvice);

        assertEquals(FeedbackActivity.class.getName(), openedScreen(settings));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void feedbackDialogOnAPadUploadsAdviceAndPhoto() throws Exception {
        MineTesting.logIn(app, 2, "文化达人");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();

        tap(settings.tvAdvice);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_advice)).setText("平板上字太小");
        // The counter counts characters: the six-character text gives 6 of the 100 allowed.
        assertEquals("6/100", ((TextView) dialog.findViewById(R.id.tv_advice_words_num)).getText().toString());
        tap(dialog.findViewById(R.id.rl_upload_img));
        // The helper from FeedbackActivityTest answers the gallery pick on behalf of this
        // activity.
        FeedbackActivityTest.pickFromGallery(settings);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_upload_img1).getVisibility());
        tap(dialog.findViewById(R.id.btn_submit_advice));
        // The dialog closing marks the end of the submission.
        Host.waitFor(() -> !dialog.isShowing());

        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // lastStored gives the directory where the latest feedback was saved: the JSON record and
        // the photo as a separate imgfile0 file.
        Path stored = FeedbackActivityTest.lastStored();
        String record = new String(Files.readAllBytes(stored.resolve("feedback.json")), StandardCharsets.UTF_8);
        assertTrue(record.contains("\"Content\":\"平板上字太小\""));
        assertTrue(Files.exists(stored.resolve("imgfile0")));

        // the next feedback starts without the photo sent before
        tap(settings.tvAdvice);
        AlertDialog next = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) next.findViewById(R.id.et_advice)).setText("再提一条");
        tap(next.findViewById(R.id.btn_submit_advice));
        Host.waitFor(() -> !next.isShowing());
        Path again = FeedbackActivityTest.lastStored();
        assertTrue(new String(Files.readAllBytes(again.resolve("feedback.json")), StandardCharsets.UTF_8).contains("再提一条"));
        assertFalse(Files.exists(again.resolve("imgfile0")));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aCancelledCameraOrAnInterruptedPermissionAttachesNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MineTesting.logIn(app, 2, "文化达人");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        tap(settings.tvAdvice);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        tap(dialog.findViewById(R.id.rl_upload_img));
        FeedbackActivityTest.choosePhoto(R.id.tv_pop_photo);
        // The camera intent comes back cancelled, so nothing is attached and no further activity
        // is started for a result.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_upload_img1).getVisibility());

        // no results, as a refusal
        settings.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Finishing the whole settings screen is the screen's response to the refused request.
        assertTrue(settings.isFinishing());
    }
}
