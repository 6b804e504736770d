/*
 * Robolectric tests for the phone video detail screen. intent() builds the launch intent with a
 * videoid extra, and open() starts the activity through setup and waits until the video name is
 * shown. playing() reads the current video source, and starOf() reads the resource behind the
 * collect icon. Each test sets connectivity with wifi() or noNetwork(), and login through Host,
 * before the screen opens. The tests cover the video details and its parts and recommendations,
 * collecting with its toasts and log entries, sharing, full screen with its one-time mask and back
 * handling, and the offline empty page with retry.
 */
package com.velnoza.cestation.ui.activity.video;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.login.LoginActivity;
import com.velnoza.cestation.utils.AccountUtils;
import com.velnoza.cestation.utils.DateUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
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

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** The intent VideoDetailsActivity.actionActivity starts the screen with. */
    static Intent intent(int videoid) {
        return new Intent(App.getContext(), VideoDetailsActivity.class).putExtra("videoid", videoid);
    }

    /** Opens the phone screen and waits for the video. */
    static ActivityController<VideoDetailsActivity> open(int videoid) throws Exception {
        // setup() runs the full startup lifecycle, so the detail request is already under way when
        // the wait begins.
        final ActivityController<VideoDetailsActivity> controller = Robolectric.buildActivity(VideoDetailsActivity.class, intent(videoid)).setup();
        // A non-empty name is the sign that the video has loaded; callers assert on the other
        // fields only after this.
        waitFor(() -> controller.get().tvVideoName.getText().length() > 0);
        return controller;
    }

    static String playing(VideoDetailsActivity activity) {
        // The Object cast makes String.valueOf take its Object overload, not the char[] one, and
        // turns a null uri into the text null.
        return String.valueOf((Object) ReflectionHelpers.getField(activity.videoView, "uri"));
    }

    private static int starOf(VideoDetailsActivity activity) {
        // Robolectric's shadow reports the resource id the drawable was built from, which tells
        // star (collected) from star_2 (not collected).
        return shadowOf(activity.ivLike.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheVideoItsPartsAndRecommendations() throws Exception {
        wifi();
        VideoDetailsActivity activity = open(1).get();
        assertEquals("千年商都：广州", activity.tvVideoName.getText().toString());
        assertEquals("千年商都：广州", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("来源：南粤影视", activity.tvVideoFrom.getText().toString());
        assertEquals("南粤影视", activity.tv_video_speaker.getText().toString());
        assertEquals("2017-04-20", activity.tv_video_date.getText().toString());
        assertEquals(View.VISIBLE, activity.mlvVideoChosePart.getVisibility());
        assertEquals(3, activity.mlvVideoChosePart.getAdapter().getCount());
        assertEquals(4, activity.mgv_suggest_video_list.getAdapter().getCount());
        // Video 1 opens uncollected, so the icon starts as star_2.
        assertEquals(R.mipmap.star_2, starOf(activity));

        // The intro is longer than 60 characters: "more" opens the whole text, a second tap closes it.
        assertEquals(View.VISIBLE, activity.tvShowMore.getVisibility());
        tap(activity.tvShowMore);
        assertEquals(View.VISIBLE, activity.tv_video_details_more_info.getVisibility());
        // The short and full intro are separate views; only one of them is visible at a time.
        assertEquals(View.GONE, activity.tvVideoDetailsInfo.getVisibility());
        tap(activity.tvShowMore);
        assertEquals(View.GONE, activity.tv_video_details_more_info.getVisibility());
        assertEquals(View.VISIBLE, activity.tvVideoDetailsInfo.getVisibility());
    }

    @Test
    public void aPartPlaysAndARecommendationLoadsThatVideo() throws Exception {
        wifi();
        final VideoDetailsActivity activity = open(1).get();
        // Opening plays the first part.
        assertTrue(playing(activity).endsWith("/files/video/1-1.mp4"));
        // Position 1 switches playback to the second part without reloading the screen.
        activity.mlvVideoChosePart.performItemClick(null, 1, 0);
        assertTrue(playing(activity).endsWith("/files/video/1-2.mp4"));

        // Recommendations start with the same category: 岭南古村落 (id 2), in two parts.
        activity.mgv_suggest_video_list.performItemClick(null, 0, 0);
        waitFor(() -> activity.tvVideoName.getText().toString().equals("岭南古村落"));
        // The new video's part list replaces the old one: two parts instead of three.
        assertEquals(2, activity.mlvVideoChosePart.getAdapter().getCount());
        assertTrue(playing(activity).endsWith("/files/video/2-1.mp4"));
    }

    @Test
    public void aMemberCollectsAndUncollects() throws Throwable {
        wifi();
        // A logged-in member is needed; loggedOutCollectAsksForLogin shows the logged-out path.
        Host.logIn(App.getContext(), "wenhua", "gd2017");
        final VideoDetailsActivity activity = open(4).get();
        tap(activity.ivLike);
        waitFor(() -> starOf(activity) == R.mipmap.star);
        // The toast is read right after the icon changes, so it comes from the same successful
        // response.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        tap(activity.ivLike);
        waitFor(() -> starOf(activity) == R.mipmap.star_2);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // Read back from the stored login, so the log checks match the account the screen used.
        final int member = AccountUtils.readLoginMember(activity).getId();
        // Collecting is logged with Actions 5 and uncollecting with -5, both tied to this member
        // and video 4.
        Host.awaitLog(0, log -> log.get("MemId").getAsInt() == member && log.get("DataId").getAsInt() == 4 && log.get("Actions").getAsInt() == 5);
        Host.awaitLog(0, log -> log.get("MemId").getAsInt() == member && log.get("DataId").getAsInt() == 4 && log.get("Actions").getAsInt() == -5);

        // A collect that cannot reach the server shows the error layout.
        assertEquals(View.GONE, activity.layoutError.getVisibility());
        Host.withServerUnreachable(() -> {
            tap(activity.ivLike);
            waitFor(() -> activity.layoutError.getVisibility() == View.VISIBLE);
        });
        // The collect that failed leaves the icon at star_2, so the icon changes only after the
        // server has answered.
        assertEquals(R.mipmap.star_2, starOf(activity));
    }

    @Test
    public void leavingLogsTheVisit() throws Exception {
        wifi();
        Host.logIn(App.getContext(), "wenhua", "gd2017");
        // Taken before opening; StartTime strings are compared as text, so this relies on
        // getSystemTime giving strings that sort in time order.
        final String opened = DateUtil.getSystemTime();
        ActivityController<VideoDetailsActivity> controller = open(2);
        final int member = AccountUtils.readLoginMember(controller.get()).getId();
        controller.pause().stop().destroy();
        // ColumnId 2 and Actions 2 mark a visit to a video screen, and DataId is the video id 2.
        Host.awaitLog(0, log -> log.get("MemId").getAsInt() == member && log.get("ColumnId").getAsInt() == 2 && log.get("DataId").getAsInt() == 2
                && log.get("Actions").getAsInt() == 2 && log.get("StartTime").getAsString().compareTo(opened) >= 0);
    }

    @Test
    public void loggedOutCollectAsksForLogin() throws Exception {
        wifi();
        VideoDetailsActivity activity = open(5).get();
        tap(activity.ivLike);
        // A logged-out tap starts LoginActivity instead of collecting.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensThePlatforms() throws Exception {
        wifi();
        VideoDetailsActivity activity = open(6).get();
        tap(activity.ivImageRight);
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.share_weixin).performClick();
        // Picking a platform closes the popup and then shows the success toast.
        assertFalse(popup.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenShowsTheMaskOnceAndBackLeavesIt() throws Exception {
        wifi();
        ActivityController<VideoDetailsActivity> controller = open(7);
        VideoDetailsActivity activity = controller.get();
        // The first time in full screen shows the mask and hides the details and title.
        activity.videoView.setFullscreen(true);
        assertEquals(View.GONE, activity.svVideodetail.getVisibility());
        assertEquals(View.GONE, activity.video_title.getVisibility());
        assertEquals(View.VISIBLE, activity.iv_video_shadow.getVisibility());
        // Tapping the mask dismisses it but stays in full screen.
        tap(activity.iv_video_shadow);
        assertEquals(View.GONE, activity.iv_video_shadow.getVisibility());

        // In full screen, back leaves full screen instead of finishing the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.svVideodetail.getVisibility());
        assertEquals(View.VISIBLE, activity.video_title.getVisibility());
        assertFalse(activity.isFinishing());

        activity.videoView.setFullscreen(true);
        // The mask is not shown again, and LoginData reports it as already shown.
        assertEquals(View.GONE, activity.iv_video_shadow.getVisibility());
        assertFalse(LoginData.showVideoMask(activity));
        // Two backs are needed: the first leaves full screen and the second finishes the activity.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsTheEmptyPageAndItsRetryLoads() throws Exception {
        noNetwork();
        final VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent(8)).setup().get();
        // Checked without waiting: with no network the empty page is shown during setup.
        assertEquals(View.VISIBLE, activity.layoutEmpty.getVisibility());

        wifi();
        // Tapping the empty page's title retries the load now that wifi is back.
        tap(activity.emptyTitle);
        waitFor(() -> activity.tvVideoName.getText().toString().equals("广府方言趣谈"));
        // The successful retry hides the empty page again.
        assertEquals(View.GONE, activity.layoutEmpty.getVisibility());
    }
}
