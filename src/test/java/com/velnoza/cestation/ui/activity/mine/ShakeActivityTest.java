/*
 * Drives the shake screen with a simulated accelerometer. openShake adds the sensor between create
 * and start, so the sensor exists when the screen begins listening, and move sends each reading to
 * every registered listener. shakeAndWait expects exactly one new progress dialog and waits for it
 * to close, which marks StubServer's answer. Member 1 is logged in before every test, and one test
 * also sets the region name so that repeated shakes walk through news, magazines, the empty state
 * and back to news.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.NewsBean;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.velnoza.cestation.ui.activity.magazine.MagazineDetailActivity;
import com.velnoza.cestation.ui.adapter.ShakeCultureAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The counts asserted here, such as three news or three magazines, come from StubServer's data for
 * this member and region.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {
    private Application app;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void member() {
        // app is read per test because Robolectric creates a fresh application for each test.
        app = RuntimeEnvironment.getApplication();
        MineTesting.logIn(app, 1, "岭南书生");
    }

    /** Opens the screen on a device with an accelerometer. */
    private ShakeActivity openShake() {
        // The controller is only created here, so the sensor is registered before start and
        // resume.
        ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class).create();
        sensors(controller.get()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return controller.start().resume().visible().get();
    }

    private static ShadowSensorManager sensors(ShakeActivity shake) {
        return shadowOf((SensorManager) shake.getSystemService(Context.SENSOR_SERVICE));
    }

    /** The host's accelerometer reports the phone moving along its y axis. */
    private static void move(ShakeActivity shake, float y) {
        // x stays at 0.5 and z at 9.8, about gravity, so each test sets the strength of a movement
        // through y alone.
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0.5f, y, 9.8f}).build();
        sensors(shake).sendSensorEventToListeners(event);
    }

    /** A strong shake, a second after the one before (the screen takes one a second). */
    private static void shake(ShakeActivity shake) throws InterruptedException {
        // The screen accepts at most one shake a second, so the sleep makes every call count, at
        // the cost of a second per shake.
        Thread.sleep(1000);
        // 25 on y counts as a strong shake.
        move(shake, 25f);
    }

    /** Shakes and waits for the server's answer (the request's progress dialog closes). */
    private static void shakeAndWait(ShakeActivity shake) throws InterruptedException {
        // Exactly one new dialog proves the shake started one request; the wait then ends when
        // that dialog is dismissed.
        int shown = ShadowDialog.getShownDialogs().size();
        shake(shake);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String opened(ShakeActivity shake) {
        // Consumes the started intent, and throws NullPointerException if the click opened
        // nothing.
        Intent next = shadowOf(shake).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void strongShakeShowsTheRegionsNewsAndANewsOpensItsPage() throws Exception {
        ShakeActivity shake = openShake();

        shakeAndWait(shake);

        assertEquals("为您摇到3条资讯", shake.tvShakeNum.getText().toString());
        assertEquals(3, shake.mlvShakeList.getAdapter().getCount());
        // A click at position 0 with a null view is enough for the list's listener to open the
        // first news.
        shake.mlvShakeList.performItemClick(null, 0, 0);
        assertEquals(CultureDetailActivity.class.getName(), opened(shake));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onAPadTheNewsRowsArePadOnes() throws Exception {
        ShakeActivity shake = openShake();

        shakeAndWait(shake);

        // The row is built with a null convertView, so the pad layout must bind the title itself.
        View row = shake.mlvShakeList.getAdapter().getView(0, null, shake.mlvShakeList);
        assertEquals(((NewsBean) shake.mlvShakeList.getAdapter().getItem(0)).getTitle(),
                ((TextView) row.findViewById(R.id.tv_culture_title)).getText().toString());
    }

    @Test
    public void aNewsRowReusedForOneWithoutATimeShowsNoTime() throws Exception {
        ShakeActivity shake = openShake();
        shakeAndWait(shake);
        ShakeCultureAdapter news = (ShakeCultureAdapter) shake.mlvShakeList.getAdapter();
        // A news item without a time field, parsed with Gson as the server data is.
        NewsBean noTime = new Gson().fromJson("{\"Title\":\"无时间\"}", NewsBean.class);
        news.setData(new ArrayList<>(Arrays.asList(news.getItem(0), noTime)));

        View row = news.getView(0, null, shake.mlvShakeList);
        assertNotEquals("", time(row));
        // Passing the row that showed a time as convertView checks that reuse clears the old time
        // instead of keeping it.
        assertEquals("", time(news.getView(1, row, shake.mlvShakeList)));
    }

    private static String time(View row) {
        return ((TextView) row.findViewById(R.id.tv_culture_time)).getText().toString();
    }

    @Test
    public void movementsBelowAStrongShakeFetchNothing() {
        ShakeActivity shake = openShake();

        // Both 12 and -16.5 on y stay below a strong shake, so no request dialog appears and the
        // count text stays empty.
        move(shake, 12f);
        move(shake, -16.5f);

        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals("", shake.tvShakeNum.getText().toString());
    }

    @Test
    public void usedUpNewsGiveMagazinesThenNothingThenNewsAgain() throws Exception {
        // With this region name, StubServer gives one news item first and magazines on the next
        // shake.
        LoginData.setregname(app, "珠海");
        ShakeActivity shake = openShake();

        shakeAndWait(shake);
        assertEquals("为您摇到1条资讯", shake.tvShakeNum.getText().toString());
        shakeAndWait(shake);
        assertEquals("为您摇到3本杂志", shake.tvShakeNum.getText().toString());
        assertEquals(View.VISIBLE, shake.mgv_shake_magazines.getVisibility());
        assertEquals(View.GONE, shake.mlvShakeList.getVisibility());
        shake.mgv_shake_magazines.performItemClick(null, 0, 0);
        assertEquals(MagazineDetailActivity.class.getName(), opened(shake));

        // Shakes until the empty state shows, however many magazine rounds the data holds; the
        // shake after that starts again with news.
        while (shake.layout_empty.getVisibility() != View.VISIBLE) {
            shakeAndWait(shake);
        }
        shakeAndWait(shake);
        assertEquals(View.GONE, shake.layout_empty.getVisibility());
        assertEquals("为您摇到1条资讯", shake.tvShakeNum.getText().toString());
        assertEquals(View.VISIBLE, shake.mlvShakeList.getVisibility());
    }
}
