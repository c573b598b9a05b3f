/*
 * Receives an interstitial's show, its show failure with the error text, and its close.
 */
package com.galtetec.fybersdk.callBack;

/**
 * Interstitial ad events.
 */
public interface AdInterstitialCallBack {
    void onShow();

    void onShowAdError(String error);

    void onClose();
}
