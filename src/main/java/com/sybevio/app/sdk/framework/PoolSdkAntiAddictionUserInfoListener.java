package com.sybevio.app.sdk.framework;

/**
 * 防沉迷用户信息回调
 */
public interface PoolSdkAntiAddictionUserInfoListener {
	/**
	 * result is the server's JSON reply; a rejected ID number gives code 400.
	 */
	void onResult(String result);

	/**
	 * @param online 累计在线时长（秒）
	 * @param amount 当月累计充值金额
	 * @param ymd 生日
	 */
	void onSuccess(int online, int amount, String ymd);

	void onFail(String msg);
}
