// Stand-in for FairBid's Rewarded (the real SDK is not served here): placements as Placements keeps
// them; a shown one completes with a reward.
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

public class Rewarded {
    private static RewardedListener listener;

    public static void setRewardedListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
    }

    public static void request(String placementId) {
        Placements.request(PlacementType.REWARDED, placementId, listener);
    }

    public static boolean isAvailable(String placementId) {
        return Placements.isAvailable(PlacementType.REWARDED, placementId);
    }

    public static void show(String placementId, Activity activity) {
        Placements.show(PlacementType.REWARDED, placementId, listener);
    }
}
