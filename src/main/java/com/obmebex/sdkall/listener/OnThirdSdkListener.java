/*
 * Result callbacks from a channel adapter. QYManager's implementation turns each into an
 * SDKListener status code, mapping a failure code of 0 to -1.
 */
package com.obmebex.sdkall.listener;

import com.obmebex.sdkall.entity.CallbackInfo;

/** 渠道适配器的回调 */
public interface OnThirdSdkListener {
	void onInitSucces();

	void onInitFail(String msg, int code);

	void onLoginSuccess(CallbackInfo info);

	void onLoginFail(String msg, int code);

	void onLogoutSuccess();

	void onLogoutFail(String msg, int code);

	void onExitSuccess();

	void onPayFail(String msg, int code);
}
