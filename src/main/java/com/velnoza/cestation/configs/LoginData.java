/*
 * Static getters and setters over one private SharedPreferences file that holds the login token
 * and secret, the chosen region, province and city, two one-time hint flags and the member info
 * string. Each call looks the file up again through getSp, and the class keeps no state of its
 * own. Setters write with apply, so later getters in the process see the new value at once while
 * the disk write happens in the background.
 */
package com.velnoza.cestation.configs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录及本地设置数据（SharedPreferences）
 */
public class LoginData {
    private static final String SP_NAME = "LoginData";
    /**
     * These key strings name values already stored on devices; changing one makes the saved value
     * unreachable and its getter fall back to the default.
     */
    private static final String TOKEN = "token";
    private static final String SCRET = "scret";
    private static final String REGNAME = "regname";
    private static final String PROVINCE = "province";
    private static final String CITY = "city";
    private static final String SHOW_LOCATION_DIALOG = "showlocationDialog";
    private static final String SHOW_VIDEO_MASK = "showVideoMask";
    private static final String MEMBERINFO = "memberinfo";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有token时返回""（调用处用 "".equals 判断，而非 != ""）
     */
    public static String getToken(Context context) {
        return getSp(context).getString(TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        getSp(context).edit().putString(TOKEN, token).apply();
    }

    public static String getScret(Context context) {
        return getSp(context).getString(SCRET, "");
    }

    public static void setScret(Context context, String scret) {
        getSp(context).edit().putString(SCRET, scret).apply();
    }

    //当前地区，默认广州
    public static String getregname(Context context) {
        return getSp(context).getString(REGNAME, "广州");
    }

    public static void setregname(Context context, String regname) {
        getSp(context).edit().putString(REGNAME, regname).apply();
    }

    public static String getProvince(Context context) {
        return getSp(context).getString(PROVINCE, "");
    }

    public static void setProvince(Context context, String province) {
        getSp(context).edit().putString(PROVINCE, province).apply();
    }

    public static String getCity(Context context) {
        return getSp(context).getString(CITY, "");
    }

    public static void setCity(Context context, String city) {
        getSp(context).edit().putString(CITY, city).apply();
    }

    //定位提示是否已显示
    public static boolean getshowlocationDialog(Context context) {
        return getSp(context).getBoolean(SHOW_LOCATION_DIALOG, false);
    }

    public static void setshowlocationDialog(Context context, boolean show) {
        getSp(context).edit().putBoolean(SHOW_LOCATION_DIALOG, show).apply();
    }

    //全屏播放提示，首次显示
    public static boolean showVideoMask(Context context) {
        // Defaults to true, so the hint stays due until setShowMask(context, false) is called.
        return getSp(context).getBoolean(SHOW_VIDEO_MASK, true);
    }

    public static void setShowMask(Context context, boolean show) {
        getSp(context).edit().putBoolean(SHOW_VIDEO_MASK, show).apply();
    }

    public static String getMemberinfo(Context context) {
        // Unlike the other string getters, the default here is null, not an empty string.
        return getSp(context).getString(MEMBERINFO, null);
    }

    public static void setMemberinfo(Context context, String memberinfo) {
        getSp(context).edit().putString(MEMBERINFO, memberinfo).apply();
    }

    public static void removememberinfo(Context context) {
        // Removes the key instead of storing null, so getMemberinfo falls back to its null default
        // again.
        getSp(context).edit().remove(MEMBERINFO).apply();
    }
}
