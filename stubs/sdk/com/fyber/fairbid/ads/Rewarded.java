// Stand-in for FairBid's Rewarded (the real SDK is not served here): request makes a placement
// available; show plays it at once (onShow, onCompletion(true), onHide) and uses it up. Answers come
// on the main thread.
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Rewarded {
    private static final Set<String> available = new HashSet<>();
    private static RewardedListener listener;

    public static void setRewardedListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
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
        final ImpressionData data = new ImpressionData(placementId, PlacementType.REWARDED);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (shown) {
                    listener.onShow(placementId, data);
                    listener.onCompletion(placementId, true);
                    listener.onHide(placementId);
                } else {
                    listener.onShowFailure(placementId, data);
                }
            }
        });
    }
}
