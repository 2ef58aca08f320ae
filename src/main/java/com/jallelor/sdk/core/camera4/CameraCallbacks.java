package com.jallelor.sdk.core.camera4;

import org.jetbrains.annotations.NotNull;

import common.StateHolder;

/**
 * Exposes only the handler state holder, which must not be null.
 */
public interface CameraCallbacks {
    @NotNull
    StateHolder getHandler();
}
