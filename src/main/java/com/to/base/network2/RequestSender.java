/*
 * Sends JSON POST requests and unwraps the code/msg/data envelope. send and sendDirect wrap the
 * call in a PendingRequest and hand it to resend, which runs post on a worker thread and posts the
 * outcome to the callback on the main thread; sendSync runs post on the caller's thread instead.
 * post catches every exception and turns each failure into a CosSign, and resend alone chooses
 * between onSuccess and onFailure from it.
 */
package com.to.base.network2;

import android.os.Handler;
import android.os.Looper;

import com.to.base.common.CloseTestLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

/**
 * 请求发送：参数表以 JSON 发出 (POST)，应答为 {"code":..,"msg":..,"data":..}，code 为 CODE_SUCCESS 时
 * onSuccess 收到 data，否则 onFailure 收到 code 和 msg。回调在主线程。
 * 地址没有主机时 (主机为空)，主机取自系统属性 wifimaster.server，例如 http://127.0.0.1:8765/
 */
public class RequestSender {

    public static final String SERVER_PROPERTY = "wifimaster.server";
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_NETWORK_ERROR = -1;
    /**
     * Applied separately to connecting and to reading, so one call can block for up to about 30
     * seconds.
     */
    private static final int TIMEOUT = 15 * 1000;

    public static String traceId;
    public static boolean isNewUser;
    private static String appKey;
    private static String appSecret;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "RequestSender");
            thread.setDaemon(true);
            return thread;
        }
    };
    // 排队的请求依次发送，其余的立即发送
    private static final ExecutorService queue = Executors.newSingleThreadExecutor(THREAD_FACTORY);
    /**
     * Cached pool: each direct request gets an idle or new thread, so direct requests run
     * concurrently with no order among them.
     */
    private static final ExecutorService direct = Executors.newCachedThreadPool(THREAD_FACTORY);

    public static void setKeys(String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public static void send(String baseUrl, String partUrl, boolean queued, Map<String, Object> params, ResponseCallback<String> callback) {
        // The full URL is used for sending; partUrl alone goes into failure logs.
        resend(new PendingRequest(baseUrl + partUrl, partUrl, params, queued, callback));
    }

    public static void sendDirect(String baseUrl, String partUrl, Map<String, Object> params, ResponseCallback<String> callback) {
        send(baseUrl, partUrl, false, params, callback);
    }

    /**
     * Picks the executor per request; submission order holds only among queued requests, so one
     * slow queued call delays every queued call after it.
     */
    public static void resend(final PendingRequest request) {
        (request.queued ? queue : direct).execute(new Runnable() {
            @Override
            public void run() {
                final CosSign result = post(request.url, request.params);
                // Both HTTP failures and non-200 business codes are passed to CloseTestLogger,
                // even when no callback is set.
                if (!result.isSuccess() || result.code != CODE_SUCCESS) {
                    CloseTestLogger.log("ToSdk", "RequestSender", request.partUrl, result.code, result.body);
                }
                // A null callback makes the call fire-and-forget.
                if (request.callback == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Same test as the logging above: only a reply that was received and
                        // carries code 200 counts as success.
                        if (result.isSuccess() && result.code == CODE_SUCCESS) {
                            request.callback.onSuccess(result.code, result.body);
                        } else {
                            request.callback.onFailure(result.code, result.body);
                        }
                    }
                });
            }
        });
    }

    /**
     * 在当前线程发送，body 为成功时的 data 或失败时的 msg
     */
    public static CosSign sendSync(String baseUrl, String partUrl, Map<String, Object> params) {
        // Blocks the calling thread; on the main thread Android rejects network access, and the
        // catch turns that into a CODE_NETWORK_ERROR result.
        return post(baseUrl + partUrl, params);
    }

    private static CosSign post(String url, Map<String, Object> params) {
        HttpURLConnection connection = null;
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                // A URL without a scheme gets the property's value as prefix; if the property is
                // unset the URL stays schemeless, new URL throws, and the catch reports
                // CODE_NETWORK_ERROR.
                url = System.getProperty(SERVER_PROPERTY, "") + url;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            JSONObject body = new JSONObject(params != null ? params : new HashMap<String, Object>());
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // success false, with the HTTP status such as 500 as code and the status message
                // as body.
                return new CosSign(false, status, connection.getResponseMessage());
            }
            JSONObject reply = new JSONObject(read(connection.getInputStream()));
            // A reply without a code falls back to CODE_NETWORK_ERROR, so it fails even though the
            // HTTP call worked.
            int code = reply.optInt("code", CODE_NETWORK_ERROR);
            Object data = reply.opt("data");
            if (code != CODE_SUCCESS) {
                // The server answered, so success stays true; the failure shows only through code
                // and msg.
                return new CosSign(true, code, reply.optString("msg"));
            }
            // Absent or JSON-null data becomes an empty string; objects and arrays arrive as their
            // JSON text, e.g. {"a":1}.
            return new CosSign(true, code, data == null || data == JSONObject.NULL ? "" : data.toString());
        } catch (Exception e) {
            // Covers I/O errors, timeouts and bad reply JSON alike; the body is the exception
            // message, or "null" when there is none.
            return new CosSign(false, CODE_NETWORK_ERROR, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        // Decoding only after all bytes are collected keeps multi-byte UTF-8 characters split
        // across 4096-byte reads intact.
        return out.toString("UTF-8");
    }

    /**
     * 等待 traceId 的请求，拿到 traceId 后由 resend 发出
     */
    public static class PendingRequest {

        private final String url;
        private final String partUrl;
        private final Map<String, Object> params;
        private final boolean queued;
        private final ResponseCallback<String> callback;

        public PendingRequest(String url, String partUrl, Map<String, Object> params, boolean queued, ResponseCallback<String> callback) {
            this.url = url;
            this.partUrl = partUrl;
            this.params = params;
            this.queued = queued;
            this.callback = callback;
        }

        /**
         * Returns the stored map itself, not a copy, so edits made through it change what resend
         * will send.
         */
        public Map<String, Object> getParams() {
            return params;
        }
    }
}
