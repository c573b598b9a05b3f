/*
 * Tells the user that the account with the given uid is banned and offers three actions. The uid
 * text copies the uid to the clipboard, the quit control ends the process, and the sign-out
 * control signs out of Firebase and opens the login dialog. With the dele flag the message line
 * shows the deletion text instead of the layout's own.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.login.LoginUtils;

public class BannedDialog extends BaseDialog {
    private TextView f_id, f_gameout, f_numout, dele_tx;
    private String uid;
    /**
     * Set only through the three-argument constructor. When true, dele_tx shows dele_tips; when
     * false it keeps whatever the layout gives it.
     */
    private boolean dele = false;

    public BannedDialog() {
    }

    public BannedDialog(FragmentManager fragmentManager, String uid) {
        super(fragmentManager);
        this.uid = uid;

    }

    public BannedDialog(FragmentManager fragmentManager, String uid, boolean dele) {
        super(fragmentManager);
        this.uid = uid;
        this.dele = dele;
    }


    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.banned_layout, container, false);
    }

    @Override
    protected void initView() {
        f_id = mView.findViewById(R.id.f_id);
        f_gameout = mView.findViewById(R.id.f_gameout);
        f_numout = mView.findViewById(R.id.f_numout);
        dele_tx = mView.findViewById(R.id.dele_tx);

        f_id.setOnClickListener(this);
        f_gameout.setOnClickListener(this);
        f_numout.setOnClickListener(this);

        // With the no-arg constructor uid is null here and the label reads "null".
        f_id.setText(uid + "  ");
        if (dele) {
            dele_tx.setText(GameConfig.getInstance().getResourcesStr(R.string.dele_tips));
        }

    }


    @Override
    protected void onBlack() {

    }

    @Override
    protected void onBtClike(View v) {
        if (v.getId() == R.id.f_id) {
            copy(uid);
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.copy_tips));
        } else if (v.getId() == R.id.f_gameout) {
            // Ends the whole process at once, without dismissing the dialog first.
            System.exit(0);
        } else if (v.getId() == R.id.f_numout) {
            // Signing out before the login dialog appears means the next login starts with no
            // Firebase user.
            LoginUtils.getInstance().firebaseSignOut();
            dismiss();
            LoginDialog loginDialog = new LoginDialog(fragmentManager);
            loginDialog.show(fragmentManager, "login");

        }
    }


    /**
     * Does nothing for null or empty content. Otherwise it writes twice: the trimmed text through
     * setText, then an unlabelled plain-text clip with the untrimmed content, which replaces it as
     * the primary clip.
     */
    public static void copy(String content) {
        if (!TextUtils.isEmpty(content)) {
            ClipboardManager cm = (ClipboardManager) GameConfig.getInstance().getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(content.trim());
            ClipData clipData = ClipData.newPlainText(null, content);
            cm.setPrimaryClip(clipData);
        }
    }

}
