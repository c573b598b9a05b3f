// Stand-in for Firebase Authentication's FirebaseAuthException (the real SDK is not served here):
// the failure of an auth call, carrying Firebase's message text.
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {
    public FirebaseAuthException(String message) {
        super(message);
    }
}
