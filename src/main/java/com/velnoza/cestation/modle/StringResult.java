/*
 * Wraps a reply as a Status code, a DataResult and a Message. Unlike the MBase-based result
 * classes beside it, it implements Serializable directly.
 */
package com.velnoza.cestation.modle;

import java.io.Serializable;

public class StringResult implements Serializable{

    private int Status;
    private DataResult Result;
    private String Message;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public DataResult getResult() {
        return Result;
    }

    public void setResult(DataResult Result) {
        this.Result = Result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    @Override
    public String toString() {
        return "StringResult{" +
                "Status=" + Status +
                ", Result=" + Result +
                ", Message='" + Message + '\'' +
                '}';
    }
}
