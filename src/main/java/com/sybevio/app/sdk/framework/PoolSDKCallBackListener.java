/*
 * Status callback with code and message; anti-addiction exit arrives here.
 */
package com.sybevio.app.sdk.framework;

/**
 * SDK生命周期回调（初始化、防沉迷等）
 */
public interface PoolSDKCallBackListener {
	void poolSdkCallBack(int code, String msg);
}
