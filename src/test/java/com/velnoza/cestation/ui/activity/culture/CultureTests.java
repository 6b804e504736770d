package com.velnoza.cestation.ui.activity.culture;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.FristEntity;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.utils.AccountUtils;

import rx.Subscriber;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the culture screens' tests share: taps, waiting for the server's answers, and logging a member in.
 */
final class CultureTests {

    private CultureTests() {
    }

    static void await(java.util.concurrent.Callable<Boolean> condition) {
        assertTrue(Host.await(condition));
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
