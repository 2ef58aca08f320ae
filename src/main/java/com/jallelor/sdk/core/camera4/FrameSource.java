/*
 * Exposes one non-null ValueHolder that wraps an AtomicCounter and serves as the frame result.
 */
package com.jallelor.sdk.core.camera4;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.core.checkpoint.AtomicCounter;
import com.jallelor.sdk.core.checkpoint.ValueHolder;

public interface FrameSource {
    @NotNull
    ValueHolder<AtomicCounter> getFrameResult();
}
