package com.lg.starboom.callback;

public interface NetworkCallBack {

    /**
     * onCode gets an int named loganActSwitch, kept apart from success data and failure text.
     */
    void  onCode(int loganActSwitch);
    void onFail(String msg);

    void onSuccess(String data);
}
