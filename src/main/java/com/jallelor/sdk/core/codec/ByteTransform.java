/*
 * Transforms a byte array using a flag and text, and carries a settable duration.
 */
package com.jallelor.sdk.core.codec;

import org.jetbrains.annotations.NotNull;

public interface ByteTransform {
    @NotNull
    byte[] transform(@NotNull byte[] data, boolean flag, @NotNull String text);

    long getDuration();

    void setDuration(long duration);
}
