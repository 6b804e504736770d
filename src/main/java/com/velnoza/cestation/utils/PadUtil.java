/*
 * Two separate tablet checks: one by the screen's size class, one by whether the device has a
 * phone radio type.
 */
package com.velnoza.cestation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

public class PadUtil {


    /**
     * pad判断
     * @param context 参数
     * @return 结果
     */
    public static boolean isPad(Context context) {
        // The mask keeps only the size bits. LARGE and XLARGE rank above SMALL and NORMAL, so both
        // count as a tablet.
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * 检查当前设备是否为平板：无通话功能（PhoneType为0）时视为平板
     * @param activity 参数
     * @return 结果
     */
    public static boolean isPadTele(Activity activity) {
        boolean isPadTele = false;// 默认为手机
        TelephonyManager manager = (TelephonyManager) activity
                .getSystemService(Activity.TELEPHONY_SERVICE);
        int type = manager.getPhoneType();
        if (type == TelephonyManager.PHONE_TYPE_NONE) {
            isPadTele = true;
        }
        return isPadTele;
    }
}
