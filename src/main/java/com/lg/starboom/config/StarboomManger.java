/*
 * Acts as the single entry point the game calls into the SDK, and hands each request to other
 * singletons for login, payment, ads, events, sharing, reviews and community boards. Call
 * initApplication first, because it sets up GameConfig, storage and HTTP. Call initActivity or
 * initActivityAd next, because most later methods read the current Activity and the game callback
 * back out of GameConfig. State shared across calls lives in GameConfig's back flag and in stored
 * values such as loginType, userToken and iso. The CN build check short-circuits several
 * user-facing entries before any dialog opens.
 */
package com.lg.starboom.config;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.lg.starboom.R;
import com.lg.starboom.Utils.ConfigUtils;
import com.lg.starboom.Utils.FbUtils;
import com.lg.starboom.Utils.GDPRUtils;
import com.lg.starboom.ad.AdManger;
import com.lg.starboom.bean.GameEventBean;
import com.lg.starboom.bean.GameInfoWebBean;
import com.lg.starboom.bean.QueryRewardsBean;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.callback.FacebookShareCallBack;
import com.lg.starboom.callback.GameManagerInterface;
import com.lg.starboom.callback.GdprCallback;
import com.lg.starboom.callback.NavergameCallback;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.event.StarBoomGameEvent;
import com.lg.starboom.login.LoginManger;
import com.lg.starboom.login.LoginUtils;
import com.lg.starboom.login.dialog.ActivionDialog;
import com.lg.starboom.login.dialog.ConsultDialogActivity;
import com.lg.starboom.login.dialog.LoginDialog;
import com.lg.starboom.login.dialog.TermsDialog;
import com.lg.starboom.login.dialog.UserInfoDialog;
import com.lg.starboom.navergame.NavergameManger;
import com.lg.starboom.networke.HttpUtils;
import com.lg.starboom.play.AllPlayManger;
import com.lg.starboom.play.GooglePlay;

import java.util.Map;

/**
 * StarboomManger 管理者
 * 使用简单的单例模式
 */
public class StarboomManger {
    private static StarboomManger starboomManger;

    /**
     * Builds the instance on the first call and returns that same object on every later call, so
     * the two debounce timestamps below persist across the game's calls.
     */
    public static StarboomManger getInstance(){
        if (starboomManger==null){
            starboomManger=new StarboomManger();
        }
        return starboomManger;
    }

    /**
     * 初始化SDK时必须传递
     * App初始化时 在Activity之前执行
     * @param application $
     */
    public void initApplication(Application application){
        // Runs before the other steps because the AppsFlyer key below is read through GameConfig's
        // resource lookup.
        GameConfig.getInstance().initApplication(application);
        MMKVUtils.getInstance().init();
        HttpUtils.getInstance().init();
        AppsflyerInit.getInstance().init(application,GameConfig.getInstance().getAResourcesStr(R.string.sg_appsflyer));
    }

    /**
     * activity 生命周期中获取Activity
     * 在游戏onCreat内执行
     * @param activity $
     */
    public void initActivity(Activity activity, GameManagerInterface gameManagerInterface){
        // Stores the Activity and callback that gameLogin, gameUserInfo, onSwitchLogin,
        // showConsultDialog, onBackPressed and userLocal later fetch from GameConfig.
        GameConfig.getInstance().initActivity(activity,gameManagerInterface);
        DevInfo.getInstance().init();
        AllPlayManger.getInstance().initPlay();
        // Requests consent here only to run the GDPR flow; the result is ignored, whereas
        // initActivityAd passes it to the ad setup.
        GDPRUtils.getInstance().getGDPR(new GdprCallback() {
            @Override
            public void GDPRCall(boolean b) {

            }
        });
    }

    /**
     * 包含广告
     * @param activity $
     * @param gameManagerInterface $
     */
    public void initActivityAd(Activity activity, GameManagerInterface gameManagerInterface){
        GameConfig.getInstance().initActivity(activity,gameManagerInterface);
        DevInfo.getInstance().init();
        AllPlayManger.getInstance().initPlay();
        //广告流程
        GDPRUtils.getInstance().getGDPR(new GdprCallback() {
            @Override
            public void GDPRCall(boolean b) {
                // Passes the consent result straight into ad initialisation, so ads start only
                // after the GDPR callback fires.
                AdManger.getInstance().init(activity,b);
            }
        });
    }

    /**
     * 返回键 需要在游戏事件中执行
     */
    public void onBackPressed(){
        // The back flag is set to true whenever showLogin or gameUserInfo runs. While it is set,
        // the back press is not forwarded to the game. It is cleared on every call, so only the
        // first back press after such a call is withheld, and the next one reaches the game's
        // onBackPressed.
        if (!GameConfig.getInstance().isBack()){
            GameConfig.getInstance().getGameManagerInterface().onBackPressed();
        }
        GameConfig.getInstance().setBack(false);
    }

    /**
     * 充值
     * @param bean
     */
    public void play(SubmitPlayBean bean){
        AllPlayManger.getInstance().play(bean);
    }

    /**
     * 游戏事件上报
     * @param bean
     */
    public void gameEvent(GameEventBean bean){
        StarBoomGameEvent.getInstance().gameEvent(bean);
    }

    /**
     * 打开登录
     * 游戏不能重复执行 2000毫秒内重复执行不予以执行
     */
    private long lastLoginTime=0;
    /**
     * Debounces repeated calls within 2000 ms, then chooses between the terms dialog and the login
     * flow using stored values.
     */
    public void gameLogin(){
        // On the CN build, login completes immediately and skips both the debounce and the
        // dialogs.
        if (ConfigUtils.getInstance().isQooCN()){//cn包登录
            LoginManger.getInstance().loginSuceess();
            return;
        }
        // The first accepted call only records its time. Later calls are measured against the last
        // accepted call, because rejected calls return before lastLoginTime is updated.
        if (lastLoginTime==0){
            lastLoginTime=System.currentTimeMillis();
        } else {
            long currentTimeMillis=System.currentTimeMillis();
            long elapsed=currentTimeMillis-lastLoginTime;
            // Example: accepted at t=0, a call at t=1500 is dropped, and a call at t=2100 proceeds
            // and becomes the new reference.
            if (elapsed<2000){//重复执行
                LogUtils.Log("重复执行");
                return;
            }
            lastLoginTime=currentTimeMillis;
        }
        String onePlay=MMKVUtils.getInstance().getDev("OnePlay");
        FragmentManager fragmentManager= GameConfig.getInstance().getActivity().getFragmentManager();
        // When no OnePlay value is stored and IsShowCompliancePopup is "1", the terms dialog opens
        // instead of login and receives the stored IsCheckTerms value.
        if (onePlay.equals("Nul")){
            String showCompliancePopup=MMKVUtils.getInstance().getDev("IsShowCompliancePopup");
            if (showCompliancePopup.equals("1")){
                TermsDialog termsDialog=new TermsDialog(fragmentManager,MMKVUtils.getInstance().getDev("IsCheckTerms"));
                termsDialog.show(fragmentManager,"terms");
            } else {
                String loginType= MMKVUtils.getInstance().getDev("loginType");
                showLogin(fragmentManager,loginType);
            }
        } else {
            String loginType= MMKVUtils.getInstance().getDev("loginType");
            showLogin(fragmentManager,loginType);
        }
        // Runs on every path that got past the CN check and the debounce, whichever dialog was
        // chosen.
        AllPlayManger.getInstance().activatePlayError();
    }

    private void showLogin(FragmentManager fragmentManager,String loginType){
        // With no stored loginType, sg_login_ui picks the UI: "0" shows the login dialog, and any
        // other value starts guest/email login with no dialog. A stored type opens the auto-login
        // dialog instead.
        if (loginType==null||loginType.equals("Nul")){//无自动登录
            String loginUi=GameConfig.getInstance().getResourcesStr(R.string.sg_login_ui);
            if (loginUi.equals("0")){
                AppsflyerInit.getInstance().sdkEvent("lg_login", "LoginDialog", "登录弹窗");
                LoginDialog fragment=new LoginDialog(fragmentManager);
                fragment.show(fragmentManager,"login");
            } else {
                LoginManger.getInstance().guestEmailLogin(null);
            }
        } else {
            AppsflyerInit.getInstance().sdkEvent("lg_login", "ActivionDialog", "自动登录弹窗");
            ActivionDialog activionDialog=new ActivionDialog(fragmentManager);
            activionDialog.show(fragmentManager,"act");
        }
        // Set on every branch, including the guest/email path that shows no dialog, so the next
        // back press is withheld from the game.
        GameConfig.getInstance().setBack(true);
    }

    /**
     * 打开用户中心
     * 创建一个页面 这时传递 fragmentManager
     */
    private long lastUserInfoTime=0;
    public void gameUserInfo(){
        LogUtils.Log("进入用户中心");
        if (ConfigUtils.getInstance().isQooCN()){//cn包登录
            ConfigUtils.getInstance().toastTx(GameConfig.getInstance().getResourcesStr(R.string.cn_tips));
            return;
        }
        // Users without a stored token get no response at all, not even a toast.
        boolean notLoggedIn=MMKVUtils.getInstance().getDev("userToken").equals("Nul");
        if (notLoggedIn){
            return;
        }
        if (lastUserInfoTime==0){
            lastUserInfoTime=System.currentTimeMillis();
            LogUtils.Log("进入用户中心1");
        } else {
            LogUtils.Log("进入用户中心2");
            long currentTimeMillis=System.currentTimeMillis();
            long elapsed=currentTimeMillis-lastUserInfoTime;
            // Unlike gameLogin, the time is updated before the check, so a rejected call also
            // restarts the window. Taps 1500 ms apart keep being rejected.
            lastUserInfoTime=currentTimeMillis;
            LogUtils.Log("进入用户中心"+elapsed);
            if (elapsed<2000){//重复执行
                LogUtils.Log("重复执行");
                LogUtils.Log("进入用户中心关闭");
                return;
            }
            lastUserInfoTime=currentTimeMillis;
        }
        LogUtils.Log("进入用户中心执行");
        AppsflyerInit.getInstance().sdkEvent("lg_login", "UserInfoDialog", "用户中心");
        FragmentManager fragmentManager= GameConfig.getInstance().getActivity().getFragmentManager();
        UserInfoDialog fragment=new UserInfoDialog(fragmentManager);
        fragment.show(fragmentManager,"user");
        GameConfig.getInstance().setBack(true);

    }

    /**
     * 获取配置文件 用以获取地区
     */
    public void userLocal(){
        String iso = MMKVUtils.getInstance().getDev("iso");
        // A missing or "Nul" region falls back to "US" before it is reported to the game.
        if (iso==null||iso.equals("Nul")){
            iso="US";
        }
        GameConfig.getInstance().getGameManagerInterface().onUserLocal(iso);
    }

    /**
     * appsflyer 无参数事件 调用
     *
     * @param event $
     */
    public void appsflyerEvent(String event) {
        AppsflyerInit.getInstance().event(event);
    }

    /**
     * appsflyer 有参数事件 调用
     *
     * @param event  $
     * @param values $ 处理成 Map 形式
     */
    public void appsflyerEvent(String event, Map<String, Object> values) {
        AppsflyerInit.getInstance().event(values, event);
    }

    /**
     * 需要在游戏的 onActivityResult 内调用
     *
     * @param requestCode $
     * @param resultCode  $
     * @param data        $
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to both the Facebook share handler and the Firebase login handler,
        // so either can act on its own request code.
        ShareUtils.getInstance().onActivityResultFacebook(requestCode, resultCode, data);
        LoginUtils.getInstance().fireBaseonActivityResult(requestCode,resultCode,data);
    }

    /**
     * 切换登录
     * 登出  请在回调中登录
     *  打开登录页面
     */
    public void onSwitchLogin(){
        if (ConfigUtils.getInstance().isQooCN()){//cn包登录
            ConfigUtils.getInstance().toastTx(GameConfig.getInstance().getResourcesStr(R.string.cn_tips));
            return;
        }
        // Signs out first so that the next login starts from no session.
        LoginUtils.getInstance().firebaseSignOut();//登出 防止重复登录
        String loginSetting=GameConfig.getInstance().getResourcesStr(R.string.sg_login);
        // The login dialog opens only when sg_login is anything other than "true". Otherwise this
        // method only signs the user out.
        if (!loginSetting.equals("true")){
            FragmentManager fragmentManager= GameConfig.getInstance().getActivity().getFragmentManager();
            LoginDialog loginDialog=new LoginDialog(fragmentManager);
            loginDialog.show(fragmentManager,"login");
        }
    }

    public void onGoogleReviews(){
        // Maps the store type to a review flow. A build typed "Game" matches no branch and shows
        // nothing.
        String type=this.getStoreType();
        if (type.equals("Google")){
            GoogleReviewsManager.getInstance().getReviewManager();
        }else if (type.equals("SamSung")){
            //三星
            SamSungReviewsManager.getInstance().openReviewPopup();
        }else if (type.equals("One")){
            //OneStore
            OneStoreReviewsManager.getInstance().openReviewPopup();
        }
    }

    public void onBingEmail(){
        GameConfig.getInstance().getStats(true);
    }

    public void onRegistrationPlay(QueryRewardsBean bean){
        // Forces the action to "give" and the type to 5 before passing the bean on, so the
        // caller's values for these two fields are overwritten.
        bean.setAction("give");
        bean.setType(5);
        GooglePlay.getInstance().onRegistrationPlay(bean);
    }

    public void onQueryReward(QueryRewardsBean bean){
        bean.setAction("query");
        QueryUtils.getInstance().queryReward(bean);
    }

    public void onBingEmaliDialog(QueryRewardsBean bean){
        if (ConfigUtils.getInstance().isQooCN()){//cn包登录
            ConfigUtils.getInstance().toastTx(GameConfig.getInstance().getResourcesStr(R.string.cn_tips));
            return;
        }
        // The CN check comes first, so on that build the bean is left unchanged.
        bean.setAction("give");
        QueryUtils.getInstance().isBingEmail(bean);
    }

    public void onShareDialog(QueryRewardsBean bean){
        bean.setAction("give");
        QueryUtils.getInstance().shareDialog(bean);
    }

    public void onLoginOut(){
        LoginUtils.getInstance().firebaseSignOut();//登出 防止重复登录
    }

    public void ontoCommunity(){
        FbUtils.getInstance().onFB(0);
    }

    public void ontoLike(){
        FbUtils.getInstance().onFB(1);
    }

    public String getLoginType(){
        return MMKVUtils.getInstance().getDev("loginType");
    }

    public void ontoShare(){
        // Shares the configured URL and shows a toast for success, cancel or error.
        ShareUtils.getInstance().facebookShareLink(GameConfig.getInstance().getConfigBean().getFacebookShareUrl(), new FacebookShareCallBack() {
            @Override
            public void onSuccess(Sharer.Result result) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.share_yes));
            }

            @Override
            public void onCancel() {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.share_cale));
            }

            @Override
            public void onError(FacebookException error) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.share_no));
            }
        });
    }


    public void setNGSDKlistener(NavergameCallback listener) {
        NavergameManger.getInstance().setSdkLoadListener(listener);
    }

    /**
     * 打开 对应的bord 页面
     * @param boardType 1:首页, 2:Sorry, 3:帖子板块, 4:公告
     */
    public void startBanner(int boardType){
        LogUtils.Log("准备打开navergame SDK相关弹窗");
        boolean isInitialized = NavergameManger.getInstance().checkInitialized();

        if (isInitialized) {
            // boardType 1 and 2 open fixed pages, and 3 and 4 open a board whose id comes from the
            // Naver config. Any other value does nothing.
            int boardId = 0;
            switch (boardType){
                case 1:
                    NavergameManger.getInstance().startHome();
                    break;
                case 2:
                    NavergameManger.getInstance().startSorry();
                    break;
                case 3:
                    String postBoardId = GameConfig.getInstance().getConfigBean().getNaverCfg().getNaverPostId();
                    // A configured id of "0" means no board is set, so nothing opens. Any other
                    // value must parse as an int, or parseInt throws NumberFormatException.
                    if(postBoardId.equals("0")){
                        LogUtils.Log("postBoardId为空");
                        return;
                    }
                    //拿到postBoardId的值
                    boardId=Integer.parseInt(postBoardId);
                    NavergameManger.getInstance().startBoard(boardId);
                    break;
                case 4:
                    String noticeBoardId = GameConfig.getInstance().getConfigBean().getNaverCfg().getNaverNoticeId();
                    if(noticeBoardId.equals("0")){
                        LogUtils.Log("noticeBoardId为空");
                        return;
                    }
                    //拿到noticeBoardId的值
                    boardId=Integer.parseInt(noticeBoardId);
                    NavergameManger.getInstance().startBoard(boardId);
                    break;
                default:
                    break;
            }

        } else {
            LogUtils.Log("navergame SDK 未初始化完成，请稍等！");
        }
    }

    /**
     * 打开 反馈弹窗
     * @param bean
     */
    public void showConsultDialog(GameInfoWebBean bean) {
        // Checked first because the branch below reads getWorkOrderUrl from the config bean.
        if(GameConfig.getInstance().getConfigBean()==null){
            //提示 sdk配置未初始化完成
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.notoken_tips));
            LogUtils.Log("configBean配置未初始化完成");
            return;
        }
        // The web view opens only when a token is stored and the work-order URL is non-empty.
        // Otherwise the same not-logged-in toast is shown.
        if(!MMKVUtils.getInstance().getDev("userToken").equals("Nul")
                &&!GameConfig.getInstance().getConfigBean().getWorkOrderUrl().isEmpty()){
            //已登录，且url不为空
            String webJson="";
            // A null bean is replaced with a default one, so the extra always holds a JSON object.
            if(bean==null){
                bean = new GameInfoWebBean ();
            }
            webJson = JSON.toJSONString (bean);
            Intent intent = new Intent(GameConfig.getInstance().getActivity(), ConsultDialogActivity.class);
            intent.putExtra("web_json", webJson);
            GameConfig.getInstance().getActivity().startActivity(intent);
        }else {
            //提示去登录
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.notoken_tips));
            return;
        }
    }

    public String getStoreType(){
        // Maps the build resource "gp", "sm" or "os" to "Google", "SamSung" or "One". Any other
        // value yields "Game", e.g. "sm" returns "SamSung".
        String type=GameConfig.getInstance().getAResourcesStr(R.string.sg_play_type);
        String storeName="Game";
        switch (type){
            case "gp":
                storeName="Google";
                break;
            case "sm":
                storeName="SamSung";
                break;
            case "os":
                storeName="One";
                break;
            default:break;
        }
        return storeName;
    }

    /**
     *
     * @param facebookUrl
     * @param facebookQuote
     * @param callBack
     */
    public void shareFacebookImage(String facebookUrl,String facebookQuote,FacebookShareCallBack callBack) {
        // Passes an empty third argument to shareHashTag alongside the caller's URL, quote and
        // callback.
        ShareUtils.getInstance().shareHashTag(facebookUrl, facebookQuote, "", callBack);
    }
}
