package com.velnoza.cestation.ui.activity.newspaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.FristEntity;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.utils.AccountUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.robolectric.Robolectric;

import rx.Subscriber;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the newspaper screens' tests share: starting, tapping, waiting for the stand-in server, a member's login. */
final class PaperScreens {
    private PaperScreens() {
    }

    /** The intent a caller's tap builds (e.g. through a screen's actionStart), started from a plain activity. */
    static Intent startedBy(Consumer<Activity> caller) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        caller.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (answers come from io threads); fails after 10 s. */
    static void until(BooleanSupplier condition) {
        assertTrue("timed out", Host.await(condition::getAsBoolean));
    }

    /** A click, then the main looper runs (ButterKnife's click guard opens again there). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs member 1 in the way the app does: the secret from the home page's first notice, a token for
     * it (App.getToken), then the member the server's login answers, stored as the logged-in member.
     */
    static Memberinfo login(final Context context) {
        HttpClick.getInstance().getIndex(new Quiet<FristEntity>() {
            @Override
            public void onNext(FristEntity fristEntity) {
                LoginData.setScret(context, fristEntity.getNoticelist().get(0).getIntroduction());
            }
        }, LoginData.getregname(context));
        until(() -> !"".equals(LoginData.getScret(context)));
        App.getToken(LoginData.getScret(context));
        until(() -> !"".equals(LoginData.getToken(context)));
        HttpClick.getInstance().getMember(new Quiet<Memberinfo>() {
            @Override
            public void onNext(Memberinfo memberinfo) {
                AccountUtils.writeLoginMember(context, memberinfo);
            }
        }, LoginData.getToken(context), 1, "13800000001", "123456", "", "");
        until(() -> AccountUtils.isLogined(context));
        return AccountUtils.readLoginMember(context);
    }

    /** Waits until the stand-in server has written a usage log record that matches. */
    static void awaitLog(Predicate<JsonObject> record) {
        final Path file = Paths.get(System.getProperty("stubserver.out", "target/stubserver"), "logs.jsonl");
        until(() -> {
            try {
                if (Files.exists(file)) {
                    for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                        if (record.test(JsonParser.parseString(line).getAsJsonObject().getAsJsonObject("log"))) {
                            return true;
                        }
                    }
                }
                return false;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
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
