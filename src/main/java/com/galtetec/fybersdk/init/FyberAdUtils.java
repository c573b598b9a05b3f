/*
 * Wraps the FairBid interstitial and rewarded APIs for the rest of the SDK: init installs one
 * listener per ad type, the load and query methods request and check placements, and the show
 * methods show the first available placement from the lists held by FyberInit. The callback passed
 * to the latest show call is kept in a field, and the listeners later forward show, failure,
 * reward and close events to it. Each impression's data becomes an analytics event through
 * FyberInit.afEvent, and a show call that finds no inventory logs a separate error event. init
 * must run before ads are shown so that these events reach the callbacks.
 */
package com.galtetec.fybersdk.init;

import android.util.Log;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.galtetec.fybersdk.callBack.AdInterstitialCallBack;
import com.galtetec.fybersdk.callBack.AdRewardedCallBack;

import java.util.HashMap;
import java.util.Map;

public class FyberAdUtils {
    /**
     * Lazily created shared instance; FyberInit's refresh loop and the app both reach the same
     * listeners and callback fields through it.
     */
    private static FyberAdUtils fyberAdUtils;

    private final String TAG = "fyber";

    public FyberAdUtils() {
    }

    /**
     * Callback of the most recent showInterstitial call; the interstitial listener routes onShow,
     * onShowFailure and onHide to it, so a later show call replaces the receiver of events for an
     * ad still on screen.
     */
    private AdInterstitialCallBack adInterstitialCallBack;
    /**
     * Callback of the most recent showRewarded call, read by the rewarded listener in the same
     * way.
     */
    private AdRewardedCallBack adRewardedCallBack;

    public static FyberAdUtils getInstance() {
        if (fyberAdUtils == null) {
            fyberAdUtils = new FyberAdUtils();
        }
        return fyberAdUtils;
    }

    /**
     * Registers process-wide listeners on the FairBid Interstitial and Rewarded classes; calling
     * it again installs fresh listeners that still read the same callback fields.
     */
    public void init() {
        Interstitial.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onRequestStart(String placementId, String requestId) {

            }

            @Override
            public void onAvailable(String placementId) {
                Log.e(TAG, "onAvailable" + placementId);

            }

            @Override
            public void onUnavailable(String placementId) {
                Log.e(TAG, "onUnavailable" + placementId);

            }

            @Override
            public void onShow(String placementId, ImpressionData impressionData) {
                // Reports the impression value under the interstitial event name first, then tells
                // the app the ad is on screen.
                appsflyerAdValue(impressionData, interstitial_eventname);
                adInterstitialCallBack.onShow();
                Log.e(TAG, "onShow");
            }

            @Override
            public void onShowFailure(String placementId, ImpressionData impressionData) {
                adInterstitialCallBack.onShowAdError(placementId);
                Log.e(TAG, "onShowFailure" + placementId);

            }

            @Override
            public void onClick(String placementId) {
                Log.e(TAG, "onClick");

            }

            @Override
            public void onHide(String placementId) {
                // For interstitials, onHide is the close signal passed to the app.
                adInterstitialCallBack.onClose();
                Log.e(TAG, "onHide" + placementId);

            }
        });
        Rewarded.setRewardedListener(new RewardedListener() {
            @Override
            public void onRequestStart(String placementId, String requestId) {

            }

            @Override
            public void onAvailable(String placementId) {
                Log.e(TAG, "onAvailable" + placementId);

            }

            @Override
            public void onUnavailable(String placementId) {
                Log.e(TAG, "onUnavailable" + placementId);

            }

            @Override
            public void onShow(String placementId, ImpressionData impressionData) {
                // Same impression reporting as the interstitial onShow, but under the rewarded
                // event name.
                appsflyerAdValue(impressionData, rewarded_eventname);
                adRewardedCallBack.onShow();
                Log.e(TAG, "onRequestStart" + placementId);

            }

            @Override
            public void onShowFailure(String placementId, ImpressionData impressionData) {
                adRewardedCallBack.onShowError(placementId);
                Log.e(TAG, "onShowFailure" + placementId);

            }

            @Override
            public void onClick(String placementId) {
                Log.e(TAG, "onClick" + placementId);

            }

            @Override
            public void onCompletion(String placementId, boolean completed) {
                Log.e(TAG, "onCompletion" + placementId + ":::" + completed);
                // The reward is granted only when completed is true, while onClose follows in both
                // cases, so for rewarded ads the app hears of closing here and not in onHide,
                // which only logs.
                if (completed) {
                    adRewardedCallBack.onReward();
                    Log.e(TAG, "onReward" + placementId + ":::" + completed);

                }
                adRewardedCallBack.onClose();
            }

            @Override
            public void onHide(String placementId) {
                Log.e(TAG, "onHide" + placementId);

            }
        });
    }


    /**
     * Asks FairBid to fetch an ad for the placement; the outcome arrives later through onAvailable
     * or onUnavailable, and FyberInit's refresh loop calls this for placements that have no
     * inventory.
     */
    public void loadInterstitial(String placementId) {
        Log.e(TAG, "缓存插页:" + placementId);
        Interstitial.request(placementId);

    }

    //查询广告库存
    public boolean queryInterstitial(String placementId) {
        return Interstitial.isAvailable(placementId);
    }

    private static final String interstitial_show_error = "fyber_intl_show_error";
    //展示广告方法
    public void showInterstitial(AdInterstitialCallBack adInterstitialCallBack) {
        this.adInterstitialCallBack = adInterstitialCallBack;
        boolean shown = false;
        // Placements are tried in the order they were added through FyberInit.interstitialId; for
        // ids "a" then "b" where only "b" is available, "b" is shown and the loop stops, so at
        // most one ad is shown per call.
        for (String placementId : FyberInit.getInstance().getInterstitialAdList()) {
            if (queryInterstitial(placementId)) {
                shown = true;
                // The ad is hosted by the activity stored in FyberInit, so setActivity must have
                // been called before showing.
                Interstitial.show(placementId, FyberInit.getInstance().getActivity());//param 需对应自己申请Id
                break;
            }
        }
        // When no placement had inventory, only the error event is logged and the callback
        // receives nothing, so the app gets neither onShow nor onClose for that call.
        adError(shown, interstitial_show_error);
    }

    private static final String interstitial_eventname = "fyber_intl_pingback";

    public void loadRewarded(String placementId) {
        Log.e(TAG, "缓存激励:" + placementId);
        Rewarded.request(placementId);

    }

    //查询广告库存
    public boolean queryRewarded(String placementId) {
        return Rewarded.isAvailable(placementId);
    }

    private static final String rewarded_show_error = "fyber_rwd_show_error";

    //展示广告方法
    public void showRewarded(AdRewardedCallBack adRewardedCallBack) {
        this.adRewardedCallBack = adRewardedCallBack;
        boolean shown = false;
        // Same first-available selection as showInterstitial, over the rewarded placement list.
        for (String placementId : FyberInit.getInstance().getRewardedAdList()) {
            if (queryRewarded(placementId)) {
                shown = true;
                Rewarded.show(placementId, FyberInit.getInstance().getActivity());//param 需对应自己申请Id
                break;
            }
        }
        adError(shown, rewarded_show_error);
    }

    private static final String rewarded_eventname = "fyber_rwd_pingback";
    /**
     * Copies the impression fields into a map and logs it as an analytics event named eventName,
     * tagged with ad_type "Fyber".
     */
    private static void appsflyerAdValue(ImpressionData impressionData, String eventName) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("advertiserDomain", impressionData.getAdvertiserDomain());
        eventValue.put("campaignId", impressionData.getCampaignId());
        eventValue.put("countryCode", impressionData.getCountryCode());
        eventValue.put("creativeId", impressionData.getCreativeId());
        eventValue.put("currency", impressionData.getCurrency());
        eventValue.put("demandSource", impressionData.getDemandSource());
        eventValue.put("impressionDepth", impressionData.getImpressionDepth());
        eventValue.put("impressionId", impressionData.getImpressionId());
        // Net payout is scaled to micros: a payout of 0.0025 becomes 2500.
        eventValue.put("valueMicros", impressionData.getNetPayout() * 1000000);
        eventValue.put("networkInstanceId", impressionData.getNetworkInstanceId());
        eventValue.put("placementType", impressionData.getPlacementType());
        eventValue.put("precisionType", impressionData.getPriceAccuracy());
        // The rendering SDK string is turned into a network display name before it is reported.
        eventValue.put("Network", networkAdapterName(impressionData.getRenderingSdk()));
        eventValue.put("renderingSDKVersion", impressionData.getRenderingSdkVersion());
        eventValue.put("variantId", impressionData.getVariantId());
        eventValue.put("ad_type", "Fyber");
        FyberInit.getInstance().afEvent(eventName, eventValue);
        Log.e("fyber", "广告价值回传" + impressionData.getCountryCode() + "::::" + impressionData.getPriceAccuracy() + "::::" + impressionData.getNetPayout() * 1000000 + "::::: 事件名字：" + eventName + "::::: 中介组为" + networkAdapterName(impressionData.getRenderingSdk()));

    }

    /**
     * Lowercases the name and returns the display name for the first keyword it contains, checked
     * top to bottom; a name matching none, such as "SomeSdk", comes back lowercased as "somesdk".
     */
    private static String networkAdapterName(String renderingSdk) {
        String adNetwork = renderingSdk.toLowerCase();
        if (adNetwork.contains("unity")) {
            return "Unity";
        } else if (adNetwork.contains("facebook")) {
            return "Facebook";
        } else if (adNetwork.contains("applovin")) {
            return "Applovin";
        } else if (adNetwork.contains("ironsource")) {
            return "IronSource";
        } else if (adNetwork.contains("pangle")) {
            return "Pangle";
        } else if (adNetwork.contains("vungle")) {
            return "Vungle";
        } else if (adNetwork.contains("admob")) {
            return "Admob";
        } else if (adNetwork.contains("tapjoy")) {
            return "Tapjoy";
        } else if (adNetwork.contains("adcolony")) {
            return "AdColony";
        } else if (adNetwork.contains("mintegral")) {
            return "Mintegral";
        } else if (adNetwork.contains("inmobi")) {
            return "Inmobi";
        } else {
            return adNetwork;
        }
    }


    /**
     * Logs the event with an empty value map only when shown is false, meaning no placement had
     * inventory.
     */
    public void adError(boolean shown, String eventName) {
        if (!shown) {
            Map<String, Object> eventValue = new HashMap<>();
            FyberInit.getInstance().afEvent(eventName, eventValue);

        }
    }


}
