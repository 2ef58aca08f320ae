package com.dorlemex.priveto.input;

/**
 * How a capture stage takes its picture: AUTOMATIC when the detector finds the document,
 * MANUAL when the user presses the button.
 */
public enum CameraIdleHandler {
    AUTOMATIC,
    MANUAL
}
