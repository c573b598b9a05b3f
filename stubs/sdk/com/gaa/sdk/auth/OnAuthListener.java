// Stand-in for ONE store's OnAuthListener (the real SDK is not served here).
package com.gaa.sdk.auth;

public interface OnAuthListener {
    void onResponse(SignInResult result);
}
