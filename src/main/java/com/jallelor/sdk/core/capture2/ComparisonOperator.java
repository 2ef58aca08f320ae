package com.jallelor.sdk.core.capture2;

/**
 * The lighting model's operators by kind (StateEstimator registers them on its IdentityToken):
 * 2 '>', 3 '<', 4 '&', 5 '|', 6 '£' (at most), 7 '€' (at least), each computed by StateEstimator.
 */
public final class ComparisonOperator implements IdentityToken.OperatorFunction {
    public final int kind;

    public ComparisonOperator(int kind) {
        this.kind = kind;
    }

    @Override
    public double apply(double left, char operator, double right) {
        switch (kind) {
            case 2:
                return StateEstimator.greaterThan(left, operator, right);
            case 3:
                return StateEstimator.lessThan(left, operator, right);
            case 4:
                return StateEstimator.and(left, operator, right);
            case 5:
                return StateEstimator.or(left, operator, right);
            case 6:
                return StateEstimator.lessOrEqual(left, operator, right);
            default:
                return StateEstimator.greaterOrEqual(left, operator, right);
        }
    }
}
