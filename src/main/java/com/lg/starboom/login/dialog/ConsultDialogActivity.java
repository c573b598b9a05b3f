/*
 * Hosts a WebView that loads the configured work-order page, with a query string built from the
 * stored token, game and app ids plus the role fields of the web_json intent extra. Page script
 * reaches the activity through JsSDK. Its execMethod either finishes the activity or answers
 * getGameUserInfo by calling a named window function. That answer is sent only while the WebView's
 * current URL shares scheme, host and port with the work-order base. File inputs go through
 * onShowFileChooser, which parks the callback in uploadMessage and opens a system picker;
 * onActivityResult delivers the chosen URIs and clears it.
 */
package com.lg.starboom.login.dialog;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.R;
import com.lg.starboom.bean.GameInfoWebBean;
import com.lg.starboom.bean.WebParamsActionBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;

public class ConsultDialogActivity  extends AppCompatActivity {

    private WebView ConsultWebview;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 2;
    /**
     * Request code that ties the picker launched in onShowFileChooser to the matching branch in
     * onActivityResult.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 1;
    /**
     * Pending file chooser callback from the page; at most one is held, set in onShowFileChooser
     * and answered then cleared in onActivityResult.
     */
    private ValueCallback<Uri[]> uploadMessage;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consult_dialog);
        hideNavigationBar();
        initView();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.systemUiVisibility= View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(layoutParams);
    }

    /**
     * Requests sticky immersive full-screen mode with content laid out behind the status and
     * navigation bars, and clears the decor background so only the layout's own drawing shows.
     */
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
        ConsultWebview = findViewById(R.id.Consult_WebView);
        String gameurl = GameConfig.getInstance().getConfigBean().getWorkOrderUrl();
        String Token = MMKVUtils.getInstance().getDev("userToken");
        String GameId = MMKVUtils.getInstance().getDev("GameId");
        String AppId = MMKVUtils.getInstance().getDev("AppId");
        String web_json = getIntent().getStringExtra("web_json");
        // web_json must be present and parse to a GameInfoWebBean, because its server, role and
        // VIP fields are read to build the URL; every value goes through Uri.encode, so a role
        // name A&B is sent as A%26B instead of starting a new parameter.
        GameInfoWebBean gameInfoWebBean = JSON.parseObject(web_json, GameInfoWebBean.class);
        //初始化webview
        String URL = gameurl+"?Token="+Uri.encode(Token)+"&GameId="+Uri.encode(GameId)+"&AppId="+Uri.encode(AppId)+"&"+"ServerId="+Uri.encode(gameInfoWebBean.getServerId())
                +"&RoleId="+Uri.encode(gameInfoWebBean.getRoleId())+"&RoleName="+ Uri.encode(gameInfoWebBean.getRoleName())+"&VipLv="+Uri.encode(gameInfoWebBean.getVipLv());
        // 日志中隐藏用户令牌
        LogUtils.Log(URL.replace("Token=" + Uri.encode(Token), "Token=***"));


        ConsultWebview.loadUrl(URL);
        WebSettings webSettings=ConsultWebview.getSettings();
        //执行js脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//将图片调整到适合webview的大小
        webSettings.setDomStorageEnabled(true);
        ConsultWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation the page starts is loaded back into this same WebView and true
                // is returned, so links stay inside the activity; the empty-string concatenation
                // turns the Uri into a String.
                view.loadUrl(request.getUrl()+ "");
                return true;
            }
        });
        ConsultWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // A still-pending callback is answered with null before being replaced, since the
                // WebView waits for one value per callback and the earlier request would otherwise
                // never complete.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                LogUtils.Log("申请打开文件选择器");
                // Asks for openable image content with multiple selection allowed; returning true
                // tells the WebView the app now owns the callback.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_RESULT_CODE);

                return true;
            }
        });



        ConsultWebview.addJavascriptInterface(new WebAppInterface(), "JsSDK");
        //设置数据库存储是否可用
        webSettings.setDatabaseEnabled(true);


        ConsultWebview.setBackgroundColor(Color.TRANSPARENT);
        ConsultWebview.getBackground().setAlpha(0);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // result stays null on cancel, on a non-OK result or when no data came back, and null
        // tells the page that nothing was chosen.
        Uri[] result = null;
        LogUtils.Log("走到onActivityResult");
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessage) {
                return;
            }
            if (resultCode == RESULT_OK && intent != null) {
                ClipData clipData = intent.getClipData();
                // Multiple picks arrive as ClipData while a single pick may arrive only in
                // getData; two selected images give a Uri array of length 2 filled by the loop.
                if (clipData != null) {
                    int count = clipData.getItemCount();
                    result = new Uri[count];
                    for (int i = 0; i < count; i++) {
                        result[i] = clipData.getItemAt(i).getUri();
                    }
                } else if (intent.getData() != null) {
                    result = new Uri[]{intent.getData()};
                }
            }
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }

    }

    /**
     * Matches a URL against the configured work-order URL by scheme and host, both
     * case-insensitive, and by exact port, ignoring path and query. A base without an explicit
     * port has port -1, so the same host written with :443 does not match; a null url or a base
     * lacking host or scheme gives false.
     */
    private boolean isWorkOrderPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(GameConfig.getInstance().getConfigBean().getWorkOrderUrl());
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getPort() == page.getPort();
    }


    /**
     * Methods called from page script run on a WebView background thread rather than the UI
     * thread, which is why WebView access below is posted with runOnUiThread.
     */
    public class WebAppInterface{

        @JavascriptInterface
        public void execMethod(String json) {
            LogUtils.Log(json);
            // The JSON must carry func and a non-null params, even for closeView, because the
            // callback name is read before func is checked; an unknown func does nothing.
            WebParamsActionBean webParamsActionBean = JSON.parseObject(json, WebParamsActionBean.class);
            String func = webParamsActionBean.getFunc();
            // each call keeps its own name, however quickly the next one comes
            final String callbackname = webParamsActionBean.getParams().getCallBackName();
            if (func.equals("closeView")){
                finish();
            }else if (func.equals("getGameUserInfo")){
                String Token = MMKVUtils.getInstance().getDev("userToken");
                String GameId = MMKVUtils.getInstance().getDev("GameId");
                String AppId = MMKVUtils.getInstance().getDev("AppId");

                // The role fields are fixed literals here; only the token, game id and app id come
                // from stored values.
                GameInfoWebBean gameInfoWebBean = new GameInfoWebBean();
                gameInfoWebBean.setRoleId("2333");
                gameInfoWebBean.setServerId("2333");
                gameInfoWebBean.setVipLv("2333");
                gameInfoWebBean.setRoleName("2333");
                gameInfoWebBean.setGameId(GameId);
                gameInfoWebBean.setAppId(AppId);
                gameInfoWebBean.setToken(Token);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getUrl is read on the UI thread when the script is about to run, so if
                        // the page has meanwhile left the work-order origin the reply carrying the
                        // token is dropped.
                        if (!isWorkOrderPage(ConsultWebview.getUrl())) {
                            return;
                        }
                        // The JSON goes in single quotes as one string argument, the name as a
                        // JSON string. For example, callbackname "cb" gives window["cb"]('{...}').
                        String script = "window["+JSON.toJSONString(callbackname)+"]('"+JSON.toJSONString(gameInfoWebBean)+"')";
                        // 日志中不输出包含令牌的脚本
                        LogUtils.Log("23333:"+callbackname);
                        //执行js脚本
                        ConsultWebview.evaluateJavascript(script,null);
                    }
                });
            }
        }
    }
}
