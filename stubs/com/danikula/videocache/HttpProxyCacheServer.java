// Stand-in for AndroidVideoCache's caching proxy: it caches nothing and hands back the video URL
// itself, so the player streams straight from the source.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
