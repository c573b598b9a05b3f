// Stand-in for FairBid's Interstitial (the real SDK is not served here): placements as Placements
// keeps them.
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

public class Interstitial {
    private static InterstitialListener listener;

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void request(String placementId) {
        Placements.request(PlacementType.INTERSTITIAL, placementId, listener);
    }

    public static boolean isAvailable(String placementId) {
        return Placements.isAvailable(PlacementType.INTERSTITIAL, placementId);
    }

    /**
     * The activity is ignored here; FairBid shows the ad over it.
     */
    public static void show(String placementId, Activity activity) {
        Placements.show(PlacementType.INTERSTITIAL, placementId, listener);
    }
}
