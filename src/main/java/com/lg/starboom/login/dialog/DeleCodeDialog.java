/*
 * Last step of account deletion by email code. The get-code button asks the server to mail a code
 * for the stored email with purpose userdel and locks itself for 60 seconds through a delayed
 * handler message. The confirm button sends the typed code to checkEmailCode and calls deleUser
 * only on success. A successful deletion toasts, hides the loading dialog, calls firebaseSignOut,
 * dismisses this dialog and opens LoginDialog; each failure path toasts and hides the loading
 * dialog.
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

import com.lg.starboom.R;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.login.LoginUtils;
import com.lg.starboom.networke.HttpUtils;

public class DeleCodeDialog extends BaseDialog{

    private ImageView pBlack;
    private EditText dCode;
    private TextView dCodeGet;
    private TextView dCodeYes;
    /**
     * canSendCode and isBtCode both gate the get-code button. They are cleared together in
     * getCodeTx and set together in setCodeTx.
     */
    private boolean canSendCode = true;
    private boolean isBtCode = true;
    /**
     * Target address, empty unless the email constructor sets it; shown in the header and sent
     * with both the code request and the code check.
     */
    private String email ="";

    private TextView dDele_email;

    public DeleCodeDialog() {
    }

    public DeleCodeDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public DeleCodeDialog(FragmentManager fragmentManager,String email) {
        super(fragmentManager);
        this.email = email;
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.delenumber_layout, container, false);
    }

    @Override
    protected void onBlack() {
        pBlack.performClick();
    }

    @Override
    protected void initView() {
        pBlack = mView.findViewById(R.id.p_black);
        dCode = mView.findViewById(R.id.d_code);
        dCodeGet = mView.findViewById(R.id.d_code_get);
        dCodeYes = mView.findViewById(R.id.d_code_yes);
        dDele_email = mView.findViewById(R.id.d_dele_email);

        pBlack.setOnClickListener(this);
        dCodeGet.setOnClickListener(this);
        dCodeYes.setOnClickListener(this);

        // Header text is the bing_tip string with the email appended directly after it.
        dDele_email.setText(GameConfig.getInstance().getResourcesStr(R.string.bing_tip)+email);
    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId() == R.id.p_black){
            dismiss();
        }else if (view.getId() == R.id.d_code_get){
            if (isBtCode){
                if (canSendCode){
                    // getCodeTx clears both flags and fires the request at once, and message 17
                    // arrives 60000 ms later to restore them. A tap at 0 s sends a code, a tap at
                    // 30 s is ignored, and from 60 s a tap sends again, whether or not the first
                    // request succeeded.
                    getCodeTx();
                    handler.sendEmptyMessageDelayed(17,60000);
                }
            }
        }else if (view.getId() == R.id.d_code_yes){

            // An empty entry shows a toast and makes no network call.
            String code = dCode.getText().toString();
            if (code.equals("")){
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error2));
                return;
            }
            // Loading stays visible until a terminal callback: checkEmail failures hide it, while
            // its success hands off to deleNumber, whose callbacks hide it.
            LoginUtils.getInstance().showLoadin(fragmentManager);
            checkEmail(code);

        }
    }

    @Override
    public void onDestroyView() {
        // the code button's 60 s end with the dialog
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the dialog; handleMessage ignores msg.what, so any message delivered here
     * re-enables the button.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setCodeTx();
        }
    };
    private void getCodeTx() {
        canSendCode = false;
        isBtCode = false;
        dCodeGet.setText(GameConfig.getInstance().getResourcesStr(R.string.bing_code_tip2));
        // The locked state is shown by the gray background and #CFCFCF text; setCodeTx restores
        // the blue background and #0047FF text.
        dCodeGet.setBackgroundResource(R.drawable.bt_whte_shape_gray);
        dCodeGet.setTextColor(Color.parseColor("#CFCFCF"));

        getCode();
    }

    private void setCodeTx(){
        canSendCode = true;
        isBtCode = true;
        dCodeGet.setText(GameConfig.getInstance().getResourcesStr(R.string.bing_code_tip2));
        dCodeGet.setBackgroundResource(R.drawable.bt_whte_shape_blue);
        dCodeGet.setTextColor(Color.parseColor("#0047FF"));
    }

    /**
     * 验证邮箱
     */
    private void checkEmail(String code){
        // Uses the same userdel purpose and email as getCode; onFail and onCode are handled alike.
        HttpUtils.getInstance().checkEmailCode(email, code, "userdel", new NetworkCallBack() {
            @Override
            public void onFail(String msg) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error1));
                LoginUtils.getInstance().dissmis();
            }

            @Override
            public void onSuccess(String msg) {
                deleNumber();
            }

            @Override
            public void onCode(int code) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error1));
                LoginUtils.getInstance().dissmis();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The outcome only produces a toast; the button lock is lifted solely by the delayed
        // handler message, not by this callback.
        HttpUtils.getInstance().sendEmailCode(email, "userdel", new NetworkCallBack() {
            @Override
            public void onFail(String msg) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error7));
            }

            @Override
            public void onSuccess(String msg) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.setpass_yes));
            }

            @Override
            public void onCode(int code) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error7));
            }
        });
    }
    /**
     * 删除账户
     */
    private void deleNumber() {
        // The call passes no email or code; on success the order is toast, hide loading, sign out,
        // close this dialog, then show LoginDialog.
        HttpUtils.getInstance().deleUser(new NetworkCallBack() {
            @Override
            public void onFail(String msg) {
                LoginUtils.getInstance().dissmis();
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error7));
            }

            @Override
            public void onSuccess(String msg) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.dele1));
                LoginUtils.getInstance().dissmis();
                LoginUtils.getInstance().firebaseSignOut();
                dismiss();
                new LoginDialog(fragmentManager).show(fragmentManager,"login");
            }

            @Override
            public void onCode(int code) {
                LoginUtils.getInstance().dissmis();
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error7));
            }
        });
    }

}
