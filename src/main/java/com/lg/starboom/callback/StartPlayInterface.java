/*
 * Signals success with no data, or failure with an int code and description.
 */
package com.lg.starboom.callback;

public interface StartPlayInterface {
    void succ();
    void  fail(int code, String desc);
}
