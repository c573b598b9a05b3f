package com.lg.starboom.callback;

public interface GdprCallback {

    /**
     * Receives a single flag, canRequestAds, for the GDPR decision.
     */
    void GDPRCall(boolean canRequestAds);
}
