/*
 * Second step of binding an email: it sends a code to the address, has the server check it, then
 * attaches the address and password to the signed-in Firebase user. For guest accounts, guestLogin
 * signs in first, and binding runs updateEmail and then updatePass, after which the stored login
 * type becomes Email. Other accounts bind with one LoginUtils.bingEmail call. The code button
 * stays locked from getCodeTx until the handler's message 60 s later.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseUser;
import com.lg.starboom.R;
import com.lg.starboom.callback.LoginInterface;
import com.lg.starboom.callback.LoginInterfaceJson;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.login.LoginUtils;
import com.lg.starboom.networke.HttpUtils;

public class BingDialog extends BaseDialog {
    private ImageView pBlack;
    private EditText bCodeEt, bPass, bPassY;
    private TextView bCode, bCodeYes;
    /**
     * Set and cleared together with isBtCode by getCodeTx and setCodeTx. The code button works
     * only while both are true.
     */
    private boolean canSendCode = true;
    private boolean isBtCode = true;
    /**
     * Address handed over by BingCodeDialog. It stays empty after the no-arg constructor.
     */
    private String email = "";
    /**
     * Read when the user confirms, and kept in a field because the binding callbacks run later and
     * use it.
     */
    private String pass = "";
    private boolean bing = false;
    private TextView bEmail_tx;

    public BingDialog() {
    }

    public BingDialog(FragmentManager fragmentManager, String email) {
        super(fragmentManager);
        this.email = email;
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.bingemailcode_layout, container, false);
    }

    @Override
    protected void initView() {
        pBlack = mView.findViewById(R.id.p_black);
        bCodeEt = mView.findViewById(R.id.b_code_et);
        bCode = mView.findViewById(R.id.b_code);
        bPass = mView.findViewById(R.id.b_pass);
        bPassY = mView.findViewById(R.id.b_pass_y);
        bCodeYes = mView.findViewById(R.id.b_code_yes);
        bEmail_tx = mView.findViewById(R.id.b_email_tx);

        pBlack.setOnClickListener(this);
        bCode.setOnClickListener(this);
        bCodeYes.setOnClickListener(this);
        // For guests this signs in before the user can bind, so the later update calls have a
        // signed-in user to act on.
        guestLogin();
        bEmail_tx.setText(GameConfig.getInstance().getResourcesStr(R.string.bing_tip) + email);
    }

    @Override
    protected void onBlack() {
        pBlack.performClick();
    }

    /**
     * 游客邮箱登录
     */
    private void guestLogin() {
        String typeLogin = MMKVUtils.getInstance().getDev("loginType");
        if (typeLogin.equals("Guest")) {
            // The sign-in address is built from the stored device id and a fixed domain, with a
            // fixed password. Success does nothing, and failure only shows creat_error6.
            String guestEmail = MMKVUtils.getInstance().getDev("devID") + "@guest-mail.example";
            LoginUtils.getInstance().emailLogin(guestEmail, "GUEST_PASSWORD_PLACEHOLDER", new LoginInterfaceJson() {
                @Override
                public void onError(String error) {
                    GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error6));
                }

                @Override
                public void onfull(FirebaseUser user) {
                }
            });
        }
    }


    @Override
    protected void onBtClike(View v) {
        if (v.getId() == R.id.p_black) {
            UserInfoDialog userInfoDialog = new UserInfoDialog(fragmentManager);
            userInfoDialog.show(fragmentManager, "user");
            dismiss();
        } else if (v.getId() == R.id.b_code) {
            // Trace: the first tap locks the button, asks the server to send a code and posts the
            // unlock 60 s later. Taps in between fall through both checks and do nothing.
            if (isBtCode) {
                if (canSendCode) {
                    getCodeTx();
                    // The unlock is posted whether or not sendEmailCode succeeds, so the button
                    // always becomes usable again after 60 s.
                    handler.sendEmptyMessageDelayed(17, 60 * 1000);
                }
            }
        } else if (v.getId() == R.id.b_code_yes) {
            String enteredCode = bCodeEt.getText().toString();
            pass = bPass.getText().toString();
            String passY = bPassY.getText().toString();
            // Checks run in order: empty code gives error2, a password shorter than 6 gives
            // error4, and a mismatch gives error3. For example, code "1234" with password "abc12"
            // gets error4 even if both password fields match. Only input that passes all three
            // goes to the server.
            if (enteredCode.equals("")) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error2));
            } else if (pass.length() < 6) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error4));
            } else {
                if (pass.equals(passY)) {
                    checkEmail(enteredCode);
                } else {
                    GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error3));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // the code button's 60 s end with the dialog
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Every message restores the button because msg.what is not checked. Only message 17 is ever
     * posted.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setCodeTx();
        }
    };

    private void getCodeTx() {
        canSendCode = false;
        isBtCode = false;
        bCode.setText(GameConfig.getInstance().getResourcesStr(R.string.bing_code_tip2));
        bCode.setBackgroundResource(R.drawable.bt_whte_shape_gray);
        // The grey colours mark the locked state; setCodeTx sets them back to blue.
        bCode.setTextColor(Color.parseColor("#CFCFCF"));
        getCode();
    }


    private void setCodeTx() {
        canSendCode = true;
        isBtCode = true;
        bCode.setText(GameConfig.getInstance().getResourcesStr(R.string.bing_code_tip1));
        bCode.setBackgroundResource(R.drawable.bt_whte_shape_blue);
        bCode.setTextColor(Color.parseColor("#0047FF"));
    }


    private void checkEmail(String codes) {
        // Uses the same "bind_email" purpose as sendEmailCode. Both onFail and onCode show error1,
        // and only onSuccess goes on to bind.
        HttpUtils.getInstance().checkEmailCode(email, codes, "bind_email", new NetworkCallBack() {
            @Override
            public void onFail(String msg) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error1));
            }

            @Override
            public void onSuccess(String data) {
                bingEmail();
            }

            @Override
            public void onCode(int code) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error1));
            }
        });

    }


    private void getCode() {
        HttpUtils.getInstance().sendEmailCode(email, "bind_email", new NetworkCallBack() {
            @Override
            public void onFail(String msg) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error7));
            }

            @Override
            public void onSuccess(String data) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.setpass_yes));
            }

            @Override
            public void onCode(int code) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error7));
            }
        });
    }


    /**
     * 绑定邮箱
     */
    private void bingEmail() {
        String typeLogin = MMKVUtils.getInstance().getDev("loginType");
        // EADD is saved before any binding call returns, whatever its result. ActivionDialog then
        // shows this address for Email logins.
        MMKVUtils.getInstance().setDev("EADD", email);
        if (typeLogin.equals("Guest")) {
            updateEmail();
        } else {
            LoginUtils.getInstance().bingEmail(email, pass, new LoginInterface() {
                @Override
                public void error(int code, String msg) {
                    // Error code 4402 has its own message, error9; every other code shows
                    // creat_error8.
                    if (code == 4402) {
                        GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error9));
                    } else {
                        GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error8));
                    }
                }

                @Override
                public void succ(FirebaseUser user) {
                    GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.bing_tip_y));
                    dismiss();
                }
            });
        }

    }

    /**
     * 游客绑定邮件
     */
    private void updateEmail() {
        // Guests bind in two steps: the email change must succeed before updatePass runs. A
        // failure in either step shows creat_error8 and ends the chain.
        LoginUtils.getInstance().updateEmail(email, new LoginInterface() {
            @Override
            public void error(int code, String msg) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error8));
            }

            @Override
            public void succ(FirebaseUser user) {
                LogUtils.Log(user.getUid() + "::::::::::绑定 更改密码");
                updatePass();
            }
        });

    }

    /**
     * 游客绑定密码
     */
    private void updatePass() {
        LoginUtils.getInstance().updatePass(pass, new LoginInterface() {
            @Override
            public void error(int code, String msg) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error8));
            }

            @Override
            public void succ(FirebaseUser user) {
                // The login type switches to Email only after both the email and the password were
                // set.
                MMKVUtils.getInstance().setDev("loginType", "Email");
                LogUtils.Log(user.getUid() + "::::::::::绑定 更改邮箱");
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.bing_tip_y));
                LoginUtils.getInstance().dissmis();
                dismiss();
            }
        });
    }


}
