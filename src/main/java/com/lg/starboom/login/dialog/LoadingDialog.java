/*
 * Blocking spinner dialog. It inflates a layout with no title bar, centres itself on a transparent
 * window and ignores taps outside it.
 */
package com.lg.starboom.login.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lg.starboom.R;

public class LoadingDialog extends DialogFragment {
    View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.loading_layout, container, false);
        // The title feature must be requested before the dialog's content is set, which is why it
        // is done here in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWindow();
    }

    public void initWindow() {
        Window win = getDialog().getWindow();
        // 一定要设置Background，如果不设置，window属性设置无效
        win.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        // Tapping outside the spinner does not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        win.setAttributes(params);
    }

    @Override
    public void show(FragmentManager fragmentManager,String tag){
        // Queues removal of this same instance ahead of the show transaction, so one LoadingDialog
        // instance can be shown again.
        fragmentManager.beginTransaction().remove(this).commit();
        super.show(fragmentManager,tag);
    }
}
