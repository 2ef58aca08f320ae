/*
 * Bundles five non-null session members: two separate mutable state flows of Measurement, a
 * ToggleFlag, a TimedFlag and a Counter. The return types, not the getter names, tell them apart.
 */
package com.jallelor.sdk.core.camera4;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.core.checkpoint.Counter;
import com.jallelor.sdk.core.checkpoint.TimedFlag;
import com.jallelor.sdk.core.checkpoint.ToggleFlag;

import com.jallelor.sdk.core.util.Measurement;
import kotlinx.coroutines.flow.MutableStateFlow;

public interface CameraSession {
    @NotNull
    MutableStateFlow<Measurement> getConfig();

    @NotNull
    ToggleFlag getSettings();

    @NotNull
    TimedFlag getListener();

    @NotNull
    MutableStateFlow<Measurement> getState();

    @NotNull
    Counter getSurface();
}
