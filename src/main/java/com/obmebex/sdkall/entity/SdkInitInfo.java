/*
 * Input to QYManager.init: the activity used to obtain the adapter, and the debug flag copied into
 * Constants.
 */
package com.obmebex.sdkall.entity;

import android.app.Activity;

public class SdkInitInfo {
	private Activity mCtx;
	private boolean debugModle;

	public Activity getmCtx() {
		return mCtx;
	}

	public void setmCtx(Activity mCtx) {
		this.mCtx = mCtx;
	}

	public boolean isDebugModle() {
		return debugModle;
	}

	public void setDebugModle(boolean debugModle) {
		this.debugModle = debugModle;
	}
}
