/*
 * Creates a payment order on a server from a PoolPayInfo and routes the reply. createOrder shows a
 * dialog and builds a GET URL by appending the query string from collectParameters (URL-encoded
 * JSON under "data") to the constructor's URL. On code 1 it builds a PoolPayOrderInfo on the UI
 * thread, tells the listener unless the reply carries a pay URL, then lets orderCheckHandler start
 * periodic order confirmation when the order's config asks for it. A static flag makes calls that
 * arrive during a pending request do nothing. getProductIdByAmountAndProductName maps a request's
 * amount and product name to a product id from the order's product table.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.sybevio.app.sdk.PoolProxyChannel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoolPayCreateOrder {

    private PoolPayInfo payInfo;
    /**
     * The query string from collectParameters, beginning with "?", is appended to this unchanged.
     */
    private String createOrderUrl;

    public PoolPayCreateOrder(PoolPayInfo info, String payToken, String url) {
        this.payInfo = info;
        this.createOrderUrl = url;
    }

    /**
     * Returns "?data=" followed by the URL-encoded JSON; with a single key the loop writes no "&".
     * As in the login check, a failed put leaves a partial object, and an encoding failure returns
     * "", so the request goes to the bare URL.
     */
    private String collectParameters(Activity context) {
        JSONObject data = new JSONObject();
        try {

            data.put("serverId", payInfo.getServerID());
            data.put("serverName", payInfo.getServerName());
            data.put("playerId", payInfo.getRoleID());
            data.put("playerName", payInfo.getRoleName());
            data.put("playerLevel", payInfo.getRoleLevel());
            data.put("postAmount", payInfo.getAmount());
            data.put("productId", payInfo.getProductID());
            data.put("productName", payInfo.getProductName());
            data.put("productDesc", payInfo.getProductDesc());
            data.put("custom", payInfo.getCustom());
            data.put("exchange", payInfo.getExchange());
            data.put("otherInfo", payInfo.getOtherInfo());
            data.put("timestamp", payInfo.getTimestamp());
            data.put("tsign", payInfo.getTSign());

            // The openId published by PoolLoginChecker after a successful login check.
            data.put("userId", PoolReport.open_id);

            data.put("di", Installation.reportDeviceId(context));
            data.put("nt", PoolReport.GetNetworkType());
            data.put("gv", PoolReport.getVersion());
            data.put("ot", PoolReport.getBuildInfo() + "|" + PoolReport.oaid);
            data.put("rl", PoolReport.getPhoneResolution());

            data.put("imei", PoolUtils.getIMEI(context));
            data.put("oaid", PoolReport.oaid);
            data.put("androidid", PoolUtils.getAndroidId(context));
            data.put("c1", PoolSdkConfig.getConfigByKey("channelparameter1"));
            data.put("c2", PoolSdkConfig.getConfigByKey("channelparameter2"));
            data.put("city", PoolUtils.mobileInfo.get("city"));

            PoolSdkLog.logInfo("创建订单信息：" + data.toString());
            String payCallbackUrL = PoolSdkConfig.getConfigByKey("payCallbackUrl");
            // The key is added only when a non-empty callback URL is configured.
            if (payCallbackUrL != null && payCallbackUrL.length() > 0) {
                PoolSdkLog.logInfo("payCallbackUrl:" + payCallbackUrL);
                data.put("payCallbackUrl", payCallbackUrL);
            }


        } catch (Exception ex) {
            PoolSdkLog.logError("collect Parameters error", ex);
        }
        HashMap<String, String> parameters = new HashMap<>();
        try {
            parameters.put("data", URLEncoder.encode(data.toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }

        StringBuffer buf = new StringBuffer();
        buf.append("?");
        for (Iterator<String> it = parameters.keySet().iterator(); it.hasNext(); ) {
            String v = "";
            String key = it.next();
            // A null value would be written as an empty string, giving "key=".
            if (parameters.get(key) != null) {
                v = parameters.get(key);
            }
            buf.append(key).append("=").append(v);
            if (it.hasNext()) {
                buf.append("&");
            }
        }
        return buf.toString();
    }

    /**
     * Static, so it is shared by all instances. It is set before the worker starts and cleared in
     * the worker's finally; calls made in between show no dialog and get no callback.
     */
    private static boolean isRequestOnce = false;

    public void createOrder(final Activity context, final PoolPayOrderListener poolPayOrderListener) {

        if (!isRequestOnce) {
            PoolSdkDialog.showLoadingDialog(context, PoolSDKCode.POOLSDK_CREATE_ORDER_LOADING_MSG);
            isRequestOnce = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String createUrl = createOrderUrl + collectParameters(context);
                        String result = OkHttpClientManager.getInstance().get(createUrl);
                        PoolSdkLog.logInfo("=== 创建订单结果 " + result);
                        JSONObject resultJSONObject = new JSONObject(result);
                        int code = resultJSONObject.getInt("code");
                        // Success callbacks are posted to the UI thread, but failure callbacks run
                        // on this worker thread. Because the block is posted, the finally below
                        // can clear the flag and dismiss the dialog before it runs.
                        if (code == 1) {
                            final JSONObject dataObject = resultJSONObject.getJSONObject("data");
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PoolPayOrderInfo info = new PoolPayOrderInfo(dataObject);
                                    // When the reply includes a pay URL, onCreateOrderSuccess is
                                    // skipped; the order check below runs in both cases.
                                    if (!otherPayCheckHandler(context, info)) {
                                        poolPayOrderListener.onCreateOrderSuccess(info);
                                    }
                                    orderCheckHandler(context, info);
                                }
                            });
                        } else {
                            String msg = resultJSONObject.getString("message");
                            poolPayOrderListener.onCreateOrderFailed(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        poolPayOrderListener.onCreateOrderFailed(e.toString());
                    } finally {
                        isRequestOnce = false;
                        PoolSdkDialog.dismissLoadingDialog();
                    }
                }
            }).start();

        }

    }

    /**
     * Returns true only for a non-null, non-empty pay URL, which it logs; it does nothing else.
     */
    private boolean otherPayCheckHandler(Activity context, PoolPayOrderInfo info) {
        boolean result = false;
        String payUrl = info.getPayUrl();
        if (payUrl != null && payUrl.length() > 0) {
            result = true;
            PoolSdkLog.logInfo("pay_url::" + payUrl);
        }
        return result;
    }

    /**
     * Acts only when the order's config JSON has cpServer equal to 1. The new query id is put in
     * front of the stored list, so stored "q1,q0" plus new "q2" becomes "q2,q1,q0".
     */
    private void orderCheckHandler(Context context, PoolPayOrderInfo info) {
        String orderCheckConfig = info.getDanjiConfig();
        if (orderCheckConfig == null || "".equals(orderCheckConfig)) {
            return;
        }
        try {
            JSONObject orderCheckObj = new JSONObject(orderCheckConfig);
            int cpServer = orderCheckObj.getInt("cpServer");
            if (cpServer == 1) {
                SharedPreferences preferences = context.getSharedPreferences("order_check_queryids", Context.MODE_PRIVATE);
                String oldIds = preferences.getString("queryids", "");
                String queryIds;
                if (oldIds.length() > 0) {
                    queryIds = info.getQueryId() + "," + oldIds;
                } else {
                    queryIds = info.getQueryId();
                }

                String orderCheckUrl = orderCheckObj.getString("url");
                int interCount = orderCheckObj.getInt("interCount");
                int interValTime = orderCheckObj.getInt("interValTime");
                PoolSdkLog.logInfo("jsonCount:" + interCount);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("queryids", queryIds);
                editor.putString("orderCheckUrl", orderCheckUrl);
                editor.commit();
                PoolPayOrderConfirmHandler poolPayOrderConfirmHandler =
                        PoolPayOrderConfirmHandler.getInstance(context, orderCheckUrl, interCount * interValTime * 1000, interValTime * 1000);
                poolPayOrderConfirmHandler.startOrderConfirmOp(PoolProxyChannel.getInstance().payListenter, PoolPayOrderConfirmHandler.mQueryOrderIdType);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects every product id whose "amount" equals the request amount, ignoring case. If
     * exactly one matches, it returns that id; if several match, it returns the first whose "name"
     * equals the request's product name. Otherwise it returns null, and it also returns null on a
     * JSON error. E.g. with products
     * {"p1":{"amount":"6"},"p2":{"amount":"6"},"p3":{"amount":"30"}} and amount "6", p1 and p2
     * match, and the result is whichever one has the same name.
     */
    public String getProductIdByAmountAndProductName(PoolPayOrderInfo info, PoolPayInfo paramsPayInfo) {
        String productIdStr = null;
        String productsJSONStr = info.getProducts();
        String creatOrderAmount = paramsPayInfo.getAmount();
        String gameProductName = paramsPayInfo.getProductName();
        try {
            JSONObject productsObj = new JSONObject(productsJSONStr);
            Iterator<String> it = productsObj.keys();
            String productId = null;
            List<String> sameAmountPIds = new ArrayList<>();
            while (it.hasNext()) {
                productId = it.next();
                JSONObject productObj = productsObj.getJSONObject(productId);
                String amount = productObj.getString("amount");
                if (creatOrderAmount.equalsIgnoreCase(amount)) {
                    sameAmountPIds.add(productId);
                }
            }
            int sameAmountPIdsSize = sameAmountPIds.size();
            if (sameAmountPIdsSize > 0) {
                if (sameAmountPIdsSize == 1) {
                    productIdStr = sameAmountPIds.get(0);
                } else {
                    // Ties are broken in the key order that JSONObject.keys returned.
                    for (int index = 0; index < sameAmountPIds.size(); index++) {
                        JSONObject product = productsObj.getJSONObject(sameAmountPIds.get(index));
                        String pName = product.getString("name");
                        if (gameProductName != null && gameProductName.equals(pName)) {
                            productIdStr = sameAmountPIds.get(index);
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productIdStr;
    }
}
