/*
 * Object that the page's JavaScript calls through execMethod with a JSON string whose func field
 * picks the action. "closeView" finishes the DialogActivity. "toOpenServiceApp" opens the jump URL
 * from the OpenServiceBean, through openApp when its jump type is 1 and through openWeb otherwise.
 * Any other func is ignored.
 */
package com.lg.starboom.login.dialog;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.bean.OpenServiceBean;
import com.lg.starboom.bean.QueryRewardsBean;
import com.lg.starboom.bean.WebActionBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;

public class WebAcitivtyCall {
    private QueryRewardsBean queryRewardsBean;
   private OpenServiceBean openServiceBean;
    private DialogActivity dialogActivity;
    public WebAcitivtyCall( OpenServiceBean openServiceBean,DialogActivity dialogActivity) {

        this.openServiceBean = openServiceBean;
        this.dialogActivity=dialogActivity;
    }


    /**
     * The JSON must parse and carry a non-null func, since func.equals is called on it directly.
     */
    @JavascriptInterface
    public void execMethod(String str) {
        LogUtils.Log(str);
        String func= JSON.parseObject(str, WebActionBean.class).getFunc();
        if (func.equals("closeView")){
            dialogActivity.finish();

        }else if (func.equals("toOpenServiceApp")){
            String jumpUrl=openServiceBean.getOpenServiceJumpUrl();
            if (openServiceBean.getOpenServiceJumpType()==1){
                   openApp(jumpUrl);
          }else{
                   openWeb(jumpUrl);
          }
        }
    }

    private void openWeb(String url) {
        GameConfig.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));


    }

    private void openApp(String url) {
        // Whether the substring and package lookup succeed or throw, the same ACTION_VIEW intent
        // for url is started, so the URL is opened either way.
        try {
            url.substring(25);
            GameConfig.getInstance().getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            GameConfig.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            GameConfig.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }


}
