/*
 * First step of binding an email. The confirm control accepts any text containing "@", opens
 * BingDialog with it and closes this dialog. The back control, and through onBlack also the back
 * key, returns to UserInfoDialog.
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

public class BingCodeDialog extends BaseDialog {
    private ImageView pBlack;
    private EditText bEmail;
    private TextView bEmailYes;
    public BingCodeDialog() {
    }

    public BingCodeDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.bingemail_layout, container, false);
    }

    @Override
    protected void initView() {
        pBlack = mView.findViewById(R.id.p_black);
        bEmail = mView.findViewById(R.id.b_email);
        bEmailYes = mView.findViewById(R.id.b_email_yes);

        pBlack.setOnClickListener(this);
        bEmailYes.setOnClickListener(this);
    }


    @Override
    protected void onBlack() {
        // The back key takes the same path as the on-screen back control.
        pBlack.performClick();
    }

    @Override
    protected void onBtClike(View v) {
        if(v.getId()==R.id.p_black){
            UserInfoDialog userInfoDialog = new UserInfoDialog(fragmentManager);
            userInfoDialog.show(fragmentManager,"black");
            // The next dialog is shown before this one is dismissed, on the same fragment manager.
            dismiss();
        }else if(v.getId()==R.id.b_email_yes){
            String email = bEmail.getText().toString();
            // The only check is for an "@": "a@" passes to BingDialog, while "abc" stays here and
            // shows error5.
            if(email.contains("@")){
                BingDialog bing = new BingDialog(fragmentManager,email);
                bing.show(fragmentManager,"bing");
                dismiss();
            }else{
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error5));
            }
        }
    }
}
