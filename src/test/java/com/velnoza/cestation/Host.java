package com.velnoza.cestation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.FristEntity;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.utils.AccountUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.junit.function.ThrowingRunnable;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import rx.Subscriber;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests: the stand-in server, waiting for answers that arrive on io threads and are
 * delivered through the main looper, logging a member in the app's way, and the server's usage logs.
 */
public final class Host {
    private Host() {
    }

    public static void startServer() {
        try {
            StubServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; false after fifteen seconds. */
    public static boolean await(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    /** Runs the steps with the app's API on a closed port of this machine, so its requests fail as on a server that can't be reached. */
    public static void withServerUnreachable(ThrowingRunnable steps) throws Throwable {
        Field retrofit = HttpClick.class.getDeclaredField("retrofit");
        Field api = HttpClick.class.getDeclaredField("gankRetrofit");
        retrofit.setAccessible(true);
        api.setAccessible(true);
        Retrofit working = (Retrofit) retrofit.get(null);
        retrofit.set(null, working.newBuilder().baseUrl("http://127.0.0.1:1/").build());
        api.set(null, null);
        try {
            steps.run();
        } finally {
            retrofit.set(null, working);
            api.set(null, null);
        }
    }

    /** Runs the steps with the device offline (no active network), then puts the network back. */
    public static void withNetworkOff(ThrowingRunnable steps) throws Throwable {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            steps.run();
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
    }

    /** Host.await, failing the test when the condition never holds. */
    public static void waitFor(Callable<Boolean> condition) {
        assertTrue("timed out waiting", await(condition));
    }

    /** The API secret, which the home tab takes from the home page's first notice and stores. */
    public static void storeSecret(final Context context) {
        HttpClick.getInstance().getIndex(new Quiet<FristEntity>() {
            @Override
            public void onNext(FristEntity fristEntity) {
                LoginData.setScret(context, fristEntity.getNoticelist().get(0).getIntroduction());
            }
        }, LoginData.getregname(context));
        waitFor(() -> !"".equals(LoginData.getScret(context)));
    }

    /** Stores the secret and fetches a token with it (App.getToken), as the app does before any member call. */
    public static void storeToken(final Context context) {
        storeSecret(context);
        App.getToken(LoginData.getScret(context));
        waitFor(() -> !"".equals(LoginData.getToken(context)));
    }

    /**
     * Logs a member in the way the app does: the secret and a token (storeToken), then the member the
     * server's login answers for the account, stored as the logged-in member.
     */
    public static Memberinfo logIn(final Context context, String account, String password) {
        storeToken(context);
        HttpClick.getInstance().getMember(new Quiet<Memberinfo>() {
            @Override
            public void onNext(Memberinfo memberinfo) {
                AccountUtils.writeLoginMember(context, memberinfo);
            }
        }, LoginData.getToken(context), 1, account, password, "", "");
        waitFor(() -> AccountUtils.isLogined(context));
        return AccountUtils.readLoginMember(context);
    }

    /** The usage logs the stand-in server has written so far, one JSON record a line. */
    public static List<String> logLines() {
        Path file = Paths.get(System.getProperty("stubserver.out", "target/stubserver"), "logs.jsonl");
        try {
            return Files.exists(file) ? Files.readAllLines(file, StandardCharsets.UTF_8) : Collections.<String>emptyList();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** How many usage logs the stand-in server has written so far. */
    public static int logCount() {
        return logLines().size();
    }

    /** Waits for a usage log written after the first {@code after} whose record matches. */
    public static void awaitLog(final int after, final Predicate<JsonObject> record) {
        waitFor(() -> {
            List<String> lines = logLines();
            for (String line : lines.subList(Math.min(after, lines.size()), lines.size())) {
                if (record.test(JsonParser.parseString(line).getAsJsonObject().getAsJsonObject("log"))) {
                    return true;
                }
            }
            return false;
        });
    }

    /** A subscriber that wants only the answer: an error fails the test. */
    public abstract static class Quiet<T> extends Subscriber<T> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            throw new AssertionError(e);
        }
    }
}
