/*
 * Builds a SessionView from an Android context, two strings, session options, a zoom controller
 * and a callback that receives the session's state reports.
 */
package com.jallelor.sdk.core.report;

import android.content.Context;

import com.jallelor.sdk.core.callbacks.ZoomController;
import com.jallelor.sdk.core.cache.SessionConfig;

import org.jetbrains.annotations.NotNull;

public interface SessionFactory {
    @NotNull
    SessionView createSession(@NotNull Context context, @NotNull String first, @NotNull String second, @NotNull SessionConfig.Options options, @NotNull ZoomController zoomController, @NotNull SessionView.Callback sessionListener);
}
