/*
 * Generic envelope of the download service: callers check status and error before using the typed
 * data payload.
 */
package com.velnoza.cestation.modle;

/**
 * 下载服务返回：status（0/-20出错）、error、data
 */
public class DownloadData<T> extends MBase {
    private int status;
    private String error;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public T getData() {
        return data;
    }
}
