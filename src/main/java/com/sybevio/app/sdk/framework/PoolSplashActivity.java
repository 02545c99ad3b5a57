/*
 * Full-screen splash base activity: onCreate lists the files under the poolsdk_splash asset folder
 * and queues one PoolSplashAsset per file in a PoolSplashSequence, all drawing into one shared
 * black layout and image view. The first onResume starts the sequence, and when the last splash
 * has ended the subclass's onSplashStop runs so it can move on.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;

public abstract class PoolSplashActivity extends Activity {

    private PoolSplashSequence sequence = new PoolSplashSequence();

    private RelativeLayout layout;
    private ImageView imageView;
    /**
     * Set on the first onResume so a later resume does not replay the splashes.
     */
    private boolean played;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        // Invisible so the layout is drawn only while a splash animation runs on it; a parent
        // still draws a non-visible child that has an active animation.
        layout.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams rk = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(imageView, rk);

        // The empty default keeps the size log and the loop working when list() throws.
        String[] assetPaths = new String[]{};
        try {
            assetPaths = getAssets().list("poolsdk_splash");
        } catch (IOException e) {
            PoolSdkLog.logError("load assets splash error", e);
        }
        PoolSdkLog.logInfo("assetsPaths size " + assetPaths.length);
        for (int i = 0; i < assetPaths.length; i++) {
            // Splashes play in the order list() returned the file names.
            sequence.addSplash(new PoolSplashAsset(layout, imageView, "poolsdk_splash/" + assetPaths[i]));
        }

        setContentView(layout, rl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (played) {
            return;
        }
        played = true;
        sequence.play(this, new PoolSplashListener() {
            @Override
            public void onFinish() {
                onSplashStop();
            }
        });
    }

    /**
     * 所有闪屏播放结束后回调
     */
    public abstract void onSplashStop();
}
