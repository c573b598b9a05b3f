/*
 * Account dialog that shows the login type, the game uid and whether an email is bound, and offers
 * delete, switch and bind or set-password actions. initView fills the labels from stored values,
 * then userInfo asks the server for the user's state. Its success callback sets isEmail and email
 * and rewrites the bind button and account label. The buttons read isEmail, so until that reply
 * arrives they act as if no email is bound.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.R;
import com.lg.starboom.bean.UserInfoBean;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.login.LoginUtils;
import com.lg.starboom.networke.HttpUtils;

public class UserInfoDialog extends BaseDialog {
    private ImageView pBlack;
    private TextView uBing, uSwftch, uDele, uStats, uNumetype, uId;
    private String type = "";//类型
    private String statusText = "";//状态名称
    private String statusPrefix = "";
    private String accountTypeText = "";
    /**
     * False until a successful reply carries a non-empty email. It gates deletion and picks
     * between setting a password and binding an email.
     */
    private boolean isEmail = false;//是否绑定邮箱
    /**
     * Bound address from the server reply, handed to DeleDialog.
     */
    private String email="";
    public UserInfoDialog() {
    }

    public UserInfoDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }


    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.userinfo_layout, container,false);

    }

    @Override
    protected void initView() {
        pBlack = mView.findViewById(R.id.p_black);
        uBing = mView.findViewById(R.id.u_bing);
        uSwftch = mView.findViewById(R.id.u_swftch);
        uDele = mView.findViewById(R.id.u_dele);
        uStats = mView.findViewById(R.id.u_stats);
        uNumetype = mView.findViewById(R.id.u_nume_type);
        uId = mView.findViewById(R.id.u_id);
        pBlack.setOnClickListener(this);
        uSwftch.setOnClickListener(this);
        uDele.setOnClickListener(this);
        uBing.setOnClickListener(this);
        type = MMKVUtils.getInstance().getDev("loginType");//获取登录类型
        // Only "Email", "Guest", "Google" and "Facebook" set the labels; any other type leaves
        // them as empty strings. For "Guest", the status reads guest tip + "/" + user_st_no and
        // the account text reads guest tip + " " + user_number. For "Email", the account text
        // stays empty until the reply fills in the address.
        if (type.equals("Email")) {
            statusPrefix = GameConfig.getInstance().getResourcesStr(R.string.email_tx_tip);
            statusText = statusPrefix + "/" + GameConfig.getInstance().getResourcesStr(R.string.user_st_yes);
            accountTypeText = "";
        } else if (type.equals("Guest")) {
            statusPrefix = GameConfig.getInstance().getResourcesStr(R.string.guset_tx_tip);
            statusText = statusPrefix + "/" + GameConfig.getInstance().getResourcesStr(R.string.user_st_no);//用户状态名称
            accountTypeText = GameConfig.getInstance().getResourcesStr(R.string.guset_tx_tip) + " " + GameConfig.getInstance().getResourcesStr(R.string.user_number);//类型名称
        } else if (type.equals("Google")) {
            statusPrefix = GameConfig.getInstance().getResourcesStr(R.string.email_tx_tip);
            statusText = statusPrefix + "/" + GameConfig.getInstance().getResourcesStr(R.string.user_st_yes);
            accountTypeText = GameConfig.getInstance().getResourcesStr(R.string.google_tx_name) + " " + GameConfig.getInstance().getResourcesStr(R.string.user_number);

        } else if (type.equals("Facebook")) {
            statusPrefix = GameConfig.getInstance().getResourcesStr(R.string.email_tx_tip);
            statusText = statusPrefix + "/" + GameConfig.getInstance().getResourcesStr(R.string.user_st_yes);//显示已绑定

            accountTypeText = GameConfig.getInstance().getResourcesStr(R.string.facebook_tx_name) + " " + GameConfig.getInstance().getResourcesStr(R.string.user_number);//facebook
        }
        uStats.setText(statusText);//设置状态名称
        // Overwritten with the bound address when the server reply has one.
        uNumetype.setText(accountTypeText);//设置显示邮箱 或 游客
        uId.setText(MMKVUtils.getInstance().getDev("GameUid"));
        // Called after the views are found, because its callbacks write to uNumetype and uBing.
        userInfo();

    }


    @Override
    protected void onBlack() {
        pBlack.performClick();
    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId() == R.id.p_black) {
            dismiss();
        } else if (view.getId() == R.id.u_dele) {
            //注销账号
            if (isEmail) {
                // Deletion needs a bound email. DeleDialog is shown with that address before this
                // dialog closes; otherwise the error6 toast shows and the dialog stays.
                new DeleDialog(fragmentManager, email).show(fragmentManager, "dele");
                dismiss();
            } else {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error6));
            }

        } else if (view.getId() == R.id.u_swftch) {
            //重置账号
            dismiss();
            // Signs out first. When the sg_login string resource is "true" nothing else is shown;
            // otherwise LoginDialog opens.
            LoginUtils.getInstance().firebaseSignOut();
            if (GameConfig.getInstance().getResourcesStr(R.string.sg_login).equals("true")) {
            } else {
                new LoginDialog(fragmentManager).show(fragmentManager, "login");
            }
        } else if (view.getId() == R.id.u_bing) {
            //判断用户 是否绑定邮箱
            if (isEmail) {
                //设置密码
                if (type.equals("Google") || type.equals("Facebook") || type.equals("Guest")) {
                    if (GameConfig.getInstance().isSetpass()) {
                        new SetPassDialog(fragmentManager, 2).show(fragmentManager, "setpass");
                        dismiss();
                    } else {
                        //限制设置密码
                        GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.bing_error));
                    }
                } else {
                    new SetPassDialog(fragmentManager, 2).show(fragmentManager, "setpass");
                    dismiss();
                }
            } else {
                //未绑定邮箱
                //绑定邮箱
                String logType = MMKVUtils.getInstance().getDev("loginType");
                // Without an email, Facebook and Google accounts go to ReLoginDialog and every
                // other type goes to BingCodeDialog. The type is read from storage again here
                // rather than from the type field.
                if (logType.equals("Facebook") || logType.equals("Google")) {
                    new ReLoginDialog(fragmentManager).show(fragmentManager, "relogin");
                    dismiss();
                } else {
                    new BingCodeDialog(fragmentManager).show(fragmentManager, "bing");
                    dismiss();
                }

            }

        }
    }

    /**
     * Shows the loading view and requests the user's state. Each callback hides the loading view
     * first, and a failure leaves the labels as initView set them.
     */
    public void userInfo() {
        LoginUtils.getInstance().showLoadin(fragmentManager);
        HttpUtils.getInstance().getUserStats(new NetworkCallBack() {
            @Override
            public void onFail(String msg) {
                LoginUtils.getInstance().dissmis();
            }

            @Override
            public void onSuccess(String message) {
                LoginUtils.getInstance().dissmis();
                // A reply with a non-empty email stores it under "EADD", marks the account as
                // bound, and swaps the account label and bind button text. Otherwise the button
                // offers email binding.
                UserInfoBean userInfoBean = JSON.parseObject(message, UserInfoBean.class);
                if (userInfoBean.getEmail()!=null&&!userInfoBean.getEmail().equals("")) {
                    //绑定过邮箱
                    MMKVUtils.getInstance().setDev("EADD", userInfoBean.getEmail());
                    isEmail = true;
                    uNumetype.setText(userInfoBean.getEmail());
                    uBing.setText(GameConfig.getInstance().getResourcesStr(R.string.user_setPass));//设置密码
                    email=userInfoBean.getEmail();
                } else {
                    isEmail = false;
                    uBing.setText(GameConfig.getInstance().getResourcesStr(R.string.bing_email));//绑定邮箱
                }
            }

            @Override
            public void onCode(int code) {
                LoginUtils.getInstance().dissmis();
                // Any error code closes the dialog. 403 signs out, 3010 goes to onDele, and every
                // other code goes to onBanned.
                dismiss();
                if (code == 403) {
                    LoginUtils.getInstance().firebaseSignOut();
                } else if (code == 3010) {
                    GameConfig.getInstance().onDele("");
                } else {
                    GameConfig.getInstance().onBanned("");
                }

            }
        });

    }


}
