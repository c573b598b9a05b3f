// Stand-in for Play services' ApiException (the real SDK is not served here): a failed GMS call
// with its status code, e.g. 12501 when the user cancels sign-in.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
