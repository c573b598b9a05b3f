package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * QooApp purchase reply; data is Base64 of QooPlayBeanBase64's JSON.
 */
public class QooPlayBean implements Serializable {

    /**
     * code : 200
     * data : (Base64)
     */

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
