/*
 * Single-method target that receives an integer zoom level.
 */
package com.jallelor.sdk.core.callbacks;

public interface ZoomController {
    void setZoom(int zoom);
}
