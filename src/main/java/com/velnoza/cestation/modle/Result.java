/*
 * Reply carrying a Message string and a colletionid number on top of MBase; the int defaults to 0
 * until set.
 */
package com.velnoza.cestation.modle;

public class Result extends MBase{
    private String Message;

    private int colletionid;

    public int getColletionid() {
        return colletionid;
    }

    public void setColletionid(int colletionid) {
        this.colletionid = colletionid;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
