package com.galtetec.fybersdk.callBack;

/**
 * Rewarded ad events; onReward comes before onClose when the ad was watched to the end.
 */
public interface AdRewardedCallBack {
    void onShow();

    void onShowError(String error);

    void onReward();

    void onClose();
}
