/*
 * Turns a failed response status and its message into an unchecked exception. Only the text
 * survives, because the status is not stored.
 */
package com.solrino.chake.library.http.exception;

import com.solrino.chake.library.C;

/**
 * A response whose status is not a success. getMessage() is the server's message; when the server
 * sent none, the C.sysMessage text paired with the status in C.sysCode, if any.
 */
public class APIException extends RuntimeException {

    public APIException(int status, String message) {
        super(message != null ? message : defaultMessage(status));
    }

    private static String defaultMessage(int status) {
        // The case labels require the C.sysCode fields to be compile-time constants. A status
        // outside these three, together with a null message, leaves getMessage() null.
        switch (status) {
            case C.sysCode.NET_RETURN_DATA_ERROR_CODE:
                return C.sysMessage.NET_RETURN_DATA_ERROR_MSG;
            case C.sysCode.NET_TIMEOUT_CODE:
                return C.sysMessage.NET_TIMEOUT_MSG;
            case C.sysCode.NET_NOT_AUTH_ERROR_CODE:
                return C.sysMessage.NET_NOT_AUTH_ERROR_MSG;
            default:
                return null;
        }
    }
}
