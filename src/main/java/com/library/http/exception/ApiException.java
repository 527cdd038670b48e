/*
 * PostRequest fills the code with a non-200 HTTP status, the answer's non-zero code, or -1 for any
 * other failure.
 */
package com.library.http.exception;

/**
 * A call that failed: the server's code and message, or -1 with the cause's message when no answer came.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
