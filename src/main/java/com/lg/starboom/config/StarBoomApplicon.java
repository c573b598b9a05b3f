/*
 * Application entry point that hands itself to StarboomManger for startup initialization.
 */
package com.lg.starboom.config;

import android.app.Application;

public class StarBoomApplicon extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化
        StarboomManger.getInstance().initApplication(this);
    }
}
