/*
 * Full-screen activity that shows the open-service popup page in a transparent WebView. onCreate
 * reads the OpenServiceBean from GameConfig before initView, which needs it both for the page URL
 * and for the WebAcitivtyCall object exposed to script as JsSDK. The window is then put in
 * immersive mode with the navigation bar hidden.
 */
package com.lg.starboom.login.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lg.starboom.R;
import com.lg.starboom.bean.OpenServiceBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;

public class DialogActivity extends AppCompatActivity {

    private WebView webView;
    private CoordinatorLayout cl;
    private OpenServiceBean openServiceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_main);
        openServiceBean = GameConfig.getInstance().getOpenServiceBean();
        hideNavigationBar();
        initView();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.systemUiVisibility= View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(layoutParams);
    }

    public void hideNavigationBar() {
        Window window = this.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        this.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }
    protected void initView(){
        webView = findViewById(R.id.p_webView);
        cl = findViewById(R.id.c_layout);
        //执行js脚本
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Registered before loadUrl so the JsSDK object is already present when the first page
        // loads; an added interface only appears after a page load.
        webView.addJavascriptInterface(new WebAcitivtyCall(openServiceBean,this),"JsSDK");
        // With popup URL P, API host H and app id A, the loaded URL is P?apiDomain=H&appId=A, the
        // values appended as they are.
        String url = openServiceBean.getOpenServicePopupH5Url()+
                "?apiDomain=" +GameConfig.getInstance().getConfigBean().getApiHost()
                +"&appId="+ GameConfig.getInstance().getBaseKeyBean().getAppId();
        LogUtils.Log(url);
        webView.loadUrl(url);
        // Together with the cleared decor background, neither the WebView nor the window paints
        // anything behind the page content.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);

    }

}
