/*
 * Holds the purchase_id and token decoded from QooPlayBean.data; the fields keep the JSON keys'
 * underscored names.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * Decoded data of QooPlayBean.
 */
public class QooPlayBeanBase64 implements Serializable {

    private String purchase_id;
    private String token;

    public String getPurchase_id() {
        return purchase_id;
    }

    public void setPurchase_id(String purchase_id) {
        this.purchase_id = purchase_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
