/*
 * Wraps a failing answer as an unchecked exception, keeping the cause, message and numeric code
 * together.
 */
package com.syrerex.veltetia.request;

/**
 * A server answer with a failure code, carrying that code and the server's message.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }
}
