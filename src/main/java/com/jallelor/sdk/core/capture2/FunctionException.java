/*
 * Unchecked exception with an optional message, so callers need not declare it.
 */
package com.jallelor.sdk.core.capture2;

final class FunctionException extends RuntimeException {

    public FunctionException() {
    }

    public FunctionException(String str) {
        super(str);
    }
}
