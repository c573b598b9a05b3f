// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (the real SDK is not served here).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
