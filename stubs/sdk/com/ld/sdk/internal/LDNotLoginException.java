// Stand-in for LDPlayer's LDNotLoginException (the real SDK is not served here): the stand-in never
// raises it (the code only tests for it).
package com.ld.sdk.internal;

public class LDNotLoginException extends LDException {
    public LDNotLoginException(String message) {
        super(message);
    }
}
