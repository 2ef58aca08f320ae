/*
 * Declares the frame-rate cap, size choice and zoom lookups passed into camera creation.
 */
package com.jallelor.sdk.core.camera;

import java.util.List;

public interface DoubleOps {

    Double getMaxFps();

    int chooseSize(CameraApi api, Float minChosenSize, List<Integer> cachedSize);

    double getZoom(CameraApi api, Float size);

}
