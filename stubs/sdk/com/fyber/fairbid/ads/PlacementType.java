// Stand-in for FairBid's PlacementType (the real SDK is not served here): the ad types used.
package com.fyber.fairbid.ads;

public enum PlacementType {
    INTERSTITIAL, REWARDED
}
