/*
 * Builds one shared Retrofit service for the bhulekh mahabhumi site and declares the HTTP calls
 * the app makes to it. getService creates the service on its first call, using an OkHttp client
 * from createHttpClient with the given timeout, and returns that same instance on every later
 * call. Every call takes its URL through @Url, so the base URL only resolves relative paths. The
 * scalars converter turns responses into plain strings, except for fetchPageWithCookie, which
 * yields a raw body. Callers pass session cookies in as a ready-made Cookie header string.
 */
package com.mobile.mahabhumi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public abstract class ApiClient {

    private static String baseUrl ="https://bhulekh.mahabhumi.gov.in";
    /**
     * Null until the first getService call, then reused for the life of the process.
     */
    private static BhulekhApi service;

    /**
     * The first caller's timeOut fixes the timeouts, because later calls return the cached service
     * without reading it; getService(30) followed by getService(5) keeps 30-second timeouts.
     */
    public static BhulekhApi getService(int timeOut) {
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createHttpClient(timeOut).build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
            service = retrofit.create(BhulekhApi.class);
        }
        return service;
    }

    /**
     * Returns the builder unbuilt so a caller can add settings before build(); timeOut is in
     * seconds and applies separately to the connect, write and read phases.
     */
    public static OkHttpClient.Builder createHttpClient(int timeOut) {
        try {
            // Certificates and host names are checked by the platform defaults
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // With no cache, every request goes to the network; with redirects off, a 3xx response
            // reaches the caller as is, including its Location and Set-Cookie headers, instead of
            // being followed.
            builder.cache(null)
                .connectTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .followRedirects(false)
                .followSslRedirects(false);

            return builder;
        } catch (Exception e) {
            // Rethrows unchecked so the method signature needs no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Each method only builds a Call; nothing is sent until the caller runs execute or enqueue.
     */
    public interface BhulekhApi {


        /**
         * Sends state, level, codes and hasmap as a URL-encoded form; the Accept header asks for
         * JSON first, but the body still comes back as a String.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json, text/javascript, */*; q=0.01")
        @POST
        Call<String> postSearch(
                @Url String url,
                @Header("Cookie") String cookie,
                @Field("state") String state,
                @Field("level") String level,
                @Field("codes") String codes,
                @Field("hasmap") String hasMap
        );



        /**
         * Sends browser-like User-Agent and Accept headers along with the caller's cookie.
         */
        @GET
        @Headers({
            "User-Agent: Mozilla/5.0",
            "Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9"
        })
        Call<String> fetchHtml(@Url String url, @Header("Cookie") String cookie);

        @GET
        @Headers("User-Agent: Mozilla/5.0")
        Call<String> fetchPlotPage(@Url String url, @Header("Cookie") String cookie);

        @GET
        @Headers("User-Agent: Mozilla/5.0")
        Call<String> fetchPage(@Url String url);

        /**
         * Adds no headers and no cookie beyond OkHttp's defaults.
         */
        @GET
        Call<String> fetchUrl(@Url String url);

        /**
         * The form field name is sent exactly as spelled, logedLevels.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json, text/javascript, */*; q=0.01")
        @POST
        Call<String> postLevels(
                @Url String url,
                @Header("Cookie") String cookie,
                @Field("state") String state,
                @Field("logedLevels") String logedLevels
        );


        @Headers({
                "User-Agent: Mozilla/5.0",
                "Content-Type: application/x-www-form-urlencoded"
        })
        @POST
        Call<String> postFormWithCookie(
                @Url String url,
                @Header("Cookie") String cookie,
                @Body String formBody
        );

        /**
         * The cookie comes before the URL here, unlike the other methods, so arguments must follow
         * this order.
         */
        @FormUrlEncoded
        @POST
        Call<String> postPlotReport(
                @Header("Cookie") String cookie,
                @Url String url,
                @Field("state") String state,
                @Field("giscode") String giscode,
                @Field("plotno") String plotno,
                @Field("sameownerplotreport") String sameownerplotreport,
                @Field("derivedlayerids") String derivedlayerids,
                @Field("selectedlayerids") String selectedlayerids,
                @Field("scaletextfield") String scaletextfield,
                @Field("dscstatus") String dscstatus
        );

        /**
         * The body string is sent unchanged, so the caller must serialize the JSON itself.
         */
        @Headers({
            "User-Agent: Mozilla/5.0",
            "Content-Type: application/json;charset=utf-8"
        })
        @POST
        Call<String> postJson(
                @Url String url,
                @Body String body
        );

        /**
         * Unlike the other calls, this response is not converted to String, so the caller handles
         * the ResponseBody result itself.
         */
        @GET
        Call<ResponseBody> fetchPageWithCookie(@Url String url, @Header("Cookie") String cookie   );

        /**
         * The same as postFormWithCookie without a Cookie header, so the body must already be
         * form-encoded.
         */
        @Headers({
            "User-Agent: Mozilla/5.0",
            "Content-Type: application/x-www-form-urlencoded"
        })
        @POST
        Call<String> postBody(
                @Url String url,
                @Body String body
        );

        /**
         * Carries a JSON body and a cookie; the body is sent unchanged.
         */
        @Headers({
                "User-Agent: Mozilla/5.0",
                "Content-Type: application/json;charset=utf-8"
        })
        @POST
        Call<String> postJsonWithCookie(@Url String url, @Header("Cookie") String cookie, @Body String body);

        /**
         * Adds only a User-Agent header to the cookie; the result is returned as a String.
         */
        @GET
        @Headers("User-Agent: Mozilla/5.0")
        Call<String> fetchDocument(@Url String url, @Header("Cookie") String cookie);

    }
}
