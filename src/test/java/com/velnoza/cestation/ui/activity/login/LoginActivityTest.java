/*
 * Runs the login screen under Robolectric against a stub HTTP server that is started once for the
 * class, with each test storing a host secret before any screen opens. Every test first goes
 * through openLogin, which builds the activity through its lifecycle and blocks until a token has
 * been stored, so taps on the submit button never run ahead of that first request. The tests cover
 * account and password login, blank-field checks, a refused password, third-party sign-in fed by
 * system properties, and the password visibility toggle on a large screen. The third-party
 * properties are cleared after each test so that no identity carries over to the next one.
 */
package com.velnoza.cestation.ui.activity.login;

import android.app.Application;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.ui.activity.mine.FeedbackActivity;
import com.velnoza.cestation.ui.activity.mine.SetActivity;
import com.velnoza.cestation.utils.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.velnoza.cestation.ui.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The Robolectric application, fetched again before each test; it backs the stored login data
     * and the string resources the assertions compare against.
     */
    private Application app;

    @BeforeClass
    public static void server() throws Exception {
        // Started before any test because every screen opened here sends requests as soon as it is
        // set up.
        StubServer.start();
    }

    @Before
    public void secret() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, ahead of any activity being built.
        Host.storeSecret(app);
    }

    @After
    public void signOutOfUmeng() {
        // Clears the properties that thirdPartyLogInFetchesTheMemberByTypeAndId sets, so later
        // tests start with no third-party identity.
        System.clearProperty("umeng.uid");
        System.clearProperty("umeng.name");
        System.clearProperty("umeng.iconurl");
    }

    /** Opens the login screen and waits for the token it asks for when none is stored. */
    private LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Host.waitFor blocks until LoginData holds a non-empty token, which shows that the
        // screen's token request has finished.
        Host.waitFor(() -> !LoginData.getToken(app).isEmpty());
        return login;
    }

    @Test
    public void accountAndPasswordLogInAndOpenScreensFollow() throws Exception {
        // Opened before the login so the test can check that a screen already on display learns of
        // the member afterwards.
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        LoginActivity login = openLogin();
        // Taken before the login so that awaitLog only matches log entries written after this
        // point.
        int logs = Host.logCount();

        login.etAccountNum.setText("13800000001");
        login.etAccountPassword.setText("123456");
        tap(login.btnSubmit);
        // A successful login finishes the screen, so the test waits on isFinishing rather than on
        // any view.
        Host.waitFor(login::isFinishing);

        // Reads back the member the login stored and checks its id, nickname and type.
        Memberinfo member = AccountUtils.readLoginMember(app);
        assertEquals(1, member.getId());
        assertEquals("岭南书生", member.getNickName());
        assertEquals(1, member.getType());
        // the login log (action 3) names the member
        Host.awaitLog(logs, log -> log.get("Actions").getAsInt() == 3 && log.get("MemId").getAsInt() == 1);
        // the settings screen opened before the login now knows the member: feedback opens the form
        tap(settings.findViewById(R.id.tv_advice));
        // The next intent started from the settings screen; if it opens the feedback form, the
        // member is seen as logged in.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void blankFieldsShowInTheErrorLine() {
        LoginActivity login = openLogin();

        // With both fields empty, the account message is the one shown, so the account is checked
        // before the password.
        tap(login.btnSubmit);
        assertEquals(View.VISIBLE, login.tvErrorTip.getVisibility());
        assertEquals(app.getString(R.string.plz_input_account), login.tvErrorTip.getText().toString());

        login.etAccountNum.setText("wenhua");
        // A password made only of spaces is expected to produce the missing-password message, so
        // whitespace counts as blank.
        login.etAccountPassword.setText("   ");
        tap(login.btnSubmit);
        assertEquals(app.getString(R.string.plz_input_password), login.tvErrorTip.getText().toString());
        assertFalse(AccountUtils.isLogined(app));
    }

    @Test
    public void wrongPasswordIsRefusedByTheServer() {
        LoginActivity login = openLogin();

        login.etAccountNum.setText("wenhua");
        login.etAccountPassword.setText("nope");
        tap(login.btnSubmit);
        // The refusal comes back asynchronously as a toast, so the test waits for one to appear.
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("错误:账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountUtils.isLogined(app));
        // After a refusal the screen stays open and no member is stored.
        assertFalse(login.isFinishing());
    }

    @Test
    public void thirdPartyLogInFetchesTheMemberByTypeAndId() {
        // These properties supply the third-party identity; the nickname and photo asserted below
        // are expected to come from them.
        System.setProperty("umeng.uid", "wx-open-7");
        System.setProperty("umeng.name", "微信书友");
        System.setProperty("umeng.iconurl", "http://img.example/wx7.png");
        LoginActivity login = openLogin();

        tap(login.ivWxLogin);
        Host.waitFor(login::isFinishing);

        Memberinfo member = AccountUtils.readLoginMember(app);
        assertEquals("微信书友", member.getNickName());
        assertEquals("http://img.example/wx7.png", member.getPhoto());
        // The id is assigned by the server, so the test only checks that it is positive.
        assertTrue(member.getId() > 0);
    }

    @Test
    public void thirdPartySignInErrorIsToasted() {
        LoginActivity login = openLogin();

        // No third-party properties are set, so the sign-in fails; the toast is checked without
        // waiting, so the failure is shown within the tap.
        tap(login.ivQqLogin);

        assertEquals(app.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(AccountUtils.isLogined(app));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void passwordShownAndHiddenOnPad() {
        LoginActivity login = openLogin();
        assertEquals(app.getString(R.string.login), ((android.widget.TextView) login.findViewById(R.id.tv_title)).getText().toString());

        // The first tap shows the password as plain text and the second tap masks it again.
        tap(login.ivPasswordShow);
        assertTrue(login.etAccountPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(login.ivPasswordShow);
        assertTrue(login.etAccountPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
