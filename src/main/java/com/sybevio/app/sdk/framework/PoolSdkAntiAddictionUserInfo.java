/*
 * Talks to a remote anti-addiction service, starting a new background thread for each request. It
 * can fetch the user's accumulated online time, total payment and birth date, report seconds
 * played, and submit a name and ID number for real-name verification. Every request is keyed by
 * the static PoolSdkAntiAddiction.userAntiAddictionOpenID, so that value must be set before these
 * methods run. Results reach the caller only through the listener given to the constructor, and
 * they arrive on the worker thread.
 */
package com.sybevio.app.sdk.framework;

import java.util.HashMap;

import org.json.JSONObject;

public class PoolSdkAntiAddictionUserInfo {

	/**
	 * The URLs are built once, when the class initialises, from PoolSdkConfig's "gamesimplename".
	 * If the config has not been loaded by then, the URLs embed getConfigByKey's fallback for a
	 * missing key instead of the game name.
	 */
	public static String getUserInfoUrl = "https://cid.antiaddiction.example/api/v1/" + PoolSdkConfig.getConfigByKey("gamesimplename") + "/cid?oid=";
	public static String updateUserInfoUrl = "https://cid.antiaddiction.example/api/v1/" + PoolSdkConfig.getConfigByKey("gamesimplename") + "/update";
	public static String setUserInfoUrl = "https://cid.antiaddiction.example/api/v1/" + PoolSdkConfig.getConfigByKey("gamesimplename") + "/cid";
	private PoolSdkAntiAddictionUserInfoListener mListener;
	private int totalPayMoney;
	private int totalGameTime;
	private String birthday;

	/**
	 * The listener may be null; each callback site checks for that before calling it.
	 */
	public PoolSdkAntiAddictionUserInfo(PoolSdkAntiAddictionUserInfoListener listener) {
		this.mListener = listener;
	}

	public void getUserInfo(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The open ID is read when the worker thread runs, not when getUserInfo is called.
				String httpUrl = getUserInfoUrl + PoolSdkAntiAddiction.userAntiAddictionOpenID;
				try {
					OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();
					String reString = okHttpClientManager.get(httpUrl);
					PoolSdkLog.logError("获取用户防沉迷信息:"+httpUrl);
					PoolSdkLog.logError("获取用户防沉迷信息:"+reString);
					// A reply that is not JSON, or that lacks any key read below, throws and ends
					// in onFail via the catch block.
					JSONObject jsonObject = new JSONObject(reString);
					int code = jsonObject.getInt("code");
					// Only code 200 counts as success. Any other code hands the raw reply text to
					// onFail.
					if (code == 200) {
						JSONObject data = jsonObject.getJSONObject("data");
						// The values are stored in the fields before the listener is called. For
						// example, data {online:3600, amount:50, ymd:Y} leads to onSuccess(3600,
						// 50, Y).
						totalGameTime = data.getInt("online");
						totalPayMoney = data.getInt("amount");
						birthday = data.getString("ymd");
						PoolSdkLog.logError("userTotalGameTime:"+totalGameTime);
						PoolSdkLog.logError("userTotalPay:"+totalPayMoney);
						if (mListener != null) {
							mListener.onSuccess(totalGameTime, totalPayMoney, birthday);						
						}
					}else {
						//拉取失败
						if (mListener != null) {
							mListener.onFail(reString);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (mListener != null) {
						mListener.onFail("获取用户防沉迷信息失败:"+e.toString());
					}
				}
			}
		}).start();
	}
	
	/**
	 * Fire-and-forget: no reply is read, no exception is caught here and the listener is never
	 * called.
	 */
	public void updateUserGameTime(final int second){
		final HashMap<String, String> mapData = new HashMap<>();
		mapData.put("oid", PoolSdkAntiAddiction.userAntiAddictionOpenID);
		mapData.put("type", "online");
		mapData.put("value", String.valueOf(second));
		PoolSdkLog.logError("上报地址:"+updateUserInfoUrl);
		PoolSdkLog.logError("本次上报信息:"+mapData.toString());
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();
				okHttpClientManager.post(updateUserInfoUrl, mapData, null);
			}
		}).start();
	}
	
	/**
	 * The name and ID number are sent only in the request body, and the log lines below carry just
	 * the open ID.
	 */
	public void setUserIDInfo(final String name,final String idNumber){
		final HashMap<String, String> mapData = new HashMap<>();
		mapData.put("oid", PoolSdkAntiAddiction.userAntiAddictionOpenID);
		mapData.put("name", name);
		mapData.put("num", idNumber);
		PoolSdkLog.logError("设置用户实名认证地址:"+setUserInfoUrl);
		// 姓名和身份证号不写入日志
		PoolSdkLog.logError("本次设置用户信息:oid="+PoolSdkAntiAddiction.userAntiAddictionOpenID);
		new Thread(new Runnable() 
		{			
			@Override
			public void run() {
				try {
					OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();
					// The listener receives the raw reply before it is parsed, so onResult fires
					// even when the code is not 200. Exceptions raised after that point are only
					// printed.
					String jsonResult = okHttpClientManager.reportPost(setUserInfoUrl, mapData);
					PoolSdkLog.logError("实名认证结果："+jsonResult);
					if (mListener != null) {
						mListener.onResult(jsonResult);
					}
					JSONObject jObject = new JSONObject(jsonResult);
					int code = jObject.getInt("code");				
						// On 200, a birthday derived locally from the submitted ID number is saved
						// with PoolSdkHelper.context, so that context must already be set.
						if (code == 200) 
						{
							String birthday = String.valueOf(PoolSdkAntiAddiction.IDcardNumChangeBirthday(idNumber));
							PoolSdkAntiAddiction.setUserAntiAddictionInfo(PoolSdkHelper.context, birthday);
						}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
