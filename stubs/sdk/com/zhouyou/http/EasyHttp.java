// Stand-in for RxEasyHttp's EasyHttp (not served here): a working replacement over OkHttp. Requests run
// on a background thread, connection failures are retried retryCount times retryDelay ms apart,
// debug(tag) logs requests and replies, and callbacks arrive on the main thread.
package com.zhouyou.http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();
    private static Application application;

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "EasyHttp");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile int retryCount = 3;
    private volatile int retryDelay = 500;
    private volatile String debugTag;

    private EasyHttp() {
    }

    /**
     * Only stores the Application, and nothing in this stub reads it, while RxEasyHttp's init sets
     * up its global configuration from it.
     */
    public static void init(Application app) {
        application = app;
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public EasyHttp setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    public EasyHttp debug(String tag) {
        this.debugTag = tag;
        return this;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    // Used by the requests: runs the call off the main thread and reports on the main thread.
    public <T> void execute(final Request request, final String bodyText, final CallBack<T> callBack) {
        callBack.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                call(request, bodyText, callBack);
            }
        });
    }

    private <T> void call(Request request, String bodyText, CallBack<T> callBack) {
        String tag = debugTag;
        if (tag != null) {
            Log.d(tag, "--> " + request.method() + " " + request.url() + (bodyText != null ? " " + bodyText : ""));
        }
        for (int attempt = 0; ; attempt++) {
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                String text = body != null ? body.string() : "";
                if (tag != null) {
                    Log.d(tag, "<-- " + response.code() + " " + request.url() + " " + text);
                }
                if (response.isSuccessful()) {
                    deliverSuccess(callBack, text);
                } else {
                    deliverError(callBack, new ApiException("HTTP " + response.code() + " " + response.message(), null));
                }
                return;
            } catch (IOException e) {
                if (tag != null) {
                    Log.d(tag, "<-- failed " + request.url() + " " + e);
                }
                if (attempt >= retryCount) {
                    deliverError(callBack, new ApiException(String.valueOf(e), e));
                    return;
                }
                try {
                    Thread.sleep(retryDelay);
                } catch (InterruptedException ie) {
                    deliverError(callBack, new ApiException(String.valueOf(e), e));
                    return;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void deliverSuccess(final CallBack<T> callBack, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess((T) text); // only String callbacks are used here
                callBack.onCompleted();
            }
        });
    }

    // Also used by the requests when the request cannot be built (e.g. a bad url).
    public <T> void deliverError(final CallBack<T> callBack, final ApiException e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(e);
            }
        });
    }
}
