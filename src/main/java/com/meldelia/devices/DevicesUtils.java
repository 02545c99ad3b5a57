/*
 * Collects device and network facts (system version, model, connectivity, network type, Wi-Fi MAC,
 * phone device ID and local IP) and hands each to Lua through a callback handle rather than a
 * return value. Every handle-taking getter builds a one-entry string map and passes it to
 * callLuaFunctionWithString, which turns the map into a JSON object and gives it with the handle
 * to the Lua bridge. getDeveiceIDFA instead returns its value directly and keeps it in shared
 * preferences, so later calls see the same string.
 */
package com.meldelia.devices;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.meldelia.lua.Cocos2dxLuaJavaBridgeEx;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class DevicesUtils {
	/**
	 * 获得设备的系统版本信息；
	 */
	public static void getSystemVersion(int handler) {
		String version = android.os.Build.VERSION.RELEASE;
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("systemVersion", version);
		// The handler is a Lua function handle; the result arrives as a JSON object with the
		// single key systemVersion.
		callLuaFunctionWithString(handler, maps);
	}
	
	/**
	 * 获得设备的型号信息；
	 */
	public static void getDeviceModel(int handler) {
		String model = android.os.Build.MODEL;
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("deviceModel", model);
		callLuaFunctionWithString(handler, maps);
	}

	/**
	 * 获得网络的连接状态；
	 */
	public static void getNetWorkState(int handler) {
		Context context = Cocos2dxActivity.getContext();
		ConnectivityManager connectivityManager = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which is reported as "false".
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		boolean netWorkState = false;
		if (activeNetInfo != null) {
			// Only availability is checked here, unlike checkNet, which also requires the
			// CONNECTED state.
			netWorkState = activeNetInfo.isAvailable();
		}
		HashMap<String, String> maps = new HashMap<String, String>();
		// The boolean is sent as the text "true" or "false", not as a JSON boolean.
		maps.put("state", String.valueOf(netWorkState));
		callLuaFunctionWithString(handler, maps);
	}
	
	/**
	 * 获得网络的类型；
	 */
	public static void checkNet(int handler) {
		Context context = Cocos2dxActivity.getContext();
		// This value is kept whenever no branch below assigns: no active network, a network that
		// is not CONNECTED, or a mobile subtype or other type not listed.
		String netType = "GET_NET_TYPE_ERROR";
		try {
			ConnectivityManager man = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (man != null) {
				NetworkInfo network = man.getActiveNetworkInfo();
				if (network != null && network.isAvailable() && network.getState() == NetworkInfo.State.CONNECTED) {
					// Mobile networks are named by their radio subtype, e.g. a connected LTE link
					// gives "NETWORK_TYPE_LTE".
					if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
						switch (network.getSubtype()) {
						case TelephonyManager.NETWORK_TYPE_UNKNOWN: netType = "NETWORK_TYPE_UNKNOWN"; break;
						case TelephonyManager.NETWORK_TYPE_GPRS: netType = "NETWORK_TYPE_GPRS"; break;
						case TelephonyManager.NETWORK_TYPE_EDGE: netType = "NETWORK_TYPE_EDGE"; break;
						case TelephonyManager.NETWORK_TYPE_UMTS: netType = "NETWORK_TYPE_UMTS"; break;
						case TelephonyManager.NETWORK_TYPE_CDMA: netType = "NETWORK_TYPE_CDMA"; break;
						case TelephonyManager.NETWORK_TYPE_EVDO_0: netType = "NETWORK_TYPE_EVDO_0"; break;
						case TelephonyManager.NETWORK_TYPE_EVDO_A: netType = "NETWORK_TYPE_EVDO_A"; break;
						case TelephonyManager.NETWORK_TYPE_1xRTT: netType = "NETWORK_TYPE_1xRTT"; break;
						case TelephonyManager.NETWORK_TYPE_HSDPA: netType = "NETWORK_TYPE_HSDPA"; break;
						case TelephonyManager.NETWORK_TYPE_HSUPA: netType = "NETWORK_TYPE_HSUPA"; break;
						case TelephonyManager.NETWORK_TYPE_HSPA: netType = "NETWORK_TYPE_HSPA"; break;
						case TelephonyManager.NETWORK_TYPE_EVDO_B: netType = "NETWORK_TYPE_EVDO_B"; break;
						case TelephonyManager.NETWORK_TYPE_LTE:
							netType = "NETWORK_TYPE_LTE";
							break;
						default:
						}
					} else {
						// Other transports are named by the connection type itself, e.g. connected
						// Wi-Fi gives "TYPE_WIFI".
						switch (network.getType()) {
						case ConnectivityManager.TYPE_WIFI: netType = "TYPE_WIFI"; break;
						case ConnectivityManager.TYPE_MOBILE_MMS: netType = "TYPE_MOBILE_MMS"; break;
						case ConnectivityManager.TYPE_MOBILE_SUPL: netType = "TYPE_MOBILE_SUPL"; break;
						case ConnectivityManager.TYPE_MOBILE_DUN: netType = "TYPE_MOBILE_DUN"; break;
						case ConnectivityManager.TYPE_MOBILE_HIPRI: netType = "TYPE_MOBILE_HIPRI"; break;
						case ConnectivityManager.TYPE_WIMAX:
							netType = "TYPE_WIMAX";
							break;
						default:
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in the lookup is reported as this value instead of being thrown to the
			// Lua caller.
			netType = "GET_NET_TYPE_EXCEPTION";
		}
		
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("networkType", netType);
		callLuaFunctionWithString(handler, maps);
	}

	/**
	 * 获得设备的MAC地址；
	 */
	public static void getDeviceMacAddress(int handler) {
		Context context = Cocos2dxActivity.getContext();
		String macAddress = "macAddress";
		WifiManager wifiMgr = (WifiManager) 
				context.getSystemService(Context.WIFI_SERVICE);
		// The reported value stays the initial string unless both the Wi-Fi service and its
		// connection info are present.
		if (null != wifiMgr) {
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			if (null != wifiInfo) {
				macAddress = wifiInfo.getMacAddress();
			}	
		}
		
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("macAddress", macAddress);
		callLuaFunctionWithString(handler, maps);
	}
	
	// Requires READ_PHONE_STATE
	public static void getDeviceImei(int handler) {
	    Context context = Cocos2dxActivity.getContext();
	    String imei = "imei";
	    // Without a context nothing can be queried, so an empty imei is reported and the method
	    // returns early.
	    if(context == null ){
	    	HashMap<String, String> maps = new HashMap<String, String>();
			maps.put("imei", "");
			callLuaFunctionWithString(handler, maps);
			return;
	    }
	    
	    TelephonyManager telmgr = (TelephonyManager) 
	    		context.getSystemService(Context.TELEPHONY_SERVICE);
	    if(null !=  telmgr){
	        imei = telmgr.getDeviceId();
	    }
	    
	    // Putting "".equals first tolerates null, so a null or empty device ID falls back to the
	    // ANDROID_ID secure setting. If the telephony service was missing, the initial value is
	    // kept and no fallback happens.
	    if("".equals(imei) || imei == null){
            imei = android.provider.Settings.Secure.getString( context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	    }
	    
	    HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("imei", imei);
		callLuaFunctionWithString(handler, maps);
	}

	public static void getLocalIpAddress(int handler) {
	    String ipAddress = "";
	    try {
	        // Walks every address on every interface; each one that is neither loopback nor
	        // link-local overwrites the previous, so the last match wins and may be IPv4 or IPv6.
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
	                    ipAddress = inetAddress.getHostAddress();
	                }
	            }
	        }
	    } catch (SocketException ex){
	        // After a failure the address found so far, or the empty string, is still reported.
	        System.out.println(ex.toString());
	    }
	    HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("localIp", ipAddress);
		callLuaFunctionWithString(handler, maps);
	}
	
	public static void callLuaFunctionWithString(int handler, HashMap<String, String> maps) {
		// Each entry is copied into one JSON object; a failing put is printed and skipped, so the
		// rest of the map is still sent.
		JSONObject jsonObj = new JSONObject();
		for (Map.Entry<String, String> entry:maps.entrySet()) {
			try {
				jsonObj.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Cocos2dxLuaJavaBridgeEx.callLuaFunction(handler, jsonObj, true);
	}
	
	/**
	 * 获取IDFA
	 */
	public static String getDeveiceIDFA(){
		// The cast requires the current context to be a Cocos2dxActivity.
		Activity mainActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		SharedPreferences s = mainActivity.getBaseContext()
			.getSharedPreferences("IDFA_DATA",
					Context.MODE_PRIVATE);
		String idfaSpName = "idfa";
		String defaultValue = "no_exist";
		String idfaStr = s.getString(idfaSpName, defaultValue);

		// On the first call nothing is stored, so a random UUID string followed by the current
		// time in milliseconds is generated and committed; every later call returns that same
		// string until the app's preferences are cleared.
		if (idfaStr.equals(defaultValue)) {
			idfaStr = UUID.randomUUID().toString()
					+ System.currentTimeMillis();
			Editor e = s.edit();
			e.putString(idfaSpName, idfaStr);
			e.commit();
		}
		return idfaStr;
	}

	public static void updateAppApk(String apkPath) {

	}

}
