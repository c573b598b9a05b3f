package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * QooApp login reply; data is Base64 of QooLoginBeanBase64's JSON.
 */
public class QooLoginBean implements Serializable {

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
