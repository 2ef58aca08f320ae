package com.jallelor.sdk.core.camera;

/** A camera that could not be found, opened or configured. */
public class CameraException extends RuntimeException {
    public enum ErrorCode {
        CAMERA_ERROR,
        CAMERA_DISABLED,
        CAMERA_IN_USE
    }

    private final ErrorCode code;

    public CameraException(ErrorCode code, String message) {
        super(message);
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
