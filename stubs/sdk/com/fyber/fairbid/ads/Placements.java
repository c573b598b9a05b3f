// Part of the FairBid stand-in (the real SDK is not served here), shared by Rewarded and
// Interstitial: request makes a placement available; show plays it at once (onShow, for rewarded
// onCompletion(true), onHide) and uses it up. Answers come on the main thread.
package com.fyber.fairbid.ads;

import android.os.Handler;
import android.os.Looper;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

final class Placements {
    private static final Set<String> available = new HashSet<>();

    private Placements() {
    }

    /**
     * Every request succeeds here, so onUnavailable is never called; FairBid calls it when no
     * network fills the request.
     */
    static void request(final PlacementType type, final String placementId, final InterstitialListener listener) {
        final String requestId = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestStart(placementId, requestId);
                }
                synchronized (available) {
                    available.add(type + ":" + placementId);
                }
                if (listener != null) {
                    listener.onAvailable(placementId);
                }
            }
        });
    }

    static boolean isAvailable(PlacementType type, String placementId) {
        synchronized (available) {
            return available.contains(type + ":" + placementId);
        }
    }

    static void show(PlacementType type, final String placementId, final InterstitialListener listener) {
        final boolean shown;
        synchronized (available) {
            shown = available.remove(type + ":" + placementId);
        }
        final ImpressionData data = new ImpressionData(placementId, type);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (shown) {
                    listener.onShow(placementId, data);
                    if (listener instanceof RewardedListener) {
                        ((RewardedListener) listener).onCompletion(placementId, true);
                    }
                    listener.onHide(placementId);
                } else {
                    listener.onShowFailure(placementId, data);
                }
            }
        });
    }
}
