/*
 * Returns a token string through onfull, or an error string through onError.
 */
package com.lg.starboom.callback;

public interface LoginInterfaceToken {

    void onfull(String token);
    void onError(String error);
}
