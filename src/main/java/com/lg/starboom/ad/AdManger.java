/*
 * Starts the ad SDK through the FyberInit singleton, feeding it the activity, consent flag, app id
 * and ad unit ids read from GameConfig string values. When a debug value is set, it then overlays
 * a button that opens the SDK test suite. init builds views, so it has to run on the main thread.
 */
package com.lg.starboom.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;
import com.galtetec.fybersdk.init.FyberInit;

public class AdManger {

    private static AdManger adManger;

    public static AdManger getInstance(){
        if(adManger ==null){
            adManger =new AdManger();
        }
        return adManger;
    }

    public void init(Activity activity, boolean gdprConsent){
        FyberInit.getInstance().setActivity(activity);
        FyberInit.getInstance().setGDPR(gdprConsent);
        FyberInit.getInstance().init(GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_app_id));

        // Rewarded ids are always passed, even when empty; the interstitial pair is passed only
        // when both strings are non-empty.
        FyberInit.getInstance().rewardedId(GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_rewarded_id_1),GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_rewarded_id_2));

        if(!GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_interstitial_id_1).isEmpty()&&!GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_interstitial_id_2).isEmpty()) {
            FyberInit.getInstance().interstitialId(GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_interstitial_id_1), GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_interstitial_id_2));
        }

        FyberInit.getInstance().start();

        // Any non-empty value other than exactly "false" shows the button: "1" or "FALSE" show it,
        // and "" or "false" hide it.
        if(!GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_debug).isEmpty()&&!GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_debug).equals("false")) {
            Button debugBtn = new Button(GameConfig.getInstance().getActivity());
            debugBtn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            debugBtn.setText("广告测试组件");
            debugBtn.setTextColor(Color.BLACK);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each init call with debug on adds another button to GameConfig's activity, not to
            // the activity argument.
            GameConfig.getInstance().getActivity().addContentView(debugBtn, layoutParams);

            debugBtn.setOnClickListener(v -> {
                FyberInit.getInstance().showTestSuite();
            });
        }
    }


}
