package com.jallelor.sdk.core.render;

import java.util.concurrent.atomic.AtomicBoolean;

/** A surface's "a new frame is ready" flag, set from its FrameListener (mode 1) and taken by its reader. */
public final class FrameReadyState {
    public final AtomicBoolean frameAvailable = new AtomicBoolean();
}
