/*
 * Static helpers that keep the logged-in member as Gson JSON through LoginData and tell registered
 * listeners about login and logout. State lives in LoginData storage plus a static listener set
 * shared by all callers.
 */
package com.velnoza.cestation.utils;

import android.content.Context;

import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.Memberinfo;
import com.google.gson.Gson;

import java.util.HashSet;

public class AccountUtils {

    private static final String key_login_member = "logined@member";
    /**
     * Listeners stay held until unregistered. Adding the same one twice has no effect, and they
     * are called in no fixed order.
     */
    private static HashSet<OnAccountListener> listeners = new HashSet<>();
    public static final int REQUEST_LOGIN = 0;

    public static void registerAccountListener(OnAccountListener o) {
        listeners.add(o);
    }

    public static void unregisterAccountListener(OnAccountListener o) {
        listeners.remove(o);
    }


    /**
     * Gson returns null for a null or empty JSON string, so with nothing stored this reports false
     * as long as CheckUtil treats null as empty.
     */
    public static boolean isLogined(Context cxt) {
        Memberinfo memberinfo=new Gson().fromJson(LoginData.getMemberinfo(cxt), Memberinfo.class);
        return !CheckUtil.isNullOrEmpty(memberinfo);
    }


    /**
     * Stores the member first, then calls onLogin on each listener with the same object.
     */
    public static void writeLoginMember(Context cxt, Memberinfo member) {
        LoginData.setMemberinfo(cxt,new Gson().toJson(member));
        for(OnAccountListener l : listeners) {
            l.onLogin(member);
        }
    }


    public static Memberinfo readLoginMember(Context cxt) {
        Memberinfo memberinfo=new Gson().fromJson(LoginData.getMemberinfo(cxt),Memberinfo.class);
        return memberinfo;
    }


    /**
     * Clears stored data without notifying listeners; removeAll also sends onLogout.
     */
    public static void removeLoginMember(Context cxt) {
        LoginData.removememberinfo(cxt);
    }


    public static void removeAll(Context cxt) {
        AccountUtils.removeLoginMember(cxt);
        for(OnAccountListener l : listeners) {
            l.onLogout();
        }
    }


    public interface OnAccountListener {
        void onLogin(Memberinfo lm);
        void onLogout();
    }


}
