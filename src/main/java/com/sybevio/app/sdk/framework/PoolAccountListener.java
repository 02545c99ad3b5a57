/*
 * One-method callback that receives a message string on an account switch.
 */
package com.sybevio.app.sdk.framework;

/**
 * 切换账号回调
 */
public interface PoolAccountListener {
	void onSwitchAccount(String msg);
}
