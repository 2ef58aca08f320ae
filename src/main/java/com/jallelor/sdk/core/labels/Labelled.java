/*
 * Declares one accessor through which an implementing type exposes its label string.
 */
package com.jallelor.sdk.core.labels;

public interface Labelled {
    String getLabel();
}
