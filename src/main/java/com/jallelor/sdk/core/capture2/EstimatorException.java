package com.jallelor.sdk.core.capture2;

/** A lighting-model expression that failed to evaluate, as StateEstimator reports it. */
public final class EstimatorException extends RuntimeException {
    public EstimatorException(Throwable cause) {
        super(cause);
    }
}
