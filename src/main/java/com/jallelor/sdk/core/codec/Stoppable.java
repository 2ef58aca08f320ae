/*
 * Object that can be stopped and takes no-argument actions through addStopAction.
 */
package com.jallelor.sdk.core.codec;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface Stoppable {
    void addStopAction(@NotNull Function0<Unit> action);

    void stop();
}
