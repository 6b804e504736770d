package com.velnoza.cestation.ui.activity.culture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.FristEntity;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.utils.AccountUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Subscriber;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the culture screens' tests share: opening and closing screens, taps, waiting for the server's
 * answers, the server's usage logs, and logging a member in.
 */
final class CultureTests {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private CultureTests() {
    }

    /** Starts a screen with the intent its caller built (null: no extras), as far as resumed. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Ends the screens the test opened, as leaving them would: the tab threads stop and the
     * EventBus subscribers go, so none acts in a later test.
     */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    static void await(Callable<Boolean> condition) {
        assertTrue(Host.await(condition));
    }

    /** Lets answers still on their way (a list asks for its first page twice) arrive. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        Host.await(() -> System.currentTimeMillis() > end);
    }

    /** How many usage logs the stand-in server has written so far (one JSON record a line). */
    static int logCount() {
        return logLines().size();
    }

    /** Waits for a usage log after the first {@code from} that contains the given JSON text. */
    static void awaitLog(int from, String json) {
        await(() -> {
            List<String> lines = logLines();
            for (String line : lines.subList(Math.min(from, lines.size()), lines.size())) {
                if (line.contains(json)) {
                    return true;
                }
            }
            return false;
        });
    }

    private static List<String> logLines() {
        Path file = Paths.get(System.getProperty("stubserver.out", "target/stubserver"), "logs.jsonl");
        try {
            return Files.exists(file) ? Files.readAllLines(file, StandardCharsets.UTF_8) : Collections.<String>emptyList();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps a view, then runs what the tap posted: ButterKnife's click listeners ignore taps until their
     * posted re-enable has run, also in the next test.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs the server's first member in through the app's own chain: the secret from the home page's
     * first notice, the token it buys (App.getToken), then the login answer stored as the member.
     */
    static void login(final Context context) {
        final String[] secret = new String[1];
        HttpClick.getInstance().getIndex(new Quiet<FristEntity>() {
            @Override
            public void onNext(FristEntity fristEntity) {
                secret[0] = fristEntity.getNoticelist().get(0).getIntroduction();
            }
        }, "广州");
        await(() -> secret[0] != null);
        LoginData.setScret(context, secret[0]);
        App.getToken(secret[0]);
        await(() -> !LoginData.getToken(context).isEmpty());
        final Memberinfo[] member = new Memberinfo[1];
        HttpClick.getInstance().getMember(new Quiet<Memberinfo>() {
            @Override
            public void onNext(Memberinfo memberinfo) {
                member[0] = memberinfo;
            }
        }, LoginData.getToken(context), 1, "13800000001", "123456", "", "");
        await(() -> member[0] != null);
        AccountUtils.writeLoginMember(context, member[0]);
    }

    private abstract static class Quiet<T> extends Subscriber<T> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            throw new AssertionError(e);
        }
    }
}
