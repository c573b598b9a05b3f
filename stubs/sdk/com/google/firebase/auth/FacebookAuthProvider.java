// Stand-in for Firebase Authentication's FacebookAuthProvider (the real SDK is not served here):
// the Facebook access token names the user.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(accessToken, null, null);
    }
}
