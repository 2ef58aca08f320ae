/*
 * Checked exception that wraps another exception as cause; its message comes from that cause.
 */
package com.jallelor.sdk.core.report;

public final class SessionException extends Exception {
    public SessionException(Exception e) {
        super(e);
    }
}
