// Stand-in for FairBid's ImpressionData (the real SDK is not served here): made from the placement
// shown, with fixed stand-in values for the network fields.
package com.fyber.fairbid.ads;

import java.util.Locale;
import java.util.UUID;

public class ImpressionData {
    public enum PriceAccuracy {
        PROGRAMMATIC
    }

    private static int impressions;

    private final String placementId;
    private final PlacementType placementType;
    private final int impressionDepth;
    private final String impressionId = UUID.randomUUID().toString();

    ImpressionData(String placementId, PlacementType placementType) {
        this.placementId = placementId;
        this.placementType = placementType;
        synchronized (ImpressionData.class) {
            impressionDepth = ++impressions;
        }
    }

    public String getAdvertiserDomain() {
        return "standin.example";
    }

    public String getCampaignId() {
        return "standin-campaign";
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public String getCreativeId() {
        return "standin-creative-" + placementId;
    }

    public String getCurrency() {
        return "USD";
    }

    public String getDemandSource() {
        return "FairBid Stand-in";
    }

    public int getImpressionDepth() {
        return impressionDepth;
    }

    public String getImpressionId() {
        return impressionId;
    }

    /**
     * Fixed here; in FairBid the net payout is the revenue the impression is estimated to have
     * earned.
     */
    public double getNetPayout() {
        return 0.01;
    }

    public String getNetworkInstanceId() {
        return placementId;
    }

    public PlacementType getPlacementType() {
        return placementType;
    }

    public PriceAccuracy getPriceAccuracy() {
        return PriceAccuracy.PROGRAMMATIC;
    }

    public String getRenderingSdk() {
        return "FairBid Stand-in";
    }

    public String getRenderingSdkVersion() {
        return "1.0";
    }

    public String getVariantId() {
        return "0";
    }
}
