/*
 * Lists MediaCodecInfo entries for an integer filter, and returns integer profile levels for a
 * codec and given capabilities.
 */
package com.jallelor.sdk.core.codec2;

import android.media.MediaCodecInfo;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.core.codec3.Capabilities;

public interface CodecSelector {

    @NotNull
    MediaCodecInfo[] getCodecs(int filter);

    @NotNull
    int[] getProfileLevels(
            @NotNull MediaCodecInfo mediaCodecInfo, @NotNull Capabilities mimeType);

}
