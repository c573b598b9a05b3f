// Stand-in for Firebase Authentication's GoogleAuthProvider (the real SDK is not served here):
// the Google ID token names the user.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken, null, null);
    }
}
