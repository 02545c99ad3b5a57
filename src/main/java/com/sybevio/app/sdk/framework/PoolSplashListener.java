/*
 * Callback invoked when a splash screen finishes playing.
 */
package com.sybevio.app.sdk.framework;

/**
 * 闪屏结束回调
 */
public interface PoolSplashListener {
	void onFinish();
}
