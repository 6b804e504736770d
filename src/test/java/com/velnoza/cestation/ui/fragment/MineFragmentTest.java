/*
 * Robolectric tests of the Mine tab, hosted in a plain FragmentActivity. openTab adds a fresh
 * MineFragment and idles the main looper. open clicks an entry and returns the class name of the
 * screen it started. Tests check that a logged-out user is sent to login from the member entries,
 * that the tab follows login and logout while it is open, and that a login made before opening
 * shows the name on a pad.
 */
package com.velnoza.cestation.ui.fragment;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.velnoza.cestation.ui.activity.login.LoginActivity;
import com.velnoza.cestation.ui.activity.mine.AboutUsActivity;
import com.velnoza.cestation.ui.activity.mine.MineCollectActivity;
import com.velnoza.cestation.ui.activity.mine.MineMagazineListActivity;
import com.velnoza.cestation.ui.activity.mine.MineTesting;
import com.velnoza.cestation.ui.activity.mine.SetActivity;
import com.velnoza.cestation.ui.activity.mine.ShakeActivity;
import com.velnoza.cestation.utils.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Taken fresh for each test, since Robolectric creates a new application every time.
     */
    private Application app;
    private FragmentActivity host;
    private MineFragment mine;

    @Before
    public void host() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The Mine tab in a plain host, as the launcher shows it. */
    private void openTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine = new MineFragment();
        // commitNow attaches the fragment at once under the content root, so its views exist on
        // return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Runs any work the fragment posted while it was being attached.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an entry and returns the screen it opened. */
    private String open(View entry) {
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each call sees only the screen its own
        // click opened.
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutTheTabAsksToLogInFirst() {
        openTab();

        assertEquals("请登录", mine.userName.getText().toString());
        assertEquals(LoginActivity.class.getName(), open(mine.sdvIcon));
        assertEquals(LoginActivity.class.getName(), open(mine.llMineCollect));
        assertEquals(LoginActivity.class.getName(), open(mine.llMineMagezine));
        assertEquals(LoginActivity.class.getName(), open(mine.llMineShake));
        // Settings opens even when the user is logged out.
        assertEquals(SetActivity.class.getName(), open(mine.llMineSet));
        // About opens even when the user is logged out.
        assertEquals(AboutUsActivity.class.getName(), open(mine.llAboutUs));
    }

    @Test
    public void theTabFollowsLoginAndLogout() {
        openTab();

        // The login happens after the tab is open, so the tab must update without being reopened.
        MineTesting.logIn(app, 1, "岭南书生");
        assertEquals("岭南书生", mine.userName.getText().toString());
        assertEquals(MineCollectActivity.class.getName(), open(mine.llMineCollect));
        assertEquals(MineMagazineListActivity.class.getName(), open(mine.llMineMagezine));
        assertEquals(ShakeActivity.class.getName(), open(mine.llMineShake));

        // Removing every account returns the tab to its logged-out state and routes members back
        // to login.
        AccountUtils.removeAll(app);
        assertEquals("请登录", mine.userName.getText().toString());
        assertEquals(LoginActivity.class.getName(), open(mine.llMineShake));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aMemberLoggedInBeforeSeesTheirNameOnAPad() {
        // Logged in before openTab, so the name must show as soon as the tab is built.
        MineTesting.logIn(app, 2, "文化达人");
        openTab();

        assertEquals("文化达人", mine.userName.getText().toString());
        assertEquals(ShakeActivity.class.getName(), open(mine.llMineShake));
    }
}
