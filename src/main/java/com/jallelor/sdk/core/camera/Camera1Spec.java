/*
 * Describes one camera for the Camera1 API as an immutable pair of index and lens facing. Its ID
 * is the index written in decimal.
 */
package com.jallelor.sdk.core.camera;

public final class Camera1Spec implements CameraSpec {
    private final int index;
    private final LensFacing lensFacing;

    public Camera1Spec(int index, LensFacing lensFacing) {
        this.index = index;
        this.lensFacing = lensFacing;
    }

    @Override
    public final LensFacing getLensFacing() {
        return this.lensFacing;
    }

    @Override
    public final int getCameraIndex() {
        return this.index;
    }

    @Override
    public final String getId() {
        // The ID is only the decimal index, so index 1 gives "1", and two specs with equal indexes
        // get equal IDs.
        StringBuilder sb = new StringBuilder();
        sb.append(getCameraIndex());
        return sb.toString();
    }

    @Override
    public final CameraApi getCameraApi() {
        return CameraApi.CAMERA1;
    }

    @Override
    public final String toString() {
        return "Camera1Spec{index=" + this.index + ", cameraLensFacing=" + this.lensFacing + '}';
    }
}
