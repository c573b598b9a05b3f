/*
 * Signals success with no data, or failure with only an error code string.
 */
package com.lg.starboom.callback;

public interface ConsumptionInterface {
    void successful();
    void onError(String errorCode);
}
