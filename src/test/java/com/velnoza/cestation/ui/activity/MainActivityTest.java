/*
 * Builds MainActivity with Robolectric against the server Host starts and polls with Host.waitFor
 * until the asynchronous loads finish. Some tests check which screen each home entry or grid item
 * starts, using the intents the shadow activity records. One test turns connectivity off and back
 * on through the ConnectivityManager shadow. Another checks that a reused news row resets its
 * views. The location tests grant or deny location permission and follow the started
 * LocationService until it stores the region and stops.
 */
package com.velnoza.cestation.ui.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.NewsBean;
import com.velnoza.cestation.ui.adapter.WebAdapter;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.velnoza.cestation.ui.activity.culture.CultureListActivity;
import com.velnoza.cestation.ui.activity.exhibition.ExhibitionActiivty;
import com.velnoza.cestation.ui.activity.magazine.MagazineDetailActivity;
import com.velnoza.cestation.ui.activity.magazine.MagazineListActivity;
import com.velnoza.cestation.ui.activity.mine.ScanViewActivity;
import com.velnoza.cestation.ui.activity.newspaper.NewsPaperListActivity;
import com.velnoza.cestation.ui.activity.special.SpecialActivity;
import com.velnoza.cestation.ui.activity.subject.SubjectListActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailsActivity;
import com.velnoza.cestation.ui.activity.video.VideoListActivity;
import com.velnoza.cestation.ui.service.LocationService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: its three tabs, the home tab's data from the stand-in server, and location. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Before
    public void app() {
        // The application is read again before every test, since each test runs with a new App
        // instance.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void opensOnTheHomeTabWithTheServersMagazinesAndATapOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_main);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs_main);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(3, tabs.getTabCount());
        assertEquals("资源", tabs.getTabAt(0).getText().toString());

        GridView magazines = (GridView) main.findViewById(R.id.read_grid);
        // The grid's rows and the access token arrive from separate asynchronous requests, so the
        // wait covers both.
        Host.waitFor(() -> magazines.getCount() > 0 && !LoginData.getToken(app).isEmpty());
        android.view.View first = magazines.getAdapter().getView(0, null, magazines);
        assertEquals("岭南文艺", ((TextView) first.findViewById(R.id.tv_magazine)).getText().toString());
        // The first notice's secret is kept and an access token was fetched with it.
        assertFalse(LoginData.getScret(app).isEmpty());

        // Clears any activities started during setup, so the next started activity is the one this
        // click opens.
        shadowOf(main).clearNextStartedActivities();
        magazines.performItemClick(first, 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MagazineDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void offlineTheSpinnerStopsAndAPullOnceOnlineLoadsTheHome() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        // The current network info is saved before it is set to null, so the activity's first load
        // sees no network and the info can be restored afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe);
        GridView magazines = (GridView) main.findViewById(R.id.read_grid);
        // Offline, the first load must end with the spinner stopped and no magazines in the grid.
        assertFalse(swipe.isRefreshing());
        assertEquals(0, magazines.getCount());

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // The pull's end: the listener the home tab gave the layout.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Host.waitFor(() -> magazines.getCount() > 0 && !swipe.isRefreshing());
    }

    @Test
    public void eachHomeEntryOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pair is a view id and the activity a click on it must start; culture and
        // location_lin both lead to CultureListActivity, and read and read_lin both lead to
        // MagazineListActivity.
        Object[][] entries = {
                {R.id.tv_title_ensure, ScanViewActivity.class}, {R.id.culture, CultureListActivity.class},
                {R.id.theme, SubjectListActivity.class}, {R.id.read, MagazineListActivity.class},
                {R.id.exhibition, ExhibitionActiivty.class}, {R.id.newspaper, NewsPaperListActivity.class},
                {R.id.video, VideoListActivity.class}, {R.id.special, SpecialActivity.class},
                {R.id.location_lin, CultureListActivity.class}, {R.id.read_lin, MagazineListActivity.class},
                {R.id.video_lin, VideoListActivity.class}};
        shadowOf(main).clearNextStartedActivities();
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            // Idling after each click runs the re-enable that ButterKnife posts, so the next
            // entry's click is not ignored.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes one intent off the queue, so each entry is checked
            // against its own click only.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        GridView news = (GridView) main.findViewById(R.id.loca_grid);
        GridView videos = (GridView) main.findViewById(R.id.video_grid);
        Host.waitFor(() -> news.getCount() > 0 && videos.getCount() > 0);
        // A null view is enough here, because the grids' item listeners pick the item by position.
        news.performItemClick(null, 0, 0);
        assertEquals(CultureDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        videos.performItemClick(null, 0, 0);
        assertEquals(VideoDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewsRowReusedForAnotherShowsOnlyThatOnesPictureTitleAndDate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.loca_grid);
        Host.waitFor(() -> grid.getCount() > 0);
        WebAdapter news = (WebAdapter) grid.getAdapter();
        NewsBean served = news.getItem(0);
        // The JSON sets only a title and a publish time, so this item has no picture and takes the
        // row's no-picture views.
        NewsBean noPicture = new Gson().fromJson("{\"Title\":\"无图\",\"PublishTime\":\"2017-04-20T10:00:00\"}", NewsBean.class);
        news.setData(new ArrayList<>(Arrays.asList(noPicture, served)));

        // Builds the no-picture row for position 0, then passes it back as the recycled view for
        // the served item at position 1. The row must show the picture and the picture-side title,
        // and blank the no-picture title and date.
        View row = news.getView(1, news.getView(0, null, grid), grid);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_web_img).getVisibility());
        assertEquals(served.getTitle(), text(row, R.id.item_web_title));
        assertEquals("", text(row, R.id.item_web_title1) + text(row, R.id.item_web_date1));
        // The reverse reuse: the picture row used for the no-picture item must fill title1 and
        // clear the picture-side title and date. The joined text is empty only when both fields
        // are empty.
        row = news.getView(0, row, grid);
        assertEquals("无图", text(row, R.id.item_web_title1));
        assertEquals("", text(row, R.id.item_web_title) + text(row, R.id.item_web_date));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void withLocationTheServiceStoresTheRegionAndHomeStopsIt() {
        // These properties hold the province and city that LocationService is expected to store in
        // LoginData below.
        System.setProperty("cestation.location.province", "广东省");
        System.setProperty("cestation.location.city", "广州市");
        // With both location permissions granted, building the launcher must start
        // LocationService, and its intent is captured.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());

        // Robolectric does not run a started service by itself, so the service is built from the
        // captured intent, created, and given one start command (flags 0, start id 1).
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        // Waits until the app records a stopped service, which is when the region should already
        // be stored.
        Host.waitFor(() -> shadowOf(app).getNextStoppedService() != null);
        assertEquals("广东省", LoginData.getProvince(app));
        assertEquals("广州市", LoginData.getCity(app));
        System.clearProperty("cestation.location.province");
        System.clearProperty("cestation.location.city");
    }

    @Test
    public void withoutLocationTheLauncherSaysSo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the permission callback directly with request code 1 and a denial. The launcher
        // must show the cannot_location dialog and start no service.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(app.getString(R.string.cannot_location),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(main).getNextStartedService());
    }
}
