/*
 * Single-method callback that receives a Throwable through onError when a failure is reported.
 */
package com.velnoza.cestation.http.subscribers;

public interface SubscriberOnErrorListener <T> {
    void onError(Throwable e);
}
