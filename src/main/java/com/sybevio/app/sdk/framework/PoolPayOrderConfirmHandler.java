/*
 * Keeps one process-wide poller that asks a server which payment orders have settled and reports
 * the settled ones to a PoolPayListener. A context overload of getInstance sets up the shared
 * state: a HandlerThread named count_time with its Handler, a CountDownTimer whose every tick
 * posts an empty message to that Handler, and the check URL. startOrderConfirmOp picks one of
 * three request bodies and starts the timer, and each message builds that body and posts it to the
 * URL. Each response is parsed per id, successful entries go to the listener, and the pending-id
 * list in the order_check_queryids preferences is rewritten; destrory tears it all down.
 */
package com.sybevio.app.sdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 单例模式 获取补单id的handler的时间心跳 定期读取保存的补单id 轮询订单结果返回支付成功信息 */
public class PoolPayOrderConfirmHandler {

    // 普通的订单id补单类型
    public static final int mQueryOrderIdType = 0;
    // 直接提交确认的订单id type
    public static final int mConfirmIdsType = 1;
    // 补单替换的type
    public static final int mReplacementType = 2;

    /**
     * Single shared instance, created lazily by any getInstance overload under the class lock and
     * cleared by destrory.
     */
    private static PoolPayOrderConfirmHandler mPoolPayOrderConfirmHandler;

    /**
     * Bound to the count_time thread's looper, so request building runs off the caller's thread,
     * one message at a time; created once per instance.
     */
    private Handler mCountTimeHandler;

    private HandlerThread mCountTimeHandlerThread;

    /**
     * Rebuilt by initCountTime whenever the total or interval changes; startOrderConfirmOp
     * dereferences it, so a context overload of getInstance must have run first.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Application context rather than the caller's activity, so the singleton does not hold an
     * activity; every preference read or write is skipped while this is null.
     */
    private Context mContext;

    /**
     * Overwritten on every context getInstance call; a null or empty value stops any request from
     * being sent.
     */
    private String mRequestOrderCheckUrl;

    /**
     * Milliseconds, passed straight to CountDownTimer as its total length.
     */
    private int mTotalTime;

    /**
     * Milliseconds between ticks; each tick queues one request attempt.
     */
    private int mIntervalTime;

    // 补单请求的类型
    private int mRequestType;

    // 补单请求参数类型为直接确认类型时订单id拼接的字符串
    private String mConfirmQueryIds;

    /**
     * Receives onPaySuccess with a JSON array of the entries the server marked state 0; replaced
     * on each startOrderConfirmOp.
     */
    private PoolPayListener mPoolPayListener;
    /**
     * Sent as the version field in every request body.
     */
    private final String poolSdkVersion = "V1_0";

    /**
     * Defaults to the saved-id query type; the one-argument startOrderConfirmOp switches to the
     * replacement type.
     */
    private PoolPayOrderConfirmHandler() {
        mRequestType = mQueryOrderIdType;
    }

    /**
     * Returns the shared instance without setting up context, handler or timer, so an instance
     * that only came from here cannot start polling.
     */
    public static synchronized PoolPayOrderConfirmHandler getInstance() {

        if (mPoolPayOrderConfirmHandler == null) {

            mPoolPayOrderConfirmHandler = new PoolPayOrderConfirmHandler();

        }

        return mPoolPayOrderConfirmHandler;
    }

    /**
     * 单例模式
     *
     * @param context
     * @param totalTime 定时查询的总时间
     * @param invertedTime 定时查询的时间间隔
     * @return
     */
    public static synchronized PoolPayOrderConfirmHandler getInstance(
            Context context, int totalTime, int invertedTime) {
        // The check URL is read from the same preferences file that holds the pending ids, under
        // orderCheckUrl, and is empty if never stored, which blocks every request.
        String orderCheckConfig = context.getSharedPreferences("order_check_queryids",
                                  Context.MODE_PRIVATE).getString("orderCheckUrl", "");
        return getInstance(context, orderCheckConfig, totalTime, invertedTime);
    }

    /**
     * 单例模式
     *
     * @param context
     * @param url 补单请求地址
     * @param totalTime 定时查询的总时间
     * @param invertedTime 定时查询的时间间隔
     * @return
     */
    public static synchronized PoolPayOrderConfirmHandler getInstance(
            Context context, String url, int totalTime, int invertedTime) {

        if (mPoolPayOrderConfirmHandler == null) {

            mPoolPayOrderConfirmHandler = new PoolPayOrderConfirmHandler();

        }

        mPoolPayOrderConfirmHandler.mContext = context.getApplicationContext();
        // The worker thread is started only once per instance, so repeated calls reuse it.
        if (mPoolPayOrderConfirmHandler.mCountTimeHandler == null) {
            mPoolPayOrderConfirmHandler.initOrderRequestHandler();
        }

        // The timer is rebuilt only when none exists or a time changed; e.g. two calls with 1500
        // and 1100 keep the first timer, while a later call with 3000 cancels and replaces it.
        if (mPoolPayOrderConfirmHandler.mCountDownTimer == null
                || totalTime != mPoolPayOrderConfirmHandler.mTotalTime
                || invertedTime != mPoolPayOrderConfirmHandler.mIntervalTime) {
            mPoolPayOrderConfirmHandler.mTotalTime = totalTime;
            mPoolPayOrderConfirmHandler.mIntervalTime = invertedTime;
            mPoolPayOrderConfirmHandler.initCountTime();
        }

        PoolSdkLog.logInfo("totalTime:" + totalTime);
        // Set on every call, so the last caller's URL is used by all later ticks.
        mPoolPayOrderConfirmHandler.mRequestOrderCheckUrl = url;
        return mPoolPayOrderConfirmHandler;
    }

    /**
     * 获取json类型 字符串 补单订单id
     *
     * @return json类型 字符串 补单订单id
     */
    private String getJsonQueryIds() {
        String queryIds = "";

        if (mContext != null) {
            SharedPreferences mOrderCheckQueryIds = mContext.getSharedPreferences(
                    "order_check_queryids", Context.MODE_PRIVATE);

            // Returns the raw comma-separated string written by saveUnknownQueryIds; the default
            // is returned when nothing is saved or there is no context.
            queryIds = mOrderCheckQueryIds.getString("queryids", "");
            PoolSdkLog.logInfo("queryIds:" + queryIds);
            return queryIds;
        }

        return queryIds;

    }

    /**
     * 补单校验 系统报错或者网络不好时 保存到sharePrences未确定结果的 queryId
     *
     * @param queryIdList 未确定订单结果的queryId
     */
    private void saveUnknownQueryIds(List<String> queryIdList) {

        PoolSdkLog.logInfo("fail queryIds:" + queryIdList);

        if (mContext != null) {
            SharedPreferences mOrderCheckQueryIds = mContext.getSharedPreferences(
                    "order_check_queryids", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = mOrderCheckQueryIds.edit();

            // An empty list deletes the key instead of storing an empty string, so getJsonQueryIds
            // falls back to its default.
            if (queryIdList.size() <= 0) {
                editor.remove("queryids");
                editor.commit();
                return;
            }

            // Each id is followed by a comma and the last comma is then dropped, e.g. [a, b]
            // becomes a,b, matching the split in orderCheckReponseHandler.
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < queryIdList.size(); i++) {
                sb.append(queryIdList.get(i));
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);

            editor.putString("queryids", sb.toString());
            // commit writes synchronously, so the new list is stored before this method returns.
            editor.commit();
        }
    }

    /**
     * Shorthand that polls with the replacement body, built from the device id and config names.
     */
    public void startOrderConfirmOp(PoolPayListener payListener) {

        startOrderConfirmOp(payListener, mReplacementType);

    }

    /**
     * 开启补单校验 心跳时间 轮询请求后台地址 返回订单确认
     *
     * @param payListener 支付回调接口
     * @param requestType 请求参数是哪一种请求类型 {@link #mQueryOrderIdType} {@link #mConfirmIdsType}
     */

    public void startOrderConfirmOp(PoolPayListener payListener, int requestType) {
        // Type and listener are plain fields read later on the count_time thread; cancel before
        // start makes a running countdown restart from the full total.
        mRequestType = requestType;
        mPoolPayListener = payListener;
        mCountDownTimer.cancel();
        mCountDownTimer.start();
    }

    /**
     * 处理补单订单结果返回值 将SDK成功的订单id返回给回调接口 同时将本地保存的补单id值清空 仅保留未结束的id值
     *
     * @param result 服务器返回的补单结果Json
     */
    private void orderCheckReponseHandler(String result) {

        // 本地保存补单id
        String queryIdsStr = getJsonQueryIds();

        // 返回给game的成功queryId
        JSONArray orderCheckJsonArr = new JSONArray();

        // 本地保存的补单id
        String[] queryIdsArry = queryIdsStr.split(",");
        // Stored ids are copied into a mutable list so settled ids can be removed while the
        // response is walked; whatever the request type, this list replaces the stored one.
        List<String> queryIdList = new ArrayList<String>();

        for (String queryId : queryIdsArry) {
            queryIdList.add(queryId);
        }

        PoolSdkLog.logInfo("queryIdList" + queryIdList);

        try {
            JSONObject resultJsonOb = new JSONObject(result);
            Iterator<String> iterator = resultJsonOb.keys();

            // Each key of the response is a query id whose value is parsed again as a JSON object
            // carrying an int state.
            while (iterator.hasNext()) {
                String queryID = iterator.next();
                String jsonObStr = resultJsonOb.getString(queryID);
                JSONObject childJsonOb = new JSONObject(jsonObStr);

                int state = childJsonOb.getInt("state");

                switch (state) {

                    case 0:
                        // State 0 puts the whole entry into the array handed to the listener.
                        orderCheckJsonArr.put(childJsonOb);
                        break;

                    // Only states 1 and 2 remove the id from the list to be saved; any other
                    // state, 0 included, keeps it for the next query.
                    case 1:
                        PoolSdkLog.logInfo("confirm order state:1");
                        queryIdList.remove(queryID);
                        break;

                    case 2:
                        PoolSdkLog.logInfo("confirm order state:0");
                        queryIdList.remove(queryID);
                        break;

                    default:
                        break;
                }

                PoolSdkLog.logInfo("getqueryidvalue" + queryID);

            }

        } catch (Exception e) {

            // A parse failure stops the walk, but finally still reports entries gathered so far
            // and saves the list with the removals made before the failure.
            e.printStackTrace();

        } finally {

            // 补单成功的回调
            PoolSdkLog.logInfo("success:" + orderCheckJsonArr.toString());

            // The listener is called only when at least one entry had state 0 and a listener is
            // set.
            if (orderCheckJsonArr.length() > 0) {

                if (mPoolPayListener != null) {
                    mPoolPayListener.onPaySuccess(orderCheckJsonArr.toString());

                } else {
                    PoolSdkLog.logInfo("success size 0");
                }

            } else {
                PoolSdkLog.logInfo("success size 0");
            }

            // 结果未返回或者未开始的queryid 保存下来 等待下次查询
            saveUnknownQueryIds(queryIdList);
        }

    }

    /**
     * 获取补单请求的参数
     *
     * @return
     */
    private String getQueryOrderIdsParame() {
        String queryJson = getJsonQueryIds();

        // Needs both saved ids and a non-empty URL; otherwise the empty return makes the handler
        // skip this tick.
        if (!"".equals(queryJson) && !"".equals(mRequestOrderCheckUrl)) {
            // Body holds queryIds as the stored comma-separated string, plus version.
            JSONObject version0 = new JSONObject();

            try {
                version0.put("queryIds", queryJson);
                version0.put("version", poolSdkVersion);
                PoolSdkLog.logInfo("jsonQueryIdsOb:" + version0.toString());
                return version0.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                PoolSdkLog.logInfo("url:" + mRequestOrderCheckUrl);
            }

        } else {
            PoolSdkLog.logInfo("mRequestOrderCheckUrl:" + mRequestOrderCheckUrl);
        }

        return "";
    }

    /** 设置直接提交确认的订单id 多个订单id以“,”为分隔符拼接 */
    public void setConfirmIdsStr(String ids) {
        // Read by getConfirmIdsParame on each tick while the confirm type is active, so a new
        // value takes effect at the next tick.
        this.mConfirmQueryIds = ids;
    }

    /** 获取直接确认的订单请求像 */
    private String getConfirmIdsParame() {
        // A null or empty id string, or an empty URL, yields an empty body, so the tick sends
        // nothing.
        if (mConfirmQueryIds != null && !"".equals(mConfirmQueryIds) && !"".equals(
                mRequestOrderCheckUrl)) {
            JSONObject version1 = new JSONObject();

            try {
                version1.put("confirmIds", mConfirmQueryIds);
                version1.put("version", poolSdkVersion);
                PoolSdkLog.logInfo("jsonConfirmIdsOb:" + version1.toString());
                return version1.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                PoolSdkLog.logInfo("url:" + mRequestOrderCheckUrl);
            }

        } else {
            PoolSdkLog.logInfo("mRequestOrderCheckUrl:" + mRequestOrderCheckUrl);
        }

        return "";
    }

    /**
     * Builds a body naming this device and the configured sdk and game names, with no order ids;
     * empty only without a context or on a JSON error.
     */
    private String getReplacementParame() {

        if (mContext == null) {
            return "";
        }

        String deviceInfo = Installation.reportDeviceId(mContext);

        String sdkSimpleName = PoolSdkConfig.getConfigByKey("sdksimplename");

        String gameSimpleName = PoolSdkConfig.getConfigByKey("gamesimplename");

        JSONObject version2 = new JSONObject();
        JSONObject replacementJson = new JSONObject();

        try {
            replacementJson.put("di", deviceInfo);
            replacementJson.put("sdk_simple_name", sdkSimpleName);
            replacementJson.put("game_simple_name", gameSimpleName);

            version2.put("replacement", replacementJson);
            version2.put("version", poolSdkVersion);

            return version2.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 初始化handler线程
     */
    private void initOrderRequestHandler() {
        PoolSdkLog.logInfo("initOrderRequestHandler");
        // Dedicated looper thread: messages from the timer queue here and are handled in order.
        mCountTimeHandlerThread = new HandlerThread("count_time");
        mCountTimeHandlerThread.start();


        mCountTimeHandler = new Handler(mCountTimeHandlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                PoolSdkLog.logInfo("handleMessage:" + Thread.currentThread().getName());

                try {

                    String request_params = "";

                    // mRequestType is read when a message is handled, so a later
                    // startOrderConfirmOp that changes it also affects messages already queued.
                    switch (mRequestType) {

                        case mQueryOrderIdType:
                            // 普通的补单校验

                            request_params = getQueryOrderIdsParame();
                            break;

                        case mConfirmIdsType:
                            // 直接的补单确认
                            request_params = getConfirmIdsParame();
                            break;

                        case mReplacementType:
                            request_params = getReplacementParame();
                            break;

                        default:
                            break;
                    }


                    // An empty body ends this tick without a request; the timer keeps firing.
                    if (request_params == null || request_params.length() <= 0) {
                        PoolSdkLog.logError(" request param error");
                        return;
                    }


                    // onError does nothing, so a failed request leaves the saved ids unchanged and
                    // a later tick retries them.
                    if (mRequestOrderCheckUrl != null && mRequestOrderCheckUrl.length() > 0) {
                        PoolSdkLog.logInfo("request param:" + request_params);
                        //无回调
                        OkHttpClientManager.getInstance().post(mRequestOrderCheckUrl, request_params,
                                                               new OkHttpClientManager.ResultCallback<String>() {

                                                                   @Override
                                                                   public void onError(Request request, Exception e) {

                                                                   }

                                                                   @Override
                                                                   public void onResponse(String response) {
                                                                       PoolSdkLog.logError("orderResult:" + response);
                                                                       orderCheckReponseHandler(response);
                                                                   }
                                                               });
                    } else {
                        PoolSdkLog.logError(" mRequestOrderCheckUrl is null");
                    }


                } catch (IOException e) {
                    // post is declared to throw IOException; it is only logged here, and a later
                    // tick tries again.
                    e.printStackTrace();
                }

            }
        };
    }

    /** 初始化timer */
    private void initCountTime() {
        PoolSdkLog.logInfo("mTotalTime" + mTotalTime + "mIntervalTime" + mIntervalTime);

        // Cancelling the old timer first stops its pending ticks from posting after the
        // replacement is made.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        // CountDownTimer delivers its callbacks through a Handler of the creating thread, which
        // needs a looper; PoolProxy.paymentSuccess reaches this from the UI thread.
        mCountDownTimer = new CountDownTimer(mTotalTime, mIntervalTime) {

            @Override
            public void onTick(long millisUntilFinished) {

                PoolSdkLog.logInfo("millisuntilFinished:" + millisUntilFinished
                                   + Thread.currentThread().getName());
                // Only a signal: the message carries no data, and the handler picks the request
                // body from the current fields.
                mCountTimeHandler.sendEmptyMessage(0);

            }

            @Override
            public void onFinish() {
                PoolSdkLog.logInfo("CountTimeonFinish");
            }
        };

    }

    /** 销毁定时器操作 */

    public void destrory() {

        // Quitting the looper drops queued messages; clearing the singleton means the next context
        // getInstance builds a new instance with a fresh thread and timer.
        if (mCountTimeHandlerThread != null) {
            mCountTimeHandlerThread.quit();
        }

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mPoolPayOrderConfirmHandler = null;
    }

}
