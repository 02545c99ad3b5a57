/*
 * Plays a splash screen on an activity and reports its end through the listener.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;

/**
 * 闪屏
 */
public interface PoolSplash {
	void play(Activity activity, PoolSplashListener listener);
}
