/*
 * Application entry that runs QYApplication's own startup first and then passes this application
 * to the RequestInctence singleton's initApp.
 */
package com.sybevio.app.sdk.application;

import com.obmebex.sdkall.sdk.activity.QYApplication;
import com.obmebex.sdkall.sdk.activity.RequestInctence;

/**
 * 只负责SDK初始化
 */
public class PoolSDKApplication extends QYApplication {

    /**
     * 如果在应用中需要使用到Application,请让你的Application继承自这个Application。
     */
    @Override
    public void onCreate() {
        super.onCreate();
        RequestInctence.getInstance().initApp(this);
    }
}
