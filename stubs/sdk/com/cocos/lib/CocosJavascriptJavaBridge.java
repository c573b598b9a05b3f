// Stand-in for the Cocos Creator engine's CocosJavascriptJavaBridge (the engine is not served here):
// the script the game would receive is written to standard output.
package com.cocos.lib;

public class CocosJavascriptJavaBridge {
    public static int evalString(String s) {
        System.out.println("evalString: " + s);
        return 0;
    }
}
