/*
 * Static helpers that set the active network the app's ConnectivityManager reports, through
 * Robolectric's shadow: wifi, LTE mobile data, or none. Each call replaces whatever was set
 * before, and tests call one before opening a screen or to change the network mid-test.
 */
package com.velnoza.cestation.ui.activity.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.velnoza.cestation.ui.activity.App;

import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/** What the video screens' tests share: the network the phone is on. */
final class VideoScreens {

    /**
     * A private constructor, so nothing can create an instance of the class.
     */
    private VideoScreens() {
    }

    static void wifi() {
        // Wifi has no subtype, so 0 is passed.
        network(connected(ConnectivityManager.TYPE_WIFI, 0));
    }

    static void mobile4g() {
        network(connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
    }

    static void noNetwork() {
        // null leaves no active network, which the app sees as being offline.
        network(null);
    }

    private static NetworkInfo connected(int type, int subtype) {
        // The network is built as both connected and available (the true argument).
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
    }

    private static void network(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(info);
    }
}
