package com.lg.starboom.config;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lg.starboom.R;
import com.lg.starboom.login.dialog.MyCardCall;

public class MyCardActivity extends Activity {

    WebView webView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycard_layout);

        webView = findViewById(R.id.nycard_webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            String packageName;
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.Log(url);
                // Returning false lets the WebView load the page itself; returning true tells it
                // the URL was handled here.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                handleIntent(url);
                return true;
            }

            private void handleIntent(String url) {
                try {
                    Intent intent;
                    if (url.startsWith("intent://")) {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        packageName = intent.getPackage();
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    // Both URI parse errors and ActivityNotFoundException from startActivity end
                    // up here.
                    handleCatch(e);
                }
            }

            private void handleCatch(Exception e) {
                if (packageName != null) {
                    toGooglePlay(packageName);
                } else {
                    Toast.makeText(MyCardActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            private void toGooglePlay(String packageName) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }

        });
        // The launcher must supply the page to load in the "url" extra.
        String url = getIntent().getStringExtra("url");
        webView.addJavascriptInterface(new MyCardCall(this), "JsSDK");
        webView.loadUrl(url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's data URI carries a message query parameter, which is only logged.
        Uri data = intent.getData();
        LogUtils.Log(data.getQueryParameter("message"));
    }
}
