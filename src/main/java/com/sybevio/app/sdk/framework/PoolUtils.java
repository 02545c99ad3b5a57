/*
 * Static helpers for an SDK layer: MD5 hex digests of strings and files, manifest meta-data
 * lookups, app label and version code, dp-to-pixel conversion, free storage in KB, a cached hashed
 * device ID, JSON and map-text parsing, stack trace text, and locale-based switching of loading
 * messages. getMD5Hex and getMD5HexOfFile both format through getBase16String, the channel and
 * product getters go through getManifestMeta, readAvailSize falls back to readInnerStoreSize, and
 * getDeviceID hashes values kept in shared preferences through getMD5Hex. isLandscape and
 * mobileInfo are public mutable fields not touched by these methods.
 */
package com.sybevio.app.sdk.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoolUtils {
	/**
	 * Stream opened by getMD5HexOfFile for the file being hashed.
	 */
	private static FileInputStream fis;

	public static boolean isLandscape = true;

	public static Map<String, String> mobileInfo = new HashMap<String, String>();

	
	public static String getMD5Hex(String src) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			// Strings are hashed as their UTF-8 bytes, e.g. "abc" gives
			// 900150983cd24fb0d6963f7d28e17f72 after getBase16String.
			md5.update(src.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			PoolSdkLog.logInfo("NoSuchAlgorithmException caught!");
			// A missing MD5 provider ends the whole process rather than returning.
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] byteArray = md5.digest();
		return getBase16String(byteArray);
	}

	public static String getMD5HexOfFile(String path) {
		int length = -1;
		try {
			fis = new FileInputStream(path);
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			byte[] byteStr = new byte[1024];
			// Reads in 1 KB chunks, feeding only the bytes actually read, until read returns -1 at
			// end of file.
			while ((length = fis.read(byteStr)) > 0) {
				md.update(byteStr, 0, length);
			}
			fis.close();
			byte[] byteArray = md.digest();
			return getBase16String(byteArray);
		} catch (FileNotFoundException e) {
			PoolSdkLog.logError("error in get file md5", e);
		} catch (NoSuchAlgorithmException e) {
			PoolSdkLog.logError("error in get file md5", e);
		} catch (IOException e) {
			PoolSdkLog.logError("error in get file md5", e);
		}

		// Any open, digest or read failure is logged and reported as the empty string instead of a
		// digest.
		return "";
	}

	public static String getBase16String(byte byteArray[]) {
		StringBuffer md5Hex = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// Each byte is masked to 0..255 and written as two lowercase hex digits, padding
			// single digits, e.g. 0x0A becomes "0a" and 0xF0 becomes "f0", so 16 MD5 bytes give 32
			// characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
				md5Hex.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			} else {
				md5Hex.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}

		return md5Hex.toString();
	}

	public static String getChannel(Context context) {
		return getManifestMeta(context, "YAGAME_CHANNEL_CODE");
	}

	public static String getChannelLabel(Context context) {
		String str = getManifestMeta(context, "CHANNEL_LABEL");

		if (str == null) {
			// A missing CHANNEL_LABEL entry falls back to this fixed label; the other meta getters
			// return null instead.
			str = "ya_test_channel";
		}
		return str;
	}

	public static String getProductCode(Context context) {
		return getManifestMeta(context, "YAGAME_PRODUCT_CODE");
	}

	public static String getManifestMeta(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Values come from the application's meta-data entries in the manifest; a missing
			// bundle, a missing key or a value not stored as a string all give null and an error
			// log.
			Bundle b = ai.metaData;
			if (b == null) {
				PoolSdkLog.logError("not found meta key = " + key);
				return null;
			}
			String value = b.getString(key);
			if (value == null) {
				PoolSdkLog.logError("not found meta key = " + key);
				return null;
			}
			return value;
		} catch (PackageManager.NameNotFoundException e) {
			PoolSdkLog.logError("NameNotFoundException : not found meta key = " + key);
		}
		return null;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}


	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dp at density 1.5 is
		// 4.5, plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * IMEI 不再读取，始终返回空字符串
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		return "";
	}

	public static String getMacAddress(Context context) {
		return null;
	}
	@SuppressLint({"NewApi"})
	public static long readAvailSize() {
		// With external storage mounted its free space is measured; otherwise the internal data
		// partition is used.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File file = Environment.getExternalStorageDirectory();// 取得存储卡的file对象
			String storageDirectory = file.getPath();// 获得存储卡的路径
			StatFs statFs = new StatFs(storageDirectory);

			// 获取Block的Size
			long blockSize = statFs.getBlockSizeLong();
			long block_count = statFs.getBlockCountLong();
			long availableBlocks = statFs.getAvailableBlocksLong();
			PoolSdkLog.logInfo("block大小:" + blockSize + ",block数目:" + block_count + ",总大小:" + blockSize * block_count / 1024 + "KB");
			PoolSdkLog.logInfo("可用的block数目:" + availableBlocks + ",剩余空间:" + availableBlocks * blockSize / 1024 + "KB");

			// Free space is available blocks times block size, in KB, e.g. 1000 blocks of 4096
			// bytes give 4000 KB.
			long rawAvailSize = availableBlocks * blockSize / 1024;
			return rawAvailSize;
		} else {
			return readInnerStoreSize();
		}
	}

	public static void setOaidValue(String value){
		PoolReport.oaid = value;
	}

	@SuppressLint("NewApi")
	public static long readInnerStoreSize() {
		File root = Environment.getDataDirectory();// 获取内部存储根目录
		PoolSdkLog.logInfo("手机内部存储位置 " + root);
		StatFs sf = new StatFs(root.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSizeLong();
		// 获取所有数据块数
		long allBlocks = sf.getBlockCountLong();
		PoolSdkLog.logInfo("block大小:" + blockSize + ",block数目:" + allBlocks + ",总大小:" + allBlocks * blockSize / 1024 / 1024 + "MB");
		long availableBlocks = sf.getAvailableBlocksLong();
		// 可用大小，单位KB
		long rawAvailSize = availableBlocks * blockSize / 1024;
		// Logged in MB by dividing the KB value again, while the return stays in KB.
		PoolSdkLog.logInfo("内部存储可用的block数目：:" + availableBlocks + ",可用大小:" + rawAvailSize / 1024 + "MB");
		return rawAvailSize;
	}

	public static boolean isSDCardMounted(){
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * Cached result of getDeviceID; null until the first successful computation.
	 */
	private static String mDeviceId = null;

	public static String getDeviceID(Context context) {
		// The ID is computed once per process and then served from the cache; if an exception
		// occurs the cache stays null, null is returned, and the next call tries again.
		if (mDeviceId == null) {
			try {
				SharedPreferences sp = context.getSharedPreferences("phoneids", Context.MODE_PRIVATE);
				// Both inputs are stored under keys "i" and "a" on first use, so later
				// computations reuse the stored values even if their sources change.
				String imei = sp.getString("i", null);
				if (imei == null) {
					imei = getIMEI(context);
					SharedPreferences.Editor e = sp.edit();
					e.putString("i", imei);
					e.commit();
				}
				String aid = sp.getString("a", null);
				if (aid == null) {
					aid = getAndroidId(context);
					SharedPreferences.Editor e = sp.edit();
					e.putString("a", aid);
					e.commit();
				}

				// The ID is the MD5 hex of a fixed prefix followed by both stored values, so it
				// stays the same while the preferences file survives.
				mDeviceId = getMD5Hex("com.yasdk" + imei + aid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return mDeviceId;
	}

	public static String getAndroidId(Context context) {
		return "";
	}

	public static String getAppName( Context context) {
		PackageInfo pkgInfo = null;
		try {
			pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A failed package lookup leaves pkgInfo null, giving null here and 0 from
		// getAppVersionCode.
		if (pkgInfo != null) {
			return pkgInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
		}
		return null;
	}
	public static int getAppVersionCode(Context context) {
		PackageInfo pkgInfo = null;
		try {
			pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pkgInfo != null) {
			return pkgInfo.versionCode;
		}
		return 0;
	}
	/**
	 * 解析一个json 字符串成Bundle
	 * @param str
	 * @return
	 */
	public static Bundle parseJsonString2Bundle(String str){
		Bundle bd  = null;
		try {
			JSONObject json = new JSONObject(str);
			bd = new Bundle();
			JSONArray jsArr = json.names();
			// names() is null for an empty object, so "{}" yields an empty Bundle, while invalid
			// JSON yields null. Values are read with getString, so numbers and booleans become
			// their text, e.g. {"n":1} stores "1".
			int count = jsArr == null ? 0 : jsArr.length();
			for(int i=0;i < count;i++){
				String key = jsArr.getString(i);
				String value = json.getString(key);
				bd.putString(key,value);
				PoolSdkLog.logInfo(String.format("接收到参数：%s=%s",key,value));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bd = null;
		}
		return bd;
	}
	/**
	 * 解析一个json字符串 成一个 map
	 * @param str
	 * @return
	 */
	public static TreeMap<String,String> parseJsonString2Map(String str){
		TreeMap<String,String> map = new TreeMap<String,String>();
		// Parses the text form of a Java Map, not JSON: the outer braces are dropped, entries
		// split on ", " and each entry split at its first "=". E.g. "{a=1, b=x=y}" gives a=1 and
		// b=x=y, an entry without "=" maps to the empty string, and "{}" gives one entry with an
		// empty key. Keys come back sorted.
		String value = str.substring(1,str.length()-1);
		String vals[] = value.split(", ");
		for(int i=0;i<vals.length;i++){
			String val[] = vals[i].split("=", 2);
			map.put(val[0], val.length > 1 ? val[1] : "");
		}
		return map;
	}

	public static String getStackTrace(Exception e) {
		StackTraceElement[] elements = e.getStackTrace();
		StringBuffer sb = new StringBuffer();
		// Only the frames are written, one per line; the exception's message and causes are not
		// included.
		for (int i = 0, l = elements.length; i < l; i++) {
			sb.append(elements[i].toString());
			sb.append("\n");
		}
		return sb.toString();
	}
	
	/**
	 * 适配多语言，如果是中国的语言，则使用CN文字，如果是其它语言，则使用英文
	 * @param context
	 */
	public static void AdaptMultipleLanguages(Context context){
		Locale systemLocale = null;
		// From Android N the first configured locale is used; older versions read the single
		// locale field.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			systemLocale = context.getResources().getConfiguration().getLocales().get(0);
		} else {
			systemLocale = context.getResources().getConfiguration().locale;
		}
		String Country = systemLocale.getCountry();
		// Any country other than CN switches both loading messages to their English variants;
		// nothing here switches them back, so a later call under a CN locale does not restore the
		// originals.
		if(!"CN".equalsIgnoreCase(Country)){
			PoolSDKCode.POOLSDK_LOGIN_CHECK_LOADING_MSG = PoolSDKCode.POOLSDK_LOGIN_CHECK_LOADING_MSG_EN;
			PoolSDKCode.POOLSDK_CREATE_ORDER_LOADING_MSG = PoolSDKCode.POOLSDK_CREATE_ORDER_LOADING_MSG_EN;
		}
	}
}
