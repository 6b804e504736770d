/*
 * Generic envelope shared by the API calls. Status signals success or failure, Message carries
 * text, and Result holds the typed payload.
 */
package com.velnoza.cestation.modle;

/**
 * 接口统一返回：Status（1成功，-1/-20出错）、Message、Result
 */
public class JsonData<T> extends MBase {
    private int Status;
    private String Message;
    private T Result;

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public T getResult() {
        return Result;
    }
}
