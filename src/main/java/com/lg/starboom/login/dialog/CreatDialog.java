/*
 * Email sign-in form. The confirm button reads the email and password fields, shows a toast and
 * stops at the first empty one, and otherwise shows the loading dialog and hands both values to
 * LoginManger.emailLogin together with this dialog. The p_black button closes the dialog and opens
 * EmailLoginDialog on the same fragment manager.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.Utils.ConfigUtils;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.login.LoginManger;
import com.lg.starboom.login.LoginUtils;

public class CreatDialog extends BaseDialog{

    private EditText cEmailC;
    private EditText cPassC;
    private TextView cYesC;
    private ImageView pBlack;

    public CreatDialog() {
    }

    public CreatDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.creatlogin_layout, container, false);
    }

    @Override
    protected void initView() {
        cEmailC = mView.findViewById(R.id.c_email_c);
        cPassC = mView.findViewById(R.id.c_pass_c);
        cYesC = mView.findViewById(R.id.c_yes_c);
        pBlack = mView.findViewById(R.id.p_black);
        cYesC.setOnClickListener(this);
        pBlack.setOnClickListener(this);
    }

    @Override
    protected void onBlack() {
        // onBlack reuses the p_black click path, so both lead back to EmailLoginDialog.
        pBlack.performClick();
    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId() == R.id.p_black){
            // Dismissed first, then the email login dialog is shown through the same
            // fragmentManager this dialog was given.
            dismiss();
            new EmailLoginDialog(fragmentManager).show(fragmentManager,"creat");
        }else if (view.getId() == R.id.c_yes_c){
            String email = cEmailC.getText().toString();
            String pass = cPassC.getText().toString();
            // Email is checked before password, so with both fields empty only the email_null
            // toast appears.
            if (ConfigUtils.getInstance().isNull(email)){
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.email_null));
                return;
            }
            if (ConfigUtils.getInstance().isNull(pass)){
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.pass_null));
                return;
            }
            LoginUtils.getInstance().showLoadin(fragmentManager);
            LoginManger.getInstance().emailLogin(email,pass, 275,this);

        }
    }
}
