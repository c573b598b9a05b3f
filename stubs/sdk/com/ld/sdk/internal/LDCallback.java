// Stand-in for LDPlayer's LDCallback (the real SDK is not served here): e == null means success.
package com.ld.sdk.internal;

public interface LDCallback<T> {
    void done(T result, LDException e);
}
