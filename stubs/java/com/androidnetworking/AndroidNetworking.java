// Replacement for Fast Android Networking (not served here), with only the members the app
// calls. Requests go to OkHttp; all of them run on one dispatcher, so they can be cancelled.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class AndroidNetworking {
    // Used when a request sets no client; its dispatcher runs every request.
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void initialize(Context context) {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url, CLIENT);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url, CLIENT);
    }

    // Cancels the waiting and running requests that were given this tag.
    public static void cancel(Object tag) {
        List<Call> calls = new ArrayList<>(CLIENT.dispatcher().queuedCalls());
        calls.addAll(CLIENT.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public static void cancelAll() {
        CLIENT.dispatcher().cancelAll();
    }
}
