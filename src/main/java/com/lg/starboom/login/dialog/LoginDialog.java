/*
 * Entry screen of the login flow, with every click handled by onBtClike. Google, Facebook and
 * guest login first pass checkAgreement, then show the loading dialog and hand this dialog to
 * LoginManger. The email, user-agreement and privacy entries instead dismiss this dialog and open
 * EmailLoginDialog or PrivacyDialog. The isChecked flag is the agreement checkbox, shared by the
 * toggle branch and checkAgreement. PrivacyDialog is given "LoginDialog" as its origin, so its
 * back button reopens this screen.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.Utils.ConfigUtils;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.login.LoginManger;
import com.lg.starboom.login.LoginUtils;

public class LoginDialog extends BaseDialog{

    private RelativeLayout lEmail;
    private RelativeLayout lFacebook;
    private RelativeLayout lGoogle;
    private RelativeLayout lGuest;
    private ImageView lPrivacyImg;
    private TextView lPrivacy;
    private TextView lUser;
    private ImageView logo_img;


    /**
     * Agreement checkbox state. It starts checked, so third-party and guest login work until the
     * user unticks it.
     */
    private boolean isChecked = true;

    public LoginDialog() {
    }

    public LoginDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.login_layout, container, false);
    }

    @Override
    protected void initView() {
        lEmail = mView.findViewById(R.id.l_email);
        lFacebook = mView.findViewById(R.id.l_facebook);
        lGoogle = mView.findViewById(R.id.l_google);
        lGuest = mView.findViewById(R.id.l_guest);
        lPrivacyImg = mView.findViewById(R.id.l_privacy_img);
        lPrivacy = mView.findViewById(R.id.l_privacy);
        lUser = mView.findViewById(R.id.l_user);
        logo_img = mView.findViewById(R.id.logo_img);

        lEmail.setOnClickListener(this);
        lFacebook.setOnClickListener(this);
        lGoogle.setOnClickListener(this);
        lPrivacyImg.setOnClickListener(this);
        lPrivacy.setOnClickListener(this);
        lUser.setOnClickListener(this);
        lGuest.setOnClickListener(this);
        ConfigUtils.getInstance().logoImg(logo_img);


    }

    @Override
    protected void onBtClike(View view) {
        // Flips the flag and swaps the tick image together, so the icon and checkAgreement stay in
        // step.
        if(view.getId() == R.id.l_privacy_img){
            if(isChecked){
                isChecked=false;
                lPrivacyImg.setImageResource(R.mipmap.chek_no);
            }else{
                isChecked=true;
                lPrivacyImg.setImageResource(R.mipmap.chek_yes);
            }
        }else if(view.getId() == R.id.l_google){
            /**
             * google 登录
             */
            if(checkAgreement()) {
                LoginUtils.getInstance().showLoadin(fragmentManager);
                LoginManger.getInstance().googleLogin(this);
            }
        }else if(view.getId() == R.id.l_facebook){
            if(checkAgreement()) {
                /**
                 * facebook 登录
                 */
                LoginUtils.getInstance().showLoadin(fragmentManager);
                LoginManger.getInstance().facebookLogin(this);
            }
        }else if(view.getId() == R.id.l_guest){
            if(checkAgreement()){
                /**
                 * 游客登录
                 */
                LoginUtils.getInstance().showLoadin(fragmentManager);
                LoginManger.getInstance().guestEmailLogin(this);
            }
        }else if(view.getId() == R.id.l_user){
            /**
             * 用户协议
             */
            dismiss();
            // Falls back to an empty URL when no config bean or no agreement URL is loaded.
            String url = "";
            if(GameConfig.getInstance().getConfigBean() != null && GameConfig.getInstance().getConfigBean().getUserAgreementUrl() != null)
                url = GameConfig.getInstance().getConfigBean().getUserAgreementUrl();
            // Code 274 makes PrivacyDialog show the user-agreement title; the 273 passed below
            // selects the privacy title.
            new PrivacyDialog(fragmentManager,274,url,"LoginDialog").show(fragmentManager,"user");
        }else if(view.getId() == R.id.l_privacy){
            /**
             * 隐私政策
             */
            dismiss();
            String url = "";
            if(GameConfig.getInstance().getConfigBean() != null && GameConfig.getInstance().getConfigBean().getPrivacyUrl() != null)
                url = GameConfig.getInstance().getConfigBean().getPrivacyUrl();
            new PrivacyDialog(fragmentManager,273,url,"LoginDialog").show(fragmentManager,"privacy");
        }else if(view.getId() == R.id.l_email){
            /**
             * 邮箱登录
             */
            dismiss();
            new EmailLoginDialog(fragmentManager).show(fragmentManager,"login");
        }
    }

    /**
     * Returns true when the agreement box is ticked. Otherwise it shows the creat_error3 toast and
     * returns false, so the calling branch skips the login.
     */
    public boolean checkAgreement(){//点击登录，错误提示
        if(isChecked){
            return true;
        }
        GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error3));
        return false;
    }

    /**
     * Empty override: this screen takes no action for onBlack.
     */
    @Override
    protected void onBlack() {

    }
}
