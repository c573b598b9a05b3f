// Stand-in for RxEasyHttp's PostRequest (not served here): a POST with an application/json body.
package com.zhouyou.http.request;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected boolean isPost() {
        return true;
    }
}
