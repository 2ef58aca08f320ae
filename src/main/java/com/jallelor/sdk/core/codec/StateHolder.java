/*
 * Mutable pair of a lens facing and a position that set replaces together. Before the first set
 * call they read null and zero.
 */
package com.jallelor.sdk.core.codec;

import com.jallelor.sdk.core.camera.LensFacing;

public final class StateHolder {

    private int position;
    private LensFacing target;

    public final void set(LensFacing target, int position) {
        this.target = target;
        this.position = position;
    }

    public final int getPosition() {
        return this.position;
    }

    public final LensFacing getTarget() {
        return this.target;
    }
}
