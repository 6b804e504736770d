/*
 * Opens CultureDetailActivity the way a caller does: actionStart runs from a plain activity, and
 * CultureTests.open starts the captured intent. The page and image addresses come from the root
 * URL of StubServer. The tests cover the collect icon for a logged-out user and for a member,
 * sharing through the popup, walking back through the WebView's history, and the visit log written
 * on leaving. After each test CultureTests.closeAll closes every opened screen, which is also what
 * triggers the visit log.
 */
package com.velnoza.cestation.ui.activity.culture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.activity.login.LoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

import static com.velnoza.cestation.Host.waitFor;
import static com.velnoza.cestation.ui.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CultureDetailActivityTest {
    private static String root;

    @BeforeClass
    public static void startServer() throws Exception {
        // StubServer.start returns the root URL, and every page and file path here is appended to
        // it without a leading slash.
        root = StubServer.start();
    }

    @After
    public void close() {
        // Closing every screen after each test keeps one test's activities out of the next.
        CultureTests.closeAll();
    }

    /** News item 1 as a culture row opens it. */
    private CultureDetailActivity openNews() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        CultureDetailActivity.actionStart(caller, "广州图书馆举办“羊城书香”阅读月活动", root + "pages/news/1.html", 1, 1, true,
                root + "files/img/blue.png");
        return CultureTests.open(CultureDetailActivity.class, shadowOf(caller).getNextStartedActivity());
    }

    private static boolean shows(ImageView view, int mipmap) {
        Drawable expected = view.getResources().getDrawable(mipmap);
        // Drawables loaded from the same resource share one ConstantState, so comparing those
        // tells which mipmap is set without comparing pixels.
        return view.getDrawable().getConstantState() == expected.getConstantState();
    }

    /** The page loads; logged out, collecting asks for the login screen. */
    private void loadsThePageAndAsksToLogInToCollect() {
        CultureDetailActivity activity = openNews();
        WebView web = (WebView) activity.findViewById(R.id.webViewId);
        assertEquals(root + "pages/news/1.html", shadowOf(web).getLastLoadedUrl());
        ImageView collect = (ImageView) activity.findViewById(R.id.iv_image_left);
        assertTrue(shows(collect, R.mipmap.collection));

        tap(collect);

        // Logged out, the collect tap only toasts login_require and starts LoginActivity; the icon
        // stays uncollected.
        assertEquals(activity.getString(R.string.login_require), ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void loadsThePageAndAsksToLogInToCollectOnAPhone() {
        loadsThePageAndAsksToLogInToCollect();
    }

    /**
     * The xlarge qualifier reruns the same steps with the pad resources and layouts.
     */
    @Config(qualifiers = "xlarge")
    @Test
    public void loadsThePageAndAsksToLogInToCollectOnAPad() {
        loadsThePageAndAsksToLogInToCollect();
    }

    /** A member collects the article, sees it collected when opening it again, and uncollects it. */
    @Test
    public void aMemberCollectsSeesAndUncollects() {
        // Logging in before opening lets the screen ask the server whether the article is
        // collected, which it does behind a progress dialog.
        Host.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        CultureDetailActivity activity = openNews();
        // The icon is read only after the status request's dialog has closed, so it reflects the
        // server's answer.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        final ImageView collect = (ImageView) activity.findViewById(R.id.iv_image_left);
        assertTrue(shows(collect, R.mipmap.collection));

        tap(collect);
        // The icon changes only when the collect request returns, so the test polls for
        // collection_2.
        waitFor(() -> shows(collect, R.mipmap.collection_2));
        assertEquals(activity.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());

        // A second instance of the same article must load as collected, which shows the state is
        // kept on the server and not in the first activity.
        CultureDetailActivity again = openNews();
        final ImageView collected = (ImageView) again.findViewById(R.id.iv_image_left);
        waitFor(() -> shows(collected, R.mipmap.collection_2));

        tap(collected);
        waitFor(() -> shows(collected, R.mipmap.collection));
        // Tapping the collected icon removes the favourite and returns the icon to collection, so
        // the server is left as it was before the test.
        assertEquals(activity.getString(R.string.delete_collect_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * CultureTests.SharedLink is installed as a shadow; its last field holds the link passed to it
     * when sharing.
     */
    @Config(shadows = CultureTests.SharedLink.class)
    @Test
    public void sharesThroughThePlatformPopup() {
        CultureDetailActivity activity = openNews();

        tap(activity.findViewById(R.id.iv_image_right));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // While the share popup is open the window's alpha is exactly 0.5, and it is back to 1
        // once a platform is picked.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        popup.getContentView().findViewById(R.id.share_weixin).performClick();

        assertFalse(popup.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        // Shared again, the link has the same one separator.
        assertEquals(root + "pages/news/1.html?isdownload=1", CultureTests.SharedLink.last);
        // The second share, through CultureTests.share, must give the same link as the first.
        assertEquals(root + "pages/news/1.html?isdownload=1", CultureTests.share(activity));
    }

    @Test
    public void backWalksThePageHistoryThenCloses() {
        CultureDetailActivity activity = openNews();
        WebView web = (WebView) activity.findViewById(R.id.webViewId);
        ShadowWebView shadow = shadowOf(web);
        // Two entries are pushed, so the WebView sits on 8.html with 1.html behind it.
        shadow.pushEntryToHistory(root + "pages/news/1.html");
        shadow.pushEntryToHistory(root + "pages/news/8.html");

        tap(activity.findViewById(R.id.iv_back));
        // The first back moves the page to 1.html and keeps the screen open; with no history left,
        // the second back finishes it.
        assertEquals(root + "pages/news/1.html", web.getUrl());
        assertFalse(activity.isFinishing());

        tap(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingLogsTheVisit() {
        Host.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        openNews();
        // The log count before closing lets awaitLog look only at entries written after this
        // point.
        int logged = Host.logCount();

        CultureTests.closeAll();

        // The check is a substring match on the log's text, so the fields must appear in exactly
        // this order and form, with the title and id that openNews passed.
        Host.awaitLog(logged, log -> log.toString().contains("\"MemId\":1,\"ColumnId\":1,\"Title\":\"广州图书馆举办“羊城书香”阅读月活动\",\"Platform\":1,\"DataId\":1,\"Actions\":2"));
    }
}
