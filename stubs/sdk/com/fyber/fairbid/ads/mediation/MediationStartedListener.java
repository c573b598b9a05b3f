// Stand-in for FairBid's MediationStartedListener (the real SDK is not served here); never called here.
package com.fyber.fairbid.ads.mediation;

public interface MediationStartedListener {
    void onNetworkStarted(MediatedNetwork network);

    void onNetworkFailedToStart(MediatedNetwork network, String errorMessage);
}
