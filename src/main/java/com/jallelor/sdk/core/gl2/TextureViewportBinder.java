/*
 * Applies a stored Viewport rectangle to the current GL context for an offscreen render target.
 * setViewport wraps this instance in an argument array and calls dispatch, which passes the
 * Viewport's fields to glViewport.
 */
package com.jallelor.sdk.core.gl2;

import android.opengl.GLES20;

import com.jallelor.sdk.core.gl.OffscreenRenderTarget;

public final class TextureViewportBinder extends OffscreenRenderTarget {
    private static int stateA = 0;
    private static int stateB = 1;

    private Viewport viewport;

    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        TextureViewportBinder textureViewportBinder = (TextureViewportBinder) args[0];
        // The static counters stay in 0 to 127 through modulo 128 and are only written here, never
        // read by the viewport call.
        stateB = (stateA + 121) % 128;
        Viewport viewport = textureViewportBinder.viewport;
        GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);
        stateA = (stateB + 87) % 128;
        return null;
    }

    public TextureViewportBinder(int i, int i2, Viewport viewport) {
        super(i, i2, 33992);
        this.viewport = viewport;
    }

    @Override
    public final void setViewport() {
        // dispatch ignores the three int keys; it reads only args[0], which must be a
        // TextureViewportBinder.
        dispatch(new Object[]{this}, -1687128931, 1687128931, System.identityHashCode(this));
    }
}
