/*
 * Wraps android.util.Log under the tag in LOG_TAG, with setIsShowLog as a static switch that
 * silences info and error output.
 */
package com.sybevio.app.sdk.framework;

import android.util.Log;

public class PoolSdkLog {

	protected static String LOG_TAG = "PoolSDK";

	private static boolean isShowLog = true;



	public static void logInfo(String strInfo) {
		if (isShowLog) {
			Log.i(LOG_TAG, strInfo + "");
		}
	}

	public static void logError(String strInfo) {
		if (isShowLog) {
			Log.e(LOG_TAG, strInfo + "");
		}
	}

	public static void logError(String strInfo, Throwable e) {
		if (isShowLog) {
			Log.e(LOG_TAG, strInfo + "", e);
		}
	}

	public static void setIsShowLog(boolean _isShowLog) {
		isShowLog = _isShowLog;
	}

	public static void logException(Exception ex) {
		if (ex == null) {
			return;
		}

		// The message is logged under sdkpool even with logging off; only the per-frame stack
		// lines depend on isShowLog.
		Log.w("sdkpool", ex.getMessage() + "");
		StackTraceElement[] stacks = ex.getStackTrace();

		if (!isShowLog || stacks == null) {
			return;
		}

		for (StackTraceElement item : stacks) {
			if (item != null) {
				Log.w("sdkpool", item.toString() + "");
			}
		}
	}
}
