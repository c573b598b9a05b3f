// Stand-in for Firebase Authentication's EmailAuthProvider (the real SDK is not served here).
package com.google.firebase.auth;

public class EmailAuthProvider {
    private EmailAuthProvider() {
    }

    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential(null, email, password);
    }
}
