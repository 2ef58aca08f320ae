/*
 * Creates a Stoppable scheduler for a given period value.
 */
package com.jallelor.sdk.core.codec;

import org.jetbrains.annotations.NotNull;

public interface TimerFactory {

    @NotNull
    Stoppable createScheduler(long period);

}
