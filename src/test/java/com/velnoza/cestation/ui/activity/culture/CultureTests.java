package com.velnoza.cestation.ui.activity.culture;

import android.app.Activity;
import android.content.Intent;

import com.velnoza.cestation.Host;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * What the culture screens' tests share: opening and closing screens, and letting the server's late
 * answers arrive.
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

    /** Lets answers still on their way (a list asks for its first page twice) arrive. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        Host.await(() -> System.currentTimeMillis() > end);
    }
}
