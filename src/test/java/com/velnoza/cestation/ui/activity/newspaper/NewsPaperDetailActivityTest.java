/*
 * Robolectric tests for the issue pager of one newspaper. Each test opens the screen through
 * actionStart with a paper id, a title and a collected flag. The helper open() drives the
 * lifecycle in two steps so it can tell when the collect icon has been answered. The tests cover
 * paging through past issues with a trailing "load more" page, offline behaviour, the
 * collected-only mode on a pad, and collecting while logged out or as a member, including the
 * logged event. They also cover the share popup and the intro and catalogue screens opened for the
 * issue on show.
 */
package com.velnoza.cestation.ui.activity.newspaper;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.ui.activity.Screens;
import com.velnoza.cestation.ui.activity.culture.DefoutDetailActivity;
import com.velnoza.cestation.ui.activity.login.LoginActivity;
import com.velnoza.cestation.utils.AccountUtils;
import com.velnoza.cestation.utils.DateUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsPaperDetailActivityTest {
    /**
     * Server root from StubServer.start(); expected intro, catalogue and cover URLs are built on
     * it.
     */
    private static String root;

    @BeforeClass
    public static void server() throws IOException {
        root = StubServer.start();
    }

    /**
     * Opens the screen as a caller does, and waits until its pager holds the given number of pages
     * and, for a member, until the collect state asked for as the issue shows has replaced the first icon.
     */
    private static NewsPaperDetailActivity open(final int paperid, final String title, final boolean isCol, final int pages) {
        Intent intent = Screens.startedBy(host -> NewsPaperDetailActivity.actionStart(host, paperid, title, isCol));
        // Only create() runs here so the left icon's drawable can be read before the rest of the
        // lifecycle runs; the later wait compares against that reading.
        ActivityController<NewsPaperDetailActivity> controller = Robolectric.buildActivity(NewsPaperDetailActivity.class, intent).create();
        final NewsPaperDetailActivity activity = controller.get();
        // Logged out, the reference is null, so the last wait condition only asks that the icon
        // have some drawable.
        final Drawable unanswered = AccountUtils.isLogined(activity) ? activity.ivImageLeft.getDrawable() : null;
        controller.start().postCreate(null).resume().visible();
        // The adapter count includes one trailing page after the issues, which is why callers pass
        // issues plus one, e.g. 4 + 1 for paper 1's first batch. findViewById(0) finds the first
        // page once it has been instantiated.
        Host.waitFor(() -> activity.idNewspaperViewpager.getAdapter().getCount() == pages
                && activity.idNewspaperViewpager.findViewById(0) != null && activity.ivImageLeft.getVisibility() == View.VISIBLE
                && activity.ivImageLeft.getDrawable() != unanswered);
        return activity;
    }

    private static String text(NewsPaperDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(ImageView view) {
        // getCreatedFromResId gives the resource the drawable was made from, so icons can be
        // compared with R.mipmap ids instead of drawable instances.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pastIssuesShowFourAtATimeAndLoadMoreAddsTheRest() throws Throwable {
        NewsPaperDetailActivity activity = open(1, "南粤日报", false, 4 + 1);
        assertEquals("南粤日报", text(activity, R.id.tv_title));
        assertEquals("2017年4月23日 第8123期", text(activity, R.id.tv_newpaper_title));
        assertEquals("报纸简介", activity.tvNewspaperIntroduce.getText().toString());
        // The newest issue's cover shows; the trailing page offers more.
        View first = activity.idNewspaperViewpager.findViewById(0);
        assertTrue(first.findViewById(R.id.sdv_viewpager).isShown());
        assertEquals("点击加载更多", activity.tvViewpager.getText().toString());

        // Offline the tap loads nothing; back online, the next tap loads that page.
        Host.withNetworkOff(() -> {
            // The offline tap adds no pages and shows the error layout.
            Screens.tap(activity.rlViewpager);
            assertEquals(View.VISIBLE, activity.layoutError.getVisibility());
        });
        // The same tap, now online, loads the next batch.
        Screens.tap(activity.rlViewpager);
        // 6 + 1: the two further issues join the first four, and the trailing page stays, now
        // saying there is no more data.
        Host.waitFor(() -> activity.idNewspaperViewpager.getAdapter().getCount() == 6 + 1);
        assertEquals("暂无数据", activity.tvViewpager.getText().toString());
        // A successful load hides the error layout left by the offline tap.
        assertEquals(View.GONE, activity.layoutError.getVisibility());
    }

    @Test
    public void offlineIntroAndCatalogueWaitForAnIssue() throws Throwable {
        // With no network no issue ever loads, so neither the intro row nor the catalogue button
        // has an issue to act on and no activity may start.
        Host.withNetworkOff(() -> {
            Intent intent = Screens.startedBy(host -> NewsPaperDetailActivity.actionStart(host, 1, "南粤日报", false));
            NewsPaperDetailActivity activity = Robolectric.buildActivity(NewsPaperDetailActivity.class, intent).setup().get();
            assertEquals(View.VISIBLE, activity.layoutError.getVisibility());

            Screens.tap(activity.llNewspaperIntroduce);
            Screens.tap(activity.btnPureText);
            assertNull(shadowOf(activity).getNextStartedActivity());
        });
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void openedFromFavouritesShowsOnlyTheCollectedIssue() {
        // With isCol true the pager holds only the collected issue plus the trailing page, whose
        // text is hidden; the title bar shows the paper's name from the server, not the "报纸"
        // passed in.
        NewsPaperDetailActivity activity = open(13, "报纸", true, 1 + 1);
        assertEquals("南粤日报", text(activity, R.id.tv_title));
        assertEquals("2017年4月21日 第8121期", text(activity, R.id.tv_newpaper_title));
        assertEquals(View.GONE, activity.tvViewpager.getVisibility());
        assertTrue(activity.findViewById(R.id.ll_read_download).isShown());
    }

    @Test
    public void collectingWhileLoggedOutAsksForLogin() {
        NewsPaperDetailActivity activity = open(2, "羊城文化报", false, 2 + 1);
        // Logged out, the collect tap does not reach the server; it toasts and starts
        // LoginActivity.
        Screens.tap(activity.ivImageLeft);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberCollectsTheIssueSeesItCollectedAndUncollectsIt() throws Throwable {
        // Host.logIn returns the member whose id the logged event must carry.
        final Memberinfo member = Host.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        // Taken before opening so the log check can reject older entries; StartTime values are
        // compared as strings with compareTo.
        final String opened = DateUtil.getSystemTime();
        final NewsPaperDetailActivity first = open(2, "羊城文化报", false, 2 + 1);
        Screens.tap(first.ivImageLeft);
        // The icon changes only after the server answers, so the test waits for collection_2
        // instead of checking right after the tap.
        Host.waitFor(() -> icon(first.ivImageLeft) == R.mipmap.collection_2);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Waits for a logged event matching this collect: the member's id, ColumnId 4, DataId 21,
        // Actions 5, and a StartTime no earlier than opened.
        Host.awaitLog(0, log -> log.get("MemId").getAsInt() == member.getId() && log.get("ColumnId").getAsInt() == 4
                && log.get("DataId").getAsInt() == 21 && log.get("Actions").getAsInt() == 5
                && log.get("StartTime").getAsString().compareTo(opened) >= 0);

        // Opened again, the issue shows as collected (the server's state for the member).
        final NewsPaperDetailActivity again = open(2, "羊城文化报", false, 2 + 1);
        // A fresh screen reads the collected state back from the server, so the icon must show
        // collection_2 before the uncollect tap.
        Host.waitFor(() -> icon(again.ivImageLeft) == R.mipmap.collection_2);
        Screens.tap(again.ivImageLeft);
        Host.waitFor(() -> icon(again.ivImageLeft) == R.mipmap.collection);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());

        // A collect that cannot reach the server says so.
        Host.withServerUnreachable(() -> {
            // With the server unreachable the tap ends in the tip_wifi toast, and afterwards the
            // icon has stayed uncollected.
            Screens.tap(again.ivImageLeft);
            Host.waitFor(() -> again.getString(R.string.tip_wifi).equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals(R.mipmap.collection, icon(again.ivImageLeft));
    }

    @Test
    public void shareIntroAndCatalogueActOnTheIssueShown() {
        NewsPaperDetailActivity activity = open(1, "南粤日报", false, 4 + 1);

        Screens.tap(activity.ivImageRight);
        // The share popup is read from the application shadow because it is not part of the
        // activity's view tree.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // Picking a share target dismisses the popup and toasts success.
        Screens.tap(share.getContentView().findViewById(R.id.share_weixin));
        assertFalse(share.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The intro opens DefoutDetailActivity with the paper name plus "简介" as title and the
        // paper's page under the server root.
        Screens.tap(activity.llNewspaperIntroduce);
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefoutDetailActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("南粤日报简介", intro.getStringExtra("title"));
        assertEquals(root + "pages/paper/1.html", intro.getStringExtra("url"));

        // The catalogue extras carry paper 1, the shown issue 11 and its cover, the same values
        // NewsPaperCatlogActivityTest passes when it opens the catalogue.
        Screens.tap(activity.btnPureText);
        Intent catalogue = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsPaperCatlogActivity.class.getName(), catalogue.getComponent().getClassName());
        assertEquals(1, catalogue.getIntExtra("paperid", 0));
        assertEquals(11, catalogue.getIntExtra("pastid", 0));
        assertEquals(root + "files/img/red.png", catalogue.getStringExtra("imageurl"));
    }
}
