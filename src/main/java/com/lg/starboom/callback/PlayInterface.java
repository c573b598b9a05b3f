/*
 * Hands back a Google Play Purchase through succ or expend, or a code and description through
 * fail.
 */
package com.lg.starboom.callback;

import com.android.billingclient.api.Purchase;

public interface PlayInterface {

    void  succ(Purchase purchase);
    void  expend(Purchase purchase);
    void  fail(int code  ,String desc);
}
