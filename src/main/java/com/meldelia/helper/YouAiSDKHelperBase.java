/*
 * Checks a login with a remote server and forwards payment, coin, item and mission events to an
 * `SdkStatListener`. `logincheck` builds a JSON request and substitutes it URL-encoded into a URL
 * template. It sends the request with a GET on a new thread and reports through
 * `LoginCheckListner` on the activity's UI thread. Every other helper turns its `params` string
 * into a `Bundle` with `parseParams` and reads named fields from it. Each helper forwards only
 * when the role info is non-null and otherwise just logs.
 */
package com.meldelia.helper;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.meldelia.sdkstat.SdkStatListener;
import com.meldelia.sdkstat.SdkStatRoleInfo;
import com.meldelia.utils.HttpHelper;

import java.net.URLEncoder;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouAiSDKHelperBase {
	public static String sLoadTip = "Data loading...Please wait";
	public static String sLoadTipTitle = "verify account";
	
	/**
	 * Callbacks are always posted with `runOnUiThread`. Any exception in building, sending or
	 * parsing, including a null `rcv`, ends in `onFailed("unknown error")`.
	 */
	public static void logincheck(final Activity sActivity, final String loginUrl, final String openId, final String sign, final String other, final String channelId, final int userType, final String ver, final LoginCheckListner listner) {
		Log.d("youaisdk", "logincheck");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Whole seconds since the epoch: 12345678 ms becomes "12345". The same string is
				// returned to `onFinish` as its fourth argument.
				String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				JSONObject jsonobj=new JSONObject();
				try {
					// The same `channelId` is sent under both keys.
					jsonobj.put("channelSimpleName",channelId);
					jsonobj.put("channelKey", channelId);
					jsonobj.put("timestamp", timestamp);
					jsonobj.put("var", ver);
					jsonobj.put("userType", userType);
					jsonobj.put("sign",sign);
					jsonobj.put("openId", openId);
					jsonobj.put("other",other);
					// The template must contain the literal text "$jsonData". Without it,
					// `replace` leaves the URL as it is and the request data is never sent.
					String data = URLEncoder.encode(jsonobj.toString(),"UTF-8");
					String realurl = loginUrl.replace("$jsonData", data);
					final String rcv = HttpHelper.doGet(realurl);
					final JSONObject jsonobjrcv=new JSONObject(rcv.toString());
					// A `returnCode` of 1 means success. A missing `returnCode` makes `getInt`
					// throw, which leads to the generic failure.
					if( jsonobjrcv.getInt("returnCode")==1){
						// All three fields are read before anything is posted, so a missing field
						// gives a failure rather than a partial `onFinish`.
						final int loginUserType=jsonobjrcv.getInt("userType");
						final String serverSign=jsonobjrcv.getString("serverSign");
						final String serverOpenId=jsonobjrcv.getString("openId");
						sActivity.runOnUiThread(new Runnable() {
							public void run() {
								listner.onFinish(serverOpenId,serverSign,loginUserType,timestamp);
							}
						});
					}
					else {
						sActivity.runOnUiThread(new Runnable() {
							public void run() {
								try {
									// The server's `msg` is used when present; otherwise the
									// fallback text is sent.
									listner.onFailed(jsonobjrcv.getString("msg"));
								} catch (JSONException e) {
									e.printStackTrace();
									listner.onFailed("unknown error");
								}
							}
						});
					}
				}
				catch (Exception e) {
					sActivity.runOnUiThread(new Runnable() {
						public void run() {
								listner.onFailed("unknown error");
						}
					});
				}
			}
		}).start();
	}
	
	public static interface LoginCheckListner {
		void onFinish(String openid, String sign, int userType, String ver);
		void onFailed(String msg);
	}
	
	/**
	 * Flattens a JSON object into string extras. `getString` coerces numbers and nested objects to
	 * text, so {"a":5,"b":{"c":1}} gives a="5" and b="{\"c\":1}". Malformed JSON yields an empty
	 * `Bundle`.
	 */
	public static Bundle parseParams(final String params) {
		try {
			final JSONObject json = new JSONObject(params);
			final Bundle ret = new Bundle();
			final JSONArray jsonNames = json.names();
			// `names()` returns null for an empty object, which gives zero iterations.
			final int length = jsonNames == null ? 0 : jsonNames.length();
			for (int i = 0; i < length; i++) {
				final String key = jsonNames.getString(i);
				final String value = json.getString(key);
				ret.putString(key, value);
			}

			return ret;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return new Bundle();
	}
	
	public static void paySuccessHelper(final Activity activity, final SdkStatListener sdkStatListener,
			final SdkStatRoleInfo sdkStatRoleInfo, final String params) {
		Log.d("youaisdk", "paySuccess");
		final Bundle bundle = parseParams(params);
		// A missing key gives null here, and that null is passed on to the listener unchanged.
		final String orderId = bundle.getString("orderId");
		final String payAmount = bundle.getString("payAmount");
		
		// With no role info the event is dropped with only a log line; nothing is queued for
		// later.
		if (sdkStatRoleInfo != null) {
			Log.d("youaisdk", "sSdkStatListener  paySuccess start  ");
			sdkStatListener.paySuccess(activity, sdkStatRoleInfo, orderId, payAmount);
		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}

	public static void submitPayForCoinsHelper(final SdkStatListener sdkStatListener, 
			final SdkStatRoleInfo sdkStatRoleInfo, final String params) {
		Log.d("youaisdk", "submitPayForCoinsHelper");
		final Bundle bundle = parseParams(params);
		final String amount = bundle.getString("amount");
		final String coinType = bundle.getString("coinType");
		final String number = bundle.getString("number");

		if (sdkStatRoleInfo != null) {
			sdkStatListener.payForCoins(sdkStatRoleInfo, amount, coinType, number);
		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}

	public static void submitConsumeCoinsHelper(final SdkStatListener sdkStatListener,  
			final SdkStatRoleInfo sdkStatRoleInfo, final String params) {
		Log.d("youaisdk", "submitConsumeCoinsHelper");
		final Bundle bundle = parseParams(params);
		final String destination = bundle.getString("destination");
		final String coinType = bundle.getString("coinType");
		final String number = bundle.getString("number");

		if (sdkStatRoleInfo != null) {
			sdkStatListener.consumeCoins(sdkStatRoleInfo, destination, coinType, number);
		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}

	public static void submitGainCoinsHelper(final SdkStatListener sdkStatListener,  
			final SdkStatRoleInfo sdkStatRoleInfo, final String params) {
		Log.d("youaisdk", "submitGainCoinsHelper");
		final Bundle bundle = parseParams(params);
		final String source = bundle.getString("source");
		final String coinType = bundle.getString("coinType");
		final String number = bundle.getString("number");

		if (sdkStatRoleInfo != null) {
			sdkStatListener.gainCoins(sdkStatRoleInfo, source, coinType, number);
		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}

	public static void submitGainItemsHelper(final SdkStatListener sdkStatListener, 
			final SdkStatRoleInfo sdkStatRoleInfo, final String params) {
		Log.d("youaisdk", "submitGainItemsHelper");
		final Bundle bundle = parseParams(params);
		final String source = bundle.getString("source");
		final String itemList = bundle.getString("itemList");
		
		if (sdkStatRoleInfo != null) {
			// `itemList` is itself JSON object text, and each key/value pair becomes one listener
			// call: {"a":"3","b":"1"} produces `gainItems(...,"a","3")` and
			// `gainItems(...,"b","1")`.
			Bundle bundles = parseParams(itemList);  
            Set<String> keys = bundles.keySet();  
            for (String key : keys) {  
            	// `Bundle.get` returns `Object`. The values are already strings from
            	// `parseParams`, so `valueOf` only changes the type.
            	sdkStatListener.gainItems(sdkStatRoleInfo, source, key, 
    					String.valueOf(bundles.get(key)));   
            }    
		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}

	public static void submitUseItemsHelper(final SdkStatListener sdkStatListener,
			final SdkStatRoleInfo sdkStatRoleInfo, final String params) {
		Log.d("youaisdk", "submitUseItemsHelper");
		final Bundle bundle = parseParams(params);
		final String destination = bundle.getString("destination");
		final String itemList = bundle.getString("itemList");

		if (sdkStatRoleInfo != null) {
			// Same per-pair expansion as `submitGainItemsHelper`, calling `useItems` once per key.
			Bundle bundles = parseParams(itemList);  
            Set<String> keys = bundles.keySet();  
            for(String key : keys) {  
            	sdkStatListener.useItems(sdkStatRoleInfo, destination, key, 
            			String.valueOf(bundles.get(key)));   
            }     
		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}
	
	public static void submitStartActivityHelper(final SdkStatListener sdkStatListener,  
			final SdkStatRoleInfo sdkStatRoleInfo, final String params) {
		Log.d("youaisdk", "submitStartActivityHelper");
		final Bundle bundle = parseParams(params);
		final String mission = bundle.getString("mission");
		
		if (sdkStatRoleInfo != null) {
			sdkStatListener.startActivity(sdkStatRoleInfo, mission);
		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}

	public static void submitFinishActivityHelper(final SdkStatListener sdkStatListener,  
			final SdkStatRoleInfo sdkStatRoleInfo, final String params) {
		Log.d("youaisdk", "submitFinishActivityHelper");
		final Bundle bundle = parseParams(params);
		final String mission = bundle.getString("mission");
		// `passed` and `duration` reach the listener as strings, not as a boolean or a number.
		final String passed = bundle.getString("passed");
		final String duration = bundle.getString("duration");

		if (sdkStatRoleInfo != null) {
			sdkStatListener.finishActivity(sdkStatRoleInfo, mission, passed, duration);
		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}
}
