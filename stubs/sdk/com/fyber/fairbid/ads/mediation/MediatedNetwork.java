// Stand-in for FairBid's MediatedNetwork (the real SDK is not served here): only used as a type.
package com.fyber.fairbid.ads.mediation;

public class MediatedNetwork {
}
