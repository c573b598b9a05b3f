/*
 * Reports whether in-app validation passed, with an error string when it did not.
 */
package com.lg.starboom.callback;

public interface PlayCallback {
    void onValidateInApp();
    void onValidateInAppFailure(String error);
}
