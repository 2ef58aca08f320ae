/*
 * Checked exception that carries only a message string, with no cause.
 */
package com.jallelor.sdk.core.codec3;

public final class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}
