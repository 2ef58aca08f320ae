package com.jallelor.sdk.core.report;

import android.content.Context;

import com.jallelor.sdk.core.callbacks.ZoomController;
import com.jallelor.sdk.core.flow3.CameraState;

import org.jetbrains.annotations.NotNull;

public interface SessionFactory {
    /**
     * All six arguments are non-null. first and second are passed through as plain strings.
     */
    @NotNull
    SessionView createSession(@NotNull Context context, @NotNull String first, @NotNull String second, @NotNull CameraState.Options2 options, @NotNull ZoomController zoomController, @NotNull SessionView.SessionListener sessionListener);
}
