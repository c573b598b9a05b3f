package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lg.starboom.config.StarboomManger;

/**
 * The game activity that the splash opens: it starts the SDK and hands on results and the back key.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GaltetecSdk.getInstance().init(this);
        MxBridgeUtil.onCreate(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GaltetecSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        StarboomManger.getInstance().onBackPressed();
    }
}
