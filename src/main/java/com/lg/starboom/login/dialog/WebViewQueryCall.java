/*
 * Handles JSON action messages from a page shown in a WebQueryDialog and turns reward-related
 * actions into reward claims sent to the server. execMethod(String) parses each message into a
 * WebActionBean, branches on its func name, and for reward actions stamps a type code on the
 * shared QueryRewardsBean before calling give(), which marks the bean with the action give and
 * posts it through HttpUtils. Sharing is asynchronous: the share-link request reports back through
 * FacebookShareCallBack, and the share claim is made only from its success callback.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.lg.starboom.R;
import com.lg.starboom.Utils.FbUtils;
import com.lg.starboom.bean.QueryRewardsBean;
import com.lg.starboom.bean.WebActionBean;
import com.lg.starboom.callback.FacebookShareCallBack;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.ShareUtils;
import com.lg.starboom.networke.HttpUtils;

public class WebViewQueryCall {
    /**
     * Shared request object, changed in place by each action: the type set last and the action
     * give stay on it for later requests.
     */
    private QueryRewardsBean queryRewardsBean;
    private WebQueryDialog webQueryDialog;

    public WebViewQueryCall(WebQueryDialog webQueryDialog, QueryRewardsBean queryRewardsBean) {
        this.webQueryDialog = webQueryDialog;
        this.queryRewardsBean = queryRewardsBean;
    }

    @JavascriptInterface
    public void execMethod() {

    }

    @JavascriptInterface
    public void execMethod(String jsonString) {
        LogUtils.Log(jsonString);
        WebActionBean webActionBean = JSON.parseObject(jsonString, WebActionBean.class);
        String func = webActionBean.getFunc();
        // A func value is required; names that match no branch are ignored.
        if (func.equals("closeView")) {  //关闭弹窗
            webQueryDialog.dismiss();
        } else if (func.equals("receiveBindEmailRewards")) {  //领取绑定奖励
            // Type codes used here are 4 for bind-email, 1 for like, 3 for community and 2 for
            // share; each is set before give() because give sends the bean as it stands.
            queryRewardsBean.setType(4);
            give();
        } else if (func.equals("toBindEmail")) {  //绑定邮箱
            webQueryDialog.dismiss();
            FragmentManager fm = GameConfig.getInstance().getActivity().getFragmentManager();
            new UserInfoDialog(fm).show(fm, "user");
        } else if (func.equals("toLike")) {  //点赞
            queryRewardsBean.setType(1);
            give();
            FbUtils.getInstance().onFB(1);
        } else if (func.equals("toCommunity")) {  //FB群
            queryRewardsBean.setType(3);
            give();
            FbUtils.getInstance().onFB(0);
        } else if (func.equals("toShare")) {//分享Fb链接
            // Unlike like and community, the share reward is claimed only after the share reports
            // success; cancel and error only show a toast.
            ShareUtils.getInstance().facebookShareLink(GameConfig.getInstance().getConfigBean().getFacebookShareUrl(),
                    new FacebookShareCallBack() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.share_yes));
                            queryRewardsBean.setType(2);
                            give();
                        }

                        @Override
                        public void onCancel() {
                            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.share_cale));
                        }

                        @Override
                        public void onError(FacebookException error) {
                            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.share_no));
                        }
                    });
        }
    }

    private void openWeb(String url) {
        GameConfig.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void openApp(String baseUrl) {
        // Success and failure of the lookup (package absent, or a baseUrl under 25 characters)
        // both end in an ACTION_VIEW intent for baseUrl.
        try {
            baseUrl.substring(25);
            GameConfig.getInstance().getActivity().getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl));
            GameConfig.getInstance().getActivity().startActivity(intent);
        } catch (Exception e) {
            //没有安装
            GameConfig.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl)));
        }
    }

    //领取奖励申请
    public void give() {
        // Overwrites any earlier action with give on each call; of the three callbacks only onFail
        // reacts, showing the net_error toast, while success replies and status codes are ignored.
        queryRewardsBean.setAction("give");
        HttpUtils.getInstance().queryAction(queryRewardsBean, new NetworkCallBack() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onFail(String json) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.net_error));
            }

            @Override
            public void onCode(int code) {
            }
        });
    }
}
