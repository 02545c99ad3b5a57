/*
 * Base class for channel adapters that handles the server side of init, the token check and
 * ordering, then hands control to the subclass. init fetches the platform switches and calls
 * doThridInit. checkTokenByServer passes the parsed result to loadData2 or loadEmptyData2. charge
 * places an order and, on success, calls doThirdPay. Each network call runs on its own new thread,
 * and every listener or subclass callback is posted back to the main looper. init must run first,
 * because it stores the listener that charge and the token check report to.
 */
package com.obmebex.sdkall.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.UserInfos;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/** 渠道适配器的基类: 与QY服务器通讯(平台信息, token验证, 下单) */
public abstract class AllMainRequest {
	private static final int WHAT_LOGIN = 1;

	protected Context mCtx;
	private OnThirdSdkListener targetListener;
	private PlatformInfo platformInfo = new PlatformInfo();
	/**
	 * accountId, timestamp and sign are overwritten by each token check that returns data. charge
	 * sends accountId, and QYManager reads timestamp and sign for the login result.
	 */
	private String accountId = "";
	private String timestamp = "";
	private String sign = "";
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 平台信息(开关) */
	public static class PlatformInfo {
		public String apexl = "";// 阿波接口开关
		public String apexp = "";// 阿波支付开关
		public String yysqp = "";
	}

	public AllMainRequest(Context context) {
		mCtx = context;
	}

	/** 取平台信息后初始化渠道SDK */
	public void init(final OnThirdSdkListener listener) {
		targetListener = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The host comes from the domain_host string resource. If that resource is
					// missing, the URL starts with "/platform", which URL rejects with an
					// IOException caught below.
					String url = getHost() + "/platform?platformId=" + encode(getTargetPlatgormId())
							+ "&channel=" + encode(Constants.channel);
					JSONObject json = new JSONObject(request(url, null));
					// A missing code counts as -1, so only an explicit 0 goes on to the adapter's
					// own init.
					int code = json.optInt("code", -1);
					if (code != 0) {
						postInitFail(listener, json.optString("message"), code);
						return;
					}
					JSONObject data = json.optJSONObject("data");
					PlatformInfo info = new PlatformInfo();
					if (data != null) {
						info.apexl = data.optString("apexl");
						info.apexp = data.optString("apexp");
						info.yysqp = data.optString("yysqp");
					}
					platformInfo = info;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							doThridInit(listener);
						}
					});
				} catch (IOException | JSONException e) {
					// Network errors, non-200 statuses and JSON parse errors all report code -1
					// with the exception text.
					postInitFail(listener, e.toString(), -1);
				}
			}
		}).start();
	}

	private void postInitFail(final OnThirdSdkListener listener, final String msg, final int code) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFail(msg, code);
			}
		});
	}

	/** 服务器验证token, 结果交给 loadData2 / loadEmptyData2 */
	public void checkTokenByServer(final Args args) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String form = "platformId=" + encode(getTargetPlatgormId())
							+ "&channel=" + encode(Constants.channel)
							+ "&args=" + encode(args.args);
					JSONObject json = new JSONObject(request(getHost() + "/token", form));
					int code = json.optInt("code", -1);
					String message = json.optString("message");
					JSONObject data = json.optJSONObject("data");
					// No data, or an empty data object, goes to loadEmptyData2 with only code and
					// message, whatever the code is. The stored account fields then keep their
					// previous values.
					if (data == null || data.length() == 0) {
						final Response res = new Response(code, message);
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								loadEmptyData2(WHAT_LOGIN, res);
							}
						});
						return;
					}
					JSONObject userArgs = data.optJSONObject("args");
					// A missing args object leaves accountId empty. For example, data
					// {"args":{"accountId":"a1"},"timestamp":"t","sign":"s"} stores a1, t and s.
					accountId = userArgs == null ? "" : userArgs.optString("accountId");
					timestamp = data.optString("timestamp");
					sign = data.optString("sign");
					final LoginResponse res = new LoginResponse(code, message,
							new LoginResponse.Data(new UserInfos(accountId), timestamp, sign));
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							loadData2(WHAT_LOGIN, res);
						}
					});
				} catch (IOException | JSONException e) {
					final String msg = e.toString();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// Transport and parse failures skip the subclass hooks and report
							// login failure with -1 straight to the stored listener.
							getTargetsdkListener().onLoginFail(msg, -1);
						}
					});
				}
			}
		}).start();
	}

	/** 服务器下单, 成功后调渠道支付 */
	public void charge(final QYPayInfo payinfo) {
		// The listener is read once, on the calling thread, so a later init does not change where
		// this payment reports.
		final OnThirdSdkListener listener = getTargetsdkListener();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String msg;
				int code;
				try {
					// Every text field passes through encode, which turns null into an empty
					// value; money is appended as is, without encoding.
					String form = "platformId=" + encode(getTargetPlatgormId())
							+ "&channel=" + encode(Constants.channel)
							+ "&accountId=" + encode(accountId)
							+ "&cpOrderId=" + encode(payinfo.getCpOrderId())
							+ "&money=" + payinfo.getMoney()
							+ "&productId=" + encode(payinfo.getProductId())
							+ "&productName=" + encode(payinfo.getProductName())
							+ "&roleId=" + encode(payinfo.getRoleId())
							+ "&roleName=" + encode(payinfo.getRoleName())
							+ "&callBackStr=" + encode(payinfo.getCallBackStr())
							+ "&exStr=" + encode(payinfo.getExStr());
					JSONObject json = new JSONObject(request(getHost() + "/charge", form));
					code = json.optInt("code", -1);
					msg = json.optString("message");
					JSONObject data = json.optJSONObject("data");
					// Only code 0 together with a data object counts as an order. doThirdPay then
					// runs on the main thread with the server's order id, notify URL and ext.
					if (code == 0 && data != null) {
						final ChargeResult result = new ChargeResult();
						result.orderId = data.optString("orderId");
						result.notifyUrl = data.optString("notifyUrl");
						result.ext = data.optString("ext");
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								doThirdPay(payinfo, result, listener);
							}
						});
						return;
					}
					// Code 0 without data becomes -1, so a failed order is not reported with the
					// success code 0.
					if (code == 0) {
						code = -1;
					}
				} catch (IOException | JSONException e) {
					msg = e.toString();
					code = -1;
				}
				final String failMsg = msg;
				final int failCode = code;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onPayFail(failMsg, failCode);
					}
				});
			}
		}).start();
	}

	/**
	 * Looks the host up by resource name at run time. Id 0 means no such string exists, which
	 * gives an empty host.
	 */
	private String getHost() {
		int id = mCtx.getResources().getIdentifier("domain_host", "string", mCtx.getPackageName());
		return id == 0 ? "" : mCtx.getString(id);
	}

	/**
	 * Null becomes an empty value; any other value is form-encoded as UTF-8, so "a b&c" becomes
	 * "a+b%26c".
	 */
	private static String encode(String value) throws IOException {
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}

	/** form 为 null 时发 GET, 否则以表单 POST */
	private static String request(String url, String form) throws IOException {
		LogUtil.log("request: " + url + " " + form);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200 is thrown as an IOException carrying the code, for example
			// "HTTP 500".
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			String body = buf.toString("UTF-8");
			LogUtil.log("response: " + body);
			return body;
		} finally {
			conn.disconnect();
		}
	}

	public PlatformInfo getplatformInfo() {
		return platformInfo;
	}

	public OnThirdSdkListener getTargetsdkListener() {
		return targetListener;
	}

	/** token验证返回的时间戳 */
	public String getTimestamp() {
		return timestamp;
	}

	/** token验证返回的签名 */
	public String getSign() {
		return sign;
	}

	public void hideDialog() {
	}

	/**
	 * The base behaviour only logs the role through LogUtil, and logs nothing when roleInfos is
	 * null.
	 */
	public void sdkRoleInfo(RoleInfos roleInfos) {
		if (roleInfos != null) {
			LogUtil.log("sdkRoleInfo type:" + roleInfos.getInfoType() + " roleId:" + roleInfos.getRoleId()
					+ " roleName:" + roleInfos.getRoleName() + " level:" + roleInfos.getRoleLevel()
					+ " serverId:" + roleInfos.getServerId());
		}
	}

	/**
	 * Called on the main thread after a successful platform call; the subclass starts its channel
	 * SDK and reports through the listener it is given.
	 */
	public abstract void doThridInit(OnThirdSdkListener onSdkListener);

	public abstract void doThirdLogin(OnThirdSdkListener onSdkListener);

	/**
	 * Receives WHAT_LOGIN and a Response holding only code and message when the token check
	 * returned no data.
	 */
	public abstract void loadEmptyData2(int what, Response response);

	/**
	 * Receives WHAT_LOGIN and a LoginResponse with account id, timestamp and sign, after those
	 * fields have been stored.
	 */
	public abstract void loadData2(int what, Response response);

	public abstract void doThridLogout(OnThirdSdkListener onSdkListener);

	public abstract void doThirdPay(QYPayInfo payinfo, ChargeResult chargeResult, OnThirdSdkListener onSdkListener);

	public abstract void doThridExit(OnThirdSdkListener onSdkListener);

	public abstract boolean isexitbyExitView();

	public abstract void sdkSwitchUser();

	public abstract void onResume(Activity pActivity);

	public abstract void onPause(Activity pActivity);

	public abstract void sdkDestroy();

	public abstract void onReStart(Activity pActivity);

	public abstract void onStart(Activity pActivity);

	public abstract void onStop(Activity pActivity);

	public abstract void onActivityResult(Activity pActivity, int requestCode, int resultCode, Intent pIntent);

	public abstract void onNewIntent(Activity pActivity, Intent intent);

	public abstract void hideFlaot(Activity pContext);

	public abstract void showFlaot(Activity pContext);

	public abstract void saveChargeData(Boolean getorder);

	public abstract String getSDKVersionName();

	public abstract String getTargetPlatgormId();

	public abstract void setcurrentmCtx(Activity nCtx);
}
