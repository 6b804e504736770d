/*
 * Robolectric tests for the pad video detail screen; every test runs under the xlarge qualifier.
 * StubServer.start runs once for the class. Each test calls wifi() and then open(), which builds
 * the activity with a videoid extra and waits until the video name is shown. The tests read the
 * activity's fields directly and check the playing source through the video view's private uri
 * field. They drive part and recommendation clicks, the collect and share controls, full screen,
 * and the connectivity broadcast after the screen is closed.
 */
package com.velnoza.cestation.ui.activity.video;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.activity.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static com.velnoza.cestation.Host.waitFor;
import static com.velnoza.cestation.ui.activity.Screens.tap;
import static com.velnoza.cestation.ui.activity.video.VideoScreens.noNetwork;
import static com.velnoza.cestation.ui.activity.video.VideoScreens.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class-level qualifier applies to every test, so pad resources are used throughout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class VideoDetailPadActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** Opens the pad screen with the intent VideoDetailPadActivity.actionActivity builds and waits for the video. */
    private static ActivityController<VideoDetailPadActivity> open(int videoid) throws Exception {
        Intent intent = new Intent(App.getContext(), VideoDetailPadActivity.class).putExtra("videoid", videoid);
        final ActivityController<VideoDetailPadActivity> controller = Robolectric.buildActivity(VideoDetailPadActivity.class, intent).setup();
        // Only the name is waited for; the fields asserted after it are expected to be filled in
        // the same load.
        waitFor(() -> controller.get().tvVideoName.getText().length() > 0);
        return controller;
    }

    private static String playing(VideoDetailPadActivity activity) {
        // The cast picks String.valueOf(Object), so a null uri becomes the text null instead of
        // resolving to the char[] overload.
        return String.valueOf((Object) ReflectionHelpers.getField(activity.videoView, "uri"));
    }

    @Test
    public void showsPlaysAndLoadsPartsAndRecommendations() throws Exception {
        wifi();
        final VideoDetailPadActivity activity = open(1).get();
        assertEquals("来源：南粤影视", activity.tvVideoFrom.getText().toString());
        assertEquals("南粤影视", activity.tv_video_speaker.getText().toString());
        assertEquals("2017-04-20", activity.tv_video_date.getText().toString());
        // Parts are laid out in three columns on the pad screen, one cell for each of video 1's
        // three parts.
        assertEquals(3, activity.mlvVideoChosePart.getNumColumns());
        assertEquals(3, activity.mlvVideoChosePart.getAdapter().getCount());
        assertEquals(4, activity.mgv_suggest_video_list.getAdapter().getCount());
        // Playback starts on its own once the video has loaded, with wifi() set before opening.
        assertTrue(activity.videoView.isPlaying());

        // performItemClick accepts a null view; position 2 is the third part, whose file ends in
        // 1-3.
        activity.mlvVideoChosePart.performItemClick(null, 2, 0);
        assertTrue(playing(activity).endsWith("/files/video/1-3.mp4"));
        // The first recommendation loads another video on the same screen, so the name is polled
        // until it changes.
        activity.mgv_suggest_video_list.performItemClick(null, 0, 0);
        waitFor(() -> activity.tvVideoName.getText().toString().equals("岭南古村落"));
        assertTrue(playing(activity).endsWith("/files/video/2-1.mp4"));
    }

    @Test
    public void collectShareAndFullScreen() throws Exception {
        wifi();
        // Logged in first, so tapping the star collects instead of asking for login.
        Host.logIn(App.getContext(), "wenhua", "gd2017");
        final VideoDetailPadActivity activity = open(10).get();
        tap(activity.ivLike);
        // The icon is identified by the resource it was created from: star once collected, star_2
        // once uncollected.
        waitFor(() -> shadowOf(activity.ivLike.getDrawable()).getCreatedFromResId() == R.mipmap.star);
        tap(activity.ivLike);
        waitFor(() -> shadowOf(activity.ivLike.getDrawable()).getCreatedFromResId() == R.mipmap.star_2);

        tap(activity.ivImageRight);
        // The share popup is read from the application's shadow as the latest popup window shown.
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.share_cancel).performClick();
        assertFalse(popup.isShowing());

        // Calling setFullscreen on the video view drives the screen's full-screen handling:
        // details are hidden and the shadow is shown, and leaving full screen reverses both.
        activity.videoView.setFullscreen(true);
        assertEquals(View.GONE, activity.ll_details_data.getVisibility());
        assertEquals(View.GONE, activity.svVideodetail.getVisibility());
        assertEquals(View.VISIBLE, activity.iv_video_shadow.getVisibility());
        activity.videoView.setFullscreen(false);
        assertEquals(View.VISIBLE, activity.ll_details_data.getVisibility());
        assertEquals(View.GONE, activity.iv_video_shadow.getVisibility());
    }

    @Test
    public void aClosedScreenNoLongerHearsNetworkChanges() throws Exception {
        wifi();
        ActivityController<VideoDetailPadActivity> controller = open(11);
        VideoDetailPadActivity activity = controller.get();
        // The screen is destroyed first and playback is then started by hand, so anything that
        // stops it must come from a receiver still active after destroy.
        controller.pause().stop().destroy();
        activity.videoView.start();
        noNetwork();
        App.getContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Still playing means no handler of the closed screen acted on the lost connection.
        assertTrue(activity.videoView.isPlaying());
    }
}
