package com.velnoza.cestation.ui.activity.mine;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.utils.AccountUtils;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the Mine tab's tests share: waiting for the stand-in server's answers and usage logs, the API
 * secret the home tab would have stored, a token, and a logged-in member.
 */
public final class MineTesting {
    private MineTesting() {
    }

    /** Idles the main looper until the condition holds (io work runs on real threads). */
    public static void waitFor(BooleanSupplier condition) {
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

    private static Path logFile() {
        return Paths.get(System.getProperty("stubserver.out", "target/stubserver"), "logs.jsonl");
    }

    /** How many usage log records the stand-in server has written so far. */
    public static int logCount() throws IOException {
        return Files.exists(logFile()) ? Files.readAllLines(logFile(), StandardCharsets.UTF_8).size() : 0;
    }

    /** Waits for a usage log record written after the first {@code after} that matches. */
    public static void awaitLog(final int after, final Predicate<JsonObject> record) {
        waitFor(() -> {
            try {
                List<String> lines = Files.exists(logFile()) ? Files.readAllLines(logFile(), StandardCharsets.UTF_8) : new ArrayList<String>();
                for (String line : lines.subList(Math.min(after, lines.size()), lines.size())) {
                    if (record.test(JsonParser.parseString(line).getAsJsonObject().getAsJsonObject("log"))) {
                        return true;
                    }
                }
                return false;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The API secret, which the home tab takes from the first notice and stores. */
    public static void storeSecret(Context context) throws IOException {
        try (Reader reader = new FileReader("stubs/data/notices.json")) {
            JsonArray notices = JsonParser.parseReader(reader).getAsJsonArray();
            LoginData.setScret(context, notices.get(0).getAsJsonObject().get("Introduction").getAsString());
        }
    }

    /** Stores the secret and fetches a token with it, as the app does before any member call. */
    public static void storeToken(final Context context) throws IOException {
        storeSecret(context);
        App.getToken(LoginData.getScret(context));
        waitFor(() -> !LoginData.getToken(context).isEmpty());
    }

    /** A member of the server's data, as login stores it. */
    public static void logIn(Context context, int id, String nickName) {
        Memberinfo member = new Gson().fromJson("{\"Id\":" + id + ",\"NickName\":\"" + nickName + "\"}", Memberinfo.class);
        AccountUtils.writeLoginMember(context, member);
    }
}
