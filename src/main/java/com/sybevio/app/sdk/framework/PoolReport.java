/*
 * Builds and sends the SDK's analytics reports: activation ("open"), SDK init, role, chat and
 * custom events. Each public report method fills a JSONObject with its own fields and passes it to
 * a private report method. That method, on a new thread, runs collectParameters to add shared
 * device and config fields, sign the payload and post it to the configured logreporturl.
 * Activation runs only while the SharedPreferences flag FIRSTStart is absent or true, sometimes
 * after a last-channel request, and the flag is cleared only after the open post succeeds. The
 * public static id fields are read into every report, and the two ADID helpers fill adid.
 */
package com.sybevio.app.sdk.framework;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.sybevio.app.sdk.PoolProxyChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PoolReport {
    /**
     * Action names sent as the "action" field and included in the signature; OPEN and OPEN_SDK
     * also skip the extra device fields in collectParameters.
     */
    public static String OPEN = "open";
    public static String OPEN_SDK = "opensdk";
    public static String ROLE_UPGRADE = "upgrade";
    public static String ENTERGAME = "enter";
    public static String EVENT = "event";
    public static String LOGCHAT = "chatdata";
    /**
     * Sent as "openId" inside role and chat payloads; empty until assigned.
     */
    public static String open_id = "";
    /**
     * The four ids below are static and mutable and are read on background report threads; every
     * report sends whatever values they hold at that moment.
     */
    public static String oaid = "";
    public static String vaid = "";
    public static String aaid = "";
    public static String adid = "";//谷歌广告id


    /**
     * Adds the shared fields to the caller's own data object, so that object is changed in place
     * and any same-named key the caller set (for example "gv" from reportEvent) is overwritten. It
     * then wraps the result as data, action, t, ta and sign for posting.
     */
    private static HashMap<String, String> collectParameters(String action, JSONObject data) {
        //公共参数
        try {
            data.put("gameSimpleName", PoolSdkConfig.getConfigByKey("gamesimplename"));
            data.put("sdkSimpleName", PoolSdkConfig.getConfigByKey("sdksimplename"));
            data.put("sdkVersionCode", PoolSdkConfig.getConfigByKey("sdkversioncode"));
            // The device id and adid joined by a pipe; while adid is still empty this gives a
            // value like "xyz|".
            data.put("di", Installation.reportDeviceId(PoolSdkHelper.context) + "|" + adid);
            data.put("gv", getVersion());
            data.put("oaid", oaid);
            data.put("vaid", vaid);
            data.put("aaid", aaid);
            data.put("adid", adid);
            // Resolution, build info, android id and network type are sent only for actions other
            // than open and opensdk.
            if (!(action.equals(OPEN) | action.equals(OPEN_SDK))) {
                data.put("rl", getPhoneResolution());//resolution
                data.put("ot", getBuildInfo() + "|" + oaid);//mobileType
                data.put("androidid", PoolUtils.getAndroidId(PoolSdkHelper.context));//androidId
                data.put("nt", GetNetworkType());//networkType
            }
            data.put("c1", PoolSdkConfig.getConfigByKey("channelparameter1"));
            data.put("c2", PoolSdkConfig.getConfigByKey("channelparameter2"));
        } catch (Exception e) {
            PoolSdkLog.logError("collect Parameters error", e);
        }
        //签名：action+data+t+ta+密钥
        HashMap<String, String> reportPostd = new HashMap<String, String>();
        reportPostd.put("data", data.toString());
        reportPostd.put("action", action);
        String timestr = System.currentTimeMillis() + "";
        // Dropping the last three digits turns milliseconds into seconds, e.g. "1234567890123"
        // becomes "1234567890".
        timestr = timestr.substring(0, timestr.length() - 3);
        reportPostd.put("t", timestr);
        reportPostd.put("ta", "default");
        // The sign input joins the labelled values with no separators and appends a key constant,
        // e.g. "action=opendata={...}t=1234567890ta=default" plus the key. Its MD5 hex is the
        // sign, so the server must rebuild this exact string from the same data text.
        String sub = String.format("action=%sdata=%st=%sta=%s%s", action, data.toString(), timestr, "default", "YOUR_SIGN_KEY");
        PoolSdkLog.logError("report: " + String.format("action=%sdata=%st=%sta=%s", action, data.toString(), timestr, "default"));
        reportPostd.put("sign", PoolUtils.getMD5Hex(sub));
        return reportPostd;
    }


    /**
     * 角色数据上报
     *
     * @param action
     * @param RoleId
     * @param RoleName
     * @param RoleLevel
     * @param RoleServerId
     * @param RoleServerName
     */
    public static void reportRoleDataEvent(String action, String RoleId, String RoleName, int RoleLevel, String RoleServerId, String RoleServerName) {
        // Role fields use the short keys pid, pn, sid, sn and lv; a JSONException here is only
        // printed, and whatever was added is still reported.
        JSONObject data = new JSONObject();
        try {
            data.put("pid", RoleId);
            data.put("pn", RoleName);
            data.put("sid", RoleServerId);
            data.put("sn", RoleServerName);
            data.put("lv", RoleLevel);
            data.put("openId", open_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PoolSdkLog.logInfo("reportRoleDataEvent 上报的类型是="+action);
        report(action, data);
    }

    //请求上次渠道参数，之后上报激活
    private static void lastChannelRequest() {
        // The last-channel endpoint is derived from the report URL by replacing "statistic" with
        // "last_channel". The query values are appended without URL encoding.
        String url = PoolSdkConfig.getConfigByKey("logreporturl").replace("statistic", "last_channel");
        String gameSimpleName = "?gameSimpleName=" + PoolSdkConfig.getConfigByKey("gamesimplename");
        String sdkSimpleName = "&sdkSimpleName=" + PoolSdkConfig.getConfigByKey("sdksimplename");
        String imei = "&imei=" + PoolUtils.getIMEI(PoolSdkHelper.context);
        String androidid = "&androidid=" + PoolUtils.getAndroidId(PoolSdkHelper.context);
        String oaid = "&oaid=" + PoolReport.oaid;

        String fullUrl = url + gameSimpleName + sdkSimpleName + imei + androidid + oaid;
        PoolSdkLog.logInfo(fullUrl);
        OkHttpClientManager.getInstance().get(fullUrl, new OkHttpClientManager.RequestCallBack() {
            @Override
            public void onSuccess(String s) {
                // An empty reply or one without "^" still leads to the open report, so activation
                // is attempted on every path, including onFail.
                if (TextUtils.isEmpty(s) || !s.contains("^")) {
                    reportOpen();
                    return;
                }
                //返回参数param ^ src
                String[] varArr = s.split("\\^");
                PoolSdkLog.logInfo(s);
                // Only a reply of exactly two parts is saved, e.g. "abc^xyz" stores "abc" and
                // "xyz" as c1 and c2; "a^b^c" splits into three and nothing is saved. Saving
                // happens before reportOpen is called.
                if (varArr.length == 2) {
                    PoolSdkConfig.saveC1C2Sp(varArr[0], varArr[1]);
                    PoolSdkConfig.updateConfigC1C2();
                }
                reportOpen();
            }

            @Override
            public void onFail(int i, String s) {
                Log.e(PoolSdkLog.LOG_TAG, "lastChannel=code:" + i + "msg:" + s);
                reportOpen();
            }
        });
    }

    /**
     * 处理激活上报
     */
    public static synchronized void activeHandler() {
        PoolSdkLog.logError("activeHandler");
        boolean isFirstStart = isFirstStart();
        if (isFirstStart) {
            // Config is loaded here when needed, because collectParameters and lastChannelRequest
            // both read config keys.
            if (!PoolSdkConfig.isLoadedConfig()) {//有可能激活时候 没有请求初始化数据
                PoolSdkConfig.readPoolSdkConfigData(PoolSdkHelper.context);
            }

            if (PoolProxyChannel.getInstance().isUseLastChannel) {
                lastChannelRequest();
            } else {
                reportOpen();
            }
        }
    }

    /**
     * Sends the activation report with an empty payload; collectParameters supplies all fields.
     * Only a successful post clears the first-start flag, so after a failure the next
     * activeHandler call reports again.
     */
    private static void reportOpen() {
        JSONObject data = new JSONObject();
        report(OPEN, data, new OkHttpClientManager.RequestCallBack() {
            @Override
            public void onSuccess(String s) {
                saveReportOpenTag(true);
            }

            @Override
            public void onFail(int i, String s) {
                Log.e(PoolSdkLog.LOG_TAG, "open fail:code:" + i + "error:" + s);
            }
        });
    }

    /**
     * 上报SDK初始化完成数据
     */
    public static void reportOpenSDK() {
        PoolSdkLog.logError("reportOpenSDK");
        JSONObject data = new JSONObject();
        report(OPEN_SDK, data);
    }

    /**
     * 自定义事件
     *
     * @param eventType
     */
    public static void reportEventWithEventType(String eventType) {
        // Custom named events are sent only when this config value is a non-empty string.
        String strReportEventType = PoolSdkConfig.getConfigByKey("reportEventWithEventTypeOpen");
        if (!strReportEventType.equals("")) {
            JSONObject data = new JSONObject();
            try {
                data.put("eventName", eventType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            report(EVENT, data);
        }
    }

    /**
     * 上报聊天
     *
     * @param chat
     * @param type       聊天类型
     * @param RoleId
     * @param RoleName
     * @param RoleLevel
     * @param RoleServerId
     * @param RoleServerName
     */
    public static void reportChat(String chat, String type, String RoleId, String RoleName, int RoleLevel, String RoleServerId, String RoleServerName) {
        JSONObject data = new JSONObject();
        try {
            data.put("pid", RoleId);
            data.put("pn", RoleName);
            data.put("sid", RoleServerId);
            data.put("sn", RoleServerName);
            data.put("lv", RoleLevel);
            data.put("chat", chat);
            data.put("type", type);
            data.put("openId", open_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload is built first, but it is sent only when the stored CHAT_LOG value is
        // "true".
        if (isLogChat(PoolSdkHelper.context)) {

            report(LOGCHAT, data);
        }
    }

    /**
     * 自定义事件
     *
     * @param params
     */
    public static void reportEvent(HashMap<String, String> params) {
        JSONObject data = new JSONObject();
        // Each map entry becomes a top-level string field of data, before the shared fields are
        // added on top.
        List<Map.Entry<String, String>> entryList = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        for (int i = 0; i < entryList.size(); i++) {
            try {
                data.put(entryList.get(i).getKey(), entryList.get(i).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        report(EVENT, data);
    }

    /**
     * 在新线程中上报数据
     *
     * @param t_action
     * @param jsonData
     */
    private static void report(final String t_action, final JSONObject jsonData) {
        new Thread(new Runnable() {
            public void run() {
                String result = "";
                try {
                    result = OkHttpClientManager.getInstance().reportPost(PoolSdkConfig.getConfigByKey("logreporturl"),
                            collectParameters(t_action, jsonData));
                    PoolSdkLog.logInfo("=== 提交数据结果 " + result);
                } catch (Exception e) {
                    PoolSdkLog.logInfo("=== 提交数据结果 失败" + result);
                }
            }
        }).start();
    }


    /**
     * Same as the other report method, but the outcome goes to the given callback. An exception
     * thrown before or during the post call is only logged, and the callback is not invoked for
     * it.
     */
    private static void report(final String t_action, final JSONObject jsonData, final OkHttpClientManager.RequestCallBack requestCallBack) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    OkHttpClientManager.getInstance().post(
                            PoolSdkConfig.getConfigByKey("logreporturl"),
                            collectParameters(t_action, jsonData),
                            requestCallBack);
                } catch (Exception e) {
                    Log.e(PoolSdkLog.LOG_TAG, t_action + "=== 提交数据结果 失败" + e.getMessage());
                }
            }
        }).start();
    }


    /**
     * Returns width and height in pixels joined by "*", e.g. "1080*1920".
     */
    public static String getPhoneResolution() {
        WindowManager wm = (WindowManager) PoolSdkHelper.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return screenWidth + "*" + screenHeight;
    }

    /**
     * Blocks the caller until the worker thread finishes, because of join. If the lookup fails,
     * the previous adid value is returned unchanged.
     */
    public static String getADID(final Context context) throws InterruptedException {
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    adid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        mThread.start();
        mThread.join();
        return adid;
    }

    /**
     * Non-blocking variant: adid keeps its old value until the thread finishes, so reports sent
     * before then carry the old id.
     */
    public static void setUseAdid(final Context context) {
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    adid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mThread.start();
    }

    public static String GetNetworkType() {
        // This default is overwritten on every mobile path; no connection, or a connection that is
        // neither wifi nor mobile, returns "".
        String strNetworkType = "3G";
        ConnectivityManager connectivity = (ConnectivityManager) PoolSdkHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String _strSubTypeName = networkInfo.getSubtypeName();
            int networkType = networkInfo.getSubtype();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    strNetworkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    strNetworkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    strNetworkType = "4G";
                    break;
                // Subtypes not listed above, such as TelephonyManager.NETWORK_TYPE_NR, land here.
                // They return "3G" only for the three named subtype names, and otherwise return
                // the subtype name as is.
                default:
                    // 中国移动 联通 电信 三种3G制式
                    if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA") || _strSubTypeName.equalsIgnoreCase("WCDMA") || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                        strNetworkType = "3G";
                    } else {
                        strNetworkType = _strSubTypeName;
                    }
                    break;
            }
            return strNetworkType;
        }
        return "";
    }

    /**
     * Returns the app's versionName, or "" when it is null, empty or cannot be read.
     */
    public static String getVersion() {
        String version = "";
        try {
            PackageManager pm = PoolSdkHelper.context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(PoolSdkHelper.context.getPackageName(), 0);
            version = pi.versionName;
            if (version == null || version.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            // 获取失败时返回当前值
        }
        return version;
    }

    @SuppressLint("NewApi")
    public static String getBuildInfo() {
        StringBuilder sbBuildInfo = new StringBuilder();
        sbBuildInfo.append(Build.BRAND);
        sbBuildInfo.append("|" + Build.MODEL);
        sbBuildInfo.append("|" + Build.VERSION.RELEASE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            sbBuildInfo.append("|" + Build.SERIAL);
        }
        return sbBuildInfo.toString();
    }

    /**
     * Raw TelephonyManager data-state code, sent as an int, not mapped to a name.
     */
    public static int getDataState() {
        TelephonyManager telManager = (TelephonyManager) PoolSdkHelper.context.getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getDataState();
    }

    public static int getDataActivity() {
        TelephonyManager telManager = (TelephonyManager) PoolSdkHelper.context.getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getDataActivity();
    }

    @SuppressLint("NewApi")
    public static String getBuildInfo2() {
        JSONObject content = new JSONObject();
        try {
            content.put("androidID", DeviceUtil.getAndroidID(PoolSdkHelper.context));
            content.put("board", Build.BOARD);
            content.put("bootLoader", Build.BOOTLOADER);
            content.put("brand", Build.BRAND);
            content.put("buildID", Build.ID);
            content.put("cpuVersion", Build.CPU_ABI);
            content.put("cpuVersion2", Build.CPU_ABI2);
            content.put("device", Build.DEVICE);
            content.put("display", Build.DISPLAY);
            content.put("fingerprint", Build.FINGERPRINT);
            content.put("hardware", Build.HARDWARE);
            content.put("manufacturer", Build.MANUFACTURER);
            content.put("model", Build.MODEL);
            content.put("release", Build.VERSION.RELEASE);
            content.put("sdkVersion", Build.VERSION.SDK_INT);
            content.put("serial", Build.SERIAL);
            content.put("user", Build.USER);
            content.put("ip", DeviceUtil.getLocalIpAddress());
            content.put("mac", DeviceUtil.getDeviceMacAddress(PoolSdkHelper.context));
            content.put("dataState", getDataState());
            content.put("dataActivity", getDataActivity());
            content.put("networkCountryNo", DeviceUtil.getCountryNo(PoolSdkHelper.context));
            content.put("networkOperator", DeviceUtil.getOperator(PoolSdkHelper.context));
            content.put("networkOperatorName", DeviceUtil.getProvidersName(PoolSdkHelper.context));
            content.put("phoneType", DeviceUtil.getPhoneType(PoolSdkHelper.context));
            content.put("simSerialNumber", DeviceUtil.getSimSerialNumber(PoolSdkHelper.context));
            DisplayMetrics dm = PoolSdkHelper.context.getResources().getDisplayMetrics();
            // Falls back to the default display's metrics via getWindowManager when the resources
            // give none.
            if (dm == null) {
                dm = new DisplayMetrics();
                PoolSdkHelper.context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            }
            // Metrics are stored as floats, so integer values such as widthPixels 1080 come out as
            // 1080.0, and they stay 0 if no metrics are found.
            float density = 0;
            float densityDpi = 0;
            float scaledDensity = 0;
            float widthPixels = 0;
            float heightPixels = 0;
            float xdpi = 0;
            float ydpi = 0;
            if (dm != null) {
                density = dm.density;
                densityDpi = dm.densityDpi;
                scaledDensity = dm.scaledDensity;
                widthPixels = dm.widthPixels;
                heightPixels = dm.heightPixels;
                xdpi = dm.xdpi;
                ydpi = dm.ydpi;
            }
            content.put("density", density);
            content.put("densityDpi", densityDpi);
            content.put("scaledDensity", scaledDensity);
            content.put("widthPixels", widthPixels);
            content.put("heightPixels", heightPixels);
            content.put("xdpi", xdpi);
            content.put("ydpi", ydpi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    @SuppressLint("NewApi")
    public static String getBuildInfo3() {
        String sbBuildInfo = "";
        try {
            sbBuildInfo = DeviceUtil.getAndroidID(PoolSdkHelper.context) + "|";
            sbBuildInfo += Build.BOARD + "|";
            sbBuildInfo += Build.BOOTLOADER + "|";
            sbBuildInfo += Build.BRAND + "|";
            sbBuildInfo += Build.ID + "|";
            sbBuildInfo += Build.CPU_ABI + "|";
            sbBuildInfo += Build.CPU_ABI2 + "|";
            sbBuildInfo += Build.DEVICE + "|";
            sbBuildInfo += Build.DISPLAY + "|";
            sbBuildInfo += Build.FINGERPRINT + "|";
            sbBuildInfo += Build.HARDWARE + "|";
            sbBuildInfo += Build.MANUFACTURER + "|";
            sbBuildInfo += Build.MODEL + "|";
            sbBuildInfo += Build.VERSION.RELEASE + "|";
            sbBuildInfo += Build.VERSION.SDK_INT + "|";
            sbBuildInfo += Build.SERIAL + "|";
            sbBuildInfo += Build.USER + "|";
            sbBuildInfo += DeviceUtil.getLocalIpAddress() + "|";
            sbBuildInfo += DeviceUtil.getDeviceMacAddress(PoolSdkHelper.context) + "|";
            sbBuildInfo += getDataState() + "|";
            sbBuildInfo += getDataActivity() + "|";
            sbBuildInfo += DeviceUtil.getCountryNo(PoolSdkHelper.context) + "|";
            sbBuildInfo += DeviceUtil.getOperator(PoolSdkHelper.context) + "|";
            sbBuildInfo += DeviceUtil.getProvidersName(PoolSdkHelper.context) + "|";
            sbBuildInfo += DeviceUtil.getPhoneType(PoolSdkHelper.context) + "|";
            sbBuildInfo += DeviceUtil.getSimSerialNumber(PoolSdkHelper.context) + "|";
            DisplayMetrics dm = PoolSdkHelper.context.getResources().getDisplayMetrics();
            if (dm == null) {
                dm = new DisplayMetrics();
                PoolSdkHelper.context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            }
            float density = 0;
            float densityDpi = 0;
            float scaledDensity = 0;
            float widthPixels = 0;
            float heightPixels = 0;
            float xdpi = 0;
            float ydpi = 0;
            if (dm != null) {
                density = dm.density;
                densityDpi = dm.densityDpi;
                scaledDensity = dm.scaledDensity;
                widthPixels = dm.widthPixels;
                heightPixels = dm.heightPixels;
                xdpi = dm.xdpi;
                ydpi = dm.ydpi;
            }
            sbBuildInfo += density + "|";
            sbBuildInfo += densityDpi + "|";
            sbBuildInfo += scaledDensity + "|";
            sbBuildInfo += widthPixels + "|";
            sbBuildInfo += heightPixels + "|";
            sbBuildInfo += xdpi + "|";
            sbBuildInfo += ydpi + "|";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbBuildInfo;
    }

    /**
     * A missing FIRSTStart key counts as a first start. With a null context this returns false, so
     * activation is skipped.
     */
    private static boolean isFirstStart() {
        boolean isFirst = false;
        if (PoolSdkHelper.context != null) {
            SharedPreferences sharedpreferences = PoolSdkHelper.context.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
            isFirst = sharedpreferences.getBoolean("FIRSTStart", true);
        }
        return isFirst;
    }

    /**
     * 保存已上报启动的标志
     */
    private static void saveReportOpenTag(boolean isReport) {
        // Returns without writing when the context is null or finishing, or when the permission
        // check fails; FIRSTStart then stays true, and activation runs again on a later start.
        if (PoolSdkHelper.context == null || PoolSdkHelper.context.isFinishing()) {
            return;
        }

        if (!hasReadPhoneStatePermission()) {
            return;
        }

        SharedPreferences sharedpreferences = PoolSdkHelper.context.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("FIRSTStart", false);
        editor.commit();
    }

    /**
     * Returns false only when the device is on Android M or later, the context is usable, the app
     * targets M or later, and READ_PHONE_STATE is denied. Every other case, including a null or
     * finishing context, returns true.
     */
    private static boolean hasReadPhoneStatePermission() {
        boolean bflag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PoolSdkHelper.context != null && !PoolSdkHelper.context.isFinishing()) {
                if (PoolSdkHelper.context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
                    bflag = true;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PoolSdkHelper.context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                    bflag = false;
                } else {
                    bflag = true;
                }
            }
        }
        return bflag;
    }

    /**
     * Chat logging is read as a string flag: only the exact value "true" enables it, and a missing
     * key defaults to "false".
     */
    public static boolean isLogChat(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
        String token = sharedpreferences.getString("CHAT_LOG", "false");
        if ("true".equals(token)) {
            return true;
        } else {
            return false;

        }
    }
}
