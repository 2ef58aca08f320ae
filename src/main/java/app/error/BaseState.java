/*
 * Base for state objects that hold four optional values in final fields. Each subclass supplies a
 * bit mask that forces selected slots to null regardless of the arguments passed.
 */
package app.error;

import app.message.CaptureMessage;
import liveness.types.ErrorCode;
import io.caf.sdk.commons.CafFailureType;

public abstract class BaseState {
    public final Object value;
    public final CaptureMessage owner;
    public final ErrorCode handler;
    public final CafFailureType listener;

    // Each set bit in mask replaces the matching argument with null.
    public BaseState(Object obj, CaptureMessage captureRequest2, ErrorCode errorCode, CafFailureType transactionSource, int mask) {
        // Example: mask 14 (bits 2, 4 and 8) keeps only obj, and mask 15 nulls all four.
        this.value = (mask & 1) != 0 ? null : obj;
        this.owner = (mask & 2) != 0 ? null : captureRequest2;
        this.handler = (mask & 4) != 0 ? null : errorCode;
        this.listener = (mask & 8) != 0 ? null : transactionSource;
    }
}
