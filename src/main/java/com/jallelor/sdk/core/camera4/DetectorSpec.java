/*
 * Exposes one ValueHolder carrying HoldCheckpointData, declared non-null; it is the only member of
 * this interface.
 */
package com.jallelor.sdk.core.camera4;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.core.checkpoint.HoldCheckpointData;
import com.jallelor.sdk.core.checkpoint.ValueHolder;

public interface DetectorSpec {
    @NotNull
    ValueHolder<HoldCheckpointData> getDetails();
}
