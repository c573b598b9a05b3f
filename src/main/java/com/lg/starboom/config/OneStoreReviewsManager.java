package com.lg.starboom.config;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lg.starboom.R;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.login.LoginUtils;
import com.lg.starboom.networke.HttpUtils;

public class OneStoreReviewsManager {
    private static OneStoreReviewsManager oneStoreReviewsManager;
    public static OneStoreReviewsManager getInstance() {
        if (oneStoreReviewsManager == null) {
            oneStoreReviewsManager = new OneStoreReviewsManager();
        }
        return oneStoreReviewsManager;
    }

    private String prodId;
    /**
     * Looks the app up by its package name; success and failure are only logged, and prodId is not
     * set here.
     */
    public void GetProdId(){
        String getProdIdUrl = "https://oneapi.onestore.net/api/devcenter/getAppVersion/v1?pkgNm="+ GameConfig.getInstance().getActivity().getPackageName();
        HttpUtils.getInstance().onGet(getProdIdUrl, new NetworkCallBack() {
            @Override
            public void onFail(String error) {
                LogUtils.Log("未查询到商品Id："+error);
            }

            @Override
            public void onSuccess(String body) {
                LogUtils.Log("one store返回商品相关信息："+body);
            }

            @Override
            public void onCode(int code) {

            }
        });
    }

    private Handler handler;
    private Runnable runnable;
    /**
     * Guards the one-time cleanup inside the runnable; it is reset to false each time polling
     * starts.
     */
    private boolean isTaskCancelled;
    public void openReviewPopup() {
        LoginUtils.getInstance().showLoadin(GameConfig.getInstance().getActivity().getFragmentManager());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("onestore://common/product/"+ GameConfig.getInstance().getAResourcesStr(R.string.sg_ostore_id)));
        LogUtils.Log("one store 商品id（在string中添加）："+ GameConfig.getInstance().getAResourcesStr(R.string.sg_ostore_id));
        // ActivityNotFoundException means nothing handles the onestore scheme, so the dialog is
        // closed and no polling starts.
        try {
            GameConfig.getInstance().getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.Log("one store 应用未安装");
            LoginUtils.getInstance().dissmis();
            return;
        }

        // Bound to the main looper, so the checks and the dismissal run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        isTaskCancelled = false;
        runnable = new Runnable() {
            @Override
            public void run() {
                if(GameConfig.getInstance().isAppInForeground()){
                    // The runnable already runs on the main looper, so posting only defers the
                    // dismissal to the next message.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.Log("从one store返回到应用");
                            LoginUtils.getInstance().dissmis();
                        }
                    });
                    // 取消循环任务
                    if(handler != null&&runnable != null&&!isTaskCancelled){
                        // Removes any pending copy of the runnable and clears both fields; the
                        // next openReviewPopup call creates fresh ones.
                        handler.removeCallbacks(runnable);
                        runnable = null;
                        handler = null;
                        isTaskCancelled = true;
                    }
                }else{
                    // Reschedules itself while the app stays in the background, so polling goes on
                    // until the app returns to the foreground.
                    handler.postDelayed(this, 3000); // 每3秒检查一次
                }
            }
        };
        // 开始循环任务，10秒后首次检查
        handler.postDelayed(runnable, 10000);
    }

}
