/*
 * Confirmation screen before account deletion. p_black goes back to UserInfoDialog, d_dele opens
 * DeleCodeDialog with the same email, and d_calcle only dismisses. In the two branches that open
 * another dialog, the new one is shown before this one is dismissed.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lg.starboom.R;

public class DeleDialog extends BaseDialog {

    private ImageView pBlack;
    private TextView dDele,dCalcle;
    /**
     * Passed unchanged to DeleCodeDialog; empty when the no-argument constructor is used.
     */
    private String email="";

    public DeleDialog() {
    }

    public DeleDialog(FragmentManager fragmentManager,String email) {
        super(fragmentManager);
        this.email = email;
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.deleverify_layout, container, false);
    }

    @Override
    protected void onBlack() {
        // Goes through the p_black branch, so it reopens UserInfoDialog rather than just closing.
        pBlack.performClick();
    }

    @Override
    protected void initView() {
        pBlack = mView.findViewById(R.id.p_black);
        dDele = mView.findViewById(R.id.d_dele);
        dCalcle = mView.findViewById(R.id.d_calcle);

        pBlack.setOnClickListener(this);
        dDele.setOnClickListener(this);
        dCalcle.setOnClickListener(this);
    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId() == R.id.p_black){
            new UserInfoDialog(fragmentManager).show(fragmentManager,"user");
            dismiss();
        }else if (view.getId() == R.id.d_dele){
            new DeleCodeDialog(fragmentManager,email).show(fragmentManager,"dele");
            dismiss();
        }else if (view.getId() == R.id.d_calcle){
            dismiss();
        }
    }
}
