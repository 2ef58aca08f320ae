/*
 * Groups three accessors that are declared non-null: a mutable state flow of Measurement, a
 * ValueHolder carrying a CameraApi, and a ValueHolder carrying a list of android Size values.
 */
package com.jallelor.sdk.core.camera4;

import android.util.Size;

import com.jallelor.sdk.core.camera.CameraApi;
import com.jallelor.sdk.core.checkpoint.ValueHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.core.util.Measurement;
import kotlinx.coroutines.flow.MutableStateFlow;

public interface CameraCapabilities {
    @NotNull
    MutableStateFlow<Measurement> getName();

    @NotNull
    ValueHolder<CameraApi> getOptions();

    @NotNull
    ValueHolder<List<Size>> getPreviewSizes();
}
