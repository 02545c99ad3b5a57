/*
 * Callback reporting a payment result: success message, or custom data with failure message.
 */
package com.sybevio.app.sdk.framework;

/**
 * 支付回调
 */
public interface PoolPayListener {
	void onPaySuccess(String paySuccessMsg);

	void onPayFailed(String custom, String msg);
}
