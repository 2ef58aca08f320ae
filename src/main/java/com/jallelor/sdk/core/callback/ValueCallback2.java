/*
 * Single-method callback that receives one value of type T.
 */
package com.jallelor.sdk.core.callback;

public interface ValueCallback2<T> {
    void onValue(T t);
}
