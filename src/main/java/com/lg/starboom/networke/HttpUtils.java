/*
 * Wraps the EasyHttp client in one shared instance that builds and sends the SDK's calls to the
 * game backend. Most public methods fill a HashMap with request fields and pass it to the private
 * onPost. onPost adds game, app, system and device fields and a seconds timestamp, signs the map,
 * and encodes two purchase fields. It then posts the map as JSON with the user token in the
 * Authorization header and routes the ApiResult reply to a NetworkCallBack by status code. The GET
 * helpers read config, pay lists and item lists, and init must run before any request.
 */
package com.lg.starboom.networke;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.R;
import com.lg.starboom.bean.InitBean;
import com.lg.starboom.bean.OpenServiceBean;
import com.lg.starboom.bean.PlayJsonBean;
import com.lg.starboom.bean.QueryRewardsBean;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.bean.UserIdBean;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.config.DevInfo;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.Utils;
import com.lg.starboom.event.AppsflyerInit;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;

public class HttpUtils {
    /**
     * Created on the first getInstance call and kept for the life of the process; nothing resets
     * it.
     */
    private static HttpUtils httpUtils;
    private final MediaType JSONcont = MediaType.parse("application/json; charset=utf-8");
    /**
     * Read once from a string resource when the singleton is built, so later resource changes are
     * not seen. Only isPlayTest posts to it, and it is a full URL, not a path under the API host.
     */
    private String url = GameConfig.getInstance().getAResourcesStr(R.string.sg_order_check_url);

    public static HttpUtils getInstance(){
        if (httpUtils==null){
            httpUtils = new HttpUtils();
        }
        return httpUtils;
    }
    /**
     * Must run before any request method, because EasyHttp needs the Application. When resource
     * sg_http is "1", request logging is also enabled under the tag "http_gcers". In both branches
     * a failing request can wait up to 5 × 2000 ms = 10 s in retry delays before its error
     * callback fires.
     */
    public void init(){
        EasyHttp.init(GameConfig.getInstance().getApplication());
        if (GameConfig.getInstance().getAResourcesStr(R.string.sg_http).equals("1")){
            EasyHttp.getInstance()
                    .setRetryCount(5)//默认网络不好自动重试5次
                    .setRetryDelay(2000)//每次延时2秒
                    .debug("http_gcers");
        }else {
            EasyHttp.getInstance()
                    .setRetryCount(5)//默认网络不好自动重试5次
                    .setRetryDelay(2000);
        }
    }

    /**
     * Returns a form body with a single field "json" holding the whole signed map. It changes the
     * caller's map: device fields are merged in, then the signature is computed over the merged
     * map and stored as "Sign", so Sign is not part of what is signed. Unlike onPost, it adds no
     * GameId, AppId, SystemId or Ts.
     */
    public FormBody.Builder getRequestBody(HashMap<String, Object> map){
        FormBody.Builder builder = new FormBody.Builder();
        map.putAll(DevInfo.getInstance().getHashMap());
        String sign = Utils.getInstance().getSign(map);
        map.put("Sign",sign);
        builder.add("json",JSON.toJSONString(map));
        return builder;
    }
    //加密value
    public HashMap<String, Object>mapEncode(HashMap<String, Object> map){
        // Encodes each value's string form and writes it back under the same key, returning the
        // same map. Replacing the value of an existing key does not change the HashMap's
        // structure, so the loop is not disturbed. A null value is encoded as the text "null".
        for (Map.Entry<String,Object> entry : map.entrySet()){
            String key = entry.getKey();
            Object value = entry.getValue();
            String stringEncode = Utils.getInstance().stringEncode(""+value);
            map.put(key,stringEncode);
        }
        return map;
    }
    /**
     * Copies the order fields from the bean and fixes Currency to "USD" and Source to "0". onPost
     * then completes and signs the map.
     */
    public void submitPost(SubmitPlayBean submitPlayBean,NetworkCallBack networkCallBack){
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("GameOrderSn",submitPlayBean.getGameOrderSn());
        stringObjectHashMap.put("RoleId",submitPlayBean.getRoleId());
        stringObjectHashMap.put("RoleName",submitPlayBean.getRoleName());
        stringObjectHashMap.put("ServerId",submitPlayBean.getServerId());
        stringObjectHashMap.put("PayWith",submitPlayBean.getPayWith());
        stringObjectHashMap.put("RoleVipLv",submitPlayBean.getRoleVipLv());
        stringObjectHashMap.put("RoleLv",submitPlayBean.getRoleLv());
        stringObjectHashMap.put("Currency","USD");
        stringObjectHashMap.put("ServerName",submitPlayBean.getServerName());
        stringObjectHashMap.put("ItemCode",submitPlayBean.getItemCode());
        stringObjectHashMap.put("RoleCreateTime",submitPlayBean.getRoleCreateTime());
        stringObjectHashMap.put("CPExtra",submitPlayBean.getCPExtra());
        stringObjectHashMap.put("Source","0");
        onPost("api/lp1-ra2-y3/submit",networkCallBack,stringObjectHashMap);
    }

    /**
     * The caller's map is sent after onPost adds the common fields. It is emptied once the request
     * is queued, so callers must not reuse it.
     */
    public void playPost(HashMap<String, Object> stringObjectHashMap,NetworkCallBack networkCallBack){
        onPost("api/lp1-ra2-y3/callback/google",networkCallBack,stringObjectHashMap);
    }
    /**
     * Same as playPost but sent to a store-specific callback path; the map is cleared after
     * sending in the same way.
     */
    public void playOneStorePost(HashMap<String, Object> stringObjectHashMap,NetworkCallBack networkCallBack){
        onPost("api/lp1-ra2-y3/callback/onestore",networkCallBack,stringObjectHashMap);
    }
    public void playSamsungPost(HashMap<String, Object> stringObjectHashMap,NetworkCallBack networkCallBack){
        onPost("api/lp1-ra2-y3/callback/samsung",networkCallBack,stringObjectHashMap);
    }
    /**
     * Event fields go out exactly as given, apart from the common fields and the signature that
     * onPost adds.
     */
    public void eventPost(HashMap<String, Object>map,NetworkCallBack networkCallBack){

        onPost("api/event/collect",networkCallBack,map);
    }
    //sdkInit
    public void sdkInit(){
        // On success, only the CountryIso of the reply is stored, under the "iso" key. Error codes
        // and failures are ignored, so no other code learns that this call failed.
        onPost("api/sdkConfig/init",new NetworkCallBack() {
            @Override
            public void onSuccess(String json) {
                InitBean initBean = JSON.parseObject(json,InitBean.class);
                MMKVUtils.getInstance().setDev("iso",initBean.getCountryIso());
            }

            @Override
            public void onCode(int code) {

            }

            @Override
            public void onFail(String message) {

            }
        },new HashMap<String, Object>());
    }



    public void loginUid(String firebaseUserId,String loginType,NetworkCallBack networkCallBack){
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("FirebaseUserId",firebaseUserId);
        stringObjectHashMap.put("LoginType",loginType);
        onPost("api/login/firebase",networkCallBack,stringObjectHashMap);
    }
    public void checkEmailCode(String email,String code,String type,NetworkCallBack networkCallBack){
        // A null, empty or @-less address only shows a toast. No request is sent and the callback
        // is never called.
        if (email==null||email.equals("")){
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.email_null));
        }else {
            if (!email.contains("@")){
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.email_null));
            }else {
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("Email",email);
                stringObjectHashMap.put("Code",code);
                stringObjectHashMap.put("Type",type);
                onPost("api/user/checkEmailCode",networkCallBack,stringObjectHashMap);
            }
        }
    }
    /**
     * Applies the same email check as checkEmailCode before asking the server to send a code.
     */
    public void sendEmailCode(String email,String type,NetworkCallBack networkCallBack){
        if (email==null||email.equals("")){
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.email_null));
        }else {
            if (!email.contains("@")){
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.email_null));
            }else {
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("Email",email);
                stringObjectHashMap.put("Type",type);
                onPost("api/user/sendEmailCode",networkCallBack,stringObjectHashMap);
            }
        }
    }
    /**
     * Sends only the common fields; the user is identified by the Authorization token that onPost
     * attaches.
     */
    public void tokenLogin(NetworkCallBack networkCallBack){
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        onPost("api/login/token",networkCallBack,stringObjectHashMap);
    }
    //api/user/status
    public void getUserStats(NetworkCallBack networkCallBack){
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        onPost("api/user/status",networkCallBack,stringObjectHashMap);
    }
    public void deleUser(NetworkCallBack networkCallBack){
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        onPost("api/user/cancel",networkCallBack,stringObjectHashMap);
    }
    public void loginOut(NetworkCallBack networkCallBack){
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        onPost("api/user/logout",networkCallBack,stringObjectHashMap);
    }

    /**
     * api/preReg/gp/callback
     * @param networkCallBack
     * @param stringObjectHashMap
     */
    public void gpPlayReward(NetworkCallBack networkCallBack,HashMap stringObjectHashMap){
        onPost("api/preReg/gp/callback",networkCallBack,stringObjectHashMap);
    }
    public void thirdLogin(NetworkCallBack networkCallBack,HashMap stringObjectHashMap){
        onPost("api/login/third",networkCallBack,stringObjectHashMap);
    }
    public void thirdBing(NetworkCallBack networkCallBack,HashMap stringObjectHashMap){
        onPost("api/user/bindThirdUser",networkCallBack,stringObjectHashMap);
    }

    //查询奖励
    public void queryAction(QueryRewardsBean queryRewardsBean,NetworkCallBack networkCallBack){
        // Type 5 adds the two purchase fields. onPost signs them in raw form and then replaces
        // them with encoded text, so the server gets encoded values whose signature was computed
        // on the originals.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("Action",queryRewardsBean.getAction());
        stringObjectHashMap.put("Type",queryRewardsBean.getType());
        stringObjectHashMap.put("RoleId",queryRewardsBean.getRoleId());
        stringObjectHashMap.put("RoleName",queryRewardsBean.getRoleName());
        stringObjectHashMap.put("ServerId",queryRewardsBean.getServerId());
        stringObjectHashMap.put("ServerName",queryRewardsBean.getServerName());
        if (queryRewardsBean.getType()==5){
            stringObjectHashMap.put("GoogleSignature",queryRewardsBean.getGoogleSignature());
            stringObjectHashMap.put("GooglePurchase",queryRewardsBean.getGooglePurchase());
        }

        onPost("api/award/index",networkCallBack,stringObjectHashMap);
    }
    private void onPost(String url, NetworkCallBack networkCallBack, HashMap<String, Object>stringObjectHashMap) {
        // Without a config bean there is no API host or SystemId. The call is dropped after a
        // toast, and the callback is never invoked.
        if (GameConfig.getInstance().getConfigBean()==null){
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.net_error));
            return;
        }
        stringObjectHashMap.put("GameId",GameConfig.getInstance().getBaseKeyBean().getGameId());
        stringObjectHashMap.put("AppId",GameConfig.getInstance().getBaseKeyBean().getAppId());
        stringObjectHashMap.put("SystemId",GameConfig.getInstance().getConfigBean().getSystemId());
        // Timestamp in whole seconds, sent as a string; for example, 12345678 ms gives "12345".
        long l = System.currentTimeMillis() / 1000;
        stringObjectHashMap.put("Ts",l+"");
        // Device fields are merged last, so a device key that matches an earlier key overwrites it
        // before signing.
        stringObjectHashMap.putAll(DevInfo.getInstance().getHashMap());
        // The signature covers every field present at this point. Sign is added afterwards and the
        // two purchase fields are encoded afterwards, so the signed values are their raw forms.
        String sign = Utils.getInstance().getSign(stringObjectHashMap);
        LogUtils.Log("上传前"+JSON.toJSONString(stringObjectHashMap));
        stringObjectHashMap.put("Sign",sign);
        if (stringObjectHashMap.get("GoogleSignature")!=null){
            String googpurcFirst = stringObjectHashMap.get("GoogleSignature").toString();
            stringObjectHashMap.put("GoogleSignature", Utils.getInstance().stringEncode(googpurcFirst));
        }
        if (stringObjectHashMap.get("GooglePurchase")!=null){
            String googpurc = stringObjectHashMap.get("GooglePurchase").toString();
            stringObjectHashMap.put("GooglePurchase",Utils.getInstance().stringEncode(googpurc));
        }
        String js = JSON.toJSONString(stringObjectHashMap);
        // The token comes from MMKV and goes into the Authorization header as it is, with no
        // scheme prefix. The stored value "Nul" is treated as no saved token.
        String userToken = MMKVUtils.getInstance().getDev("userToken");
        // 本地无token时使用内存中的token
        if (userToken.equals("Nul")){
            userToken = "";
            // If neither MMKV nor GameConfig holds a token, an empty Authorization header is sent.
            if (GameConfig.getInstance().getToken()!=null&&!GameConfig.getInstance().getToken().equals("")){
                userToken = GameConfig.getInstance().getToken();
            }
        }
        LogUtils.Log("上传"+js);
        // The path is joined to the API host with a "/" here, so paths passed to onPost start
        // without one.
        String re_url = GameConfig.getInstance().getConfigBean().getApiHost()+"/"+url;
        LogUtils.Log("地址：："+re_url);
        PostRequest stringPostRequest = EasyHttp.post(re_url)
                .headers("Authorization",userToken)
                .upJson(js);
        // The request runs asynchronously. The callbacks below fire after this method has returned
        // and cleared the map.
        stringPostRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                LogUtils.Log(e.getMessage());
                // Every transport error, after retries, reaches the caller as the same fixed
                // message; the exception text is only logged.
                networkCallBack.onFail("交互出错");
            }

            @Override
            public void onSuccess(String s) {
                ApiResult apiResult = JSON.parseObject(s,ApiResult.class);
                // Code 0 means success and passes the data string on. Codes 6600 and 403 show the
                // server message and report the code. Code 403 also deletes the saved token, so
                // the next request falls back to the in-memory token.
                if (apiResult.getCode()==0){
                    networkCallBack.onSuccess(apiResult.getData());
                }else {
                    if (apiResult.getCode()==6600){
                        GameConfig.getInstance().onToast(apiResult.getMessage());
                        networkCallBack.onCode(6600);
                    }else if (apiResult.getCode()==403){
                        GameConfig.getInstance().onToast(apiResult.getMessage());
                        MMKVUtils.getInstance().removedDev("userToken");
                        networkCallBack.onCode(403);
                    }else {
                        // For other codes the data may carry a user id. A non-zero id is saved as
                        // "GameUid" before the code is reported; for example, a parsed id of 42
                        // stores "42".
                        String data = apiResult.getData();
                        if (data!=null&&!data.equals("")){
                            UserIdBean userIdBean = JSON.parseObject(data,UserIdBean.class);
                            if (userIdBean!=null){
                                if (userIdBean.getUserId()!=0){
                                    MMKVUtils.getInstance().setDev("GameUid",""+userIdBean.getUserId());
                                }
                            }
                        }

                        GameConfig.getInstance().onToast(apiResult.getMessage());
                        networkCallBack.onCode(apiResult.getCode());
                    }
                }
            }

        });
        // The body was already serialized into js, so clearing does not change what is sent. It
        // does empty the caller's map.
        stringObjectHashMap.clear();
    }

    /**
     * Fetches this app's open-service config and stores it in GameConfig even when it is null. The
     * web dialog appears only when the popup switch is 1, and errors are ignored.
     */
    public void onGet(){
        String url = GameConfig.getInstance().getConfigBean().getApiHost()+"api/sdkConfig/getOpenServiceCfg?"+"AppId="+GameConfig.getInstance().getBaseKeyBean().getAppId();
        EasyHttp.get(url).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                ApiResult apiResult = JSON.parseObject(s,ApiResult.class);
                OpenServiceBean openServiceBean = JSON.parseObject(apiResult.getData(),OpenServiceBean.class);
                GameConfig.getInstance().setOpenServiceBean(openServiceBean);
                if (openServiceBean != null && openServiceBean.getOpenServicePopupSwitch()==1){
                    Utils.getInstance().showWebDialog(openServiceBean);
                }
            }
        });
    }
    public void onGet(String baseUrl, NetworkCallBack networkCallBack){
        // A millisecond timestamp is appended so each call has a distinct URL. baseUrl must not
        // already contain a query string, because "?" is added unconditionally.
        String url = baseUrl+"?"+"t="+System.currentTimeMillis();
        EasyHttp.get(url).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                networkCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                networkCallBack.onSuccess(s);
            }
        });
    }
    /**
     * Opens a blocking connection on the caller's thread and only logs the result. The callback is
     * never invoked, and any exception is caught and logged.
     */
    public void onGetGoogle(NetworkCallBack networkCallBack){
        try {
            URL googleUrl = new URL("https://www.google.com/");
            URLConnection connection = googleUrl.openConnection();
            connection.connect();
            LogUtils.Log("成功"+connection.getDate());

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.Log("失败"+e.getMessage());
        }
    }
    /**
     * Only play types "xs" and "pd" send a request: "xs" picks one channel value and "pd" keeps
     * the default. Any other type returns without calling the callback.
     */
    public void getPlay(NetworkCallBack networkCallBack){
        String playType = GameConfig.getInstance().getResourcesStr(R.string.sg_play_type);
        if (playType.equals("xs")||playType.equals("pd")){

            String type = "mycard";
            if (playType.equals("xs")){
                type = "xsolla";
            }
            String url = GameConfig.getInstance().getConfigBean().getApiHost()+"api/sdkConfig/getPayList?"+"AppId="+GameConfig.getInstance().getBaseKeyBean().getAppId()+"&Channel="+type;
            EasyHttp.get(url).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    networkCallBack.onFail(e.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    networkCallBack.onSuccess(s);
                }
            });
        }
    }
    /**
     * Passes the raw reply body to the callback, without the ApiResult unwrapping that onPost
     * does.
     */
    public void getPlayList(NetworkCallBack networkCallBack){
        String url = GameConfig.getInstance().getConfigBean().getApiHost()+"api/sdkConfig/getItemList?"+"GameId="+GameConfig.getInstance().getBaseKeyBean().getGameId();
        LogUtils.Log("id"+url);
        EasyHttp.get(url).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                networkCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                LogUtils.Log("id"+s);
                networkCallBack.onSuccess(s);
            }
        });
    }

    /**
     * Posts the package name, product id and purchase token as JSON to the resource URL, then
     * reports a purchase through AppsflyerInit when a reply arrives. Transport errors are ignored,
     * so nothing is reported in that case.
     */
    public void isPlayTest(String purchase_tokens,String key_cof){

        String packName = DevInfo.getInstance().getPackname(GameConfig.getInstance().getApplication());
        PlayJsonBean playJsonBean = new PlayJsonBean();
        playJsonBean.setPackageName(packName);
        playJsonBean.setProductId(key_cof);
        playJsonBean.setPurchaseToken(purchase_tokens);
        String json = JSON.toJSONString(playJsonBean);
        PostRequest upJson = EasyHttp.post(url).upJson(json);
        upJson.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                Map<String, String> resultVerify = new HashMap<>();
                resultVerify.put("id", key_cof);
                resultVerify.put("json", json);
                resultVerify.put("token", purchase_tokens);
                LogUtils.Log("验证结果："+s);
                // Revenue defaults to "0". If the reply text has no "1" character, the amount
                // saved under the product id is used, or "0" with an error note if none was saved.
                // A reply that contains "1" reports 0 and adds no revenue entry.
                String s2 = "0";
                boolean contains = s.contains("1");
                if (!contains){
                    String dev = MMKVUtils.getInstance().getDev(key_cof);
                    if (dev.equals("Nul")){
                        resultVerify.put("lg_reven_error","本地无法获得金额");
                    }else {
                        s2 = dev;
                    }
                    resultVerify.put("lg_reven",s2);
                }

                String productId = key_cof;
                // A null or empty product id is replaced by "2333" for the report only; the map
                // keeps the original value.
                if (productId==null||productId.equals("")){
                    productId="2333";
                }
                // s2 is parsed as a float, so a saved amount must be numeric text such as "0.99".
                AppsflyerInit.getInstance().purchase(GameConfig.getInstance().getActivity(), Float.parseFloat(s2),"play",productId,"USD",resultVerify);
            }
        });

    }
}
