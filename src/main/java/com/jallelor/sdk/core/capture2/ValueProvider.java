package com.jallelor.sdk.core.capture2;

/**
 * The ambient light the device's light sensor last gave (sensor/LightSensorListener reports it
 * here), read by the lighting model as its variable A; 0 until a reading arrives.
 */
public final class ValueProvider {
    private static volatile double ambientLight;

    public static void setAmbientLight(double lux) {
        ambientLight = lux;
    }

    /** Selector + offset 2 (noise takes no part): the last ambient light reading. */
    public static Object dispatch(Object[] args, int selector, int offset, int noise) {
        if (selector + offset == 2) {
            return ambientLight;
        }
        throw new IllegalArgumentException("No operation " + (selector + offset));
    }
}
