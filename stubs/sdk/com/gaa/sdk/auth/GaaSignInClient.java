// Stand-in for ONE store's GaaSignInClient (the real SDK is not served here): both sign-ins succeed at
// once as the stand-in user, answered on the main thread.
package com.gaa.sdk.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GaaSignInClient {
    private static final GaaSignInClient CLIENT = new GaaSignInClient();

    public static GaaSignInClient getClient(Activity activity) {
        return CLIENT;
    }

    public void silentSignIn(OnAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(new SignInResult(0, "")));
    }

    public void launchSignInFlow(Activity activity, OnAuthListener listener) {
        silentSignIn(listener);
    }
}
