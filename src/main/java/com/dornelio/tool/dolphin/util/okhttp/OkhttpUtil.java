/*
 * Runs asynchronous GET downloads on one lazily built OkHttp client and hands each outcome to a
 * CallBackUtil.CallBackFile. A malformed URL, a network error or a non-2xx status goes to onError.
 * A successful response goes to onSeccess, which parses it and closes it.
 */
package com.dornelio.tool.dolphin.util.okhttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP requests outside the API services (firmware downloads), over OkHttp.
 */
public class OkhttpUtil {

    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls build only one client, which every download then
     * shares.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * GETs url into the callback's file; an HTTP error status or a network error reports
     * onFailure.
     */
    public static void okHttpDownloadFile(String url, final CallBackUtil.CallBackFile callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL. The failure
            // is reported with a null Call, so onFailure implementations must accept call == null.
            callBack.onError(null, e);
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    int code = response.code();
                    // The response is closed here because onSeccess, which closes it otherwise, is
                    // not reached on this path.
                    response.close();
                    callBack.onError(call, new IOException("HTTP " + code));
                    return;
                }
                callBack.onSeccess(call, response);
            }
        });
    }
}
