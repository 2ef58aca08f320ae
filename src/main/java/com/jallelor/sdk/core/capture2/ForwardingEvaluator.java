/*
 * Answers each function lookup by passing the name and key straight to StateEstimator.evaluateKey,
 * keeping no state of its own.
 */
package com.jallelor.sdk.core.capture2;

public final class ForwardingEvaluator implements IdentityToken.FunctionEvaluator {

    @Override
    public final double evaluateFunction(String functionName, IdentityToken.Key context) {
        return StateEstimator.evaluateKey(functionName, context);
    }
}
