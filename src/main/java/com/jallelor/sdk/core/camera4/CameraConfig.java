/*
 * Pairs a mutable state flow of Measurement values with a ToggleFlag, and both accessors are
 * declared non-null.
 */
package com.jallelor.sdk.core.camera4;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.core.checkpoint.ToggleFlag;

import com.jallelor.sdk.core.util.Measurement;
import kotlinx.coroutines.flow.MutableStateFlow;

public interface CameraConfig {
    @NotNull
    MutableStateFlow<Measurement> getKey();

    @NotNull
    ToggleFlag getFormat();
}
