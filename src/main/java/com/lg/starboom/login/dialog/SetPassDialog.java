/*
 * Dialog that takes an email and asks LoginManger to set a password for it, or leads back to an
 * earlier dialog. initView prefills the field from the stored "Emailnum" value. The confirm button
 * checks the entry against that value unless GameConfig.isSetpass() is true. The back image or a
 * back press closes this dialog and opens the next one chosen by index.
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
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.login.LoginManger;
import com.lg.starboom.login.LoginUtils;

public class SetPassDialog extends BaseDialog {
    private ImageView pBlack;
    private EditText sEmail;
    private TextView sYes;
    /**
     * Chosen by the caller: 1 makes back open EmailLoginDialog, and any other value opens
     * UserInfoDialog.
     */
    private int index;
    /**
     * index 1 返回到 登录界面 ，2 设置成功，返回到 个人中心
     *
     * @param fragmentManager
     */
    public SetPassDialog() {
    }

    public SetPassDialog(FragmentManager fragmentManager,int index) {
        super(fragmentManager);
        this.index=index;
    }
    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.editpass_layout, container,false);
    }

    @Override
    protected void initView() {
        pBlack = mView.findViewById(R.id.p_black);
        sEmail = mView.findViewById(R.id.s_email);
        sYes = mView.findViewById(R.id.s_yes);
        pBlack.setOnClickListener(this);
        sYes.setOnClickListener(this);
        String storedEmail = MMKVUtils.getInstance().getDev("Emailnum");//邮箱
        // A stored value of "Nul" counts as no saved email, so the field stays empty.
        if (!storedEmail.equals("Nul")) {
            sEmail.setText(storedEmail);
        }
        LogUtils.Log("是否开启限制"+GameConfig.getInstance().isSetpass());
    }

    @Override
    protected void onBlack() {
        // A back press reuses the back image's click handling, so it follows the same index
        // routing.
        pBlack.performClick();
    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId()==R.id.p_black){
            dismiss();
            if (index==1){
                new EmailLoginDialog(fragmentManager).show(fragmentManager, "email");
            }else {
                new UserInfoDialog(fragmentManager).show(fragmentManager,"userinfo");
            }
        }else  if (view.getId()==R.id.s_yes){
            //确定
            String enteredEmail = sEmail.getText().toString();
            // The loading view is shown before the branch. The mismatch path must hide it again
            // itself, while the setPass paths hand this dialog to LoginManger.
            LoginUtils.getInstance().showLoadin(fragmentManager);
            String storedEmail = MMKVUtils.getInstance().getDev("Emailnum");//邮箱
            if (GameConfig.getInstance().isSetpass()) {
                //未开启限制，直接设置密码
                LoginManger.getInstance().setPass(enteredEmail, this);
            }else {
                if (storedEmail.equals(enteredEmail)) {
                    LoginManger.getInstance().setPass(enteredEmail, this);
                } else {
                    LoginUtils.getInstance().dissmis();
                    GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.setpass_error));
                }
            }

        }
    }
}
