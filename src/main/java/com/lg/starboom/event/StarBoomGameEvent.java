/*
 * Builds a role and server event map from a GameEventBean plus stored device and user data. The
 * map is sent both to the analytics chain through AppsflyerInit and to the game's HTTP event
 * endpoint. The session id is created once per instance and reused afterwards, so every event from
 * this instance shares it.
 */
package com.lg.starboom.event;

import com.lg.starboom.bean.GameEventBean;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.Utils;
import com.lg.starboom.networke.HttpUtils;

import java.util.HashMap;

public class StarBoomGameEvent {
    private static StarBoomGameEvent starBoomGameEvent;

    public static StarBoomGameEvent getInstance() {
        if (starBoomGameEvent == null) {
            starBoomGameEvent = new StarBoomGameEvent();
        }
        return starBoomGameEvent;
    }

    private String sessionId;

    /**
     * On first use, the id is computed as the Utils.encode result of the stored devID followed by
     * the current millisecond time. An empty id is regenerated the same way as a null one.
     */
    private String getSessionId() {
        if (sessionId == null || sessionId.equals("")) {
            sessionId = Utils.encode(MMKVUtils.getInstance().getDev("devID") + System.currentTimeMillis());
        }
        return sessionId;
    }

    public static final String EnterGame = "EnterGame";//首次进入游戏时触发。

    public static final String RoleSelectServer = "RoleSelectServer";//选择服务器时

    public static final String RoleCreate = "RoleCreate";//创建角色

    /**
     * 等级触发   没次升级成功触发
     */
    public static final String RoleLvUp = "RoleLvUp";

    /**
     * 登入游戏领取的礼包
     */
    public static final String RoleOnline = "RoleOnline";

    /**
     * @param gameEventBean ServerId 服务器ID
     *                      ServerName 服务器名称
     *                      RoleName 角色名称
     *                      RoleId 角色ID
     *                      RoleLv 角色等级
     *                      VipLv VIP等级
     *                      Action 标记类型
     */

    public void gameEvent(GameEventBean gameEventBean) {
        String userSign = MMKVUtils.getInstance().getDev("UserSign");
        String userId = MMKVUtils.getInstance().getDev("GameUid");
        HashMap<String, Object> map = new HashMap<>();
        map.put("Action", gameEventBean.getAction());
        map.put("SessionId", getSessionId());
        map.put("UserKey", userSign);
        map.put("ServerId", gameEventBean.getServerId());
        map.put("ServerName", gameEventBean.getServerName());
        map.put("RoleName", gameEventBean.getRoleName());
        map.put("RoleId", gameEventBean.getRoleId());
        map.put("RoleLv", gameEventBean.getRoleLv());
        map.put("VipLv", gameEventBean.getVipLv());
        map.put("UserId", userId);
        // The Action value is also the analytics event name. AppsflyerInit adds time_lg to this
        // same map before HttpUtils receives it, so the posted data includes it too.
        AppsflyerInit.getInstance().event(map, gameEventBean.getAction());
        // All three callbacks are empty, so the result of the post has no effect here.
        HttpUtils.getInstance().eventPost(map, new NetworkCallBack() {
            @Override
            public void onCode(int code) {

            }

            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFail(String msg) {

            }
        });


    }
}
