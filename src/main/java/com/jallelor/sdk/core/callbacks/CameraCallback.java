/*
 * Camera-side callback that receives the preview sizes and per-frame camera metadata, hands
 * processed measurements on through a Kotlin suspend call, and exposes frame data and a float
 * scale.
 */
package com.jallelor.sdk.core.callbacks;

import android.util.Size;

import com.jallelor.sdk.core.camera.CameraApi;
import com.jallelor.sdk.core.util.Measurement;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface CameraCallback {

    void onPreviewSizes(@NotNull List<Size> previewSizes);

    void onFrameMetadata(@NotNull CameraApi cameraApi);

    /**
     * Follows the Kotlin suspend shape: the continuation is resumed on completion, and the Object
     * return may be the suspension marker.
     */
    Object onFrameProcessed(@NotNull Measurement measurement, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    Measurement getFrameData();

    float getScale();
}
