/*
 * Login callback: PoolLoginInfo on success, a message string on failure.
 */
package com.sybevio.app.sdk.framework;

/**
 * 登录回调
 */
public interface PoolLoginListener {
	void onLoginSuccess(PoolLoginInfo poolLoginInfo);

	void onLoginFailed(String msg);
}
