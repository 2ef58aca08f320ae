/*
 * Declares the calls a host makes on a source. These cover applying a pair of float matrices,
 * configuring it with two ints, a Viewport and a flag, the onStart, onPause and onStop lifecycle
 * events, and viewport resize notices. It also takes a NaturalStyle callback and setters for
 * controls such as zoom, exposure, torch, focus and frame rate.
 */
package com.jallelor.sdk.core.animation2;

import android.graphics.Rect;
import android.util.Size;

import app.error2.NaturalStyle;
import com.jallelor.sdk.core.gl2.Viewport;

import org.jetbrains.annotations.NotNull;

public interface SourceHandle {
    void applyMatrix(@NotNull float[] first, @NotNull float[] second);

    void configure(int first, int second, @NotNull Viewport viewport, boolean enabled);

    void onPause();

    void onStart();

    void onStop();

    /**
     * Each resize delivers both a Rect and a Size, and neither may be null.
     */
    void onViewportSizeChanged(@NotNull Rect rect, @NotNull Size size);

    void setBrightness(float value);

    void setCacheMode(int value);

    void setCallback(@NotNull NaturalStyle event);

    void setCapacity(int value);

    void setDisplayMode(int value);

    void setExposure(float value);

    void setFlashMode(int value);

    void setFocusMode(int value);

    void setFrameRate(int value);

    void setOrientation(int value);

    /**
     * Pan is the only setter that takes two values, given as separate x and y floats.
     */
    void setPan(float x, float y);

    void setPriority(int value);

    void setQuality(int value);

    void setRetryCount(int value);

    void setStrictMode(int value);

    void setSwitchState(int value);

    void setTimeout(int value);

    void setTimeoutMillis(int value);

    void setHandle(int value);

    void setTimestamp(long timestamp);

    void setTorchEnabled(boolean enabled);

    void setZoom(float value);
}
