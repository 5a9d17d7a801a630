/*
 * All requests go through one shared OkHttpClient and are queued asynchronously. deliverResult
 * turns the outcome into a callback posted to a main-looper Handler. A network failure, a non-2xx
 * status or an error while reading the body all reach onFailure as an IOException. A 2xx response
 * reaches onSuccess with the whole body as a string.
 */
package com.java.letao.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's requests. post sends the params as a urlencoded form, get sends a plain GET.
 * The response body (or the failure) is handed to the callback on the main thread, so callbacks
 * may touch views directly.
 */
public class OkHttpUtils {

    /**
     * A single client is shared, so its connection pool and threads are reused by every call.
     */
    private static final OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * OkHttp runs callbacks on its own worker threads, so results are re-posted through this
     * Handler to reach the main thread.
     */
    private static final Handler mDelivery = new Handler(Looper.getMainLooper());

    public static void post(String url, ResultCallback<String> callback, List<Param> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // params must not be null. An empty list sends an empty form, and a repeated name is sent
        // as repeated fields.
        for (Param param : params) {
            builder.add(param.name, param.value);
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // The method returns at once; the callback comes later.
        deliverResult(callback, request);
    }

    public static void get(String url, ResultCallback<String> callback) {
        Request request = new Request.Builder().url(url).build();
        deliverResult(callback, request);
    }

    private static void deliverResult(final ResultCallback<String> callback, Request request) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailCallback(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A completed exchange with a non-2xx status still counts as a failure, for
                    // example "HTTP 404".
                    if (!response.isSuccessful()) {
                        sendFailCallback(callback, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // string() reads the entire body into memory.
                    String body = response.body().string();
                    sendSuccessCallback(callback, body);
                } catch (IOException e) {
                    sendFailCallback(callback, e);
                } finally {
                    // The finally block closes the response on every path, including the early
                    // return, which releases its connection.
                    response.close();
                }
            }
        });
    }

    private static void sendSuccessCallback(final ResultCallback<String> callback, final String body) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // Posted runnables run after the main thread's current work, so the callback never
                // runs inside the caller's own call.
                callback.onSuccess(body);
            }
        });
    }

    private static void sendFailCallback(final ResultCallback<String> callback, final Exception e) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    /**
     * One form field: name and value.
     */
    public static class Param {
        /**
         * The fields are package-private and are read directly by post.
         */
        String name;
        String value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Receives the response body, or the exception when the request failed.
     */
    public static abstract class ResultCallback<T> {
        /**
         * T is String for every request sent from this class.
         */
        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }
}
