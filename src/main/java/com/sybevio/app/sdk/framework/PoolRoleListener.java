/*
 * Callback invoked with a custom string when role data succeeds.
 */
package com.sybevio.app.sdk.framework;

/**
 * 角色数据回调
 */
public interface PoolRoleListener {
	void onRoleDataSuccess(String custom);
}
