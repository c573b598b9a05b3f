// Stand-in for RxEasyHttp's CallBack (not served here). All calls arrive on the main thread except
// onStart, which runs where execute is called.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class CallBack<T> {
    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
