package com.jallelor.sdk.core.capture2;

public final class SwitchingEvaluator
        implements IdentityToken.FunctionEvaluator {

    /**
     * Zero selects statistic reads; any other value selects keyed reads.
     */
    public final int kind;
    public final StateEstimator source;


    public SwitchingEvaluator(StateEstimator source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final double evaluateFunction(String functionName,
                                         IdentityToken.EvaluationContext context) {
        // The kind never changes after construction, so one instance always uses the same reader.
        return this.kind == 0 ? StateEstimator.readStat(source, functionName, context)
                : StateEstimator.readKeyed(source, functionName, context);
    }
}
