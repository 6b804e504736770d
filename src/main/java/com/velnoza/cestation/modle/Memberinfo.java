/*
 * Logged-in member's id, nickname, photo and login type. Only the type has a setter, so it can be
 * changed after the other fields are filled.
 */
package com.velnoza.cestation.modle;

/**
 * 登录会员信息
 */
public class Memberinfo extends MBase {
    private int Id;
    private String NickName;
    private String Photo;
    private int Type;//登录方式

    public int getId() {
        return Id;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPhoto() {
        return Photo;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
