// Stand-in for the Cocos Creator engine's CocosHelper (the engine is not served here): there is no
// separate game thread, so the task runs at once.
package com.cocos.lib;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
