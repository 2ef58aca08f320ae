/*
 * Pairs a capture's non-null CaptureMetrics with the non-null Capabilities of the device that
 * produced it.
 */
package com.jallelor.sdk.core.capture;

import com.jallelor.sdk.core.codec3.Capabilities;

import org.jetbrains.annotations.NotNull;

public interface CaptureSource {

    @NotNull
    CaptureMetrics getMetrics();

    @NotNull
    Capabilities getDevice();

}
