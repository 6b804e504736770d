package com.velnoza.cestation.ui.activity.mine;

import android.content.Context;

import com.google.gson.Gson;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.utils.AccountUtils;

/**
 * What the Mine tab's tests share: a logged-in member.
 */
public final class MineTesting {
    private MineTesting() {
    }

    /** A member of the server's data, as login stores it. */
    public static void logIn(Context context, int id, String nickName) {
        Memberinfo member = new Gson().fromJson("{\"Id\":" + id + ",\"NickName\":\"" + nickName + "\"}", Memberinfo.class);
        AccountUtils.writeLoginMember(context, member);
    }
}
