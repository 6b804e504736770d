package com.velnoza.cestation.configs;

/**
 * 分享链接（后接id）。页面地址与扫一扫识别的形式一致：含 ecul-api，id 在最后一个 '=' 之后。
 */
public class UrlConfig {
    private static final String SHARE_HOST = "http://ecul-api.example/Share/";

    //视频分享：+ videoid
    public static final String VIDEO_SHARE_URL = SHARE_HOST + "Video?videoid=";

    //杂志分享：+ magazineId + "&isdownload=1"
    public static final String MAGAZINE_SHARE_URL = SHARE_HOST + "Magazine?magazineid=";

    //报纸分享：+ pastId + "&isdownload=1"
    public static final String NEWSPAPER_SHARE_URL = SHARE_HOST + "Pastinfo?pastid=";
}
