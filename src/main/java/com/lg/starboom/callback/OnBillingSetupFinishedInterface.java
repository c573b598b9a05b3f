/*
 * Signals success only, with no data; it has no method for a failed setup.
 */
package com.lg.starboom.callback;

public interface OnBillingSetupFinishedInterface {
    void succ();
}
