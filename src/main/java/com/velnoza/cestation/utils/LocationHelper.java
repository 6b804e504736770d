/*
 * Wraps a single Baidu LocationClient. The constructor sets the options, registers the internal
 * listener and starts locating right away. Each fix that has a province is forwarded to one
 * LocationLinstener. start and stop resume or halt the same client.
 */
package com.velnoza.cestation.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    private  static LocationHelper helper;
    private LocationClient locationClient;
    private BDLocationListener bdLocationListener;
    private LocationLinstener locationLinstener;
    /**
     * Holds only one listener; a new call replaces the previous one, and null stops forwarding.
     */
    public void setLocationLinstener(LocationLinstener linstener){
        this.locationLinstener=linstener;
    }

    public interface LocationLinstener{
        /**
         * Receives, in order: accuracy radius, device direction, longitude, latitude, province and
         * city.
         */
        void locationLinstener(float radius, float thetra, double longtude,double latitude,String province,String city);
    }
    static Context context;
    /**
     * Reached only through getInstance, so the first caller's context builds the client and starts
     * it at once.
     */
    private LocationHelper(Context context) {
        LocationHelper.context = context;
        locationClient = new LocationClient(context);
        setLocationOption();
        bdLocationListener = new MyBDLocationListener();
        locationClient.registerLocationListener(bdLocationListener);
        locationClient.start();

    }

    /**
     * Later contexts never reach the client; init only replaces the static field.
     */
    public static LocationHelper getInstance(Context cxt) {
        if (helper == null) {
            helper = new LocationHelper(cxt);
        }
        return helper;
    }

    public  void init(Context cxt) {
        context = cxt;
    }

    public void start() {
        locationClient.start();
    }

    public void stop() {
        if (locationLinstener != null) {
        }
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * 百度地图设置参数类
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        // 设置经纬度为百度地址
        option.setCoorType("BD09ll");
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Requests a new fix every 6000 ms, so the listener fires periodically until stop.
        option.setScanSpan(6000);
        // Address lookup fills province and city; fixes that come back without a province are
        // dropped below.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setNeedDeviceDirect(true);//获取当地手机朝向
        locationClient.setLocOption(option);
    }


    /**
     * 定位监听
     *
     */
    private class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (locationLinstener != null) {
                // A fix with no province is dropped without reaching the listener.
                if (location.getProvince() != null) {
                    locationLinstener.locationLinstener(location.getRadius(),location.getDirection(),location.getLongitude(),location.getLatitude(),location.getProvince(),location.getCity());
                }

            }

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

    }

}
