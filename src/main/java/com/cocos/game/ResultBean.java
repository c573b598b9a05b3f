package com.cocos.game;

/**
 * Base of the replies sent to the game as JSON: {"result":true|false}.
 */
public class ResultBean {
    boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
