// Stand-in for LDPlayer's LDException (the real SDK is not served here).
package com.ld.sdk.internal;

public class LDException extends Exception {
    public LDException(String message) {
        super(message);
    }
}
