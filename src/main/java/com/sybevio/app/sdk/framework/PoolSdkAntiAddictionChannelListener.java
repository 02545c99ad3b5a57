/*
 * Callback through which anti-addiction results reach the channel, as a code and a message.
 */
package com.sybevio.app.sdk.framework;

/**
 * 防沉迷渠道回调
 */
public interface PoolSdkAntiAddictionChannelListener {
	void callback(int code, String msg);
}
