/*
 * Runs a one-shot location lookup. Each start command attaches a listener to the shared
 * LocationHelper and starts it. When a fix arrives, the province and city are written to LoginData
 * and a local broadcast with ACTION goes out within the app. Destroying the service detaches the
 * listener and stops the helper.
 */
package com.velnoza.cestation.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.utils.LocationHelper;

/**
 * 定位服务：定到省市后存入 LoginData，并发本地广播（首页收到后停止本服务）
 */
public class LocationService extends Service {
    public static final String ACTION = "com.bjaks.cestation.action";
    private LocationHelper locationHelper;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationHelper = LocationHelper.getInstance(getApplicationContext());
        // The listener is set again on every start command, replacing whatever listener the shared
        // helper held before.
        locationHelper.setLocationLinstener(new LocationHelper.LocationLinstener() {
            @Override
            public void locationLinstener(float radius, float thetra, double longtude, double latitude, String province, String city) {
                LoginData.setProvince(LocationService.this, province);
                // City may come back null, so it is stored as an empty string; province is stored
                // as given.
                LoginData.setCity(LocationService.this, city == null ? "" : city);
                LocalBroadcastManager.getInstance(LocationService.this).sendBroadcast(new Intent(ACTION));
            }
        });
        locationHelper.start();
        // Not sticky: if the system kills the service, it is not recreated until something starts
        // it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The helper is only assigned in onStartCommand, so it is still null if the service is
        // destroyed before any start command arrives.
        if (locationHelper != null) {
            locationHelper.setLocationLinstener(null);
            locationHelper.stop();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
