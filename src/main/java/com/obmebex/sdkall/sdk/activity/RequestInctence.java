/*
 * Lazily created singleton that supplies the channel adapter. getRequest delegates every call to
 * UCRequest.getInstance with the given activity, whatever application initApp stored.
 */
package com.obmebex.sdkall.sdk.activity;

import android.app.Activity;
import android.app.Application;

import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.sdk.request.UCRequest;

/** 持有渠道适配器 */
public class RequestInctence {
	private static RequestInctence instance = null;
	private Application application;

	public static RequestInctence getInstance() {
		if (instance == null) {
			instance = new RequestInctence();
		}
		return instance;
	}

	public void initApp(Application application) {
		this.application = application;
	}

	public AllMainRequest getRequest(Activity activity) {
		return UCRequest.getInstance(activity);
	}
}
