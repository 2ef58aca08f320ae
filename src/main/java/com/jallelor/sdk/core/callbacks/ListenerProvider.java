/*
 * Gathers every listener and controller type of this package behind one object, so a caller
 * fetches each through its own non-null getter.
 */
package com.jallelor.sdk.core.callbacks;

import org.jetbrains.annotations.NotNull;

public interface ListenerProvider {

    @NotNull
    LifecycleListener getLifecycleListener();

    @NotNull
    CameraCallback getCameraCallback();

    @NotNull
    StartListener getStartListener();

    @NotNull
    ScaleListener getScaleListener();

    @NotNull
    FrameResetListener getResetListener();

    @NotNull
    ZoomController getZoomController();

    @NotNull
    ErrorListener getErrorListener();
}
