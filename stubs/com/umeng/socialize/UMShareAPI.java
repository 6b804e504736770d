/*
 * Stand-in for the Umeng share SDK's sign-in service: it contacts no platform. The signed-in
 * account is a setting: the system properties "umeng.uid", "umeng.name" and "umeng.iconurl". With
 * no "umeng.uid" there is no account, and a profile request reports onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Takes a platform app's answer; the stand-in starts no platform app, so there is none to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Forgets the platform's authorization; the stand-in keeps none. listener may be null. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
        }
    }

    /** Signs in with the platform and reports the account's uid, name and iconurl. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String uid = System.getProperty("umeng.uid");
        if (uid == null || uid.isEmpty()) {
            listener.onError(platform, ACTION_GET_PROFILE,
                    new IllegalStateException("no " + platform + " account is signed in (umeng.uid is not set)"));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("name", System.getProperty("umeng.name"));
        data.put("iconurl", System.getProperty("umeng.iconurl"));
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }
}
