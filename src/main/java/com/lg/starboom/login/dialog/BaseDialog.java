/*
 * Base for the login dialogs. onCreateView has the subclass build mView in initLayout and wire it
 * in initView, then makes the window title-less and fullscreen. onActivityCreated makes it
 * transparent, undimmed and centred, and stops touches outside from closing it. Back-key releases
 * go to the subclass's onBlack, and clicks on views registered with this listener go to onBtClike.
 */
package com.lg.starboom.login.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lg.starboom.config.GameConfig;

public abstract class BaseDialog extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {
    /**
     * Set only by the one-argument constructor, and null after the no-arg one. Subclasses use it
     * to show the dialog that follows them.
     */
    protected FragmentManager fragmentManager;
    protected View mView;

    /**
     * The system brings a dialog back with this constructor when it re-creates the activity. What
     * the other constructors were given is gone then, so such a dialog closes at once.
     */
    public BaseDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the system re-created the fragment.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    public BaseDialog(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    protected abstract void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) return null; // closing (see the constructor above)
        // initLayout must assign mView, because everything below and the return value use it.
        initLayout(inflater, container, savedInstanceState);
        initView();
        // DialogFragment adds the view to the dialog only after onCreateView returns, so the title
        // feature can still be removed here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mView.setFocusableInTouchMode(true);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, once the dialog and its window exist, so getDialog() is not
        // null here.
        initWindow();
    }

    /**
     * 初始化窗口属性
     */
    public void initWindow() {

        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(false);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        getDialog().setOnKeyListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of the back key is consumed; the press returns false and goes on.
        // Consuming the release stops the dialog's own back handling from cancelling it, so each
        // subclass decides in onBlack what back does, after the shared back flag is cleared.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            GameConfig.getInstance().setBack(false);
            onBlack();
            return true;
        }
        return false;
    }

    protected abstract void onBlack();

    @Override
    public void onClick(View v) {
        onBtClike(v);
    }

    protected abstract void onBtClike(View v);


}
