// Replacement for Fast Android Networking's listener (not served here): the OkHttp response
// (for its headers) and its body as text.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

public interface OkHttpResponseAndStringRequestListener {
    void onResponse(Response response, String body);

    void onError(ANError error);
}
