/*
 * Callback for order creation: parsed order info, or error message.
 */
package com.sybevio.app.sdk.framework;

/**
 * 创建订单回调
 */
public interface PoolPayOrderListener {
	void onCreateOrderSuccess(PoolPayOrderInfo poolPayOrderInfo);

	void onCreateOrderFailed(String msg);
}
