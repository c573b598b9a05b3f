// Stand-in for Google Sign-In's GoogleSignIn (the real SDK is not served here): the sign-in
// activity's result names the account (extra "account"); none means the user cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String account = data == null ? null : data.getStringExtra("account");
        if (TextUtils.isEmpty(account)) {
            return Tasks.forException(new ApiException(12501, "sign in cancelled"));
        }
        return Tasks.forResult(new GoogleSignInAccount("google:" + account));
    }
}
