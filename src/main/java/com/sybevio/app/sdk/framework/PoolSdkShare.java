/*
 * Handles a share request by showing the title in a notice dialog.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;

public class PoolSdkShare {
	public static void openShareSDK(Activity context, String title,
			int location) {
		PoolSdkDialog.showTips(context, "分享", title);
	}
}
