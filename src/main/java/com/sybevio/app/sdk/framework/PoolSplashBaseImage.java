/*
 * Plays one image splash in two stages: play has the subclass load its picture into the image
 * view, and on success runs a fade-in, hold, fade-out animation on the surrounding layout,
 * reporting onFinish when it ends. A failed load reports onFinish at once, so a sequence moves
 * past that image without showing it. LoadSplashCallback links the subclass loader to this
 * playback step.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public abstract class PoolSplashBaseImage implements PoolSplash {

    private View layout;
    private ImageView imageView;

    public PoolSplashBaseImage(View view, ImageView imageView) {
        this.layout = view;
        this.imageView = imageView;
    }

    @Override
    public void play(final Activity context, final PoolSplashListener listener) {
        loadImage(context, imageView, new LoadSplashCallback() {
            @Override
            public void onLoadSuccess() {
                playSplash(context, listener);
            }

            @Override
            public void onLoadFailed() {
                listener.onFinish();
            }
        });

    }

    /**
     * Animates the whole layout rather than the image view, so the background fades together with
     * the picture.
     */
    public void playSplash(Activity activity, final PoolSplashListener listener) {
        Animation animation = getAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
                                           @Override
                                           public void onAnimationStart(Animation animation) {
                                               PoolSdkLog.logInfo("splash animation start");
                                           }

                                           @Override
                                           public void onAnimationRepeat(Animation animation) {
                                               PoolSdkLog.logInfo("splash animation repeat");
                                           }

                                           @Override
                                           public void onAnimationEnd(Animation animation) {
                                               PoolSdkLog.logInfo("splash animation end");
                                               listener.onFinish();
                                           }
                                       }
        );
        layout.startAnimation(animation);
    }

    /**
     * The two alphas multiply: 0 to 1 over 0–500 ms with deceleration, held at 1 until the second
     * starts at 1500 ms, then 1 to 0 by 2000 ms with acceleration, after which onAnimationEnd
     * fires. AnimationSet(false) lets each child keep its own interpolator.
     */
    private Animation getAnimation() {
        // 渐渐显示的动画效果
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(500);
        // 渐渐消失的动画效果
        Animation disalphaAnimation = new AlphaAnimation(1, 0);
        disalphaAnimation.setInterpolator(new AccelerateInterpolator());
        disalphaAnimation.setStartOffset(1500);
        disalphaAnimation.setDuration(500);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(alphaAnimation);
        set.addAnimation(disalphaAnimation);
        return set;
    }

    /**
     * Implementations must call exactly one callback method, on the main thread, because success
     * starts a view animation and either call ends this splash.
     */
    abstract void loadImage(Activity context, ImageView imageView, LoadSplashCallback callback);

    public interface LoadSplashCallback {
        void onLoadSuccess();
        void onLoadFailed();
    }

}
