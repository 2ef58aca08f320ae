/*
 * Checked exception that wraps another exception as its cause, so callers must catch or declare
 * it.
 */
package com.jallelor.sdk.core.capture2;

public final class ProcessingException extends Exception {

    public ProcessingException(Exception cause) {
        super(cause);
    }
}
