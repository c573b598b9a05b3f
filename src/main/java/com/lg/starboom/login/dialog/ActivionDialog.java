/*
 * Shows which account is about to sign in and counts down three seconds before signing in with the
 * stored token, unless the user taps the switch control first. initView fills the account line
 * from the stored login type and posts the first message 17. Each message takes one second off
 * secondsLeft and either posts the next tick or, at zero, closes the dialog and calls tokenLogin.
 * A tap on the switch removes the pending tick so the countdown stops, signs out of Firebase and
 * may open the login dialog.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.login.LoginManger;
import com.lg.starboom.login.LoginUtils;

public class ActivionDialog extends BaseDialog {
    private TextView aNum, aTime, aSwfitch;
    /**
     * Seconds left before token sign-in. The handler lowers it before it shows the value, so the
     * label reads 2, 1 and then 0 one second apart, and sign-in starts on the third tick.
     */
    private int secondsLeft = 3;

    public ActivionDialog() {
    }

    public ActivionDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.actionlogin_layout, container, false);
    }

    @Override
    protected void initView() {
        aNum = mView.findViewById(R.id.a_num);
        aTime = mView.findViewById(R.id.a_time);
        aSwfitch = mView.findViewById(R.id.a_swfitch);
        aSwfitch.setOnClickListener(this);

        String typeLogin = MMKVUtils.getInstance().getDev("loginType");
        String numberUser = "";
        // For Email the bound address saved under EADD wins, and "Nul" or empty falls back to
        // Emailnum. Guest, Google and Facebook show fixed resource strings, and any other type
        // leaves the number empty after the colon.
        if (typeLogin.equals("Email")) {
            String eAdd = MMKVUtils.getInstance().getDev("EADD");
            if (eAdd.equals("Nul") || eAdd.equals("")) {
                numberUser = MMKVUtils.getInstance().getDev("Emailnum");
            } else {
                numberUser = eAdd;
            }
        } else if (typeLogin.equals("Guest")) {
            numberUser = GameConfig.getInstance().getResourcesStr(R.string.guset_tx_tip);
        } else if (typeLogin.equals("Google")) {
            numberUser = GameConfig.getInstance().getResourcesStr(R.string.google_tx);
        } else if (typeLogin.equals("Facebook")) {
            numberUser = GameConfig.getInstance().getResourcesStr(R.string.facebook_tx);
        }

        aNum.setText(GameConfig.getInstance().getResourcesStr(R.string.user_number) + ":" + numberUser);
        // The first tick comes one second after the view is built. Each later tick is posted by
        // the handler itself.
        handler.sendEmptyMessageDelayed(17, 1000);
    }

    @Override
    protected void onBlack() {

    }


    @Override
    protected void onBtClike(View v) {
        // The pending tick has to go before dismissing. Otherwise it could still reach zero and
        // call tokenLogin after the user chose another account.
        handler.removeMessages(17);
        LoginUtils.getInstance().firebaseSignOut();
        dismiss();
        // The login dialog opens only when the sg_login resource is not the text "true". Otherwise
        // the user is just signed out with no dialog shown.
        if (!GameConfig.getInstance().getResourcesStr(R.string.sg_login).equals("true")) {
            LoginDialog loginDialog = new LoginDialog(fragmentManager);
            loginDialog.show(fragmentManager, "login");
        }
    }

    @Override
    public void onDestroyView() {
        // a countdown that the dialog did not finish ends with it
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from 3: the tick at 1 s sets 2 and reposts, the tick at 2 s sets 1 and
            // reposts, and the tick at 3 s sets 0, dismisses and signs in.
            if (msg.what == 17) {
                secondsLeft = secondsLeft - 1;
                if (secondsLeft <= 0) {
                    ActivionDialog.this.dismissAllowingStateLoss();
                    LoginManger.getInstance().tokenLogin();
                } else {
                    handler.sendEmptyMessageDelayed(17, 1000);
                }

                // The label is updated on the last tick as well, so it shows 0 while the dialog
                // closes.
                GameConfig.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        aTime.setText("  " + secondsLeft);
                    }
                });

            }
        }
    };
}
