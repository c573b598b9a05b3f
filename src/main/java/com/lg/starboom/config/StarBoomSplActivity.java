/*
 * Shows a splash video full screen, then after 3 seconds opens the game activity named by the
 * sg_action_name string resource and finishes itself with a fade. If the activity is not the root
 * of its task, it finishes at once without showing anything. The clip is chosen from raw resources
 * by the sg_logo string. "starboom" and "satellite" each have their own clip, and any other value
 * plays the lg clip.
 */
package com.lg.starboom.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.lg.starboom.R;

public class StarBoomSplActivity extends Activity {


    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-root instance sits on top of an existing task. Finishing it leaves that task's
        // current screen visible instead of replaying the splash.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.spl_layout);
        //沉浸式隐藏虚拟按键
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Hiding navigation together with the immersive flag keeps the navigation bar hidden until
        // the user swipes in from the edge.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiOptions = uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE;
        params.systemUiVisibility = uiOptions;
        window.setAttributes(params);

        videoView = findViewById(R.id.video_player_view);
        start();

        // The delay is fixed at 3000 ms and does not wait for the video to end.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The player left the splash with back: the game is not opened
                if (isFinishing()) return;
                //实例化Intent
                Intent intent = new Intent();
                //指定Intent的action
                intent.setAction( GameConfig.getInstance().getAResourcesStr(R.string.sg_action_name));
                //开始Activity
                startActivity(intent);
                //设置跳转动画
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                finish();
            }

        }, 3000);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void start() {
        String logoName = getResources().getString(R.string.sg_logo);
        // For example, sg_logo "satellite" plays sl_spl, while "starboom" plays spl and "other"
        // falls through to lg_spl.
        if(logoName.equals("starboom")){
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.spl));
        }else if(logoName.equals("satellite")){
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sl_spl));
        } else{
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lg_spl));
        }
        videoView.start();
    }


}
