/*
 * Receives reset notices and, through a Kotlin suspend-shaped call, each changed frame
 * measurement.
 */
package com.jallelor.sdk.core.callbacks;

import com.jallelor.sdk.core.util.Measurement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface FrameResetListener {

    void onReset();

    Object onFrameChanged(@NotNull Measurement measurement, @NotNull Continuation<? super Unit> continuation);
}
