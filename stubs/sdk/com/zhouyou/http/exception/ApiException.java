// Stand-in for RxEasyHttp's ApiException (not served here): the failure of a request.
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
