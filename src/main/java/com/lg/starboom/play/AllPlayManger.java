/*
 * Routes in-app payment work to one billing channel, chosen by the sg_play_type string resource,
 * which is read afresh through GameConfig on every call. initPlay prepares the chosen channel's
 * SDK. play tags a SubmitPlayBean with a payWith key and hands it to PlayManger. activatePlayError
 * re-runs the pending-order queries after a payment error. The singleton is created lazily, and
 * its one piece of state, sanIndex, limits one channel's recovery query to a single run.
 */
package com.lg.starboom.play;

import com.lg.starboom.R;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.Utils;
import com.lg.starboom.login.dialog.PlayDialog;
import com.lg.starboom.login.dialog.PlayTipsDialog;

public class AllPlayManger {

    private static AllPlayManger allPlayManger;

    /**
     * Lazily creates the single shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static AllPlayManger getInstance() {
        if (allPlayManger == null) {
            allPlayManger = new AllPlayManger();
        }
        return allPlayManger;
    }

    /**
     * Only the ld, sm, os and qoo types need setup here; any other value, including gp and pd,
     * leaves this method without doing anything.
     */
    public void initPlay() {
        switch (GameConfig.getInstance().getResourcesStr(R.string.sg_play_type)) {
            case "ld":
                LdPlay.getInstance().ldInit();
                break;
            case "sm":
                // The flag passed to the init call is true only when the sg_sm_test resource reads
                // exactly "0"; any other value gives false.
                boolean debug = GameConfig.getInstance().getResourcesStr(R.string.sg_sm_test).equals("0");
                SamSungIap.getInstance().init(debug);
                break;
            case "os":
                OneStoreIap.getInstance().loginOneStore();
                break;
            case "qoo":
                QooIap.getInstance().qooInit();
                break;
        }
    }


    /**
     * Each known type maps to one helper below, and an unknown or empty type falls back to
     * googlePlay. Only pd goes through a dialog instead of straight to PlayManger.
     */
    public void play(SubmitPlayBean submitPlayBean) {
        switch (GameConfig.getInstance().getResourcesStr(R.string.sg_play_type)) {
            case "pd":
                playDialog(submitPlayBean);
                break;
            case "gp":
                googlePlay(submitPlayBean);
                break;
            case "ld":
                ldPlay(submitPlayBean);
                break;
            case "sm":
                samsungPlay(submitPlayBean);
                break;
            case "os":
                oneStorePlay(submitPlayBean);
                break;
            case "qoo":
                qooPlay(submitPlayBean);
                break;
            case "xs":
                xsollaPlay(submitPlayBean);
                break;

            default:
                googlePlay(submitPlayBean);
                break;
        }
    }

    /**
     * Counts sm recovery attempts. It is compared before it is incremented, so only the first call
     * (value 0) runs the query; later calls just raise the count for as long as this instance
     * lives.
     */
    public int sanIndex = 0;

    /**
     * 支付错误补单
     */
    public void activatePlayError() {
        // pd and gp share one recovery path. Types without a case here, such as ld and xs, get no
        // recovery at all.
        switch (GameConfig.getInstance().getResourcesStr(R.string.sg_play_type)) {
            case "pd":
            case "gp":
                GooglePlay.getInstance().queryPlay();
                GooglePlay.getInstance().playError();
                break;
            case "sm":
                if (sanIndex++ == 0) {
                    SamsungPlay.getInstance().querySungPlay();
                }
                break;
            case "os":
                OnestorePlay.getInstance().queryOneStorePlay();
                OnestorePlay.getInstance().playOneError();
                break;
            case "qoo":
                QooIap.getInstance().qooRestorePurchases();
                break;
        }
    }

    /**
     * GooglePlay支付
     */
    public void googlePlay(SubmitPlayBean submitPlayBean) {
        // Every channel helper below follows the same pattern: it sets the payWith key on the bean
        // and passes the same bean to PlayManger.play. The bean is changed in place, so the
        // caller's object carries the new key afterwards.
        submitPlayBean.setPayWith("googlepay");
        PlayManger.getInstance().play(submitPlayBean);
    }

    /**
     * MyCard渠道码支付
     */
    public void myCardPlay(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("mycard");
        PlayManger.getInstance().play(submitPlayBean);
    }

    /**
     * iGame渠道码支付
     */
    public void igameBuy(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("igamebuy");
        PlayManger.getInstance().play(submitPlayBean);
    }

    /**
     * 雷蛇金
     */
    public void razerGold(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("mol");
        PlayManger.getInstance().play(submitPlayBean);
    }

    /**
     * onestore
     *
     * @param submitPlayBean
     */
    public void oneStorePlay(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("onestore");
        PlayManger.getInstance().play(submitPlayBean);
    }

    /**
     * 三星
     *
     * @param submitPlayBean
     */
    public void samsungPlay(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("samsung");
        PlayManger.getInstance().play(submitPlayBean);
    }

    /**
     * Xsolla
     *
     * @param submitPlayBean
     */
    public void xsollaPlay(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("mol");
        PlayManger.getInstance().play(submitPlayBean);
    }

    /**
     * LD
     */
    public void ldPlay(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("leidian");
        PlayManger.getInstance().play(submitPlayBean);
    }

    /**
     * Qooapp
     */
    public void qooPlay(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("qoo");
        PlayManger.getInstance().play(submitPlayBean);
    }

    /**
     * 调用三方支付选择面板
     */
    public void playDialog(SubmitPlayBean submitPlayBean) {
        // When no play-type bean is loaded, or its thirdPySw switch is 0, no dialog opens and the
        // call ends without any payment step.
        if (GameConfig.getInstance().getPlayTypeBean() != null && GameConfig.getInstance().getPlayTypeBean().getData().getThirdPySw() != 0) {
            // A getTimeTips value of "Nul" opens PlayTipsDialog under the tag "tips"; any other
            // value opens PlayDialog under the tag "play". Both dialogs receive the same bean and
            // the activity's fragment manager.
            if (Utils.getInstance().getTimeTips().equals("Nul")) {
                new PlayTipsDialog(GameConfig.getInstance().getActivity().getFragmentManager(), submitPlayBean).show(GameConfig.getInstance().getActivity().getFragmentManager(), "tips");
            } else {
                new PlayDialog(GameConfig.getInstance().getActivity().getFragmentManager(), submitPlayBean).show(GameConfig.getInstance().getActivity().getFragmentManager(), "play");
            }
        }
    }


}
