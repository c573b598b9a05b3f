// Stand-in for the Facebook SDK's LoginButton (the real SDK is not served here): its callback gets
// the login result (request code 64206): an "account" extra with RESULT_OK gives the access token
// "facebook:<account>", anything else is a cancel.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    public LoginButton(Context context) {
        super(context);
    }

    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN, (int resultCode, Intent data) -> {
            String account = data == null ? null : data.getStringExtra("account");
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(account)) {
                callback.onSuccess(new LoginResult(new AccessToken("facebook:" + account)));
            } else {
                callback.onCancel();
            }
        });
    }
}
