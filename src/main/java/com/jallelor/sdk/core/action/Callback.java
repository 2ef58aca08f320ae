/*
 * Declares a generic callback that exposes a listener provider and a camera controller, and turns
 * a Capability into a result of type T.
 */
package com.jallelor.sdk.core.action;

import com.jallelor.sdk.core.callbacks.ListenerProvider;
import com.jallelor.sdk.core.camera4.CameraController;

import org.jetbrains.annotations.NotNull;

public interface Callback<T> {
    @NotNull
    ListenerProvider getSettings();

    @NotNull
    CameraController getMetrics();

    T apply(@NotNull Capability capability);
}
