/*
 * Drives the feedback screen under Robolectric against a stub server that is started once for the
 * class, with a stored token and member 1 logged in before each test. The static helpers act as
 * the outside apps. choosePhoto taps an entry in the latest popup, pickFromGallery answers the
 * pick intent with a media URI, and answerCrop writes a real PNG to the crop's output path before
 * it returns RESULT_OK. The tests then check the word counter, the photo tiles and the
 * uploadPhotos list, the validation toasts, and, after a submission, the newest folder the stub
 * server wrote under target/stubserver/feedback.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static com.velnoza.cestation.ui.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * Set again before each test by member(); the camera test grants permissions on it.
     */
    private Application app;

    @BeforeClass
    public static void server() throws Exception {
        // One server serves every test in the class, so stored feedback builds up across tests;
        // lastStored reads only the newest folder.
        StubServer.start();
    }

    @Before
    public void member() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The token and the logged-in member must be in place before an activity is built, because
        // the submitted record is later checked for MemId 1.
        Host.storeToken(app);
        MineTesting.logIn(app, 1, "岭南书生");
    }

    /** Taps a choice of the photo popup (take a photo, or the gallery). */
    static void choosePhoto(int choice) {
        // Robolectric records popups on the application shadow rather than in the activity's view
        // tree, so the latest one is read from there. The isShowing check makes a missing popup
        // fail here instead of at a null view below.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView().findViewById(choice));
    }

    /** Plays the crop app: writes a picture where it was asked to and answers. */
    static void answerCrop(Activity activity) throws Exception {
        // Takes the next started-for-result intent, so the crop request must be the next one the
        // screen started; the action check catches any other request started in between.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // As a crop app would, the picture is written to the path the screen put in EXTRA_OUTPUT
        // before the result arrives.
        writePicture(new File(output.getPath()));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Idling the main looper runs the work the result handler posted, so the new photo tile is
        // already visible when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void writePicture(File file) throws Exception {
        // Any decodable 40x40 PNG will do: only the file's size is checked later, never its
        // pixels.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** Plays the gallery: answers the pick with a picture, then the crop. */
    static void pickFromGallery(Activity activity) throws Exception {
        choosePhoto(R.id.tv_pop_album);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery's answer carries a content URI as its data; the crop request that the screen
        // then starts is answered by answerCrop.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        answerCrop(activity);
    }

    /** The feedback the server stored last. */
    static Path lastStored() throws Exception {
        try (Stream<Path> stored = Files.list(Paths.get("target/stubserver/feedback"))) {
            // Taking the largest file name finds the newest folder only if the folder names sort
            // in the order they were stored. get() fails the test when nothing has been stored
            // yet.
            return stored.max(Comparator.comparing(Path::getFileName)).get();
        }
    }

    @Test
    public void adviceWithAGalleryPhotoIsUploadedAndStored() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // setText fires the counter's text watcher: the advice has 10 characters, which gives
        // "10/100".
        feedback.etAdvice.setText("希望增加更多粤剧视频");
        assertEquals("10/100", feedback.tvAdviceWordsNum.getText().toString());

        tap(feedback.rlUploadImg);
        pickFromGallery(feedback);
        assertEquals(View.VISIBLE, feedback.rlUploadImg1.getVisibility());
        feedback.etInputPhonenum.setText("13800000001");
        // Submission ends with the activity finishing, so the test waits for that before it reads
        // the toast and the stored record.
        tap(feedback.tvTitleEnsure);
        Host.waitFor(feedback::isFinishing);

        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        Path stored = lastStored();
        // The stored record is JSON text, checked here by substrings for the advice and the member
        // id.
        String record = new String(Files.readAllBytes(stored.resolve("feedback.json")), StandardCharsets.UTF_8);
        assertTrue(record.contains("\"Content\":\"希望增加更多粤剧视频\""));
        assertTrue(record.contains("\"MemId\":1"));
        // A non-empty imgfile0 shows that the cropped picture reached the server with the
        // feedback.
        assertTrue(Files.size(stored.resolve("imgfile0")) > 0);
    }

    @Test
    public void cameraPhotoGoesThroughTheCropAndCanBeRemoved() throws Exception {
        // Granting CAMERA in advance lets the photo choice start the capture intent without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        // a camera closed without a photo leaves nothing to crop
        tap(feedback.rlUploadImg);
        choosePhoto(R.id.tv_pop_photo);
        // A capture answered with RESULT_CANCELED and no data must not lead to a crop; the null
        // check on the next started-for-result intent confirms that nothing was started.
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(feedback).getNextStartedActivityForResult());

        tap(feedback.rlUploadImg);
        choosePhoto(R.id.tv_pop_photo);
        ShadowActivity.IntentForResult capture = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture intent names the file the screen expects, and the picture is written there
        // as a camera app would.
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(photo.getPath()));
        // The capture result has no data intent, so the screen must work from the file it asked
        // for and then start the crop.
        shadowOf(feedback).receiveResult(capture.intent, Activity.RESULT_OK, null);
        answerCrop(feedback);
        assertEquals(View.VISIBLE, feedback.rlUploadImg1.getVisibility());
        assertEquals(1, feedback.uploadPhotos.size());

        // Removing the only photo hides its tile, shows the add tile again and empties
        // uploadPhotos.
        tap(feedback.ivCloseImg1);

        assertEquals(View.GONE, feedback.rlUploadImg1.getVisibility());
        assertEquals(View.VISIBLE, feedback.ivUploadImg.getVisibility());
        assertTrue(feedback.uploadPhotos.isEmpty());

        // an interrupted permission request answers with no results, as a refusal
        feedback.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void thirdPhotoHidesTheAddTile() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        // Each pass goes through the popup, the gallery pick and the crop, so all three photos are
        // added in the same way.
        for (int i = 0; i < 3; i++) {
            tap(feedback.rlUploadImg);
            pickFromGallery(feedback);
        }

        assertEquals(3, feedback.uploadPhotos.size());
        // With three photos the add tile is hidden, so no fourth can be chosen.
        assertEquals(View.GONE, feedback.ivUploadImg.getVisibility());
    }

    @Test
    public void emptyAdviceAndShortPhoneNumberAreRefused() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        // The first tap has empty advice; the second has advice but a 7-digit phone number, which
        // is refused, and the screen stays open.
        tap(feedback.tvTitleEnsure);
        assertEquals("您还没给我们写下意见呢", ShadowToast.getTextOfLatestToast());

        feedback.etAdvice.setText("好");
        feedback.etInputPhonenum.setText("1380013");
        tap(feedback.tvTitleEnsure);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void hundredCharactersAreCountedAndNoted() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        // Replacing the NUL characters of a 100-char array gives 100 copies of one character,
        // exactly the counter's limit.
        feedback.etAdvice.setText(new String(new char[100]).replace('\0', '文'));

        assertEquals("100/100", feedback.tvAdviceWordsNum.getText().toString());
        // The note is compared with its string resource, so a change of wording does not break the
        // test.
        assertEquals(app.getString(R.string.input_word_note_100), ShadowToast.getTextOfLatestToast());
    }
}
