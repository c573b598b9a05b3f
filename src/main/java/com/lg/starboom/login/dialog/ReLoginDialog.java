/*
 * Prompt to sign in again with the provider used before. reLogin() reads the stored loginType and
 * fetches a fresh token from the Facebook or Google binding. It passes the provider and token to
 * the second reLogin, which calls LoginUtils.reLogin; on success that opens BingCodeDialog and
 * dismisses this one. Every error path only shows a toast and leaves the dialog open.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.callback.LoginInterfaceToken;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.login.LoginUtils;

public class ReLoginDialog extends BaseDialog {

    TextView relogin;
    TextView recale;

    public ReLoginDialog() {
    }

    public ReLoginDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.relogin_layout, container, false);
    }

    @Override
    protected void initView() {

        relogin = mView.findViewById(R.id.r_relogin);
        recale = mView.findViewById(R.id.r_calcle);
        relogin.setOnClickListener(this);
        recale.setOnClickListener(this);
    }

    @Override
    protected void onBlack() {

    }

    @Override
    protected void onBtClike(View view) {
        if(view.getId() == R.id.r_relogin){
            reLogin();
        }else if(view.getId() == R.id.r_calcle){
            dismiss();
        }
    }

    public void reLogin(){
        // Only "Facebook" and "Google" are handled; any other stored value makes the button do
        // nothing.
        String loginType = MMKVUtils.getInstance().getDev("loginType");
        if(loginType.equals("Facebook")){
            LoginUtils.getInstance().bingFacebook(new LoginInterfaceToken() {
                @Override
                public void onfull(String token) {
                    // The provider string passed on is the same as the stored loginType value.
                    reLogin("Facebook",token);

                }

                @Override
                public void onError(String str) {
                    GameConfig.getInstance().onToast(str);
                }
            });
        }else if(loginType.equals("Google")){
            LoginUtils.getInstance().bingGoogle(new LoginInterfaceToken() {
                @Override
                public void onfull(String token) {
                    reLogin("Google",token);
                }

                @Override
                public void onError(String str) {
                    GameConfig.getInstance().onToast(str);
                }
            });
        }
    }

    public void reLogin(String loginPlay,String token){
        // On success the next dialog is shown before this one is dismissed; the result string is
        // not used.
        LoginUtils.getInstance().reLogin(loginPlay, token, new LoginInterfaceToken() {
            @Override
            public void onfull(String result) {
                new BingCodeDialog(fragmentManager).show(fragmentManager,"bing");
                dismiss();
            }

            @Override
            public void onError(String str) {
                GameConfig.getInstance().onToast(str);
            }
        });
    }
}
