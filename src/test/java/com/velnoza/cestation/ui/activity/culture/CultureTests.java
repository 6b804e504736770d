package com.velnoza.cestation.ui.activity.culture;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.velnoza.cestation.ui.activity.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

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

    /** The share stand-in keeps no link; this keeps the last one a share hands its platform. */
    @Implements(ShareAction.class)
    public static class SharedLink {
        static String last;
        @RealObject
        private ShareAction real;

        @Implementation
        protected ShareAction withMedia(UMWeb web) {
            last = ReflectionHelpers.getField(web, "url");
            return real;
        }
    }

    /** Taps the screen's share icon and then WeChat; the link shared (needs the SharedLink shadow). */
    static String share(Activity screen) {
        SharedLink.last = null;
        tap(screen.findViewById(R.id.iv_image_right));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_weixin));
        return SharedLink.last;
    }
}
