/*
 * Runs splashes one after another: each splash's onFinish plays the next index, and once the index
 * passes the end the caller's listener fires, at once if the list is empty.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PoolSplashSequence {

    private List<PoolSplash> list = new ArrayList<PoolSplash>();

    public void addSplash(PoolSplash splash) {
        list.add(splash);
    }

    public void play(final Activity activity, final PoolSplashListener poolSplashListener) {
        play(activity, poolSplashListener, 0);
    }

    /**
     * With two splashes: index 0 finishes, index 1 plays, then index 2 equals size and completion
     * is reported.
     */
    private void play(final Activity context, final PoolSplashListener listener, final int index) {
        if (index >= list.size()) {
            listener.onFinish();
        } else {
            PoolSplash splash = list.get(index);
            splash.play(context, new PoolSplashListener() {
                @Override
                public void onFinish() {
                    play(context, listener, index + 1);
                }
            });
        }
    }
}
