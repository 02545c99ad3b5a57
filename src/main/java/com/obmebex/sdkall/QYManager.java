/*
 * Single entry point the game calls for login, logout, payment, exit and activity lifecycle
 * events. init stores the game's SDKListener, gets the channel adapter from RequestInctence and
 * gives it the inner thirdListener. Every other call does nothing while request is still null, so
 * init must come first. Adapter results arrive at thirdListener, which turns them into status
 * codes for the game: 0 for success and a nonzero value for failure.
 */
package com.obmebex.sdkall;

import android.app.Activity;
import android.content.Intent;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.sdk.activity.RequestInctence;

/** 游戏调用的入口: 交给渠道适配器, 回调转给 SDKListener */
public class QYManager {
	private static QYManager instance = null;
	private AllMainRequest request;
	private SDKListener sdkListener;

	/**
	 * Builds the shared instance on the first call; later calls return the same object.
	 */
	public static QYManager getInstace() {
		if (instance == null) {
			instance = new QYManager();
		}
		return instance;
	}

	public void init(SdkInitInfo info, SDKListener listener) {
		sdkListener = listener;
		request = RequestInctence.getInstance().getRequest(info.getmCtx());
		Constants.getInstance().setDebug(info.isDebugModle());
		// The adapter gets thirdListener rather than the game's listener, so each adapter result
		// can be rewritten into an SDKListener status code.
		request.init(thirdListener);
	}

	public void login() {
		if (request != null) {
			request.doThirdLogin(thirdListener);
		}
	}

	public void logout() {
		if (request != null) {
			request.doThridLogout(thirdListener);
		}
	}

	public void pay(QYPayInfo payinfo) {
		if (request != null) {
			request.charge(payinfo);
		}
	}

	public void sdkExit() {
		if (request != null) {
			request.doThridExit(thirdListener);
		}
	}

	public void sdkSwitchUser() {
		if (request != null) {
			request.sdkSwitchUser();
		}
	}

	public void sdkRoleInfo(RoleInfos roleInfos) {
		if (request != null) {
			request.sdkRoleInfo(roleInfos);
		}
	}

	public void sdkDestroy() {
		if (request != null) {
			request.sdkDestroy();
		}
	}

	public void onStart(Activity act) {
		if (request != null) {
			request.onStart(act);
		}
	}

	public void onStop(Activity act) {
		if (request != null) {
			request.onStop(act);
		}
	}

	public void onResume(Activity act) {
		if (request != null) {
			request.onResume(act);
		}
	}

	public void onPause(Activity act) {
		if (request != null) {
			request.onPause(act);
		}
	}

	public void onReStart(Activity act) {
		if (request != null) {
			request.onReStart(act);
		}
	}

	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		if (request != null) {
			request.onActivityResult(act, requestCode, resultCode, data);
		}
	}

	public void onNewIntent(Activity act, Intent intent) {
		if (request != null) {
			request.onNewIntent(act, intent);
		}
	}

	/**
	 * Keeps a failure from reporting 0, which the game reads as success. An adapter code of 0
	 * becomes -1, while a code such as 404 passes through unchanged.
	 */
	private static int failCode(int code) {
		return code == 0 ? -1 : code;
	}

	private final OnThirdSdkListener thirdListener = new OnThirdSdkListener() {
		@Override
		public void onInitSucces() {
			sdkListener.onInit(0);
		}

		@Override
		public void onInitFail(String msg, int code) {
			sdkListener.onInit(failCode(code));
		}

		@Override
		public void onLoginSuccess(CallbackInfo info) {
			// Before the game sees a successful login, the info is completed with the platform id,
			// timestamp and sign that the adapter kept from its last token check.
			info.statusCode = 0;
			info.platformId = request.getTargetPlatgormId();
			info.timestamp = request.getTimestamp();
			info.sign = request.getSign();
			sdkListener.onLogin(info, 0);
		}

		@Override
		public void onLoginFail(String msg, int code) {
			// On failure the game receives the message string as its Object argument instead of a
			// CallbackInfo.
			sdkListener.onLogin(msg, failCode(code));
		}

		@Override
		public void onLogoutSuccess() {
			sdkListener.onLogout(0);
		}

		@Override
		public void onLogoutFail(String msg, int code) {
			sdkListener.onLogout(failCode(code));
		}

		@Override
		public void onExitSuccess() {
			sdkListener.onExit(0);
		}

		@Override
		public void onPayFail(String msg, int code) {
			sdkListener.onPay(failCode(code));
		}
	};
}
