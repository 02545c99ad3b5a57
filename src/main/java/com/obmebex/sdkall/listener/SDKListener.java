package com.obmebex.sdkall.listener;

/** 给游戏的回调, statusCode 0 为成功 */
public interface SDKListener {
	void onInit(int statusCode);

	/** 成功时 infos 为 CallbackInfo, 失败时为错误信息 */
	void onLogin(Object infos, int statusCode);

	void onExit(int statusCode);

	void onLogout(int statusCode);

	void onPay(int statusCode);
}
