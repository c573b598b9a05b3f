/*
 * Full-screen, transparent DialogFragment that loads a caller-given URL in a WebView and exposes a
 * WebViewQueryCall, built with the QueryRewardsBean, to its scripts as "JsSDK". Unlike WebDialog,
 * it uses the URL unchanged and does its window setup inline in onCreateView before initView.
 * initWindow holds a different setup that centers the window and stops outside touches from
 * cancelling it.
 */
package com.lg.starboom.login.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lg.starboom.R;
import com.lg.starboom.bean.QueryRewardsBean;
import com.lg.starboom.config.LogUtils;

public class WebQueryDialog  extends DialogFragment {
    private View mView;
    private WebView webView;
    private QueryRewardsBean queryRewardsBean;
    private FragmentManager fragmentManager;
    /**
     * Loaded exactly as given, with no parameters added.
     */
    private String url;
    /**
     * The system brings a dialog back with this constructor when it re-creates the activity. What
     * the other constructors were given is gone then, so such a dialog closes at once.
     */
    public WebQueryDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    public WebQueryDialog(FragmentManager fragmentManager, QueryRewardsBean queryRewardsBean,String url) {
        this.queryRewardsBean = queryRewardsBean;
        this.fragmentManager=fragmentManager;
        this.url=url;
    }


    protected void initView() {
        webView =mView.findViewById(R.id.p_webView);
        WebSettings webSettings=webView.getSettings();
        //设置支持js
        webSettings.setJavaScriptEnabled(true);
        //设置是否支持多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置js得端对端调用
        webView.addJavascriptInterface(new WebViewQueryCall(this,queryRewardsBean),"JsSDK");

        LogUtils.Log(url);
        // Loaded after the JavaScript interface is added, so the page can reach JsSDK from its
        // first scripts.
        webView.loadUrl(url);
        //设置Web视图透明背景
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The WebView's background is also set to alpha 0, so the dialog's content area stays
        // see-through.
        webView.getBackground().setAlpha(0);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) return null; // closing (see the constructor above)
        mView = inflater.inflate(R.layout.webview_main, container,false);
        //隐藏标题
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏,并设置全屏
        Window window = this.getDialog().getWindow();
        //设置内边距为0，保证占满全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        // MATCH_PARENT width and height on the window's attributes, together with the zero
        // padding, spread the dialog over the whole screen.
        WindowManager.LayoutParams wl =window.getAttributes();
        wl.width=ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height= ViewGroup.LayoutParams.MATCH_PARENT;
        //设置window的背景色
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().getBackground().setAlpha(0);
        // 设置全屏模式，影藏导航栏，影藏状态栏
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar while the dialog is shown. initView must come after
        // this setup, since it needs the mView inflated above.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //经过如上设置最终效果为全屏显示，宽高填充，无标题
        //并设置window的背景色样式为透明色
        initView();
        return mView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * Alternative setup: a transparent background drawable, CENTER gravity written back with
     * setAttributes, and no cancel on an outside touch.
     */
    public void initWindow(){
        Window window=this.getDialog().getWindow();
        //设置背景色,透明色
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes=window.getAttributes();
            attributes.gravity= Gravity.CENTER;

       this.getDialog().setCanceledOnTouchOutside(false);
       window.setAttributes(attributes);
       window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
       window.getDecorView().getBackground().setAlpha(0);
    }
}
