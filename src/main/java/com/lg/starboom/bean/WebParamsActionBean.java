/*
 * Parsed form of a call from the consult web page: func names the action and params carries the
 * callback name.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * Call from the consult web page: {"func":"closeView","params":{"callBackName":"..."}}.
 */
public class WebParamsActionBean implements Serializable {

    private String func;
    /**
     * Null when the call has no params object, so callers must check it before reading
     * callBackName.
     */
    private ParamsBean params;

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean implements Serializable {
        private String callBackName;

        public String getCallBackName() {
            return callBackName;
        }

        public void setCallBackName(String callBackName) {
            this.callBackName = callBackName;
        }
    }
}
