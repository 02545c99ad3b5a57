/*
 * Writes info logs under the tag QYSDK only while Constants' logFalg is true; otherwise the
 * messages are dropped.
 */
package com.obmebex.sdkall.utils;

import android.util.Log;

import com.obmebex.sdkall.constants.Constants;

public class LogUtil {
	public static final String TAG = "QYSDK";

	public static void log(String msg) {
		if (Constants.getInstance().isLogFalg()) {
			Log.i(TAG, msg);
		}
	}
}
