// Stand-in for FairBid's Interstitial (the real SDK is not served here): request makes a placement
// available; show plays it at once (onShow, onHide) and uses it up. Answers come on the main thread.
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Interstitial {
    private static final Set<String> available = new HashSet<>();
    private static InterstitialListener listener;

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void request(final String placementId) {
        final String requestId = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestStart(placementId, requestId);
                }
                synchronized (available) {
                    available.add(placementId);
                }
                if (listener != null) {
                    listener.onAvailable(placementId);
                }
            }
        });
    }

    public static boolean isAvailable(String placementId) {
        synchronized (available) {
            return available.contains(placementId);
        }
    }

    public static void show(final String placementId, Activity activity) {
        final boolean shown;
        synchronized (available) {
            shown = available.remove(placementId);
        }
        final ImpressionData data = new ImpressionData(placementId, PlacementType.INTERSTITIAL);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (shown) {
                    listener.onShow(placementId, data);
                    listener.onHide(placementId);
                } else {
                    listener.onShowFailure(placementId, data);
                }
            }
        });
    }
}
