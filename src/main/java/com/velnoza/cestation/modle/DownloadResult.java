/*
 * Serializable wrapper for a single Message string, null until setMessage runs.
 */
package com.velnoza.cestation.modle;

public class DownloadResult extends MBase {
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
