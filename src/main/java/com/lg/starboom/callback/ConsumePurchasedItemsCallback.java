/*
 * Reports a Samsung IAP consume request as either a list of ConsumeVo results or an ErrorVo.
 */
package com.lg.starboom.callback;

import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

import java.util.ArrayList;

public interface ConsumePurchasedItemsCallback {

    void successful(ArrayList<ConsumeVo> consumeVoList);

    void onError(ErrorVo errorVo);
}
