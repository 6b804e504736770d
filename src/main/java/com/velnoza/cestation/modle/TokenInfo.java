/*
 * Token response: callers read access_token only when error is null, as App.getToken does.
 */
package com.velnoza.cestation.modle;

/**
 * 访问token，失败时 error 有值
 */
public class TokenInfo extends MBase {
    private String access_token;
    private String error;

    public String getAccess_token() {
        return access_token;
    }

    public String getError() {
        return error;
    }
}
