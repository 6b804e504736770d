/*
 * Unchecked exception pairing a server status code with the server's message text.
 */
package com.velnoza.cestation.http;

/**
 * 接口返回错误状态时抛出，message 为服务器返回的提示
 */
public class ApiException extends RuntimeException {
    private int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
