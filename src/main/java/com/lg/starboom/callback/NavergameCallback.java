/*
 * Receives an in-game menu code string, plus separate notices for load and unload.
 */
package com.lg.starboom.callback;

public interface NavergameCallback {



    void onCallInGameMenuCode(String data);
    void DidLoade();
    void DidUnloaded();
}
