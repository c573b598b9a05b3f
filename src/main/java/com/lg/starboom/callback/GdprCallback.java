package com.lg.starboom.callback;

public interface GdprCallback {

    /**
     * Receives a single flag, isShow, for the GDPR decision.
     */
    void GDPRCall(boolean isShow);
}
