// Stand-in for Firebase Authentication's AuthCredential (the real SDK is not served here): either
// a provider token (Google / Facebook) or an email with its password.
package com.google.firebase.auth;

public class AuthCredential {
    final String token;
    final String email;
    final String password;

    AuthCredential(String token, String email, String password) {
        this.token = token;
        this.email = email;
        this.password = password;
    }
}
