/*
 * Subclass whose constructor passes all five arguments straight to BaseState, so the caller's mask
 * decides which of the four values stay null.
 */
package app.error;

import app.message.CaptureMessage;
import liveness.types.ErrorCode;
import io.caf.sdk.commons.CafFailureType;

public final class ParamState extends BaseState {
    public ParamState(Object obj, CaptureMessage captureRequest2, ErrorCode errorCode, CafFailureType transactionSource, int mask) {
        super(obj, captureRequest2, errorCode, transactionSource, mask);
    }
}
