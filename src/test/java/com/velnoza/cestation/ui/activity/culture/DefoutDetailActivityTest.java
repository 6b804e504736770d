/*
 * Tests the web detail screen by launching it with the intent its own actionStart helper builds,
 * then driving the WebView through Robolectric's shadow. The tests check the loaded URL, feed a
 * title to the chrome client, share twice and walk a back history seeded by hand. The server
 * starts once for the class and its root is the base of every page URL. Every test's screens are
 * closed afterwards through CultureTests. The phone and pad variants share one body and differ
 * only in the resource qualifier and the expected title-bar height.
 */
package com.velnoza.cestation.ui.activity.culture;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.activity.Screens;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DefoutDetailActivityTest {
    /**
     * Base URL the server returned; each test appends a page path such as pages/news/2.html to it
     * directly.
     */
    private static String root;

    @BeforeClass
    public static void startServer() throws Exception {
        root = StubServer.start();
    }

    @After
    public void close() {
        // Closing after every test keeps a screen opened here from acting during a later test.
        CultureTests.closeAll();
    }

    private DefoutDetailActivity open(String title, String url) {
        // A plain Activity serves only as the caller that actionStart needs; the intent it starts
        // is captured and then opened through CultureTests.open, which records it for closeAll.
        Activity caller = Robolectric.setupActivity(Activity.class);
        DefoutDetailActivity.actionStart(caller, title, url, false, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return CultureTests.open(DefoutDetailActivity.class, intent);
    }

    /** The page loads, and given "网页" the screen takes the title the page carries. */
    private void loadsThePageWithItsTitle(int titleBarDp) throws Exception {
        String url = root + "pages/news/2.html";
        DefoutDetailActivity activity = open("网页", url);
        WebView web = (WebView) activity.findViewById(R.id.webViewId);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        String pageTitle;
        try (InputStream in = new URL(url).openStream()) {
            // The expected title is read from the served page itself rather than written into the
            // test; the "\\A" delimiter makes Scanner return the whole stream as one token, and
            // the group holds what lies between the title tags.
            Matcher m = Pattern.compile("<title>(.*)</title>").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            assertTrue(m.find());
            pageTitle = m.group(1);
        }
        // The shadow WebView renders nothing, so the arrival of the title is simulated by calling
        // onReceivedTitle directly.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, pageTitle);
        assertEquals(pageTitle, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The height is compared in pixels, dp times density, within half a pixel; at density 2,
        // for example, 48 dp is 96 px on a phone and 64 dp is 128 px on a pad.
        assertEquals(titleBarDp * activity.getResources().getDisplayMetrics().density,
                activity.findViewById(R.id.iv_back).getLayoutParams().height, 0.5f);
    }

    @Test
    public void loadsThePageWithItsTitleOnAPhone() throws Exception {
        loadsThePageWithItsTitle(48);
    }

    /**
     * The xlarge qualifier selects the pad resources, where the back icon is expected to be 64 dp
     * high instead of 48.
     */
    @Config(qualifiers = "xlarge")
    @Test
    public void loadsThePageWithItsTitleOnAPad() throws Exception {
        loadsThePageWithItsTitle(64);
    }

    @Test
    public void aGivenTitleStays() {
        DefoutDetailActivity activity = open("活动报名", root + "pages/notice/3.html");
        WebView web = (WebView) activity.findViewById(R.id.webViewId);
        // The title given at start is not "网页", so the title the page reports must not replace it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "非遗周末体验活动报名");
        assertEquals("活动报名", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * The SharedLink shadow intercepts withMedia, so the URL each share hands on can be read back.
     */
    @Config(shadows = CultureTests.SharedLink.class)
    @Test
    public void eachShareAddsOneSeparatorToTheLink() {
        // The URL already carries a query, so the expected parameter is joined with & rather than
        // ?.
        String url = root + "pages/notice/3.html?from=scan";
        DefoutDetailActivity activity = open("网页", url);
        assertEquals(url + "&isdownload=1", CultureTests.share(activity));
        // The second share must give the same link, so repeated shares do not keep adding the
        // parameter.
        assertEquals(url + "&isdownload=1", CultureTests.share(activity));
    }

    @Test
    public void backWalksThePageHistoryThenCloses() {
        String first = root + "pages/news/1.html";
        DefoutDetailActivity activity = open("资讯", first);
        WebView web = (WebView) activity.findViewById(R.id.webViewId);
        ShadowWebView shadow = shadowOf(web);
        // History is seeded with two entries, so the first back returns to first and the second,
        // with nothing earlier, finishes the screen.
        shadow.pushEntryToHistory(first);
        shadow.pushEntryToHistory(root + "pages/news/3.html");

        Screens.tap(activity.findViewById(R.id.iv_back));
        assertEquals(first, web.getUrl());
        assertFalse(activity.isFinishing());

        Screens.tap(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromThePointsPageCloses() {
        DefoutDetailActivity activity = open("资讯", root + "pages/news/1.html");
        WebView web = (WebView) activity.findViewById(R.id.webViewId);
        shadowOf(web).pushEntryToHistory(root + "pages/news/1.html");
        // The current entry is the Account/Integral page; back from it must finish the screen even
        // though an earlier entry exists.
        shadowOf(web).pushEntryToHistory(root + "Account/Integral");

        Screens.tap(activity.findViewById(R.id.iv_back));

        assertTrue(activity.isFinishing());
    }
}
