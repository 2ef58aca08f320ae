package com.jallelor.sdk.core.capture2;

/** An expression from the server that IdentityToken cannot read or evaluate. */
public final class ExpressionException extends RuntimeException {
    public ExpressionException(String message) {
        super(message);
    }
}
