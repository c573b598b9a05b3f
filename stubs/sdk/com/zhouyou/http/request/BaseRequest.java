// Stand-in for RxEasyHttp's BaseRequest (not served here): url, headers and execute shared by
// PostRequest and GetRequest.
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected String json; // the POST body; null for GET

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    protected abstract boolean isPost();

    /**
     * Returns nothing to cancel with, where RxEasyHttp's execute returns an RxJava Disposable, and
     * the request carries only url, headers and a JSON body.
     */
    public <T> void execute(CallBack<T> callBack) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                builder.header(h.getKey(), h.getValue());
            }
            if (isPost()) {
                builder.post(RequestBody.create(json != null ? json : "",
                        MediaType.get("application/json; charset=utf-8")));
            }
            request = builder.build();
        } catch (RuntimeException e) {
            callBack.onStart();
            EasyHttp.getInstance().deliverError(callBack, new ApiException(String.valueOf(e), e));
            return;
        }
        EasyHttp.getInstance().execute(request, json, callBack);
    }
}
