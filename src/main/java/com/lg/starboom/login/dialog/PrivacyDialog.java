/*
 * Shows the privacy policy or the user agreement in a WebView. The constructor stores which
 * document to show (index), its base URL and the name of the dialog that opened it. initView loads
 * the page with the device language appended, and the back button dismisses and reopens the dialog
 * that opened it.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.config.DevInfo;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;

public class PrivacyDialog extends BaseDialog {

    private ImageView pback;
    private TextView title;
    private WebView webView;

    /**
     * The value 273 selects the privacy title and any other value selects the user-agreement
     * title. Only the title depends on it; the page comes from url.
     */
    private int index;
    private String url;
    private String from;

    public PrivacyDialog() {
    }

    public PrivacyDialog(FragmentManager fragmentManager,int index,String url,String from) {
        super(fragmentManager);
        this.index=index;
        this.url = url;
        this.from = from;
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.privacy_layout, container, false);
    }

    @Override
    protected void initView() {
        pback = mView.findViewById(R.id.p_black);
        pback.setOnClickListener(this);
        title = mView.findViewById(R.id.p_title);
        webView = mView.findViewById(R.id.p_webView);
        setTitleandWeb();

    }

    @Override
    protected void onBtClike(View view) {
        if(view.getId() == R.id.p_black){
            dismiss();
            // Only "LoginDialog" and "TermsDialog" reopen a dialog; any other origin just closes
            // this one.
            if(from.equals("LoginDialog")){
                new LoginDialog(fragmentManager).show(fragmentManager,"login");
            }else
            if(from.equals("TermsDialog")){
                new TermsDialog(fragmentManager,"0").show(fragmentManager,"terms");
            }
        }
    }

    @Override
    protected void onBlack() {

        pback.performClick();
    }

    private void setTitleandWeb(){
        if(index == 273)
            title.setText(GameConfig.getInstance().getResourcesStr(R.string.privacy_title));
        else
            title.setText(GameConfig.getInstance().getResourcesStr(R.string.user_title));
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // For base URL U and device language L, this builds "U?Language=L".
        String localizedUrl = String.format("%s?Language=%s",url, DevInfo.getInstance().getLanguage());
        LogUtils.Log(localizedUrl);
        webView.loadUrl(localizedUrl);

    }
}
