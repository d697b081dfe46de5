/*
 * Walks the user through choosing a district, tahsil, village and plot, then opens a plot report
 * in WebMapActivity. onCreate shows the district list and starts fetchSessionCookie. A district
 * pick waits on sessionState, polling through retryFetchSession, before loadTahsilList runs. Each
 * later pick runs the next loader: loadVillageList, then loadVillageMapList, which reaches the
 * plot list through showNameAd. Selections, codes and lists sit in static fields, and every
 * request sends sessionCookie. currentCall holds the latest Retrofit call, so cancelling the
 * progress dialog stops it. savePagePdf prints webview2 to a PDF and records it in the saved
 * table.
 */
package com.mobile.mahabhumi.map;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.mahabhumi.ApiClient;
import com.mobile.mahabhumi.R;
import com.mobile.mahabhumi.WebMapActivity;
import com.mobile.mahabhumi.savedActivity;

import java.io.File;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pdf.PdfPrinter;
import utils.AdLoader;
import utils.ChawdiItem;
import utils.DatabaseHelper;
import utils.InterstitialAdManager;
import utils.PrefsStore;
import utils.ToastHelper;

public class Main3Activity extends AppCompatActivity implements district2Fragment.DistrictSelectionListener, tahsil2Fragment.TahsilSelectionListener, district2UFragment.DistrictSelectionListener, village2Fragment.VillageSelectionListener, name2Fragment.NameSelectionListener {

    /**
     * Read only by onBackPressed, which plays the exit ad when this equals "districtFragment". Any
     * other value, including the initial empty one, falls through to the default back handling.
     */
    static String currentFragmentTag = "";

    /**
     * savePagePdf reads these for the PDF file name and the saved row, after replacing every '/'
     * with '-' in the stored value itself.
     */
    public static String districtName = "";
    public static String villageName = "";
    public static String tahsilName = "";


    /**
     * Filled by onItemSelected, onTahsilSelected and onVillageSelected. They are joined with no
     * separator after the land-type prefix to form the map code. For example "RVM" + "25" +
     * tahsilCode + villageCode.
     */
    public static String districtCode = "";
    public static String villageCode = "";
    public static String tahsilCode = "";

    /**
     * Set by onNameSelected from the chosen plot entry and appended to the report URL as the
     * plotno parameter.
     */
    public static String plotNo = "";


    /**
     * Each loader clears its list and refills it before the matching fragment is shown. The
     * selection handlers index into these lists by position, so a position is only meaningful
     * against the list that was filled last.
     */
    static ArrayList districtList = new ArrayList<>();
    static ArrayList tahsilList = new ArrayList<>();
    static ArrayList villageList = new ArrayList<>();
    /**
     * Filled by loadVillageMapList, where each entry is built with the same plot string in both
     * arguments.
     */
    static List plotList = new ArrayList<>();


    static String lastCode ="";

    /**
     * Used as the first part of the saved PDF name; savePagePdf rewrites its '/' characters to
     * '-'.
     */
    static String plotKey="";

    static String searchType = "";

    public int maxItems = 91;


    // Session cookie management
    public static String sessionCookie = "";
    /**
     * "false" means pending, "true" means sessionCookie is usable, "failed" stops retrying, and
     * "failed1" marks an uncancelled fetch error or a reply without exactly one cookie.
     */
    public static String sessionState = "false"; // false, true, failed, failed1

    /**
     * Assigned to this in onCreate. The dialog helpers cast it to Activity to check isFinishing,
     * so it must be set before they run.
     */
    Context context;

    /**
     * Created in onCreate. Both dialog helpers check for null and only change its visibility on
     * the UI thread.
     */
    ProgressDialog progressDialog;
    DatabaseHelper databaseHelper;
    PrefsStore preferenceHelper;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.webview_1)
    WebView webview1;

    @BindView(R.id.webview_2)
    WebView webview2;


    @BindView(R.id.print)
    ImageView print;


    @BindView(R.id.adView)
    LinearLayout adView;


    @BindView(R.id.jilha1)
    TextView jilha1;


    @BindView(R.id.tahsil1)
    TextView tahsil1;


    @BindView(R.id.village1)
    TextView village1;


    @BindView(R.id.toolbar)
    Toolbar toolbar;



    @BindView(R.id.fragment1)
    FrameLayout fragment1;


    @BindView(R.id.fragment2)
    FrameLayout fragment2;


    @BindView(R.id.fab)
    FloatingActionButton fab;


    @BindView(R.id.linearlayout)
    ConstraintLayout linearLayout;


    InterstitialAdManager nameAdLoader;     // Shown before the name list
    InterstitialAdManager exitAdLoader;     // Exit ad on back press

    /**
     * Each loader and fetchCookieFromHeaders overwrite this, so a dialog cancel only reaches the
     * most recently started call.
     */
    Call currentCall; // Track the current Retrofit call for cancellation

    public final int retryLimit = 10;
    /**
     * Builds a name from plotKey, villageName and tahsilName, then prints the given WebView's
     * print adapter through PdfPrinter. The output is an A3, 600 dpi PDF with no margins, written
     * to the app's internal files directory. On success it inserts or updates a row in the saved
     * table and then opens savedActivity. Exceptions raised while setting up the print are caught
     * and only logged.
     */
    private void savePagePdf(WebView webView) {
        try {
            // A '/' would be read as a directory separator in the PDF path, so it becomes '-'. For
            // example "12/3" becomes "12-3". The static fields keep the rewritten value.
            plotKey = plotKey.replaceAll("/", "-");
            villageName = villageName.replaceAll("/", "-");
            tahsilName = tahsilName.replaceAll("/", "-");

            // With plotKey "12-3", villageName "A" and tahsilName "B", the name is "12-3::A::B".
            // The same string is the findSavedId lookup key and fills both the name and photo
            // columns.
            String fileName = plotKey + "::" + villageName + "::" + tahsilName;


            String jobName = getString(R.string.app_name) + " Document";

            PrintAttributes attrs = null;


            attrs = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A3).setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();


            File pagesPath = getApplicationContext().getFilesDir();

            PdfPrinter pdfPrinter = new PdfPrinter(attrs);

            // This is the same directory as pagesPath. It is created only when it does not already
            // exist.
            File saveDir = new File( getApplicationContext().getFilesDir().getPath() + "/");
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }


            // Shown before printing starts, because both print callbacks hide it.
            showProgressDialog();
            pdfPrinter.print(webView.createPrintDocumentAdapter(jobName), pagesPath + "/" + fileName + ".pdf", new PdfPrinter.PrintCallback() {
                @Override
                public void onFailure() {
                    hideProgressDialog();

                    ToastHelper.show(getApplicationContext(), "Error Please try Again !!!");

                }

                @Override
                public void onSuccess(String path) {
                    hideProgressDialog();

                    String savedId = databaseHelper.findSavedId(fileName);


                    // "N" from findSavedId means no row exists yet, so insert. Any other value is
                    // the row id to update.
                    if (savedId.equalsIgnoreCase("N")) {

                        // Every user value goes through escapeSql before being placed between
                        // quotes. The type column always gets the same fixed literal.
                        String query = "insert into saved(name,dist,tah,vil,type,photo) values(" + "'" + escapeSql(fileName) + "'," + "'" + escapeSql(districtName) + "'," + "'" + escapeSql(tahsilName) + "'," + "'" + escapeSql(villageName) + "'," + "'७/१२'" + "," + "'" + escapeSql(fileName) + "')" + ";";

                        databaseHelper.execute(query);


                        ToastHelper.show(getApplicationContext(), "File Saved...");
                    } else {


                        // savedId is placed unquoted, so it must be the plain id that
                        // findSavedId returned.
                        String query = "update saved set name='" + escapeSql(fileName) + "'," + "dist='" + escapeSql(districtName) + "'," + "tah='" + escapeSql(tahsilName) + "'," + "vil='" + escapeSql(villageName) + "'," + "type='७/१२'," + "photo='" + escapeSql(fileName) + "' " + "where id=" + savedId + ";";

                        databaseHelper.execute(query);


                        ToastHelper.show(getApplicationContext(), "File Updated...");
                    }
                    // Runs after both the insert and the update branch, so a successful save
                    // always ends in savedActivity.
                    openSavedAfterSave();

                }
            });


        } catch (Exception e) {
            e.printStackTrace();

            Log.v("Logs", "-------------- Error : " + e);
        }
    }

    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        // Doubles each single quote, so "O'Neil" becomes "O''Neil". A null value is returned
        // unchanged.
        return value == null ? null : value.replace("'", "''");
    }


    // Session helpers
    public static OkHttpClient.Builder createHttpClient(int timeoutSeconds) {
        try {

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // In JSSE, initialising with a null KeyStore loads the system default trust anchors.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // Takes the first X509TrustManager, which OkHttp needs alongside the socket factory in
            // sslSocketFactory.
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            SSLContext instance = SSLContext.getInstance("TLS");
            instance.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final SSLSocketFactory socketFactory = instance.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null).connectTimeout(timeoutSeconds, TimeUnit.SECONDS).writeTimeout(timeoutSeconds, TimeUnit.SECONDS).readTimeout(timeoutSeconds, TimeUnit.SECONDS).followRedirects(false).followSslRedirects(false);
            builder.sslSocketFactory(socketFactory, trustManager);
            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Requests the tahsils of the chosen district and, once they arrive, replaces the layout with
     * tahsil2Fragment under the back-stack name "tahsil". The search value is landType, district
     * code and a trailing comma, for example "R,25,". The progress dialog is shown by the caller
     * and hidden here on success or by showServerError.
     */
    public void loadTahsilList() {
        ApiClient.BhulekhApi bhulekhApi = ApiClient.getService(100);

        // Cleared before the request is sent, so tahsils from a previously chosen district never
        // remain, even when the request fails.
        tahsilList.clear();

        currentCall = bhulekhApi.postSearch("https://mahabhunakasha.mahabhumi.gov.in/rest/Levels/ListsAfterLevel", sessionCookie, "27", "2", landType + "," + districtCode + ",", "true");
        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                showServerError();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        // The body is cast to String, so the service call must deliver the raw
                        // text. The reply is an array of arrays, and the tahsils are the objects
                        // in the inner array at index 0, each carrying "code" and "value".
                        JSONArray jsonArray = new JSONArray((String) response.body()).getJSONArray(0);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String code = jsonObject.getString("code");
                            String value  = jsonObject.getString("value");


                            tahsilList.add(new ChawdiItem(value, code));
                        }
                        tahsil2Fragment tahsil2Frag = new tahsil2Fragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out);


                        transaction.replace(R.id.layout, tahsil2Frag);
                        transaction.addToBackStack("tahsil");
                        transaction.commit();
                        hideProgressDialog();

                        return;
                    }


                    Log.d("nullresp", (String) response.body());

                    // Reached only when the body is null.
                    showServerError();
                } catch (Exception e) {
                    showServerError();

                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Asynchronously fetches the start page to obtain a session cookie, sending a desktop browser
     * User-Agent header through a 30-second client from createHttpClient. The result is reported
     * only through sessionState and sessionCookie, which onItemSelected and retryFetchSession
     * read.
     */
    public void fetchSessionCookie() {
        // Reset before the request, so pollers see "pending" until one of the callbacks below
        // replaces it.
        sessionState = "false";
        AndroidNetworking.get("https://mahabhunakasha.mahabhumi.gov.in/27/index.html").addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36").setOkHttpClient(createHttpClient(30).build()).setPriority(Priority.HIGH).build().getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
            @Override
            public void onError(ANError error) {
                // A cancelled request sets "failed" with no toast. Any other error sets "failed1"
                // and shows the server toast. retryFetchSession stops on "true", "failed" or
                // "failed1".
                if (error.getErrorDetail().contains("requestCancelledError")) {

                    sessionState = "failed";
                } else {
                    sessionState = "failed1";
                    showServerError();
                }
            }

            @Override
            public void onResponse(okhttp3.Response response, String body) {
                // Body present: a single cookie is enough and the session is marked usable at
                // once.
                if (body != null) {
                    try {
                        Log.d("sdk resp1", "done");
                        List cookies = response.headers().values("Set-Cookie");
                        // The cookie is taken only when exactly one Set-Cookie header comes back.
                        // With none or several, sessionState becomes "failed1". Only the part before
                        // the first ';' is kept, e.g. "A=1; Path=/" becomes "A=1".
                        if (cookies.size() == 1) {
                            String[] split = ((String) cookies.get(0)).split(";");
                            sessionCookie = split[0];
                            sessionState = "true";
                        } else {
                            sessionState = "failed1";
                        }
                    } catch (Exception e) {
                        try {

                            showServerError();
                        } catch (Exception e2) {

                            showServerError();
                        }
                    }
                } else {


                    // Empty body: the first cookie is kept and fetchCookieFromHeaders is asked for
                    // a second one. That call sets sessionState itself.
                    try {
                        List cookies = response.headers().values("Set-Cookie");

                        if (cookies.size() == 1) {
                            String[] split = ((String) cookies.get(0)).split(";");

                            sessionCookie = split[0];
                            fetchCookieFromHeaders();
                        } else {
                            sessionState = "failed1";
                        }
                    } catch (Exception e) {
                        showServerError();

                    }
                }
            }

        });
    }

    /**
     * Loads the start page again through Retrofit, sending the first cookie, to collect one more
     * cookie. With a body and exactly one Set-Cookie header, the new cookie is appended and the
     * state becomes "true". In that body branch, zero or several headers leave sessionState at
     * "false". A transport failure or an exception sets "failed" and shows the server error.
     */
    public void fetchCookieFromHeaders() {
        sessionState = "false";

        currentCall = ApiClient.getService(100).fetchPlotPage("https://mahabhunakasha.mahabhumi.gov.in/27/index.html", sessionCookie);
        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                sessionState = "failed";
                showServerError();


                t.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                String secondCookie = "";
                try {
                    if (response.body() != null) {
                        try {
                            Log.d("sdk resp1", "done");
                            List cookies = response.headers().values("Set-Cookie");
                            if (cookies.size() == 1) {
                                String[] split = ((String) cookies.get(0)).split(";");

                                secondCookie = split[0];
                                // For example "A=1" plus a reply cookie "B=2; Path=/" gives "A=1;
                                // B=2".
                                sessionCookie = sessionCookie + "; " + secondCookie;
                                sessionState = "true";

                            }
                        } catch (Exception e) {

                            try {
                                e.printStackTrace();
                                showServerError();
                                sessionState = "failed";

                            } catch (Exception e2) {
                                showServerError();

                                e2.printStackTrace();

                                sessionState = "failed";
                            }
                        }
                    } else {


                        List cookies = response.headers().values("Set-Cookie");

                        if (cookies.size() == 1) {
                            String[] split = ((String) cookies.get(0)).split(";");

                            // With no body, the single reply cookie replaces sessionCookie instead
                            // of being appended.
                            sessionCookie = split[0];
                            sessionState = "true";
                        }
                    }
                } catch (Exception e3) {
                    showServerError();
                    e3.printStackTrace();
                    sessionState = "failed";

                }
            }
        });


    }

    // Exit handling: show interstitial then finish activity
    public void showExitAdThenFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Google interstitial takes priority whenever exitAdLoader has one. Both
                // dismissal and a failure to show end the activity, so the user always leaves.
                com.google.android.gms.ads.interstitial.InterstitialAd googleAd = exitAdLoader.getGoogleAd();
                if (googleAd != null) {
                    googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError e) {
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Lets exitAdLoader record that its ad was displayed.
                            exitAdLoader.onFullScreenAdShown();
                        }
                    });
                    googleAd.show(Main3Activity.this);
                    return;
                }
                // Fallback to the com.facebook.ads interstitial. An invalidated or unloaded ad
                // means finishing straight away.
                InterstitialAd interstitial = exitAdLoader.getInterstitialAd();
                if (interstitial != null && interstitial.isAdLoaded()) {
                    if (interstitial.isAdInvalidated()) {
                        finish();
                    } else {
                        // After this ad closes, finish is called by
                        // exitListener.onInterstitialDismissed, set up in onCreate.
                        interstitial.show();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Fetches the plot numbers of the chosen village, then hands over to showNameAd, which opens
     * the plot list with or without an ad. Unlike the other loaders, it shows the progress dialog
     * itself, because onVillageSelected does not.
     */
    public void loadVillageMapList() {
        showProgressDialog();
        ApiClient.BhulekhApi bhulekhApi = ApiClient.getService(100);
        plotList.clear();

        // landType "R" (rural) selects the "RVM" prefix, and any other value selects "UCM". For
        // example "RVM" + "25" + "03" + "045" gives "RVM2503045".
        if (landType.equalsIgnoreCase("R")) {
            currentCall = bhulekhApi.postLevels("https://mahabhunakasha.mahabhumi.gov.in/rest/VillageMapService/kidelistFromGisCodeMH", sessionCookie, "27", "RVM" + districtCode + tahsilCode + villageCode);
        } else {
            currentCall = bhulekhApi.postLevels("https://mahabhunakasha.mahabhumi.gov.in/rest/VillageMapService/kidelistFromGisCodeMH", sessionCookie, "27", "UCM" + districtCode + tahsilCode + villageCode);

        }

        currentCall.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, Throwable t) {
                showServerError();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        // The reply is a flat JSON array of strings. For example ["1","2/A"] gives
                        // two entries, whose plot number appears in both fields.
                        JSONArray jsonArray = new JSONArray((String) response.body());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String plotName = jsonArray.getString(i);
                            plotList.add(new ChawdiItem(plotName, plotName));
                        }
                        showNameAd();
                        return;
                    }
                    Log.d("nullresp", (String) response.body());
                    showServerError();
                } catch (Exception e) {
                    showServerError();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the villages of the chosen tahsil and opens village2Fragment under the back-stack
     * name "village". The search value adds the tahsil code, for example "R,25,03,".
     */
    public void loadVillageList() {
        ApiClient.BhulekhApi bhulekhApi = ApiClient.getService(100);

        villageList.clear();
        currentCall = bhulekhApi.postSearch("https://mahabhunakasha.mahabhumi.gov.in/rest/Levels/ListsAfterLevel", sessionCookie, "27", "2", landType + "," + districtCode + "," + tahsilCode + ",", "true");
        currentCall.enqueue(new Callback() {


            @Override
            public void onFailure(Call call, Throwable e) {
                showServerError();
                e.printStackTrace();
            }


            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        // Villages are read from the inner array at index 1, while loadTahsilList
                        // reads index 0.
                        JSONArray jsonArray = new JSONArray((String) response.body()).getJSONArray(1);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String code = jsonObject.getString("code");
                            String value = jsonObject.getString("value");
                            // Entries whose value is "select", in any letter case, are left out of
                            // the list.
                            if (!value.equalsIgnoreCase("select")) {
                                villageList.add(new ChawdiItem(value, code));
                            }
                        }
                        village2Fragment village2Fragment = new village2Fragment();

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out);


                        transaction.replace(R.id.layout, village2Fragment);
                        transaction.addToBackStack("village");
                        transaction.commit();
                        hideProgressDialog();

                        return;
                    }
                    Log.d("nullresp", (String) response.body());

                    showServerError();
                } catch (Exception e) {
                    e.printStackTrace();
                    showServerError();

                }
            }
        });
    }

    /**
     * caller == 0 is the first call from onCreate: it resets the session state and adds a
     * back-stack entry. The rural radio choice passes 1 and replaces the fragment without one.
     */
    public void showDistrictList(int caller) {

        if (caller == 0) {


            sessionState = "false";
        }


        // Fixed rural list of 34 entries, each given a two-digit code as its first argument and a
        // Marathi name as its second. onItemSelected reads the district code with getKey().
        districtList.clear();
        districtList.add(new ChawdiItem("05", "अकोला"));


        districtList.add(new ChawdiItem("07", "अमरावती"));


        districtList.add(new ChawdiItem("26", "अहमदनगर"));

        districtList.add(new ChawdiItem("29", "उस्मानाबाद"));
        districtList.add(new ChawdiItem("19", "छत्रपती संभाजीनगर"));

        districtList.add(new ChawdiItem("34", "कोल्हापूर"));

        districtList.add(new ChawdiItem("12", "गडचिरोली"));

        districtList.add(new ChawdiItem("11", "गोंदिया"));

        districtList.add(new ChawdiItem("13", "चंद्रपूर"));

        districtList.add(new ChawdiItem("03", "जळगाव"));

        districtList.add(new ChawdiItem("18", "जालना"));

        districtList.add(new ChawdiItem("21", "ठाणे"));

        districtList.add(new ChawdiItem("02", "धुळे"));
        districtList.add(new ChawdiItem("09", "नागपूर"));

        districtList.add(new ChawdiItem("20", "नाशिक"));

        districtList.add(new ChawdiItem("15", "नांदेड"));

        districtList.add(new ChawdiItem("01", "नंदुरबार"));

        districtList.add(new ChawdiItem("17", "परभणी"));

        districtList.add(new ChawdiItem("36", "पालघर"));

        districtList.add(new ChawdiItem("25", "पुणे"));

        districtList.add(new ChawdiItem("27", "बीड"));
        districtList.add(new ChawdiItem("04", "बुलडाणा"));

        districtList.add(new ChawdiItem("10", "भंडारा"));

        districtList.add(new ChawdiItem("14", "यवतमाळ"));

        districtList.add(new ChawdiItem("32", "रत्नागिरी"));

        districtList.add(new ChawdiItem("24", "रायगड"));

        districtList.add(new ChawdiItem("28", "लातूर"));
        districtList.add(new ChawdiItem("08", "वर्धा"));

        districtList.add(new ChawdiItem("06", "वाशिम"));

        districtList.add(new ChawdiItem("31", "सातारा"));

        districtList.add(new ChawdiItem("35", "सांगली"));

        districtList.add(new ChawdiItem("33", "सिंधुदुर्ग"));

        districtList.add(new ChawdiItem("30", "सोलापूर"));
        districtList.add(new ChawdiItem("16", "हिंगोली"));


        // The fragment swap is posted 200 ms later on a Handler for the calling thread and
        // committed through runOnUiThread. The same step also hides the progress dialog.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        district2Fragment district2Frag = new district2Fragment();

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out);


                        transaction.replace(R.id.layout, district2Frag);
                        // Only the first call records a back-stack entry. Switching land type with
                        // the radio replaces the fragment without stacking more entries.
                        if (caller == 0) {
                            transaction.addToBackStack("district");
                        }

                        transaction.commit();

                        hideProgressDialog();

                    }
                });
            }
        }, 200);

    }


    /**
     * Fills the urban district list with English names and shows district2UFragment without a
     * back-stack entry. It has 36 entries, the rural 34 plus codes "23" and "22". Unlike
     * showDistrictList, it leaves sessionState untouched.
     */
    public void showUrbanDistrictList() {

        districtList.clear();
        districtList.add(new ChawdiItem("05", "Akola"));


        districtList.add(new ChawdiItem("07", "Amravati"));


        districtList.add(new ChawdiItem("26", "Ahmednagar"));

        districtList.add(new ChawdiItem("29", "Usmanabad"));
        districtList.add(new ChawdiItem("19", "Aurangabad"));

        districtList.add(new ChawdiItem("34", "Kolhapur"));

        districtList.add(new ChawdiItem("12", "Gadchiroli"));

        districtList.add(new ChawdiItem("11", "Gondiya"));

        districtList.add(new ChawdiItem("13", "Chandrapur"));

        districtList.add(new ChawdiItem("03", "Jalgaon"));

        districtList.add(new ChawdiItem("18", "Jalna"));

        districtList.add(new ChawdiItem("21", "Thane"));

        districtList.add(new ChawdiItem("02", "Dhule"));
        districtList.add(new ChawdiItem("09", "Nagpur"));

        districtList.add(new ChawdiItem("20", "Nashik"));

        districtList.add(new ChawdiItem("15", "Nanded"));

        districtList.add(new ChawdiItem("01", "Nandurbar"));

        districtList.add(new ChawdiItem("17", "Parbhani"));

        districtList.add(new ChawdiItem("36", "Palghar"));

        districtList.add(new ChawdiItem("25", "Pune"));

        districtList.add(new ChawdiItem("27", "Bid"));
        districtList.add(new ChawdiItem("04", "Buldhana"));

        districtList.add(new ChawdiItem("10", "Bhandara"));

        districtList.add(new ChawdiItem("23", "Mumbai City"));
        districtList.add(new ChawdiItem("22", "Mumbai Sub-Urban"));
        districtList.add(new ChawdiItem("14", "Yawatmal"));

        districtList.add(new ChawdiItem("32", "Ratnagiri"));

        districtList.add(new ChawdiItem("24", "Raigad"));

        districtList.add(new ChawdiItem("28", "Latur"));
        districtList.add(new ChawdiItem("08", "Wardha"));

        districtList.add(new ChawdiItem("06", "Washim"));

        districtList.add(new ChawdiItem("31", "Satara"));


        districtList.add(new ChawdiItem("35", "Sangli"));
        districtList.add(new ChawdiItem("33", "Sindhudurg"));
        districtList.add(new ChawdiItem("30", "Solapur"));
        districtList.add(new ChawdiItem("16", "Hingoli"));

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        district2UFragment district2UFrag = new district2UFragment();

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out);


                        transaction.replace(R.id.layout, district2UFrag);
                        transaction.commit();

                        hideProgressDialog();

                    }
                });
            }
        }, 200);

    }


    /**
     * Posts to the UI thread, so worker-thread callbacks can call it. It skips a finishing
     * activity and a dialog that is already hidden.
     */
    public void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!((Activity) context).isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Opens the plot list under the back-stack name "names". It is reached from every branch of
     * showNameAd and from nameAdListener's dismissal.
     */
    public void showNameFragment() {
        name2Fragment name2Frag = new name2Fragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out);


        transaction.replace(R.id.layout, name2Frag);
        transaction.addToBackStack("names");
        transaction.commit();
        hideProgressDialog();
    }

    // Show interstitial before navigating to name list; on dismiss load next
    public void showNameAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A Google interstitial is used when nameAdLoader has one. Dismissal opens the
                // list and loads the next ad, while a show failure opens the list without
                // reloading.
                com.google.android.gms.ads.interstitial.InterstitialAd googleAd = nameAdLoader.getGoogleAd();
                if (googleAd != null) {
                    googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            showNameFragment();
                            nameAdLoader.load();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError e) {
                            showNameFragment();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            nameAdLoader.onFullScreenAdShown();
                        }
                    });
                    googleAd.show(Main3Activity.this);
                    return;
                }
                // Without a Google ad, the com.facebook.ads interstitial is shown only when loaded
                // and not invalidated. Otherwise the plot list opens directly.
                InterstitialAd interstitial = nameAdLoader.getInterstitialAd();
                if (interstitial != null && interstitial.isAdLoaded()) {
                    if (interstitial.isAdInvalidated()) {
                        showNameFragment();
                    } else {
                        // The plot list opens from nameAdListener.onInterstitialDismissed once
                        // this ad is closed.
                        interstitial.show();
                    }
                } else {
                    showNameFragment();
                }
            }
        });
    }

    /**
     * Passes "show_ad" as the string "true", not a boolean.
     */
    public void openSavedActivity() {
        Intent intent = new Intent(this, savedActivity.class);
        intent.putExtra("show_ad", "true");
        startActivity(intent);

    }

    // Called once a PDF has been saved
    public void openSavedAfterSave() {
        openSavedActivity();
    }

    /**
     * Posts to the UI thread and shows the dialog only when the activity is not finishing and the
     * dialog is not already visible, so repeated calls are harmless.
     */
    public void showProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!((Activity) context).isFinishing()) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }

    /**
     * The shared error path for every loader and session step: it shows a fixed toast and hides
     * the progress dialog.
     */
    public void showServerError() {
        ToastHelper.show(context, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!");
        hideProgressDialog();

    }

    // Retry fetching session until success or failure reported
    public void retryFetchSession() {
        // Checks sessionState every 700 ms. "true" loads the tahsils, "failed" or "failed1" shows
        // the error, and anything else schedules another check. For example, if the cookie arrives
        // at 1.8 s, the checks at 0.7 and 1.4 s reschedule and the check at 2.1 s loads the
        // tahsils.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sessionState.equalsIgnoreCase("true")) {
                            loadTahsilList();
                        } else if (sessionState.equalsIgnoreCase("failed") || sessionState.equalsIgnoreCase("failed1")) {
                            showServerError();

                        } else {
                            retryFetchSession();
                        }
                    }
                });
            }
        }, 700);
    }

    String selectedLabel = "";
    /**
     * Set to "R" or "U" by onRadioSelected. It is the first token of each list search and selects
     * the map-code prefix.
     */
    String landType = "R";

    @Override
    public void onItemSelected(int position) {
        showProgressDialog();
        districtCode = ((ChawdiItem) districtList.get(position)).getKey();
        if (sessionState.equalsIgnoreCase("true")) {
            loadTahsilList();
        } else if (sessionState.equalsIgnoreCase("failed")) {
            showServerError();
            finish();
        } else {
            retryFetchSession();
        }
    }

    @Override
    public void onTahsilSelected(int position) {
        showProgressDialog();
        tahsilCode = ((ChawdiItem) tahsilList.get(position)).getCode();
        loadVillageList();
    }

    @Override
    public void onRadioSelected(int choice) {
        if (choice == 1) {
            landType = "R";
            showDistrictList(1);

        } else {
            landType = "U";
            showUrbanDistrictList();
        }
    }

    @Override
    public void onNameSelected(int position, String randomDigits) {
        String reportUrl;
        plotNo = ((ChawdiItem) plotList.get(position)).getCode();
        if (landType.equalsIgnoreCase("R")) {
            reportUrl = "https://mahabhunakasha.mahabhumi.gov.in/signplotreportpublic.jsp?state=27&giscode=RVM" + districtCode + tahsilCode + villageCode + "&plotno=" + plotNo;
        } else {
            reportUrl = "https://mahabhunakasha.mahabhumi.gov.in/signplotreportpublic.jsp?state=27&giscode=UCM" + districtCode + tahsilCode + villageCode + "&plotno=" + plotNo;
        }
        Intent intent = new Intent(this, WebMapActivity.class);
        intent.putExtra("data", reportUrl);
        intent.putExtra("tt", landType);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_2, R.anim.slide_out_left_2);
    }

    @Override
    public void onVillageSelected(int position) {
        villageCode = ((ChawdiItem) villageList.get(position)).getCode();
        loadVillageMapList();
        AdLoader adLoader = new AdLoader(context, adView);
        adLoader.load();
    }

    @Override
    public void onBackPressed() {
        if (fab.getVisibility() == View.VISIBLE || fragment2.getVisibility() == View.VISIBLE) {

            webview2.setVisibility(View.GONE);

            fab.setVisibility(View.GONE);

            fragment2.setVisibility(View.GONE);
            fragment1.setVisibility(View.VISIBLE);

        } else if (currentFragmentTag != null) {
            if (currentFragmentTag.equalsIgnoreCase("districtFragment")) {
                showExitAdThenFinish();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }


    @Override
    protected void onCreate(Bundle bundle) {
        // Sets up views, ads, storage, the three WebViews and the progress dialog, then starts the
        // flow. The district list must be shown before the session fetch, because
        // showDistrictList(0) resets sessionState and fetchSessionCookie then drives it.
        super.onCreate(bundle);

        setContentView(R.layout.activity_main3);

        ButterKnife.bind(this);


        // Set before anything calls the dialog helpers or the ad managers, since they use it.
        context = this;

        // Initialize Facebook interstitial managers
        InterstitialAdListener nameAdListener = new InterstitialAdListener() {
            @Override public void onAdLoaded(Ad ad) {}
            @Override public void onAdClicked(Ad ad) {}
            @Override public void onLoggingImpression(Ad ad) {}
            // Reports the load failure to nameAdLoader.
            @Override public void onError(Ad ad, AdError adError) { nameAdLoader.onLoadError(); }
            @Override public void onInterstitialDisplayed(Ad ad) {}
            // Dismissal opens the name list and loads the next ad, matching the Google ad path in
            // showNameAd.
            @Override public void onInterstitialDismissed(Ad ad) { showNameFragment(); nameAdLoader.load(); }
        };
        nameAdLoader = new InterstitialAdManager(context, nameAdListener);
        nameAdLoader.load();

        InterstitialAdListener exitListener = new InterstitialAdListener() {
            @Override public void onAdLoaded(Ad ad) {}
            @Override public void onAdClicked(Ad ad) {}
            @Override public void onLoggingImpression(Ad ad) {}
            @Override public void onError(Ad ad, AdError adError) { exitAdLoader.onLoadError(); }
            @Override public void onInterstitialDisplayed(Ad ad) {}
            // Ends the activity once the exit interstitial shown by showExitAdThenFinish is
            // closed.
            @Override public void onInterstitialDismissed(Ad ad) { finish(); }
        };
        exitAdLoader = new InterstitialAdManager(context, exitListener);
        exitAdLoader.load();

        // DB and Prefs
        databaseHelper = new DatabaseHelper(this);
        preferenceHelper = new PrefsStore(context);


        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new PageWebViewClient());

        // Speed up rendering
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings webviewSettings = webview.getSettings();
        webviewSettings.setLoadWithOverviewMode(true); // Load with zoomed out to fit the screen
        webviewSettings.setUseWideViewPort(true); // Use a wide viewport
        webviewSettings.setSupportZoom(true); // Support zoom
        webviewSettings.setBuiltInZoomControls(false); // Disable built-in zoom controls
        webviewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // Don't use the cache
        webviewSettings.setDomStorageEnabled(true); // Enable DOM storage
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); // Set scrollbar style
        webview.setScrollbarFadingEnabled(true); // Enable scrollbar fading
        webview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        webview.setWebChromeClient(new WebChromeClient());
        webview.getSettings().setSupportMultipleWindows(true);

        // Set up the second WebView
        webview2.getSettings().setJavaScriptEnabled(true);
        webview2.setWebViewClient(new PageWebViewClient());
        webview2.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings webview2Settings = webview2.getSettings();
        webview2Settings.setLoadWithOverviewMode(true); // Load with zoomed out to fit the screen
        webview2Settings.setUseWideViewPort(true); // Use a wide viewport
        webview2Settings.setSupportZoom(true); // Support zoom
        // Only webview2 gets built-in zoom controls; it is also the view the fab saves as a PDF.
        webview2Settings.setBuiltInZoomControls(true); // Enable built-in zoom controls
        webview2Settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // Don't use the cache
        webview2Settings.setDomStorageEnabled(true); // Enable DOM storage
        webview2.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); // Set scrollbar style
        webview2.setScrollbarFadingEnabled(true); // Enable scrollbar fading
        webview2.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        webview2.setWebChromeClient(new WebChromeClient());
        webview2.getSettings().setSupportMultipleWindows(true);

        // Set up the third WebView
        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.setWebViewClient(new PageWebViewClient());
        webview1.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        WebSettings webview1Settings = webview1.getSettings();
        webview1Settings.setLoadWithOverviewMode(true); // Load with zoomed out to fit the screen
        webview1Settings.setUseWideViewPort(true); // Use a wide viewport
        webview1Settings.setSupportZoom(true); // Support zoom
        webview1Settings.setBuiltInZoomControls(false); // Disable built-in zoom controls
        webview1Settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // Don't use the cache
        webview1Settings.setDomStorageEnabled(true); // Enable DOM storage
        webview1.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); // Set scrollbar style
        webview1.setScrollbarFadingEnabled(true); // Enable scrollbar fading
        webview1.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        webview1.setWebChromeClient(new WebChromeClient());
        webview1.getSettings().setSupportMultipleWindows(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false); // Prevent dismissing by touching outside
        // Back may dismiss the dialog, and the cancel listener below then stops the pending
        // request.
        progressDialog.setCancelable(true); // Allow back button dismissal
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancel the ongoing request if ProgressDialog is canceled
                if (currentCall != null) {
                    // A cancelled Retrofit call reports through onFailure, so the loader's error
                    // handling still runs.
                    currentCall.cancel();

                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        // Saves whatever page webview2 currently holds.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePagePdf(webview2);
            }
        });

        showDistrictList(0);
        fetchSessionCookie();

        // Loads a banner into adView at startup; onVillageSelected loads another later.
        AdLoader adLoader = new AdLoader(context, adView);
        adLoader.load();



    }

    @OnClick({R.id.print})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.print) {
            Intent intent = new Intent(this, savedActivity.class);
            intent.putExtra("show_ad", "true");
            startActivity(intent);
            return;
        }
    }

    /**
     * Both overrides only call the superclass, so all three WebViews keep the default page loading
     * behaviour.
     */
    private class PageWebViewClient extends WebViewClient {
        private PageWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(webView, request);
        }
    }
}
