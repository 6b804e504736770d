/*
 * Drives the scan screen under Robolectric. A Camera shadow records the camera the screen opens,
 * and each test renders a QR code of some text into an NV21 preview frame. It hands that frame to
 * the recorded camera's preview callback, then waits for the next started activity or for the
 * empty message. setUp must run before showToCamera: it resets the recorded camera, grants the
 * camera permission and builds the activity that opens the camera. Torch tests read the flash mode
 * back from the same recorded camera, and the light button's icon from its drawable's resource id.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.activity.culture.DefoutDetailActivity;
import com.velnoza.cestation.ui.activity.magazine.MagazineDetailActivity;
import com.velnoza.cestation.ui.activity.newspaper.NewsPaperDetailActivity;
import com.velnoza.cestation.ui.activity.subject.SubjectDetailActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailPadActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan screen: a QR code shown to the camera opens the screen its text names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanViewActivityTest.ShadowOpenedCamera.class)
public class ScanViewActivityTest {

    /**
     * Robolectric's camera, keeping the one the scanner opens so the test can feed its preview.
     */
    @Implements(Camera.class)
    public static class ShadowOpenedCamera extends ShadowCamera {
        /**
         * Static, so the shadow and the test methods share it. setUp nulls it, so showToCamera's
         * assertNotNull fails if the new activity opened no camera, instead of feeding one left
         * over from an earlier test.
         */
        static Camera opened;

        /**
         * Still delegates to ShadowCamera.open, so the returned camera behaves as Robolectric's
         * does and only the recording is added.
         */
        @Implementation
        protected static Camera open() {
            opened = ShadowCamera.open();
            return opened;
        }
    }

    private ScanViewActivity activity;

    @Before
    public void setUp() {
        // The permission is granted before the activity is built, because showToCamera expects the
        // camera to be open by the time setup() returns.
        ShadowOpenedCamera.opened = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(ScanViewActivity.class).setup().get();
    }

    @Test
    public void aScannedVideoLinkOpensTheVideo() throws Exception {
        // The videoid value 42 must arrive as an int extra, and the scan screen must finish itself
        // after handing off.
        showToCamera("http://ecul-api.example/Share/Video?videoid=42");

        Intent next = waitForNextActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42, next.getIntExtra("videoid", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onAPadTheVideoOpensInThePadScreen() throws Exception {
        // The xlarge qualifier alone sends the same link to the pad variant of the video screen.
        showToCamera("http://ecul-api.example/Share/Video?videoid=42");

        assertEquals(VideoDetailPadActivity.class.getName(), waitForNextActivity().getComponent().getClassName());
    }

    @Test
    public void anOtherLinkOpensAsAWebPage() throws Exception {
        // A link that matches none of the app's share paths is passed through whole as the url
        // extra.
        showToCamera("https://www.example.org/notice?id=7");

        Intent next = waitForNextActivity();
        assertEquals(DefoutDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.example.org/notice?id=7", next.getStringExtra("url"));
    }

    @Test
    public void theAppsOtherShareLinksOpenTheirScreens() throws Exception {
        String[][] links = {
                {"http://ecul-api.example/Share/Pastinfo?pastid=5", NewsPaperDetailActivity.class.getName()},
                {"http://ecul-api.example/Share/Magazine?brandid=12", MagazineDetailActivity.class.getName()},
                {"http://ecul-api.example/Share/SubInfo?subid=3", SubjectDetailActivity.class.getName()}};
        for (String[] link : links) {
            // A successful scan starts a screen and finishes the scanning activity, so each link
            // gets a fresh activity and camera. The link is the assertion message, so a failure
            // names it.
            setUp();
            showToCamera(link[0]);
            assertEquals(link[0], link[1], waitForNextActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unrecognisedTextShowsTheEmptyMessage() throws Exception {
        showToCamera("culture station");
        assertEmptyMessage();
    }

    @Test
    public void aShareLinkWithABadIdShowsTheEmptyMessage() throws Exception {
        // pastid is not numeric, so the link is treated like unrecognised text rather than opening
        // the newspaper screen.
        showToCamera("http://ecul-api.example/Share/Pastinfo?pastid=five");
        assertEmptyMessage();
    }

    private void assertEmptyMessage() {
        View layoutEmpty = activity.findViewById(R.id.layout_empty);
        // Decoding happens asynchronously, so the test waits for the empty layout before checking
        // that no screen started and the activity stays open.
        Host.await(() -> layoutEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, layoutEmpty.getVisibility());
        assertEquals("扫描结果：未识别数据", ((TextView) activity.findViewById(R.id.empty_title)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theFlashlightButtonTogglesTheTorchAndItsIcon() {
        ImageView light = (ImageView) activity.findViewById(R.id.scan_light);

        // The first tap turns the torch on, and the icon switches to the active image.
        light.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ShadowOpenedCamera.opened.getParameters().getFlashMode());
        assertEquals(R.mipmap.btn_light_active, shadowOf(light.getDrawable()).getCreatedFromResId());

        shadowOf(Looper.getMainLooper()).idle();
        light.performClick();
        // The bound click lets the next tap through only once the looper has run (ButterKnife's debounce).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, ShadowOpenedCamera.opened.getParameters().getFlashMode());
        assertEquals(R.mipmap.btn_light, shadowOf(light.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anUnreadScanTurnsTheTorchOffSoOneTapLightsItAgain() throws Exception {
        ImageView light = (ImageView) activity.findViewById(R.id.scan_light);
        // The torch is lit first, so the unread-scan path has something to switch off.
        light.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        showToCamera("culture station");
        assertEmptyMessage();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, ShadowOpenedCamera.opened.getParameters().getFlashMode());
        assertEquals(R.mipmap.btn_light, shadowOf(light.getDrawable()).getCreatedFromResId());

        // Lighting again on a single tap shows the button's own on/off state was reset together
        // with the flash mode.
        light.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ShadowOpenedCamera.opened.getParameters().getFlashMode());
    }

    /**
     * Feeds the camera's preview one NV21 frame holding the QR code of text.
     */
    private void showToCamera(String text) throws Exception {
        Camera camera = ShadowOpenedCamera.opened;
        assertNotNull(camera);
        // The frame is sized from the preview size the camera reports, which is the size the
        // scanner decodes at.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is 300 by 300; the preview must be at least that large each way for the whole
        // code to fit.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 is a width*height luma plane followed by half as many interleaved chroma bytes;
        // 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the chroma bytes the loop never writes leave the image grey
        // rather than tinted.
        Arrays.fill(frame, (byte) 128);
        // This centres the code: a 640-wide preview gives left = (640 - 300) / 2 = 170.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Pixels outside the code's square count as light, which forms the quiet zone a QR
                // reader needs around the code.
                boolean dark = x >= left && x < left + code.getWidth() && y >= top && y < top + code.getHeight()
                        && code.get(x - left, y - top);
                // Only the luma plane is written; 16 and 235 are the video-range black and white
                // luma levels.
                frame[y * size.width + x] = (byte) (dark ? 16 : 235);
            }
        }
        // Delivers the frame to whatever preview callback the scanner registered on this camera.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private Intent waitForNextActivity() {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that getNextStartedActivity removes
        // from the queue; calling it again after the wait would return the following one.
        Host.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }
}
