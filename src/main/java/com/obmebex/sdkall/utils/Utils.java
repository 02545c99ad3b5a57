/*
 * Reads one application meta-data value from the manifest as text. Values of any type go through
 * String.valueOf, so a boolean comes back as "true" or "false". A missing key, no meta-data or an
 * unknown package each give an empty string.
 */
package com.obmebex.sdkall.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

	/** 读取 AndroidManifest.xml 中的 meta-data, 没有时返回 "" */
	public static String getMeTaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// 数字形式的值(如 160001)会被存成整数, 所以不用 getString
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
