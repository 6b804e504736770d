package com.bratevel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratevel.common.db.DBHanlderDao;
import com.bratevel.common.manager.LoadDataManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Starts the stand-in server and drops the SDK's singletons, which would keep an earlier test's context. */
public final class SdkTestSupport {
    private SdkTestSupport() {
    }

    public static String setUp() throws Exception {
        String root = StubServer.start();
        clear(LoadDataManager.class, "Instance");
        clear(DBHanlderDao.class, "dao");
        return root;
    }

    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most thirty seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            Thread.sleep(10);
        }
    }
}
