/*
 * Gives the game one entry point for rewarded ads over the placement ids that FyberInit keeps,
 * passing the per-placement checks and the showing to FyberAdUtils.
 */
package com.galtetec.fybersdk.init;

import com.galtetec.fybersdk.callBack.AdRewardedCallBack;

import java.util.List;

/**
 * Entry for the game: rewarded ads over the placements registered in FyberInit.
 */
public class FyberAd {
    private static FyberAd fyberAd;

    public static FyberAd getInstance() {
        if (fyberAd == null) {
            fyberAd = new FyberAd();
        }
        return fyberAd;
    }

    //是否有可展示的激励广告
    public boolean queryRewarded() {
        // A null list means no placements yet, so no ad; an empty list also ends in false.
        List<String> rewardedAdList = FyberInit.getInstance().getRewardedAdList();
        if (rewardedAdList == null) {
            return false;
        }
        for (String placementId : rewardedAdList) {
            // Stops at the first placement that has an ad ready.
            if (FyberAdUtils.getInstance().queryRewarded(placementId)) {
                return true;
            }
        }
        return false;
    }

    public void showRewarded(AdRewardedCallBack adRewardedCallBack) {
        FyberAdUtils.getInstance().showRewarded(adRewardedCallBack);
    }
}
