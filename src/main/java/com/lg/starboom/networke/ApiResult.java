package com.lg.starboom.networke;

import java.io.Serializable;

/**
 * Server reply envelope. Data holds the JSON text of the reply's data value.
 */
public class ApiResult implements Serializable {

    /**
     * Code : 0
     * Message :
     * Data : {}
     */

    private int Code;
    private String Message;
    private String Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
