// Stand-in for RxEasyHttp's GetRequest (not served here): a plain GET.
package com.zhouyou.http.request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected boolean isPost() {
        return false;
    }
}
