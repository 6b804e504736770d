/*
 * Subscribes a ProgressSubscriber to ready-made Observables on a Robolectric activity. Subscribing
 * shows a progress dialog. An error closes it and toasts a message that depends on the kind of
 * error, and cancelling the dialog unsubscribes the request. Observable.error fires during
 * subscribe, so the checks can follow at once without waiting.
 */
package com.velnoza.cestation.http.subscribers;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.velnoza.cestation.http.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgressSubscriberTest {
    /**
     * JUnit builds a new instance of the class for each test, so every test gets its own set-up
     * activity to host the dialog.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ProgressSubscriber<String> subscriber() {
        return new ProgressSubscriber<>(new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
            }
        }, activity);
    }

    @Test
    public void serverErrorClosesTheDialogAndToastsTheMessage() {
        Observable.<String>error(new ApiException(-1, "请求地址未注册")).subscribe(subscriber());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // For an ApiException the toast is the exception's message with "错误:" in front of it.
        assertEquals("错误:请求地址未注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedConnectionToastsTheNetworkNotice() {
        // A ConnectException gets a fixed network-outage notice instead of the exception's own
        // message.
        Observable.<String>error(new ConnectException()).subscribe(subscriber());

        assertEquals("网络中断，请检查您的网络状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheDialogCancelsTheRequest() {
        ProgressSubscriber<String> subscriber = subscriber();
        // never() emits nothing and never ends, so the dialog stays open until the test cancels
        // it.
        Observable.<String>never().subscribe(subscriber);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.cancel();
        // Runs the main looper so the posted cancel handling happens before the unsubscription is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(subscriber.isUnsubscribed());
    }
}
