package com.lg.starboom.callback;

public interface NetworkCallBack {

    /**
     * onCode gets the reply's status code, kept apart from success data and failure text.
     */
    void  onCode(int code);
    void onFail(String msg);

    void onSuccess(String data);
}
