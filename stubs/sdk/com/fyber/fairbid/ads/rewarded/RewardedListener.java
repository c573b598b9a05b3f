// Stand-in for FairBid's RewardedListener (the real SDK is not served here).
package com.fyber.fairbid.ads.rewarded;

import com.fyber.fairbid.ads.ImpressionData;

public interface RewardedListener {
    void onRequestStart(String placementId, String requestId);

    void onAvailable(String placementId);

    void onUnavailable(String placementId);

    void onShow(String placementId, ImpressionData impressionData);

    void onShowFailure(String placementId, ImpressionData impressionData);

    void onClick(String placementId);

    void onCompletion(String placementId, boolean userRewarded);

    void onHide(String placementId);
}
