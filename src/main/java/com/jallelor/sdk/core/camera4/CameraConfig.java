package com.jallelor.sdk.core.camera4;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.core.checkpoint.ToggleFlag;

import common.StateHolder;

/**
 * Pairs a state holder key with a format toggle, and neither may be null.
 */
public interface CameraConfig {
    @NotNull
    StateHolder getKey();

    @NotNull
    ToggleFlag getFormat();
}
