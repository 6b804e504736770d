/*
 * Single-method callback that receives a value of type T through onNext.
 */
package com.velnoza.cestation.http.subscribers;

public interface SubscriberOnNextListener<T> {
    void onNext(T t) ;
}
