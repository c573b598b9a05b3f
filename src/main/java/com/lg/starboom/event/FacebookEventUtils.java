/*
 * Lazily created singleton that logs Facebook app events through a new AppEventsLogger, built each
 * time for the activity held by GameConfig; generic events arrive from FirebaseEvent, and
 * purchases are logged on their own.
 */
package com.lg.starboom.event;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.lg.starboom.config.GameConfig;

public class FacebookEventUtils {
    private static FacebookEventUtils facebookEventUtils;

    public static FacebookEventUtils getInstance() {
        if (facebookEventUtils == null) {
            facebookEventUtils = new FacebookEventUtils();
        }
        return facebookEventUtils;
    }


    /**
     * Any exception while creating or using the logger is caught and logged, so an SDK that isn't
     * ready yet does not stop the caller.
     */
    public void event(String eventName, Bundle params) {
        try

        {
            // 创建 FacebookLogger 实例，用于处理事件和交易
            AppEventsLogger logger = AppEventsLogger.newLogger(GameConfig.getInstance().getActivity());
            logger.logEvent(eventName, params);
        } catch (
                Exception e) {
            Log.e("looncheer","fb还没准备好");
        }
    }


    // 当用户完成一笔购买时，使用以下代码处理交易信息
    public void purEvent(String price, String productId) {
        // price must parse as a double: "4.99" is recorded in USD both as the value-to-sum and as
        // the purchase amount. The product id is JSON-encoded, so quotes inside it keep the
        // fb_content array valid.
        AppEventsLogger logger = AppEventsLogger.newLogger(GameConfig.getInstance().getActivity());
        Bundle params = new Bundle();
        params.putString("fb_currency", "USD"); // 设置货币单位，这里使用美元
        params.putString("fb_content_type", "product"); // 设置交易内容类型
        params.putDouble(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, Double.parseDouble(price)); // 设置交易总金额
        params.putString("fb_content", "[{\"id\": " + JSON.toJSONString(productId) + ", \"quantity\": 1}]"); // 设置商品 ID 和数量：一次购买一件
        logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, Double.parseDouble(price), params);
    }

}
