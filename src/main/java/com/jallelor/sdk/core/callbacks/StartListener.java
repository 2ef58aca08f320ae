/*
 * Callback with a single no-argument hook fired on start.
 */
package com.jallelor.sdk.core.callbacks;

public interface StartListener {

    void onStart();

}
