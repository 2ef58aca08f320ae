/*
 * Hands out a java.util.Timer for callers to schedule tasks on.
 */
package com.jallelor.sdk.core.codec;

import java.util.Timer;

import org.jetbrains.annotations.NotNull;

public interface TimerProvider {
    @NotNull
    Timer getTimer();
}
