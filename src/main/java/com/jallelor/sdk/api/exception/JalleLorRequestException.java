package com.jallelor.sdk.api.exception;

public final class JalleLorRequestException extends JalleLorException {

    /**
     * The code is a String here. It is passed unchanged, with the message, to JalleLorException.
     */
    public JalleLorRequestException(String code, String message) {
        super(code, message);
    }
}
