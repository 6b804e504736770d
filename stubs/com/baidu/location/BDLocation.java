// Stand-in for the Baidu location SDK's BDLocation: one location fix as LocationClient reports it.
package com.baidu.location;

/**
 * Holds one fix's province, city and coordinates, fixed at construction; the SDK's class carries
 * far more fields.
 */
public class BDLocation {
    private final String province;
    private final String city;
    private final double latitude;
    private final double longitude;

    public BDLocation(String province, String city, double latitude, double longitude) {
        this.province = province;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    //精度（米），这里没有测量
    public float getRadius() {
        return 0f;
    }

    //设备方向，这里没有测量
    public float getDirection() {
        return 0f;
    }
}
