/*
 * Gets each frame's measurement through a Kotlin suspend-shaped call and reports a float scale.
 */
package com.jallelor.sdk.core.callbacks;

import com.jallelor.sdk.core.util.Measurement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ScaleListener {
    Object onFrameUpdate(@NotNull Measurement measurement, @NotNull Continuation<? super Unit> continuation);

    float getScale();
}
