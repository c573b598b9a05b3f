/*
 * Reports Samsung IAP owned products as a list of OwnedProductVo, or an ErrorVo on failure.
 */
package com.lg.starboom.callback;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;

import java.util.ArrayList;

public interface OwnedListCallBack {
    void successful(ArrayList<OwnedProductVo> productList);

    void onError(ErrorVo errorVo);
}
