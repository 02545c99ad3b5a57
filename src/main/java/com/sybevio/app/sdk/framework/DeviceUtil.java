/*
 * Static helpers that read device and network details. The Android id, MAC and SIM lookups forward
 * to PoolUtils; the rest query NetworkInterface or the TelephonyManager. Each telephony method
 * catches any exception and returns an empty string, or PHONE_TYPE_NONE for the phone type, so
 * callers get a value instead of an error.
 */
package com.sybevio.app.sdk.framework;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 设备信息
 */
public class DeviceUtil {

	public static String getAndroidID(Context context) {
		return PoolUtils.getAndroidId(context);
	}

	public static String getDeviceMacAddress(Context context) {
		return PoolUtils.getMacAddress(context);
	}

	// 硬件标识不读取，同PoolUtils.getIMEI
	public static String getSimSerialNumber(Context context) {
		return PoolUtils.getIMEI(context);
	}

	/**
	 * 第一个非回环IPv4地址
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// Interfaces are walked in the order the platform reports them, and the first IPv4
			// address that is not loopback is returned. Loopback and IPv6 entries are skipped, and
			// an empty string comes back when none is found or the lookup throws.
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getCountryNo(Context context) {
		try {
			return getTelephonyManager(context).getNetworkCountryIso();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getOperator(Context context) {
		try {
			return getTelephonyManager(context).getNetworkOperator();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getProvidersName(Context context) {
		try {
			return getTelephonyManager(context).getNetworkOperatorName();
		} catch (Exception e) {
			return "";
		}
	}

	public static int getPhoneType(Context context) {
		try {
			return getTelephonyManager(context).getPhoneType();
		} catch (Exception e) {
			return TelephonyManager.PHONE_TYPE_NONE;
		}
	}

	/**
	 * A null context or a missing service fails inside the caller's try and turns into that
	 * caller's fallback value.
	 */
	private static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
