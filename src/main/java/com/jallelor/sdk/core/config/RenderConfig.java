/*
 * Supplies two non-null collaborators: getAudio returns a SignalHandler and getVideo returns an
 * AudioConfig.
 */
package com.jallelor.sdk.core.config;

import com.jallelor.sdk.core.state.AudioConfig;
import com.jallelor.sdk.core.state.SignalHandler;

import org.jetbrains.annotations.NotNull;

public interface RenderConfig {

    @NotNull
    SignalHandler getAudio();

    @NotNull
    AudioConfig getVideo();

}
