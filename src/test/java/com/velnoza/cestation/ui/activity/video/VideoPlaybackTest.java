/*
 * Robolectric tests of the video detail screen's playback, using the open and playing helpers of
 * VideoDetailsActivityTest and the network switches of VideoScreens. The first test plays video 3
 * on wifi through the app's proxy. It advances the main looper 42 s, pauses, and checks the
 * position saved to the database; a new screen must resume from that point. The second test opens
 * on mobile data, where nothing plays, then starts playback on wifi and cuts the network with a
 * connectivity broadcast.
 */
package com.velnoza.cestation.ui.activity.video;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.velnoza.cestation.modle.VideoPositon;
import com.velnoza.cestation.ui.activity.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

import static com.velnoza.cestation.ui.activity.video.VideoDetailsActivityTest.open;
import static com.velnoza.cestation.ui.activity.video.VideoDetailsActivityTest.playing;
import static com.velnoza.cestation.ui.activity.video.VideoScreens.mobile4g;
import static com.velnoza.cestation.ui.activity.video.VideoScreens.noNetwork;
import static com.velnoza.cestation.ui.activity.video.VideoScreens.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once per class so every screen's requests reach the stub.
        StubServer.start();
    }

    @Test
    public void onWifiItPlaysThroughTheProxyAndGoesOnWhereItWasPaused() throws Exception {
        wifi();
        // open returns the controller, so the test can drive pause, stop and destroy itself.
        ActivityController<VideoDetailsActivity> first = open(3);
        assertTrue(first.get().videoView.isPlaying());
        // The expected source is the proxy URL for the stub's file, built from the server base
        // held in the StubServer.API system property.
        assertEquals(App.getProxy(App.getContext()).getProxyUrl(System.getProperty(StubServer.API) + "files/video/3-1.mp4"),
                playing(first.get()));

        // idleFor moves the main looper's clock forward 42 s, so the playback position should pass
        // 42000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42));
        first.pause();
        // The saved position is keyed by the video id as a string.
        VideoPositon saved = App.getInstance().getDbUtils().findById(VideoPositon.class, "3");
        // ">=" allows the position to run a little past 42 s.
        assertTrue(saved.getPositon() >= 42000);
        assertEquals("海上丝路", saved.getVideoTtile());
        // The first screen is destroyed before the second opens, so the second has only the
        // database to read its position from.
        first.stop().destroy();

        VideoDetailsActivity second = open(3).get();
        assertTrue(second.videoView.isPlaying());
        // Resuming must start no earlier than the saved position, for example at 42000 ms or
        // later.
        assertTrue(second.videoView.getCurrentPosition() >= saved.getPositon());
    }

    @Test
    public void onMobileDataItWaitsAndANetworkChangeReachesTheScreen() throws Exception {
        mobile4g();
        VideoDetailsActivity activity = open(9).get();
        // On mobile data the screen does not start playback on its own.
        assertFalse(activity.videoView.isPlaying());

        wifi();
        // Playback is started by hand on wifi so that the later stop can be seen.
        activity.videoView.start();
        noNetwork();
        // The broadcast carries the network change to the screen; idle runs its receiver on the
        // main looper before the check.
        App.getContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.videoView.isPlaying());
    }
}
