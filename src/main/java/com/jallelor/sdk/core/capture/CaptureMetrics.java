/*
 * Read-only accessors for a capture result: frame count, boxed confidence, token, height and
 * width.
 */
package com.jallelor.sdk.core.capture;

public interface CaptureMetrics {

    int getFrames();

    Double getConfidence();

    String getToken();

    int getHeight();

    int getWidth();

}
