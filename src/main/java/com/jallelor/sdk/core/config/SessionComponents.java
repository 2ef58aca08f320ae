/*
 * Groups the non-null Android Context and the collaborators of a session: timer, logger, camera,
 * settings, display and network providers. It also declares the lifecycle calls start2, stop2 and
 * release.
 */
package com.jallelor.sdk.core.config;

import android.content.Context;

import com.jallelor.sdk.core.callbacks.ListenerProvider;
import com.jallelor.sdk.core.descriptor.Descriptor;
import com.jallelor.sdk.core.state.SensorSource;
import com.jallelor.sdk.core.state.DisplayInfo;
import com.jallelor.sdk.core.state.FlowProvider;

import org.jetbrains.annotations.NotNull;

public interface SessionComponents {

    @NotNull
    Context getContext();

    @NotNull
    FlowProvider getTimer();

    @NotNull
    ListenerProvider getLogger();

    @NotNull
    SensorSource getCamera();

    @NotNull
    app.error2.SessionConfig getSettings();

    @NotNull
    Descriptor getDisplay();

    @NotNull
    DisplayInfo getNetwork();

    /**
     * This interface imposes no call order among start2, stop2 and release; any ordering comes
     * from implementations.
     */
    void start2();

    void stop2();

    void release();
}
