// Replacement for Fast Android Networking's request and its builders (not served here), with
// only the members the app calls. OkHttp sends the request off the main thread; the listener
// hears on the main thread. A status of 400 or more is an error, as is a cancelled request.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {
    private static final String REQUEST_CANCELLED_ERROR = "requestCancelledError";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Call call;

    // The request runs on the default client's dispatcher, whichever client sends it, so that
    // AndroidNetworking.cancel and cancelAll reach it.
    private ANRequest(OkHttpClient client, OkHttpClient defaultClient, Request request) {
        call = client.newBuilder().dispatcher(defaultClient.dispatcher()).build().newCall(request);
    }

    public void getAsString(StringRequestListener listener) {
        send(true, new Reply() {
            void onResponse(Response response, String body) {
                listener.onResponse(body);
            }

            void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsOkHttpResponse(OkHttpResponseListener listener) {
        send(false, new Reply() {
            void onResponse(Response response, String body) {
                listener.onResponse(response);
            }

            void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsOkHttpResponseAndString(OkHttpResponseAndStringRequestListener listener) {
        send(true, new Reply() {
            void onResponse(Response response, String body) {
                listener.onResponse(response, body);
            }

            void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    private abstract static class Reply {
        abstract void onResponse(Response response, String body);

        abstract void onError(ANError error);
    }

    private void send(boolean readBody, Reply reply) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed send gets the exception's text as its detail here, where the library
                // itself gives the detail connectionError.
                deliver(reply, null, null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() >= 400) {
                        response.close();
                        // A status of 400 or more gets the status line and URL as its detail here.
                        // The library itself gives the detail responseFromServerError and keeps
                        // the status code and body on the error, which this ANError has no field
                        // for.
                        deliver(reply, null, null, "HTTP " + response.code() + " " + response.message()
                                + " from " + call.request().url());
                    } else {
                        deliver(reply, response, readBody ? response.body().string() : null, null);
                    }
                } catch (IOException e) {
                    deliver(reply, null, null, e.toString());
                }
            }
        });
    }

    // A request cancelled before its reply is heard reports requestCancelledError instead.
    private void deliver(Reply reply, Response response, String body, String errorDetail) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (call.isCanceled()) {
                reply.onError(new ANError(REQUEST_CANCELLED_ERROR));
            } else if (errorDetail != null) {
                reply.onError(new ANError(errorDetail));
            } else {
                reply.onResponse(response, body);
            }
        });
    }

    public static class GetRequestBuilder {
        private final Request.Builder request = new Request.Builder();
        private final OkHttpClient defaultClient;
        private OkHttpClient client;

        public GetRequestBuilder(String url, OkHttpClient defaultClient) {
            request.url(url);
            this.defaultClient = client = defaultClient;
        }

        public GetRequestBuilder addHeaders(String name, String value) {
            request.addHeader(name, value);
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            request.tag(tag);
            return this;
        }

        public GetRequestBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        // OkHttp sends requests in the order they come; the priority is taken and not used.
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(client, defaultClient, request.build());
        }
    }

    public static class PostRequestBuilder {
        private final Request.Builder request = new Request.Builder();
        private final FormBody.Builder form = new FormBody.Builder();
        private final OkHttpClient defaultClient;
        private OkHttpClient client;
        private RequestBody json;

        public PostRequestBuilder(String url, OkHttpClient defaultClient) {
            request.url(url);
            this.defaultClient = client = defaultClient;
        }

        public PostRequestBuilder addBodyParameter(String name, String value) {
            form.add(name, value);
            return this;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject body) {
            json = RequestBody.create(JSON, body.toString());
            return this;
        }

        public PostRequestBuilder addHeaders(String name, String value) {
            request.addHeader(name, value);
            return this;
        }

        public PostRequestBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        // OkHttp sends requests in the order they come; the priority is taken and not used.
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        // The JSON body when one is set, else the body parameters as a form.
        public ANRequest build() {
            request.post(json != null ? json : form.build());
            return new ANRequest(client, defaultClient, request.build());
        }
    }
}
