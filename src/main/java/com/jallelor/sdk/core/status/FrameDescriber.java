/*
 * Produces a String describing a non-null Drawable2, with an unannotated result.
 */
package com.jallelor.sdk.core.status;

import com.jallelor.sdk.core.events2.Drawable2;

import org.jetbrains.annotations.NotNull;

public interface FrameDescriber {
    String describe(@NotNull Drawable2 drawable);
}
