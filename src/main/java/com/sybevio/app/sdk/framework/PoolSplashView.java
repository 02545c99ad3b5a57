/*
 * Shows the poolsdk_splash asset images as a full-screen overlay window on top of an existing
 * activity, swapping the picture every 2000 ms from a main-looper Handler. The first image is
 * decoded on the calling thread before the overlay is added; count then holds how many images
 * remain, and each delayed message decrements it and either loads the next image or removes the
 * overlay and calls onFinish. With no assets the overlay is added and removed at once and the
 * listener is called right away.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class PoolSplashView {
    /**
     * Shared by showSplashView and the handler, and reset on each call.
     */
    private int count = 0;
    private String[] assetPaths = new String[]{};
    public void showSplashView(final Activity activity, final PoolSplashListener poolSplashListener){
        count = 0;
        final RelativeLayout layout=new RelativeLayout(activity);
        layout.setBackgroundColor(Color.TRANSPARENT);

        final ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams rk = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(imageView, rk);
        try {
            assetPaths = activity.getAssets().list("poolsdk_splash");
        } catch (IOException e) {
            PoolSdkLog.logError("load assets splash error", e);
        }
        PoolSdkLog.logInfo("assetsPaths size "+assetPaths.length);
        // Leaves count equal to assetPaths.length, e.g. 3 for three files.
        while(count < assetPaths.length){
            ++count;
        }
        if(assetPaths.length>0){
            try {
                InputStream in = activity.getAssets().open("poolsdk_splash/" + assetPaths[0]);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        final WindowManager windowManager = activity.getWindowManager();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        windowManager.addView(layout, createWMParames());
        final Handler handler = new Handler(activity.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                count--;
                if (count > 0) {
                    try {
                        // length - count walks forward: with 3 images, count 2 shows index 1,
                        // count 1 shows index 2, and count 0 removes the overlay, about 6000 ms
                        // after it appeared.
                        InputStream in = activity.getAssets().open("poolsdk_splash/" +  assetPaths[assetPaths.length - count]);
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        imageView.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    sendEmptyMessageDelayed(count,2000);
                } else {
                    windowManager.removeView(layout);
                    poolSplashListener.onFinish();
                }
            }
        };
        if(count > 0){
            handler.sendEmptyMessageDelayed(count,2000);
        }else {
            windowManager.removeView(layout);
            poolSplashListener.onFinish();
        }
    }
    /**
     * Overlay window layout: translucent format so the transparent layout shows through, not
     * focusable so key input stays with the activity window, full-screen size anchored top-left.
     */
    private ViewGroup.LayoutParams createWMParames(){
        WindowManager.LayoutParams mWMParams = new WindowManager.LayoutParams();
        mWMParams.format = PixelFormat.TRANSLUCENT;
        mWMParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWMParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWMParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWMParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWMParams.x = 0;
        return mWMParams;
    }
}
