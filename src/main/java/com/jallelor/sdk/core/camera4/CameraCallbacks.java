/*
 * Exposes one mutable state flow of Measurement values, through which callers can read, observe or
 * replace the current value.
 */
package com.jallelor.sdk.core.camera4;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.core.util.Measurement;
import kotlinx.coroutines.flow.MutableStateFlow;

public interface CameraCallbacks {
    @NotNull
    MutableStateFlow<Measurement> getHandler();
}
