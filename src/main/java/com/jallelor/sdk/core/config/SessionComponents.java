package com.jallelor.sdk.core.config;

import android.content.Context;

import com.jallelor.sdk.core.callbacks.ListenerProvider;
import com.jallelor.sdk.core.camera.CameraParams2;
import com.jallelor.sdk.core.descriptor.Descriptor;
import com.jallelor.sdk.core.flow3.CameraState;
import com.jallelor.sdk.core.session2.SessionParams;
import com.jallelor.sdk.core.state.CameraSource;
import com.jallelor.sdk.core.state.DisplayInfo;
import com.jallelor.sdk.core.state.FlowProvider;
import com.jallelor.sdk.core.state.NetworkClient;

import org.jetbrains.annotations.NotNull;

/**
 * Collaborators for one challenge, with start2, stop2 and release as lifecycle calls.
 */
public interface SessionComponents {

    @NotNull
    Context getContext();

    @NotNull
    NetworkClient getStorage();

    @NotNull
    FlowProvider getTimer();

    @NotNull
    ListenerProvider getLogger();

    @NotNull
    CameraSource getCamera();

    @NotNull
    CameraState getSettings();

    @NotNull
    Descriptor getDisplay();

    @NotNull
    DisplayInfo getNetwork();

    void start2();

    void stop2();

    /**
     * The component set is passed in explicitly, so a flow may be built from a set other than this
     * instance.
     */
    @NotNull
    RenderConfig createFlow(@NotNull SessionComponents sessionComponents, @NotNull SessionParams sessionParams, @NotNull CameraParams2 cameraParams);

    void release();
}
