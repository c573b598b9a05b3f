/*
 * Bridges JSON action messages from a page shown in a WebDialog to native steps: closing the
 * dialog, opening the open-service link, swapping to the user-info dialog or opening a like URL.
 * execMethod(String) parses each message into a WebActionBean and branches on its func name. The
 * open-service link and its jump type come from the OpenServiceBean given to the constructor, and
 * links are started as ACTION_VIEW intents on the activity held by GameConfig.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.bean.OpenServiceBean;
import com.lg.starboom.bean.QueryRewardsBean;
import com.lg.starboom.bean.WebActionBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;

public class WebViewCall {
    private QueryRewardsBean queryRewardsBean;
    WebDialog webDialog;
    private OpenServiceBean openServiceBean;

    public WebViewCall(WebDialog webDialog,  OpenServiceBean openServiceBean) {
        this.webDialog = webDialog;
        this.openServiceBean = openServiceBean;
    }

    /**
     * Overload the page can call without arguments; it does nothing.
     */
    @JavascriptInterface
    public void execMethod() {

    }

    @JavascriptInterface
    public void execMethod(String jsonString) {
        LogUtils.Log(jsonString);
        WebActionBean webActionBean = JSON.parseObject(jsonString, WebActionBean.class);
        String func = webActionBean.getFunc();
        // The parsed message needs a func value; names that match no branch are ignored, and the
        // receiveBindEmailRewards and toShare branches have empty bodies.
        if (func.equals("closeView")) {  //关闭弹窗
            webDialog.dismiss();
        } else if (func.equals("toOpenServiceApp")) {  //点击开服功能
            String openServiceJumpUrl = openServiceBean.getOpenServiceJumpUrl();
            // Jump type 1 goes through openApp; any other value, such as 0 or 2, goes through
            // openWeb.
            if (openServiceBean.getOpenServiceJumpType() == 1) {
                openApp(openServiceJumpUrl);
            } else {
                openWeb(openServiceJumpUrl);
            }
        } else if (func.equals("receiveBindEmailRewards")) {  //领取绑定奖励
        } else if (func.equals("toBindEmail")) {  //绑定邮箱
            webDialog.dismiss();
            FragmentManager fm = GameConfig.getInstance().getActivity().getFragmentManager();
            new UserInfoDialog(fm).show(fm, "user");
        } else if (func.equals("toLike")) {  //点赞
        openApp(GameConfig.getInstance().getConfigBean().getFbLikeUrl());
        } else if (func.equals("toCommunity")) {  //FB群
            GameConfig.getInstance().getConfigBean().getFbCommunityUrl();
        } else if (func.equals("toShare")) {//分享Fb链接
        }
    }

    private void openWeb(String url) {
        GameConfig.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void openApp(String baseUrl) {
        // Whether the lookup succeeds or throws (package absent, or a baseUrl shorter than 25
        // characters making substring throw), the result is the same ACTION_VIEW intent for
        // baseUrl; an exception from startActivity inside the try leads to one more attempt in the
        // catch.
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

}
