/*
 * Holds the user_id decoded from QooLoginBean.data; the field keeps the JSON key's underscored
 * name.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * Decoded data of QooLoginBean.
 */
public class QooLoginBeanBase64 implements Serializable {

    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
