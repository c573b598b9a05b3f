/*
 * Starts the FairBid mediation SDK and keeps the shared state the ad code reads: the host
 * activity, the app id and the interstitial and rewarded placement lists. A Handler runs the SDK
 * start and a repeating refresh that requests an ad for each listed placement without inventory.
 * The working order is setActivity, then init or initLog, then interstitialId and rewardedId, then
 * start, because both init methods reset the placement lists and several steps read the activity.
 * AppsFlyer events go through afEvent, covering memory figures, mediated network start results and
 * the impression events FyberAdUtils sends.
 */
package com.galtetec.fybersdk.init;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.fyber.FairBid;
import com.fyber.fairbid.ads.mediation.MediatedNetwork;
import com.fyber.fairbid.ads.mediation.MediationStartedListener;
import com.fyber.fairbid.user.UserInfo;
import com.ironsource.mediationsdk.IronSource;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FyberInit {
    /**
     * Delay between refresh runs in milliseconds.
     */
    private int refreshDelayMs = 50000;
    private static final int MSG_REFRESH = 17;
    private static final int MSG_INIT = 4386;
    private String appId;

    private static FyberInit fyberInit;

    /**
     * Built with the no-argument Handler constructor, so messages are handled on the Looper of the
     * thread that creates the first FyberInit instance.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The SDK start is posted as a message, so it runs after init returns and reads
                // appId and the activity at that moment.
                case MSG_INIT://初始化
                    Activity activity = getActivity();
                    FairBid.start(FyberInit.this.appId, activity);//替换自己申请Id
                    break;
                // Each run refreshes both ad types and then reposts itself after refreshDelayMs ms
                // (50000 ms is 50 s). The loop never stops on its own. Sending MSG_REFRESH again,
                // for example by calling start twice, adds a second loop.
                case MSG_REFRESH:
                    Log.e("fyber", "定时查询开始");
                    refreshInterstitialCache();
                    refreshRewardedCache();
                    handler.sendEmptyMessageDelayed(MSG_REFRESH, refreshDelayMs);
                    break;
            }
        }
    };


    public static FyberInit getInstance() {
        if (fyberInit == null) {
            fyberInit = new FyberInit();
        }
        return fyberInit;
    }


    /**
     * 上报设备总内存和可用内存
     */
    private void reportMemory() {
        // getAvailMemory reaches the ActivityManager through the activity, so the activity must be
        // set before init.
        long totalMemory = getTotalMemory(getActivity());
        String availMemory = getAvailMemory(getActivity());//系统的可用内存
        Map<String, Object> memory = new HashMap<>();
        // Total memory in MB is sent as a string to match AvailMemory, which is already formatted
        // text.
        memory.put("TotalMemory", totalMemory + "");
        memory.put("AvailMemory", availMemory);
        afEvent("sdk_memory", memory);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    Activity activity;

    /**
     * Posts the SDK start, reports memory, resets the placement lists and installs the ad
     * listeners; refreshing does not begin until start is called.
     */
    public FyberInit init(String appId) {
        this.appId = appId;
        handler.sendEmptyMessage(MSG_INIT);
        reportMemory();
        // Replaces both placement lists with empty ones, so ids added before init are discarded.
        init();
        FyberAdUtils.getInstance().init();
        Log.e("fyber", "开始初始化广告");
        return this;
    }

    /**
     * Delegates to init(appId).
     */
    public FyberInit init(String appId, String userId) {
        init(appId);
        return this;
    }

    public FyberInit initLog(String appId) {
        // Unlike init, starts FairBid immediately with SDK logging enabled instead of posting
        // MSG_INIT.
        FairBid.configureForAppId(appId).enableLogs().start(getActivity());//替换自己申请Id
        this.appId = appId;
        // Schedules the first refresh 3000 ms later, so start is not needed after initLog; calling
        // it as well runs two loops.
        handler.sendEmptyMessageDelayed(MSG_REFRESH, 3000);
        init();
        FyberAdUtils.getInstance().init();

        return this;
    }

    private void init() {
        interstitialAdList = new ArrayList<>();
        rewardedAdList = new ArrayList<>();
    }

    private List<String> interstitialAdList;
    private List<String> rewardedAdList;

    public List<String> getInterstitialAdList() {
        return interstitialAdList;
    }

    public List<String> getRewardedAdList() {
        return rewardedAdList;
    }

    /**
     * Appends ids in order and keeps duplicates; this order decides which placement
     * showInterstitial tries first.
     */
    public FyberInit interstitialId(String... placementId) {
        if (interstitialAdList == null) {
            interstitialAdList = new ArrayList<>();
        }
        Collections.addAll(interstitialAdList, placementId);
        return this;
    }

    public FyberInit rewardedId(String... placementId) {
        if (rewardedAdList == null) {
            rewardedAdList = new ArrayList<>();
        }
        Collections.addAll(rewardedAdList, placementId);
        return this;
    }

    public FyberInit start() {
        handler.sendEmptyMessage(MSG_REFRESH);
        return this;
    }


    /**
     * Requests only placements that report no inventory, so cached ads are not fetched again; with
     * a null or empty list it does nothing.
     */
    private void refreshInterstitialCache() {
        if (interstitialAdList == null || interstitialAdList.size() == 0) {
            return;
        }
        boolean isAd = false;
        for (String pid : interstitialAdList) {
            //查询广告库存
            isAd = FyberAdUtils.getInstance().queryInterstitial(pid);//pid为申请的广告位Id
            Log.e("fyber", pid + "插页查询结果" + isAd);
            if (!isAd) {//如果库存没有此广告
                FyberAdUtils.getInstance().loadInterstitial(pid);//pid为申请的广告位Id
            }
        }
    }

    private void refreshRewardedCache() {
        if (rewardedAdList == null || rewardedAdList.size() == 0) {
            return;
        }
        boolean isAd = false;
        for (String pid : rewardedAdList) {
            //查询广告库存
            isAd = FyberAdUtils.getInstance().queryRewarded(pid);//pid为申请的广告位Id
            Log.e("fyber", pid + "激励查询结果" + isAd);
            if (!isAd) {//如果库存没有此广告
                FyberAdUtils.getInstance().loadRewarded(pid);//pid为申请的广告位Id
            }
        }
    }


    public void showTestSuite() {
        FairBid.showTestSuite(getActivity());

    }

    /**
     * Wraps detail as the single "key" entry of the event's value map.
     */
    public void af(String detail,String eventName){
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", detail);
        afEvent(eventName, map);
    }



    /**
     * 获取android设备内存总大小，单位MB
     */
    public static long getTotalMemory(Context context) {
        String memInfo = "/proc/meminfo";//系统内存信息文件
        long memSize = 0;

        try {
            FileReader fileReader = new FileReader(memInfo);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);

            String info = bufferedReader.readLine();//读取meminfo第一行，包含内存大小的信息
            // The first line has the form "MemTotal: 3903316 kB", so after splitting on whitespace
            // the number is mem[1].
            String[] mem = info.split("\\s+");
            for (String str : mem) {
                Log.i(info, str + "\t");
            }
            memSize = Integer.parseInt(mem[1]);
            // Kilobytes are turned into bytes here and into MB at the return: 3903316 kB gives
            // 3811 MB; if reading fails, memSize stays 0 and 0 is returned.
            memSize = memSize * 1024;
            bufferedReader.close();
        } catch (IOException e) {

        }
        return memSize / 1024 / 1024;
    }


    public static String getAvailMemory(Context context) {// 获取android当前可用内存大小

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        // Returns a human-readable size string from Formatter rather than a number.
        return Formatter.formatFileSize(context, mi.availMem);// 将获取的内存大小规格化
    }

    public void fyberNetwork() {
    }

    /**
     * Reports each mediated network's start result as an analytics event, with success and failure
     * under separate event names and the network plus any error message in the "key" field.
     */
    MediationStartedListener mediationStartedListener = new MediationStartedListener() {
        @Override
        public void onNetworkStarted(MediatedNetwork mediatedNetwork) {
            af("onNetworkStarted" + mediatedNetwork.toString(), "fyber_sdk_list_sucess");

        }
        @Override
        public void onNetworkFailedToStart(MediatedNetwork mediatedNetwork,
                                           String errorMessage) {
            af("onNetworkStarted" + mediatedNetwork.toString()+":::"+errorMessage, "fyber_sdk_list_error");

        }
    };

    /**
     * Passes the same consent flag to FairBid's user info and to IronSource directly.
     */
    public void setGDPR(boolean isGDPR) {
        UserInfo.setGdprConsent(isGDPR, getActivity());
        IronSource.setConsent(isGDPR);
    }

    /**
     * AppsFlyer events from both classes go through here, with the current activity as the
     * context.
     */
    public void afEvent(String key, Map<String, Object> eventValue) {
        AppsFlyerLib.getInstance().logEvent(getActivity(), key, eventValue);
    }
}
