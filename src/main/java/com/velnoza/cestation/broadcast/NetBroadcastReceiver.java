package com.velnoza.cestation.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.velnoza.cestation.utils.NetStatusUtils;

import java.util.ArrayList;

/**
 * 网络变化广播：把新的网络状态告诉登记过的界面（视频播放页）
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Static: the receiver is created by the system for each broadcast, the screens stay registered
     * until they remove themselves.
     */
    private static ArrayList<netEventHandler> mListeners = new ArrayList<>();

    public static void registernetEventHandler(netEventHandler handler) {
        if (!mListeners.contains(handler)) {
            mListeners.add(handler);
        }
    }

    public static void unregisternetEventHandler(netEventHandler handler) {
        mListeners.remove(handler);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetStatusUtils.NetState netState = NetStatusUtils.netSatus(context);
            // A copy, so a handler may unregister while being told.
            for (netEventHandler handler : new ArrayList<>(mListeners)) {
                handler.onNetChange(netState);
            }
        }
    }

    public interface netEventHandler {
        void onNetChange(NetStatusUtils.NetState netState);
    }
}
