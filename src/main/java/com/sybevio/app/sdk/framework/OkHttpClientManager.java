/*
 * A lazily created singleton wraps one shared OkHttpClient and offers synchronous and asynchronous
 * GET and POST calls. The synchronous calls close the body and throw IOException on a non-2xx
 * status. The asynchronous calls run on OkHttp's worker threads and send network failures and
 * non-2xx replies to their callback's error method. Form posts encode a string map; JSON posts
 * send the given text as application/json.
 */
package com.sybevio.app.sdk.framework;

import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:网络请求引用的okhttp
 */
public class OkHttpClientManager {

    private static final String TAG = "OkHttpClientManager";

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Callback for the JSON post: onResponse gets the body text of a 2xx reply, and onError gets
     * transport failures and non-2xx replies wrapped as IOException.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(String response);
    }

    /**
     * Static, but assigned in the private constructor, which getInstance runs only once.
     */
    private static OkHttpClient mOkHttpClient;
    private static volatile OkHttpClientManager mInstance;
    /**
     * Used when post is given a null callback, so the outcome is only logged.
     */
    private static ResultCallback<String> DEFAULT_RESULT_CALLBACK = new ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            Log.d(TAG, "REsultCallback Error");
        }

        @Override
        public void onResponse(String response) {
            Log.d(TAG, "onResponse : " + response);
        }
    };

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
    }

    public static OkHttpClientManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance. The second check inside the lock stops two threads from each creating a
        // client.
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 同步get请求
     * @param url
     * @return
     */
    public String get(String url) throws IOException {
        // A fixed desktop-browser User-Agent is sent with this request only.
        Request request = new Request.Builder().header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.22 Safari/537.36 SE 2.X MetaSr 1.0"
        ).url(url).build();
        Response response = mOkHttpClient.newCall(request).execute();
        if (response.isSuccessful()) {
            // string() reads the whole body into memory and closes it.
            return response.body().string();
        } else {
            // The body is closed before throwing so the connection is released; the message
            // includes the response's code and URL.
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }
    }

    /*
     * 异步post请求
     * @param url
     * @param json
     * @param callback
     */
    public void post(String url, String json, ResultCallback<String> callback) throws IOException {
        if (callback == null) {
            callback = DEFAULT_RESULT_CALLBACK;
        }
        // Copied into a final local so the anonymous callback can reach it; the raw type drops the
        // generic parameter.
        final ResultCallback resCallBack = callback;
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder().url(url).post(body).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                resCallBack.onError(request, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    resCallBack.onError(response.request(), new IOException("Unexpected code " + response));
                    return;
                }
                resCallBack.onResponse(response.body().string());
            }
        });
    }

    /**
     * 同步post请求
     * @param url 服务器request url
     * @param json request json
     * @throws IOException
     */
    public void postSync(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = mOkHttpClient.newCall(request).execute();
        // The body is closed before the status check because no reply content is used; a non-2xx
        // status still throws.
        response.body().close();
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
    }

    /**
     * 异步get请求
     * @param url
     * @param callback
     */
    public void get(final String url, final RequestCallBack callback) {
        PoolSdkLog.logInfo("url:"+url);
        // No User-Agent is set here, unlike the synchronous get.
        final Request request = new Request.Builder().url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e(PoolSdkLog.LOG_TAG, "" + e.getMessage());
                if (callback != null) {
                    // A transport failure has no HTTP status, so 500 is passed as the error code,
                    // along with the exception message.
                    callback.onFail(500, "" + e.getMessage());
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // With a null callback the response body is never read.
                if(callback!=null) {
                    if (response.isSuccessful()) {
                        String respContent =  response.body().string();
                        PoolSdkLog.logInfo("respContent:"+respContent);
                        callback.onSuccess(respContent);
                    } else {
                        callback.onFail(response.code(), "" + response.message());
                    }
                }
            }
        });
    }

    public abstract static class RequestCallBack {

        public abstract void onSuccess(String webContent);

        public abstract void onFail(int errorCode, String msg);
    }

    /**
     * 异步post请求
     * @param url 服务器request url
     * @param params request 参数列表
     * @param callback 请求回调
     */
    public void post(String url, HashMap<String, String> params, final RequestCallBack callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // Fields are added in the HashMap's iteration order, so their order in the body is not
        // fixed; a null params map throws before any request is made.
        List<Map.Entry<String, String>> data = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        for (int i = 0; i < data.size(); i++) {
            builder.add(data.get(i).getKey(), data.get(i).getValue());
        }
        RequestBody body = builder.build();

        Request request = new Request.Builder().url(url).post(body).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                PoolSdkLog.logError("" + e.getMessage());
                if (callback != null) {
                    callback.onFail(500, "" + e.getMessage());
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The status code is logged even when there is no callback.
                PoolSdkLog.logInfo("code state:" + response.code());
                if(callback!=null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body().string());
                    } else {
                        callback.onFail(response.code(), "" + response.message());
                    }
                }
            }
        });
    }

    /**
     * 使用post上报
     * @param url 上报的URL
     * @param params 上报参数
     */
    public String reportPost(String url, HashMap<String, String> params) throws IOException {
        // Uses the same form encoding as the asynchronous post, but blocks the calling thread, so
        // Android will not allow it on the main thread.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        List<Map.Entry<String, String>> data = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        for (int i = 0; i < data.size(); i++) {
            builder.add(data.get(i).getKey(), data.get(i).getValue());
        }
        RequestBody body = builder.build();

        Request request = new Request.Builder().url(url).post(body).build();

        Response response = mOkHttpClient.newCall(request).execute();
        if (response.isSuccessful()) {
            return response.body().string();
        } else {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }
    }
}
