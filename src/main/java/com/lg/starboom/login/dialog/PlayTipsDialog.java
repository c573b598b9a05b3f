/*
 * Notice shown before payment. It loads the config's notify URL in a WebView with JavaScript
 * enabled. The continue button may record the tip time through Utils, then opens PlayDialog with
 * the same order and dismisses itself. The isTips checkbox decides whether that time is recorded.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.Utils;

public class PlayTipsDialog extends BaseDialog {

    private ImageView pBlack;
    private WebView pWebView;
    private TextView pBt;
    private ImageView pImg;

    /**
     * Checkbox state, checked by default and read only when the continue button is pressed.
     */
    private boolean isTips = true;

    private String notifyUrl;

    private SubmitPlayBean submitPlayBean;

    public PlayTipsDialog() {
    }

    public PlayTipsDialog(FragmentManager fragmentManager,SubmitPlayBean submitPlayBean) {
        super(fragmentManager);
        this.submitPlayBean =submitPlayBean;

    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.playtips_layout, container, false);
    }

    @Override
    protected void initView() {
        pBlack = mView.findViewById(R.id.p_black);
        pWebView = mView.findViewById(R.id.p_webView);
        pBt = mView.findViewById(R.id.play_bt);
        pImg = mView.findViewById(R.id.l_play_img);
        pImg.setOnClickListener(this);
        pBt.setOnClickListener(this);
        pBlack.setOnClickListener(this);

        pWebView.setBackgroundColor(Color.WHITE);
        WebSettings webSettings = pWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        notifyUrl = GameConfig.getInstance().getPlayTypeBean().getData().getThirdPyNotifyUrl();
        webSettings.setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        LogUtils.Log(notifyUrl);
        pWebView.loadUrl(notifyUrl);
    }

    @Override
    protected void onBlack() {
        pBlack.performClick();
    }

    @Override
    protected void onBtClike(View view) {
        if(view.getId() == R.id.p_black){
            dismiss();
        }else if(view.getId() == R.id.play_bt){

            // Unticking the box skips setTimeTips but still goes on to the payment picker.
            if(isTips)
                Utils.getInstance().setTimeTips();
            // PlayDialog is shown before this dialog is dismissed and receives the same
            // SubmitPlayBean.
            new PlayDialog(fragmentManager,submitPlayBean).show(fragmentManager,"play");
            dismiss();
        }else if(view.getId() == R.id.l_play_img){
            // Flips the flag and swaps the tick image together.
            if(isTips){
                isTips=false;
                pImg.setImageResource(R.mipmap.chek_no);
            }else{
                isTips=true;
                pImg.setImageResource(R.mipmap.chek_yes);
            }
        }
    }
}
