/*
 * Returns a Firebase user through onfull, or an error string through onError.
 */
package com.lg.starboom.callback;

import com.google.firebase.auth.FirebaseUser;

public interface LoginInterfaceJson {

    void onfull(FirebaseUser user);
    void onError(String error);

}
