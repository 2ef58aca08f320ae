/*
 * Immutable record tying a frame's timestamp, name, quality score and detected Face to its
 * ScoreSnapshot.
 */
package com.jallelor.sdk.core.capture2;

import com.jallelor.sdk.core.face2.Face;

public final class FrameInfo {
    public final String name;
    public final Float quality;
    public final Face result;
    public final ScoreSnapshot source;
    public final long timestamp;

    /**
     * Takes a primitive float, so the boxed quality field is never null.
     */
    public FrameInfo(ScoreSnapshot source, long timestamp, String name, float quality, Face result) {
        this.source = source;
        this.timestamp = timestamp;
        this.name = name;
        this.quality = quality;
        this.result = result;
    }
}
