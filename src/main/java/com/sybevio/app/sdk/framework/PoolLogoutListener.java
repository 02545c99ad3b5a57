/*
 * Single no-argument callback for a successful logout.
 */
package com.sybevio.app.sdk.framework;

/**
 * 注销回调
 */
public interface PoolLogoutListener {
	void onLogoutSuccess();
}
