/*
 * Holds process-wide SDK state in one lazily created instance: the Application, the game Activity
 * and its callback, base keys read from string resources, server config, the payment channel list,
 * the token and a few flags. initApplication must run first, because it starts foreground tracking
 * and remote config, and getAResourcesStr depends on the application it stores. initActivity then
 * reads the keys, stores the game and app ids in MMKV and fetches the config; the payment list is
 * fetched only after that fetch succeeds. Until those replies arrive, getConfigBean and
 * getPlayTypeBean return null.
 */
package com.lg.starboom.config;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.R;
import com.lg.starboom.Utils.ConfigUtils;
import com.lg.starboom.Utils.LocalStorageUtils;
import com.lg.starboom.bean.BaseKeyBean;
import com.lg.starboom.bean.ConfigBean;
import com.lg.starboom.bean.NaverCfgBean;
import com.lg.starboom.bean.OpenServiceBean;
import com.lg.starboom.bean.PlayTypeBean;
import com.lg.starboom.bean.UserInfoBean;
import com.lg.starboom.callback.GameManagerInterface;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.login.LoginUtils;
import com.lg.starboom.login.dialog.BannedDialog;
import com.lg.starboom.navergame.NavergameManger;
import com.lg.starboom.networke.HttpUtils;

/**
 * GameConfig 全局配置
 * 保存 Application、Activity、游戏回调、基础参数与服务端配置
 */
public class GameConfig {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static GameConfig gameConfig;

    private Application application;
    private Activity activity;
    private GameManagerInterface gameManagerInterface;
    private BaseKeyBean baseKeyBean;
    private ConfigBean configBean;
    private PlayTypeBean playTypeBean;
    private OpenServiceBean openServiceBean;
    private String token;
    /**
     * Set true when a ban or deletion dialog opens; nothing in this class sets it back to false.
     */
    private boolean back = false;
    private boolean setpass = false;
    private boolean fbEvent = false;
    /**
     * Number of this app's activities currently between resume and pause; only the callbacks
     * registered in initApplication change it.
     */
    private int resumed = 0;

    public static GameConfig getInstance() {
        if (gameConfig == null) {
            gameConfig = new GameConfig();
        }
        return gameConfig;
    }

    /**
     * App初始化时执行 只保存 application
     * 前台判断依赖 Activity 生命周期
     */
    public void initApplication(Application application) {
        this.application = application;
        // Activities resumed before this registration are never counted, so this has to run before
        // the first activity resumes.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                // Paired with the decrement on pause; e.g. game resumed → 1, another activity of
                // this app opened → pause 0 then resume 1, app sent to the background → 0.
                resumed++;
            }

            @Override
            public void onActivityPaused(Activity a) {
                resumed--;
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
        // Remote config starts here, once per initApplication call and independent of any
        // activity.
        ConfigUtils.getInstance().firebaseRemoteInit();
    }

    /**
     * 游戏 onCreate 内执行
     * 登录初始化 基础参数 然后拉取服务端配置
     */
    public void initActivity(Activity activity, GameManagerInterface gameManagerInterface) {
        this.activity = activity;
        this.gameManagerInterface = gameManagerInterface;
        LoginUtils.getInstance().loginInit();
        baseKeyBean = new BaseKeyBean();
        // Integer.parseInt throws NumberFormatException if sg_game_id is not a decimal integer,
        // which stops initActivity before the config request is sent.
        baseKeyBean.setGameId(Integer.parseInt(getAResourcesStr(R.string.sg_game_id)));
        baseKeyBean.setAppId(Integer.parseInt(getAResourcesStr(R.string.sg_app_id)));
        baseKeyBean.setSignKey(getAResourcesStr(R.string.sg_sign_key));
        baseKeyBean.setConfigURL(getAResourcesStr(R.string.sg_config_url));
        // Stored as decimal strings, e.g. game id 12 → "12".
        MMKVUtils.getInstance().setDev("GameId", "" + baseKeyBean.getGameId());
        MMKVUtils.getInstance().setDev("AppId", "" + baseKeyBean.getAppId());
        // The pay list is fetched only inside this success branch, so a failed config fetch leaves
        // both configBean and playTypeBean null.
        HttpUtils.getInstance().onGet(baseKeyBean.getConfigURL(), new NetworkCallBack() {
            @Override
            public void onCode(int code) {
            }

            @Override
            public void onFail(String msg) {
                // The failure is only logged; nothing here retries.
                LogUtils.Log("配置获取失败" + msg);
            }

            @Override
            public void onSuccess(String data) {
                // configBean is assigned before sdkInit and configBeanLocal run, so anything they
                // read through getConfigBean sees the new config.
                configBean = JSON.parseObject(data, ConfigBean.class);
                HttpUtils.getInstance().sdkInit();
                LocalStorageUtils.getInstance().configBeanLocal();
                NaverCfgBean naverCfg = configBean.getNaverCfg();
                // The Naver module starts only when the config has a Naver section whose switch is
                // exactly 1; any other value or a missing section skips it.
                if (naverCfg != null && naverCfg.getNaverSwitch() == 1) {
                    // GameConfig.this.activity is read when the reply arrives, so it is the
                    // activity from the latest initActivity call.
                    NavergameManger.getInstance().initModule(GameConfig.this.activity, naverCfg.getNaverLoungeId(), naverCfg.getNaverClientId(), naverCfg.getNaverClientSecret());
                }
                HttpUtils.getInstance().getPlay(new NetworkCallBack() {
                    @Override
                    public void onCode(int code) {
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtils.Log("支付列表获取失败" + msg);
                    }

                    @Override
                    public void onSuccess(String body) {
                        // Stays null until this reply is parsed, so callers of getPlayTypeBean
                        // must handle null.
                        playTypeBean = JSON.parseObject(body, PlayTypeBean.class);
                    }
                });
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    public GameManagerInterface getGameManagerInterface() {
        return gameManagerInterface;
    }

    /**
     * Uses the activity, so it works only after initActivity; getAResourcesStr below uses the
     * application and works as soon as initApplication has run.
     */
    public String getResourcesStr(int id) {
        return activity.getResources().getString(id);
    }

    public String getAResourcesStr(int id) {
        return application.getResources().getString(id);
    }

    public void onToast(String str) {
        ConfigUtils.getInstance().toastTx(str);
    }

    //删除账号弹窗
    public void onDele(String str) {
        showBanned(true);
    }

    //封禁弹窗
    public void onBanned(String str) {
        showBanned(false);
    }

    /**
     * Needs a stored activity; the dialog gets the GameUid from MMKV, and dele chooses deletion
     * mode, true from onDele and false from onBanned.
     */
    private void showBanned(boolean dele) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        BannedDialog bannedDialog = new BannedDialog(fragmentManager, MMKVUtils.getInstance().getDev("GameUid"), dele);
        bannedDialog.show(fragmentManager, "banned");
        setBack(true);
    }

    /**
     * 查询用户状态 绑定的邮箱回调给游戏
     */
    public void getStats(boolean toGame) {
        // With toGame false the request still runs and the reply is parsed, but the email goes
        // nowhere; failures are silent in both cases.
        HttpUtils.getInstance().getUserStats(new NetworkCallBack() {
            @Override
            public void onCode(int code) {
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onSuccess(String data) {
                UserInfoBean userInfoBean = JSON.parseObject(data, UserInfoBean.class);
                if (toGame) {
                    // gameManagerInterface comes from initActivity, so toGame=true needs that call
                    // to have run first.
                    gameManagerInterface.onBingEmail(userInfoBean.getEmail());
                }
            }
        });
    }

    /**
     * True while at least one of this app's activities is resumed, going by the counter above.
     */
    public boolean isAppInForeground() {
        return resumed > 0;
    }

    public ConfigBean getConfigBean() {
        return configBean;
    }

    public BaseKeyBean getBaseKeyBean() {
        return baseKeyBean;
    }

    public PlayTypeBean getPlayTypeBean() {
        return playTypeBean;
    }

    /**
     * Null until setOpenServiceBean is called.
     */
    public OpenServiceBean getOpenServiceBean() {
        return openServiceBean;
    }

    public void setOpenServiceBean(OpenServiceBean openServiceBean) {
        this.openServiceBean = openServiceBean;
    }

    public String getToken() {
        return token;
    }

    /**
     * Kept in memory only; this class does not write it to MMKV.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    public boolean isSetpass() {
        return setpass;
    }

    public void setSetpass(boolean setpass) {
        this.setpass = setpass;
    }

    public boolean isFbEvent() {
        return fbEvent;
    }

    /**
     * When true, afEvent stops sending events to Facebook, as ScriptCallsTest shows.
     */
    public void setFbEvent(boolean fbEvent) {
        this.fbEvent = fbEvent;
    }
}
