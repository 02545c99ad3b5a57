/*
 * Base Application that, when the process starts, sets two flags on the PoolProxyChannel
 * singleton: OAID use on, last-channel lookup off. It then starts MdidSdkHelper with a listener,
 * and when that listener is called back it copies the OAID, VAID and AAID into static fields of
 * PoolReport for later reporting.
 */
package com.sybevio.app.sdk.application;

import android.app.Application;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.sybevio.app.sdk.PoolProxyChannel;
import com.sybevio.app.sdk.framework.PoolReport;
import com.sybevio.app.sdk.framework.PoolSdkLog;

public class PoolBaseApplication extends Application {

    /**
     * 如果在应用中需要使用到Application,请让你的Application继承自这个Application。
     */
    @Override
    public void onCreate() {
        super.onCreate();

        try{
            PoolProxyChannel.getInstance().isUseOaid=true;//Whether to use OAID
            PoolProxyChannel.getInstance().isUseLastChannel=false;//是否获取应用的上次登录渠道
            IIdentifierListener listener = new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                    // A null supplier leaves the PoolReport fields unchanged; isSupport is never
                    // checked, so the values are copied whenever a supplier is passed.
                    if (_supplier == null) {
                        return;
                    }
                    String oaid = _supplier.getOAID();
                    String vaid = _supplier.getVAID();
                    String aaid = _supplier.getAAID();

                    /**
                     * 保存获取 oaid vaid aaid
                     */
                    PoolReport.oaid = oaid;
                    PoolReport.vaid = vaid;
                    PoolReport.aaid = aaid;
                }
            };
            MdidSdkHelper.InitSdk(this, true, listener);
        } catch (Exception e) {
            // An initialisation exception is only logged, so app startup carries on without the
            // identifiers.
            PoolSdkLog.logError("MdidSdkHelper InitSdk Exception:" + e.toString());

        }
    }
}
