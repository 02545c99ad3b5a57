/*
 * One-method callback that lets the game run its own exit.
 */
package com.sybevio.app.sdk.framework;

/**
 * 游戏自定义退出回调
 */
public interface PoolExitListener {
	void onExitGame();
}
