/*
 * Supplies two ElapsedTimer accessors and one TimedFlag accessor, all annotated non-null. Whether
 * the two timers are separate objects is left to implementations.
 */
package com.jallelor.sdk.core.camera4;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.core.checkpoint.ElapsedTimer;
import com.jallelor.sdk.core.checkpoint.TimedFlag;

public interface FrameProvider {
    @NotNull
    ElapsedTimer getWidthSpec();

    @NotNull
    ElapsedTimer getHeightSpec();

    @NotNull
    TimedFlag getSource();
}
