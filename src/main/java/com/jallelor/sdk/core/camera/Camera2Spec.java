/*
 * Immutable camera description holding an index, a lens facing and an ID, all set once by the
 * constructor. It reports the CAMERA2 API in every case.
 */
package com.jallelor.sdk.core.camera;

public final class Camera2Spec implements CameraSpec {

    private final int cameraIndex;
    private final String cameraId;
    private final LensFacing lensFacing;

    /**
     * The lens facing comes before the ID here, which is not the field order.
     */
    public Camera2Spec(int cameraIndex, LensFacing cameraLensFacing, String cameraId) {
        this.cameraIndex = cameraIndex;
        this.lensFacing = cameraLensFacing;
        this.cameraId = cameraId;
    }

    @Override // com.jallelor.sdk.core.camera.CameraSpec
    public int getCameraIndex() {
        return cameraIndex;
    }

    @Override // com.jallelor.sdk.core.camera.CameraSpec
    public LensFacing getLensFacing() {
        return lensFacing;
    }

    @Override // com.jallelor.sdk.core.camera.CameraSpec
    public String getId() {
        return cameraId;
    }

    @Override // com.jallelor.sdk.core.camera.CameraSpec
    public CameraApi getCameraApi() {
        return CameraApi.CAMERA2;
    }

    @Override
    public String toString() {
        // The index is left out of this text, so specs that differ only by index print alike.
        return "Camera2Spec{id='" + cameraId + "', cameraLensFacing=" + lensFacing + '}';
    }
}
