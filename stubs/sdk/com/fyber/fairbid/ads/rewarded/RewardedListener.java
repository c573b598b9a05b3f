// Stand-in for FairBid's RewardedListener (the real SDK is not served here): the interstitial
// listener's calls plus the completion.
package com.fyber.fairbid.ads.rewarded;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

public interface RewardedListener extends InterstitialListener {
    void onCompletion(String placementId, boolean userRewarded);
}
