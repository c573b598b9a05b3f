// Stand-in for the Facebook SDK's LoginManager (the real SDK is not served here): login starts the
// "com.facebook.LOGIN" activity for a result (request code 64206).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), CallbackManagerImpl.LOGIN);
    }

    // no session is kept here, so there is nothing to clear
    public void logOut() {
    }
}
