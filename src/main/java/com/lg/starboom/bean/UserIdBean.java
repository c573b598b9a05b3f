/*
 * Wraps a single int user id that reads 0 until setUserId stores another value.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

public class UserIdBean implements Serializable {

    private int UserId =0;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
