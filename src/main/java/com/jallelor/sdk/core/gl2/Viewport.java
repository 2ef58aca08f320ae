/*
 * Immutable rectangle holding a viewport's origin and size; the constructor takes width and height
 * before x and y.
 */
package com.jallelor.sdk.core.gl2;

public final class Viewport {
    public final int height;
    public final int width;

    public final int x;

    public final int y;

    public Viewport(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }
}
