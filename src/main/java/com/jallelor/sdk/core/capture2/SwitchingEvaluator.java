package com.jallelor.sdk.core.capture2;

public final class SwitchingEvaluator
        implements IdentityToken.FunctionEvaluator {

    /**
     * Zero reads the pending state (the h function), any other value the committed state (ho).
     */
    public final int kind;
    public final StateEstimator source;


    public SwitchingEvaluator(StateEstimator source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final double evaluateFunction(String functionName,
                                         IdentityToken.Key context) {
        // The kind never changes after construction, so one instance always uses the same reader.
        return this.kind == 0 ? StateEstimator.evaluatePending(source, functionName, context)
                : StateEstimator.evaluateCommitted(source, functionName, context);
    }
}
