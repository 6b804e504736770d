/*
 * Stand-in for the Umeng share SDK: the platforms to sign in with or share to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
