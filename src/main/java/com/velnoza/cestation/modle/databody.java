/*
 * Write-once request body with the platform and app id; it has no getters.
 */
package com.velnoza.cestation.modle;

/**
 * 获取PDF地址的请求体（平台、应用id）
 */
public class databody extends MBase {
    private String platform;
    private String appid;

    public databody(String platform, String appid) {
        this.platform = platform;
        this.appid = appid;
    }
}
