/*
 * Receives pause, resume and stop events, plus a Kotlin suspend-shaped call that is given two
 * measurements at once.
 */
package com.jallelor.sdk.core.callbacks;

import com.jallelor.sdk.core.util.Measurement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface LifecycleListener {
    void onPause();

    void onResume();

    void onStop();

    Object onFramesCombined(@NotNull Measurement measurement, @NotNull Measurement otherMeasurement, @NotNull Continuation<? super Unit> continuation);
}
