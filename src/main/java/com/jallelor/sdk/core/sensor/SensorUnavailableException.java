/*
 * Thrown when the device provides no sensor service.
 */
package com.jallelor.sdk.core.sensor;

public final class SensorUnavailableException extends Throwable {
}
