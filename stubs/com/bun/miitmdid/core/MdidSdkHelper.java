// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core), which no registry serves: answers OnSupport with ids kept for this device in SharedPreferences.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    private static final String TAG = MdidSdkHelper.class.getSimpleName();

    public static int InitSdk(Context context, boolean isSDKLogOn, IIdentifierListener listener) {
        Log.i(TAG, "InitSdk " + context.getPackageName() + " isSDKLogOn=" + isSDKLogOn);
        SharedPreferences sp = context.getSharedPreferences("msa_mdid", Context.MODE_PRIVATE);
        // Each id is a random UUID saved in this app's own preferences, so clearing app data gives
        // new ones; the real SDK reads the OAID that the phone's system provides.
        final String oaid = getId(sp, "oaid");
        final String vaid = getId(sp, "vaid");
        final String aaid = getId(sp, "aaid");
        Log.i(TAG, "OnSupport oaid=" + oaid + ", vaid=" + vaid + ", aaid=" + aaid);
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return vaid;
            }

            @Override
            public String getAAID() {
                return aaid;
            }
        });
        return 0;
    }

    /** 首次生成后保存, 之后每次启动返回同一个 id */
    private static String getId(SharedPreferences sp, String key) {
        String id = sp.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(key, id).apply();
        }
        return id;
    }
}
