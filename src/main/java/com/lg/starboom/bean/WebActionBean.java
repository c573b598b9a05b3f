/*
 * Holds a single string, func, which is null until setFunc stores a value.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

public class WebActionBean implements Serializable {

    private String func;

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }
}
