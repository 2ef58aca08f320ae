/*
 * Converts between a Drawable2 and bytes: encodeFrame takes an int mode, and decodeFrame turns
 * bytes back into Content, all non-null.
 */
package com.jallelor.sdk.core.status;

import com.jallelor.sdk.core.events2.Content;
import com.jallelor.sdk.core.events2.Drawable2;

import org.jetbrains.annotations.NotNull;

public interface FrameCodec {
    @NotNull
    byte[] encodeFrame(@NotNull Drawable2 drawable, int mode);

    @NotNull
    Content decodeFrame(@NotNull byte[] data);
}
