/*
 * Wraps one unit of work run through execute, with no input and no result.
 */
package com.lg.starboom.callback;

public interface InitTask {

    void execute();
}
