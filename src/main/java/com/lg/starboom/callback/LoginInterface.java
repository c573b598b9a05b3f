/*
 * Returns a Firebase user on success, or an int code and message on failure.
 */
package com.lg.starboom.callback;

import com.google.firebase.auth.FirebaseUser;

public interface LoginInterface {
    void succ(FirebaseUser user);
    void error(int code, String msg);
}
