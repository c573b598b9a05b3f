/*
 * Email and password sign-in screen, opened from LoginDialog. initLayout inflates the view that
 * initView then wires up, and every click goes to onBtClike, which branches on the view id.
 * initView prefills the fields from MMKV device storage when the remember flag is present. The
 * login branch writes or clears that flag from the rememberPass checkbox, then hands the
 * credentials to LoginManger. The back control, the create-account link and the set-password link
 * each dismiss this dialog and open another one through the shared fragmentManager.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.Utils.ConfigUtils;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.login.LoginManger;
import com.lg.starboom.login.LoginUtils;

public class EmailLoginDialog extends BaseDialog {

    private ImageView imgEd1;
    private EditText cEmail;
    private ImageView cVisb;
    private EditText cPass;
    private ImageView cNumpass;
    private TextView cSlipPass;
    private TextView cLogin;
    private TextView cCreat;
    private TextView cSetpass;
    private ImageView pBlack;
    private ImageView email_logo;


    /**
     * Remember-password checkbox state. It starts checked and is read only when login is pressed,
     * so toggling it alone stores nothing.
     */
    private boolean rememberPass = true;
    /**
     * True while the password field masks its text. It is flipped together with the eye icon in
     * the c_visb branch.
     */
    private boolean passHidden = true;

    public EmailLoginDialog() {
    }

    public EmailLoginDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.emaillogin_layout, container, false);
    }

    @Override
    protected void onBlack() {
        // Sends the back action through the back button's click handler, so both paths dismiss and
        // reopen LoginDialog the same way.
        pBlack.performClick();
    }

    @Override
    protected void initView() {
        imgEd1 = mView.findViewById(R.id.img_ed1);
        cEmail = mView.findViewById(R.id.c_email);
        cVisb = mView.findViewById(R.id.c_visb);
        cPass = mView.findViewById(R.id.c_pass);
        cNumpass = mView.findViewById(R.id.c_numpass);
        cSlipPass = mView.findViewById(R.id.c_slip_pass);
        cLogin = mView.findViewById(R.id.c_login);
        cCreat = mView.findViewById(R.id.c_creat);
        cSetpass = mView.findViewById(R.id.c_setpass);
        pBlack = mView.findViewById(R.id.p_black);
        email_logo = mView.findViewById(R.id.email_logo);

        cSetpass.setOnClickListener(this);
        cLogin.setOnClickListener(this);
        cCreat.setOnClickListener(this);
        cVisb.setOnClickListener(this);
        cNumpass.setOnClickListener(this);
        pBlack.setOnClickListener(this);


        // The code treats the string "Nul" as no stored value for every key it reads here.
        String rememberFlag = MMKVUtils.getInstance().getDev("isPass");
        ConfigUtils.getInstance().logoImg(email_logo);
        // The set-password link is only ever made visible here; when the config flag is false it
        // keeps the visibility the layout gives it.
        if(GameConfig.getInstance().isSetpass()){
            cSetpass.setVisibility(View.VISIBLE);
        }
        if(!rememberFlag.equals("Nul")){
            String savedEmail =  MMKVUtils.getInstance().getDev("Emailnum");
            String savedPass =  MMKVUtils.getInstance().getDev("Passnum");

            // Both saved values must be present; if only one is stored, neither field is filled.
            if(!savedEmail.equals("Nul") && !savedPass.equals("Nul")){
                cEmail.setText(savedEmail);
                cPass.setText(savedPass);
            }
        }


    }

    @Override
    protected void onBtClike(View view) {

        // Dismisses before opening SetPassDialog, so the two are not on screen together.
        if(view.getId() == R.id.c_setpass){
            dismiss();
            new SetPassDialog(fragmentManager,1).show(fragmentManager,"setpass");
        }else

            if(view.getId() == R.id.c_numpass){//记住密码
            if(rememberPass){
                rememberPass=false;
                cNumpass.setImageResource(R.mipmap.chek_no);
            }else{
                rememberPass=true;
                cNumpass.setImageResource(R.mipmap.chek_yes);
            }
        }else if(view.getId() == R.id.c_visb){//密码可见
            if(passHidden){
                passHidden=false;
                cVisb.setImageResource(R.mipmap.eve_no);
                //设置文本为可见的
                cPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                cVisb.setImageResource(R.mipmap.eve_yes);
                passHidden=true;
                //设置文本为隐藏的
                cPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }else if(view.getId() == R.id.c_login){
            String email = cEmail.getText().toString();
            String pass = cPass.getText().toString();
            // An empty field stops the login with a toast before the remember flag is touched or
            // the loading dialog is shown. Input made only of whitespace is not empty and passes
            // this check.
            if (email.equals("")) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.email_null));
                return;
            }
            if (pass.equals("")) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.pass_null));
                return;
            }

            // Stores "1" under "isPass" when remembering; otherwise it deletes the key, so the
            // next initView reads "Nul" and skips prefilling.
            if(rememberPass){
                MMKVUtils.getInstance().setDev("isPass","1");
            }else {
                MMKVUtils.getInstance().removedDev("isPass");
            }

            // The loading dialog goes up before the request, and this dialog is passed to
            // emailLogin along with the credentials.
            LoginUtils.getInstance().showLoadin(fragmentManager);
            LoginManger.getInstance().emailLogin(email,pass, 276,this);
        }else if(view.getId() == R.id.c_creat){
            new CreatDialog(fragmentManager).show(fragmentManager,"creat");
            dismiss();
        }else if(view.getId() == R.id.p_black){
            dismiss();
            new LoginDialog(fragmentManager).show(fragmentManager,"login");
        }
    }
}
