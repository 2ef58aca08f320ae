package app.error;

import app.maps.listeners.CaptureRequest2;
import transaction.ErrorCode;
import transaction.TransactionSource;

public final class ParamState extends BaseState {
    /**
     * Passes the mask through unchanged, so the caller picks which fields become null.
     */
    public ParamState(Object obj, CaptureRequest2 captureRequest2, ErrorCode errorCode, TransactionSource transactionSource, int mask) {
        super(obj, captureRequest2, errorCode, transactionSource, mask);
    }
}
