/*
 * Read-only description of one camera: lens facing, index, ID and API.
 */
package com.jallelor.sdk.core.camera;

public interface CameraSpec {
    LensFacing getLensFacing();

    int getCameraIndex();

    String getId();

    CameraApi getCameraApi();
}
