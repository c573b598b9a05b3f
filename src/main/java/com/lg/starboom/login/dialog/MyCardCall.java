/*
 * JavaScript bridge for a payment web page. The page calls execMethod with a JSON action, and its
 * func decides whether failure or success is reported to the game interface before the host
 * activity is finished.
 */
package com.lg.starboom.login.dialog;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.bean.WebActionBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;

public class MyCardCall {

    private Activity activity;

    public MyCardCall(Activity activity){
        this.activity = activity;
    }

    @JavascriptInterface
    public void execMethod(String getJson){
        LogUtils.Log("进入");
        LogUtils.Log(getJson);
        // Any func other than the three checked below is ignored and leaves the activity open.
        WebActionBean webActionBean = JSON.parseObject(getJson,WebActionBean.class);

        String func = webActionBean.getFunc();
        if(func.equals("closeView")){
            activity.finish();
        }
        if(func.equals("playError")){
            GameConfig.getInstance().getGameManagerInterface().onPlayFail(17,"失败");
            activity.finish();
        }

        if(func.equals("playSucc")){
            GameConfig.getInstance().getGameManagerInterface().onPlaySuccess("");
            activity.finish();
        }
    }
}
