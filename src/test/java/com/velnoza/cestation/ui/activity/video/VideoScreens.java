package com.velnoza.cestation.ui.activity.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.FristEntity;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.utils.AccountUtils;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import rx.Subscriber;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the video screens' tests share: waiting for the stand-in server's answers, the network the
 * phone is on, and logging in through the app's own chain.
 */
final class VideoScreens {

    private VideoScreens() {
    }

    /** Delivers main-thread work until the condition holds (answers come on io threads). */
    static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * A tap on a bound view. ButterKnife drops taps until the main looper has run the re-enable its
     * tap posted, so that is run here (and never left pending for the next test).
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wifi() {
        network(connected(ConnectivityManager.TYPE_WIFI, 0));
    }

    static void mobile4g() {
        network(connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
    }

    static void noNetwork() {
        network(null);
    }

    private static NetworkInfo connected(int type, int subtype) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
    }

    private static void network(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    /**
     * Logs member 2 in as the app does: the secret from the home page's first notice, a token for it
     * (App.getToken), then the member the server's login answers, stored as the logged-in member.
     */
    static void logIn() throws Exception {
        final Context context = App.getContext();
        HttpClick.getInstance().getIndex(new Answer<FristEntity>() {
            @Override
            public void onNext(FristEntity fristEntity) {
                LoginData.setScret(context, fristEntity.getNoticelist().get(0).getIntroduction());
            }
        }, LoginData.getregname(context));
        until(() -> !"".equals(LoginData.getScret(context)));
        App.getToken(LoginData.getScret(context));
        until(() -> !"".equals(LoginData.getToken(context)));
        HttpClick.getInstance().getMember(new Answer<Memberinfo>() {
            @Override
            public void onNext(Memberinfo memberinfo) {
                AccountUtils.writeLoginMember(context, memberinfo);
            }
        }, LoginData.getToken(context), 1, "wenhua", "gd2017", "", "");
        until(() -> AccountUtils.isLogined(context));
    }

    /** Waits until the stand-in server has written a usage log record that matches. */
    static void awaitLog(final Predicate<JsonObject> record) throws Exception {
        final Path file = Paths.get(System.getProperty("stubserver.out", "target/stubserver"), "logs.jsonl");
        until(() -> {
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    if (record.test(JsonParser.parseString(line).getAsJsonObject().getAsJsonObject("log"))) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    private abstract static class Answer<T> extends Subscriber<T> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            throw new AssertionError(e);
        }
    }
}
