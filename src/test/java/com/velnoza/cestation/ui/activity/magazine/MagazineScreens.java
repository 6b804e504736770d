package com.velnoza.cestation.ui.activity.magazine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the magazine screens' tests share: the caller's intent, waiting for the stand-in server, a login, the logs. */
final class MagazineScreens {
    private MagazineScreens() {
    }

    /** The intent a caller's tap builds (e.g. through a screen's actionStart), started from a plain activity. */
    static Intent startedBy(Consumer<Activity> caller) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        caller.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (answers and downloads come on other threads); 10 s at most. */
    static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs a member in the way the app does: the secret from the home page's first notice, a token for it
     * (App.getToken), then the member the server's login answers, stored as the logged-in member.
     */
    static Memberinfo login(final Context context, String account, String password) {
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
        }, LoginData.getToken(context), 1, account, password, "", "");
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

    /** A record of the member's visit to a column (3 magazines) since the given time. */
    static Predicate<JsonObject> logOf(int memberId, int dataId, int action, String since) {
        return log -> log.get("MemId").getAsInt() == memberId && log.get("ColumnId").getAsInt() == 3
                && log.get("DataId").getAsInt() == dataId && log.get("Actions").getAsInt() == action
                && log.get("StartTime").getAsString().compareTo(since) >= 0;
    }

    abstract static class Quiet<T> extends Subscriber<T> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            throw new AssertionError(e);
        }
    }
}
