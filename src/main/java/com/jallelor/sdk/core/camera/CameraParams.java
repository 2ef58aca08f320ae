package com.jallelor.sdk.core.camera;

/** The capture's camera settings under the name its setting holders use: {@link DoubleOps}. */
public interface CameraParams extends DoubleOps {
}
