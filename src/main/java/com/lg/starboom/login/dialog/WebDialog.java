/*
 * Full-screen, transparent DialogFragment that hosts a WebView for the open-service page and
 * exposes a WebViewCall to it under the name "JsSDK". onCreateView inflates the layout, sets up
 * the window through initWindow, and then loads the page in initView. The OpenServiceBean from the
 * two-argument constructor supplies the page address.
 */
package com.lg.starboom.login.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lg.starboom.R;
import com.lg.starboom.bean.OpenServiceBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;

public class WebDialog  extends DialogFragment {
    private View mView;
    private WebView webView;
    private OpenServiceBean openServiceBean;
    private FragmentManager fragmentManager;
    /**
     * The system brings a dialog back with this constructor when it re-creates the activity. What
     * the other constructors were given is gone then, so such a dialog closes at once.
     */
    public WebDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    public WebDialog(FragmentManager fragmentManager, OpenServiceBean openServiceBean) {
        this.openServiceBean = openServiceBean;
        this.fragmentManager=fragmentManager;
    }


    protected void initView() {
      webView =mView.findViewById(R.id.p_webView);
        WebSettings webSettings=webView.getSettings();
        //设置支持js
        webSettings.setJavaScriptEnabled(true);
        //设置是否支持多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
       //设置js得端对端调用
       webView.addJavascriptInterface(new WebViewCall(this,openServiceBean),"JsSDK");

        // Two query parameters are appended to the page address, so a base of P with API host H
        // and app id A becomes P?apiDomain=H&appId=A.
        String url =openServiceBean.getOpenServicePopupH5Url()+"?apiDomain="+GameConfig.getInstance().getConfigBean().getApiHost()+"&appId="+GameConfig.getInstance().getBaseKeyBean().getAppId();
        LogUtils.Log(url);
        webView.loadUrl(url);
        //设置Web视图透明背景
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The background drawable is also set to alpha 0, so only the page's own content covers
        // whatever lies behind the dialog.
        webView.getBackground().setAlpha(0);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) return null; // closing (see the constructor above)
        mView = inflater.inflate(R.layout.webview_main, container,false);
        // initWindow runs before initView and needs getDialog() to be non-null, which holds while
        // the fragment is shown as a dialog.
        initWindow();
        initView();
        return mView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    public void initWindow(){
        //隐藏标题
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏,并设置全屏
        Window window = this.getDialog().getWindow();
        //设置内边距为0，保证占满全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Width and height are set to MATCH_PARENT on the window's attributes, matching the zero
        // decor padding for a full-screen layout.
        WindowManager.LayoutParams wl =window.getAttributes();
        wl.width=ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height= ViewGroup.LayoutParams.MATCH_PARENT;
        //设置window的背景色
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().getBackground().setAlpha(0);
        // 设置全屏模式，影藏导航栏，影藏状态栏
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar while the dialog is shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //经过如上设置最终效果为全屏显示，宽高填充，无标题,设置window的背景色样式为透明色
    }
}
