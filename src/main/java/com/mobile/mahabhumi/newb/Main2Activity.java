/*
 * Runs a record lookup by district, tahsil, village and survey number or name against an ASP.NET
 * WebForms page. It loads the start page once, then replays each dropdown change, search, captcha
 * and back press as an async postback. Each reply's __VIEWSTATE, __VIEWSTATEGENERATOR and
 * __EVENTVALIDATION are copied into static fields, and every later post must carry them. Fragments
 * in fragment1 call back through the listener interfaces; each callback posts one request, and its
 * reply brings in the next fragment. The record HTML ends up in webview2, which the floating
 * button prints to a PDF and records in the saved table. Interstitial ads are offered before the
 * name list and before leaving.
 */
package com.mobile.mahabhumi.newb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.mahabhumi.R;
import com.mobile.mahabhumi.savedActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pdf.PdfPrinter;

import utils.AdLoader;
import utils.ChawdiItem;
import utils.DatabaseHelper;
import utils.InterstitialAdManager;
import utils.NameItem;
import utils.PrefsStore;
import utils.ToastHelper;

public class Main2Activity extends AppCompatActivity implements district2Fragment.OnDistrictActionListener,
        tahsil2Fragment.OnTahsilSelectListener,
        village2Fragment.OnVillageSelectListener,
        search2Fragment.OnSearchListener,
        name2Fragment.OnNameSelectListener,
        captcha2Fragment.OnCaptchaSubmitListener {

     /**
      * Interstitial manager behind finishAfterAd. The com.facebook.ads listener given to it in
      * onCreate finishes the activity when its ad is dismissed, and reports load errors back to
      * it.
      */
     InterstitialAdManager exitAds;
     /**
      * Interstitial manager behind showNameFragmentWithAd. It is loaded again after each display
      * so that the next name list has an ad ready.
      */
     InterstitialAdManager nameAds;

    /**
     * Leaves the activity, showing the exit interstitial first only when the "app_open" preference
     * is "yes"; onNameSelected and the retry path in performSearch set it. A loaded Google Mobile
     * Ads ad is used first. Otherwise a loaded, still valid com.facebook.ads ad is shown, and the
     * listener from onCreate finishes on dismiss. In every other case finish runs at once, so back
     * from the district list always ends the activity, with or without an ad.
     */
    public void finishAfterAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (preferences.getString("app_open").equalsIgnoreCase("yes")) {
                    // When this ad is shown, its dismissed callback finishes the activity and its shown one
                    // reports the showing to exitAds.
                    com.google.android.gms.ads.interstitial.InterstitialAd googleAd = exitAds.getGoogleAd();
                    if (googleAd != null) {
                        googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                                exitAds.onFullScreenAdShown();
                            }
                        });
                        googleAd.show(Main2Activity.this);
                    } else {
                        final InterstitialAd facebookAd = exitAds.getInterstitialAd();
                        // A com.facebook.ads ad that reports loaded but invalidated is not shown;
                        // the activity finishes directly instead.
                        if (facebookAd != null && facebookAd.isAdLoaded())

                            if (facebookAd.isAdInvalidated()) {
                                finish();
                            } else
                                facebookAd.show();
                        else {
                            finish();
                        }
                    }
                } else {
                    finish();
                }

            }
        });

    }
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.webview1)
    WebView webview1;
    /**
     * Shows the fetched record and is the page that the floating button prints to PDF. Of the
     * three WebViews it is the only one configured with built-in zoom controls.
     */
    @BindView(R.id.webview2)
    WebView webview2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout)
    ConstraintLayout linearLayout;
    /**
     * Visible only while a record is on screen. onBackPressed reads its visibility as "record
     * showing" and answers back with a server-side back post rather than a fragment pop.
     */
    @BindView(R.id.fab1)
    FloatingActionButton fab;
    /**
     * Host for the step fragments: district, tahsil, village, search and names. Each replace here
     * is added to the back stack, so system back walks the steps in reverse.
     */
    @BindView(R.id.fragment1)
    FrameLayout fragment1;
    /**
     * Host for the captcha fragment only, which is swapped in without the back stack. While it is
     * visible, back triggers goBackOnServer instead of popping fragments.
     */
    @BindView(R.id.fragment2)
    FrameLayout fragment2;
    @BindView(R.id.jilha1)
    TextView jilha1;
    @BindView(R.id.tahsil1)
    TextView tahsil1;
    @BindView(R.id.village1)
    TextView village1;
    @BindView(R.id.print)
    ImageView print;
    @BindView(R.id.adView1)
    LinearLayout adView;
    /**
     * One shared dialog for every request. It is created in onCreate before initSession, whose
     * first showProgress call would otherwise find it null and show nothing.
     */
    ProgressDialog progressDialog;
    /**
     * Set to this activity in onCreate. showProgress and dismissProgress cast it back to Activity
     * to check isFinishing.
     */
    Context context;
    /**
     * Static, so it keeps its value across activity instances in the process. onBackPressed
     * compares it, ignoring case, with "districtFragment" to decide whether back leaves the
     * activity.
     */
    static String currentFragment = "";
    /**
     * Prints the given WebView through PdfPrinter into the app's files directory, records the file
     * in the saved table, then opens the saved list. The name is
     * recordName::villageName::tahsilName with every slash turned into a dash: "12/3", "A" and "B"
     * give "12-3::A::B.pdf". The dashed names are written back into the static fields, so later
     * uses see them too. Any failure shows the network error toast, which also hides the progress
     * dialog.
     */
    private void saveWebViewAsPdf(WebView webView) {

        try {
            // A slash would act as a directory separator inside the file path, so each one becomes
            // a dash before the name is built.
            recordName = recordName.replaceAll("/", "-");
            villageName = villageName.replaceAll("/", "-");
            tahsilName = tahsilName.replaceAll("/", "-");
            String fileName = recordName + "::" + villageName + "::" + tahsilName;
            String jobName = getString(R.string.app_name) + " Document";

            // A3 page, 600 dpi, no margins
            PrintAttributes printAttributes = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A3)
                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build();
            File filesDir = getApplicationContext().getFilesDir();
            PdfPrinter pdfPrinter = new PdfPrinter(printAttributes);

            // The PDF is written to the app's internal files directory
            String dest_file_path = getApplicationContext().getFilesDir().getPath() + "/";
            File file = new File(dest_file_path);
            if (!file.exists())
                file.mkdirs();
            // The dialog stays up until onSuccess dismisses it or onFailure passes through
            // showNetworkError, which dismisses it as well.
            showProgress();
            pdfPrinter.print(webView.createPrintDocumentAdapter(jobName), filesDir + "/" + fileName + ".pdf", new PdfPrinter.PrintCallback() {

                @Override
                public void onFailure() {
                    showNetworkError();
                }

                @Override
                public void onSuccess(String newFilePath) {
                    dismissProgress();
                    // findSavedId returns "N" when no row has this name, which selects the insert
                    // branch.
                    String id = databaseHelper.findSavedId(fileName);
                    if (id.equalsIgnoreCase("N")) {
                        // The type column gets a fixed escaped string, and the photo column
                        // repeats the file name. Both are the same in the insert and the update
                        // branch, so an updated row looks like a fresh one.
                        String sqlQuery = "insert into saved(name,dist,tah,vil,type,photo) values('" + escapeSql(fileName) + "','" + escapeSql(districtName) + "','" + escapeSql(tahsilName) + "','" + escapeSql(villageName) + "','\u096d/\u0967\u0968','" + escapeSql(fileName) + "');";
                        databaseHelper.execute(sqlQuery);
                        ToastHelper.show(getApplicationContext(), "File Saved...");
                    } else {
                        // The id is concatenated without quotes, exactly as findSavedId returned
                        // it.
                        String sqlQuery = "update saved set name='" + escapeSql(fileName) + "',dist='" + escapeSql(districtName) + "',tah='" + escapeSql(tahsilName) + "',vil='" + escapeSql(villageName) + "',type='\u096d/\u0967\u0968',photo='" + escapeSql(fileName) + "' where id=" + id + ";";
                        databaseHelper.execute(sqlQuery);
                        ToastHelper.show(getApplicationContext(), "File Updated...");
                    }
                    // Both branches end in the saved list, so the new or updated entry is shown
                    // right after the toast.
                    openSavedList();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.v("Logs", "-------------- Error : " + exception);
            showNetworkError();
        }

    }

    // Doubles single quotes so values can be placed inside SQL string literals
    private static String escapeSql(String value) {
        // For example a'b becomes a''b, which SQL reads back as a'b inside a quoted literal. A
        // null value makes replace throw NullPointerException.
        return value.replace("'", "''");
    }

    /**
     * Both overrides only call the WebViewClient defaults. Installing any WebViewClient keeps link
     * navigation inside the WebView instead of handing the URL to another app.
     */
    private class PassThroughWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

    }

    /**
     * Returns the builder unbuilt, so each caller finishes it with build(). The first page load uses
     * 45 seconds and every later post uses 30.
     */
    public static OkHttpClient.Builder buildHttpClient(int seconds) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // cache(null) turns off the response cache, so every postback reaches the server and
            // no stale form state is replayed. The one value bounds connect, write and read
            // separately, so a call with the 30 second client can take longer than 30 seconds in
            // total.
            builder.cache(null)
                    .connectTimeout(seconds, TimeUnit.SECONDS)
                    .writeTimeout(seconds, TimeUnit.SECONDS)
                    .readTimeout(seconds, TimeUnit.SECONDS);
            return builder;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }

    }

    /**
     * Uses webview's window token, which belongs to the same window as the fragments' text fields,
     * so it closes the keyboard whichever field has focus. Any exception is swallowed, and callers
     * go on regardless.
     */
    private void hideKeyboard() {
        try {
            ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(webview.getWindowToken(), 0);
        } catch (Exception exception) {
            // ignore: keyboard may not be available
        }
    }

    /**
     * Request code passed to the in-app update flow and matched again in onActivityResult.
     */
    public int updateRequestCode = 91;
    public final int maxCount = 10;

    /**
     * Starts the full-screen immediate update only when Play reports an update available and
     * immediate mode allowed. Any other availability, including an update already running, does
     * nothing. A failed launch is only logged.
     */
    private void startAppUpdate(final AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Asks Play asynchronously for update info. Only a success listener is attached, so a failed
     * query leads nowhere and the activity carries on normally.
     */
    public void checkAppUpdate() {
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            startAppUpdate(appUpdateManager, appUpdateInfo);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK for the update request, such as backing out of the update
        // screen, runs checkAppUpdate again. That restarts the immediate flow for as long as the
        // update stays available.
        if (requestCode == updateRequestCode) {
            if (resultCode != RESULT_OK) {
                checkAppUpdate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views, resets the static search state, creates the two interstitial managers,
        // database and preferences, and configures the three WebViews and the progress dialog.
        // Only then does it check for an update and open the server session. Butter Knife must
        // bind before any view field is touched, and progressDialog must exist before initSession.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main22);
        ButterKnife.bind(this);
        context = this;
        // These fields are static and survive from an earlier instance in the same process, so
        // they are reset here to keep an old search out of the first posts. The district, tahsil
        // and village codes, the lists, surveyNo, mobileNo and isRetrying are not reset; the step
        // callbacks overwrite them.
        searchStep = 0;
        searchValue = "";
        captchaImage = "";
        scriptManagerTarget = "";
        searchType = "";
        searchSubType = "";
        eventTarget = "";
        selectType = "SelectSatbara";
        searchFieldName = "";
        // Every GET and POST goes to this one page. The server changes state through the posted
        // form fields, not through different URLs.
        baseUrl = "https://bhulekh.mahabhumi.gov.in";
        resourceStrings = getResources().getStringArray(R.array.districts);
        defaultCode = "rb712";
        // Listener for the com.facebook.ads exit ad. Dismissal finishes the activity, matching the
        // Google callback in finishAfterAd, and a load error is reported to exitAds; the other
        // events need no action.
        InterstitialAdListener exitAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                exitAds.onLoadError();

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // Loading starts here, long before finishAfterAd asks for the ad at the district list.
        exitAds = new InterstitialAdManager(context, exitAdListener);
        exitAds.load();

        // Listener for the com.facebook.ads name-list ad. On dismissal it opens the name list and
        // requests the next ad, the same as the Google callback in showNameFragmentWithAd; errors
        // are reported to nameAds.
        InterstitialAdListener nameAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                showNameFragment();
                nameAds.load();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                nameAds.onLoadError();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nameAds = new InterstitialAdManager(context, nameAdListener);
        nameAds.load();
        databaseHelper = new DatabaseHelper(this);
        preferences = new PrefsStore(context);
        // Each WebView gets JavaScript, DOM storage, wide viewport and no cache. The three blocks
        // differ only in built-in zoom controls, which only webview2 has enabled.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new PassThroughWebViewClient());
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.getSettings().setDomStorageEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        webview.setScrollbarFadingEnabled(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setWebChromeClient(new WebChromeClient());
        webview.getSettings().setSupportMultipleWindows(true);
        webview2.getSettings().setJavaScriptEnabled(true);
        webview2.setWebViewClient(new PassThroughWebViewClient());
        webview2.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview2.getSettings().setLoadWithOverviewMode(true);
        webview2.getSettings().setUseWideViewPort(true);
        webview2.getSettings().setSupportZoom(true);
        webview2.getSettings().setBuiltInZoomControls(true);
        webview2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview2.getSettings().setDomStorageEnabled(true);
        webview2.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview2.setScrollbarFadingEnabled(true);
        webview2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview2.setWebChromeClient(new WebChromeClient());
        webview2.getSettings().setSupportMultipleWindows(true);
        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.setWebViewClient(new PassThroughWebViewClient());
        webview1.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview1.getSettings().setLoadWithOverviewMode(true);
        webview1.getSettings().setUseWideViewPort(true);
        webview1.getSettings().setSupportZoom(true);
        webview1.getSettings().setBuiltInZoomControls(false);
        webview1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview1.getSettings().setDomStorageEnabled(true);
        webview1.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview1.setScrollbarFadingEnabled(true);
        webview1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview1.setWebChromeClient(new WebChromeClient());
        webview1.getSettings().setSupportMultipleWindows(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u0915\u0943\u092a\u092f\u093e \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u093e ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        // Cancelling the dialog with back calls AndroidNetworking.cancelAll, which aborts every
        // pending request. Their listeners then see an error detail containing
        // "requestCancelledError" and skip the error toast, except goBackOnServer, which finishes
        // regardless.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AndroidNetworking.cancelAll();
            }
        });
        // The toolbar arrow goes through onBackPressed, so it gets the same server-side back and
        // exit handling as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Saves the record currently loaded in webview2; the button is visible only after
        // showResultHtml has filled it.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveWebViewAsPdf(webview2);
            }
        });
        // The update check and the session request run at the same time; neither waits for the
        // other.
        checkAppUpdate();
        initSession();
        // Fills the banner container now; showNameFragment loads another banner each time the name
        // list opens.
        AdLoader adLoader =new AdLoader(context,adView);
        adLoader.load();
    }

    @OnClick(R.id.view_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_button:
                Intent intent = new Intent(this, savedActivity.class);
                intent.putExtra("show_ad", "true");
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens a session with a plain GET of the start page, using the 45 second client. On success
     * it captures the session cookies, the three hidden fields and the district dropdown, sets
     * sessionState to "true" and shows the district list. A missing body, a parse failure or an
     * empty list shows the network error instead, and the user is left without a list. Every later
     * post depends on the cookie and hidden fields taken here.
     */
    public void initSession() {
        showProgress();

        AndroidNetworking.get(baseUrl)
                .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                .setOkHttpClient(buildHttpClient(45).build())
                .setPriority(Priority.HIGH)
                .build()
                .getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
                    @Override
                    public void onError(ANError anError) {
                        // A cancel from the progress dialog only records "failed". Any other
                        // failure records "failed1" and shows the toast.
                        if (!anError.getErrorDetail().contains("requestCancelledError")) {
                            sessionState = "failed1";
                            showNetworkError();
                        } else {
                            sessionState = "failed";
                        }
                    }

                    @Override
                    public void onResponse(Response response, String responseBody) {

                        if (responseBody != null) {

                            try {
                                requestCount = 1;
                                Log.d("sdk resp1", "done");
                                // Keep the session cookies returned by the server
                                List<String> cookies = response.headers().values("Set-Cookie");
                                // Only a reply with exactly two Set-Cookie headers replaces
                                // sessionCookie. The part before the first semicolon of each is
                                // kept, so "A=1; path=/; HttpOnly" and "B=2; path=/" give "A=1;
                                // B=2". With any other count the earlier value stays in place.
                                if (cookies.size() == 2) {
                                    sessionCookie = cookies.get(0).split(";")[0]
                                            + "; "
                                            + cookies.get(1).split(";")[0];
                                }

                                // Parse HTML and extract values
                                Document parsedDoc = Jsoup.parse(responseBody);

                                // Get hidden form values with null safety
                                Element viewStateInput = parsedDoc.getElementById("__VIEWSTATE");
                                // When the input is absent, String.valueOf receives null and
                                // yields the four-letter text "null", which later posts then send
                                // as the field value.
                                viewState = String.valueOf((viewStateInput == null) ? null : viewStateInput.attr("value"));

                                Element generatorInput = parsedDoc.getElementById("__VIEWSTATEGENERATOR");
                                viewStateGenerator = String.valueOf((generatorInput == null) ? null : generatorInput.attr("value"));

                                Element validationInput = parsedDoc.getElementById("__EVENTVALIDATION");
                                eventValidation = String.valueOf((validationInput == null) ? null : validationInput.attr("value"));

                                // Parse district options
                                sessionState = "true";
                                Elements districtOptions = parsedDoc
                                        .getElementById("ContentPlaceHolder1_ddlMainDist")
                                        .getElementsByTag("option");

                                districtList.clear();
                                String districtValue;
                                String districtText;

                                // Skip the first option, it is the placeholder entry
                                for (int optionIndex = 1; optionIndex < districtOptions.size(); optionIndex++) {
                                    // Value and text are cut from the option's HTML. For <option
                                    // value="12">Name</option>, the text after value=" up to the
                                    // next quote is 12, and the text after "> up to the next < is
                                    // Name.
                                    districtValue = districtOptions.get(optionIndex)
                                            .toString()
                                            .split("value=\"")[1]
                                            .split("\"")[0];

                                    districtText = districtOptions.get(optionIndex)
                                            .toString()
                                            .split("\">")[1]
                                            .split("<")[0];

                                    // Arguments here are (value, text), while the tahsil and
                                    // village lists are built as (text, value). Districts are read
                                    // back with getKey(); tahsils and villages with getValue().
                                    districtList.add(new ChawdiItem(districtValue, districtText));
                                }

                                // Validate and navigate
                                if (districtList.size() == 0) {
                                    showNetworkError();
                                } else {
                                    showDistrictFragment();
                                }

                            } catch (Exception processingException) {
                                // If the first showNetworkError call itself throws, it is simply
                                // tried once more.
                                try{
                                    showNetworkError();
                                } catch (Exception e) {
                                    showNetworkError();
                                }
                            }
                        } else {
                            try {
                                showNetworkError();
                            } catch (Exception e) {
                                showNetworkError();
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The fab and fragment2 checks come first because neither the record view nor the captcha
        // is a back-stack entry. A plain pop would leave the server on its record page while the
        // app showed an earlier step.
        if (fab.getVisibility() == View.VISIBLE || fragment2.getVisibility() == View.VISIBLE) {
            goBackOnServer();
        } else {
            if (currentFragment != null) {
                if (currentFragment.equalsIgnoreCase("districtFragment")) {
                    // The district list is the bottom of the step stack, so back here leaves the
                    // activity, behind an exit ad when one is allowed.
                    finishAfterAd();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Names of the chosen district, village and tahsil. saveWebViewAsPdf and the saved-table row
     * use them, after replacing any slash with a dash.
     */
    static String districtName = "";
    static String villageName = "";
    static String tahsilName = "";
    static String baseUrl = "";
    /**
     * Codes posted as dropdown values in every later request. districtCode comes from a district
     * item's key; tahsilCode and villageCode come from their items' values.
     */
    static String districtCode = "";
    static String villageCode = "";
    static String tahsilCode = "";
    /**
     * Option value of the chosen survey entry, posted by selectSurveyNumber, refreshCaptcha,
     * submitCaptcha and goBackOnServer. retrySearchWithAlternate reads the part between its
     * parentheses.
     */
    static String surveyNo = "";
    static String mobileNo = "";
    /**
     * The three hidden fields. initSession reads them from the page, and every postback reply
     * except goBackOnServer's replaces them; that reply is not read.
     */
    static String viewState = "";
    static String viewStateGenerator = "";
    static String eventValidation = "";
    static String[] resourceStrings;
    /**
     * Dropdown contents rebuilt from each reply, skipping the first option. The select callbacks
     * index into these lists with the position they are given.
     */
    static ArrayList<ChawdiItem> districtList = new ArrayList<ChawdiItem>();
    static ArrayList<ChawdiItem> tahsilList = new ArrayList<ChawdiItem>();
    static ArrayList<ChawdiItem> villageList = new ArrayList<ChawdiItem>();
    /**
     * Survey entries from the last search. The name is the option text and the number is the
     * option value, which becomes surveyNo when chosen.
     */
    static List<NameItem> surveyList = new ArrayList<NameItem>();
    public static List pendingItems = new ArrayList<>();
    /**
     * Set to "khata" for a number search (position 1) and to an empty string for a name search.
     */
    static String searchResult = "";
    /**
     * Search form mode the server holds: 0 after a village is chosen, 1 after a number search, or
     * 2 to 5 after that name search ran. onSearch uses it to skip the postbacks that would switch
     * the form to a mode it is already in.
     */
    static int searchStep = 0;
    static String searchValue = "";
    /**
     * HTML of the last captcha image element. It is empty until the first survey selection, and
     * only onCreate clears it again.
     */
    static String captchaImage = "";
    /**
     * Control the next scriptManagerTarget- or eventTarget-driven post reports as its trigger.
     * onCategorySelected, onSearch and the chained callbacks set it just before the post that
     * reads it.
     */
    static String scriptManagerTarget = "";
    static String searchType = "";
    static String searchSubType = "";
    static String eventTarget = "";
    /**
     * Record type radio value: SelectSatbara, Select8A or SelectPC. It picks searchSubType and the
     * result class that submitCaptcha extracts.
     */
    static String selectType = "SelectSatbara";
    /**
     * Form field the search text is posted under: txtcsno for a number search, txtnames for a name
     * search.
     */
    static String searchFieldName = "";
    public static String defaultFlag = "no";
    static String recordName = "";
    static String defaultCode = "rb712";
    /**
     * Cookie header sent with every post. initSession replaces it only when the reply carries
     * exactly two cookies.
     */
    public static String sessionCookie = "ASP.NET_SessionId=SESSION_ID_PLACEHOLDER; SRVNAME=App4";
    /**
     * "false" until initSession runs, then "true" after a parsed reply, "failed" after a cancel or
     * "failed1" after another error.
     */
    public static String sessionState = "false";
    static int pageIndex = 1;
    static int requestCount = 1;
    public static String pendingUrl = "";
    DatabaseHelper databaseHelper;
    /**
     * Set by retrySearchWithAlternate and cleared by onSearch. While it is true, performSearch
     * goes straight to the survey selection and goBackOnServer pops one more step.
     */
    public static boolean isRetrying = false;
    /**
     * Holds "app_open", which gates both interstitials. It becomes "yes" after the first survey
     * selection.
     */
    PrefsStore preferences;

    @Override
    public void onDistrictSelected(int position) {
        showProgress();
        districtCode = districtList.get(position).getKey();
        tahsilList.clear();
        showProgress();
        // searchSubType follows the record type: 2 for SelectSatbara, 7 for Select8A, unchanged
        // for SelectPC. This post does not send it, but selectSurveyNumber and goBackOnServer do.
        if (selectType.equalsIgnoreCase("SelectSatbara")) {
            searchSubType = "2";
        } else if (selectType.equalsIgnoreCase("Select8A")) {
            searchSubType = "7";
        }
        try {
            AndroidNetworking.post(baseUrl)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ScriptManager1", "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$ddlMainDist")
                    .addBodyParameter("__EVENTTARGET", "ctl00$ContentPlaceHolder1$ddlMainDist")
                    .addBodyParameter("__EVENTARGUMENT", "")
                    .addBodyParameter("__LASTFOCUS", "")
                    .addBodyParameter("__VIEWSTATE", viewState)
                    .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                    .addBodyParameter("__EVENTVALIDATION", eventValidation)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-no")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSelectType", selectType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlMainDist", districtCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSearchType", "17")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddllangforAll", "mr_in")
                    .addBodyParameter("__ASYNCPOST", "true")
                    .addHeaders("Cookie", sessionCookie)
                    .addHeaders("Origin", "https://bhulekh.mahabhumi.gov.in")
                    .addHeaders("Referer", "https://bhulekh.mahabhumi.gov.in/")
                    .addHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                    .setOkHttpClient(buildHttpClient(30).build())
                    .setPriority(Priority.HIGH).build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            if (!anError.getErrorDetail().contains("requestCancelledError")) {
                                showNetworkError();
                            }
                        }

                        @Override
                        public void onResponse(String responseBody) {
                            try {
                                Document document = Jsoup.parse(responseBody);
                                // Replies are ASP.NET pipe-delimited partial-postback text, in
                                // which a hidden field's name is followed by its value between
                                // pipes. In ...|__VIEWSTATE|abc|88|... the first split leaves
                                // abc|88|..., and the second split keeps abc. Pattern.quote is
                                // needed because a bare pipe in a regex splits between every
                                // character. The marker's closing pipe keeps |__VIEWSTATE| from
                                // matching __VIEWSTATEGENERATOR.
                                viewState = responseBody.split(Pattern.quote("|__VIEWSTATE|"))[1].split(Pattern.quote("|"))[0];
                                viewStateGenerator = responseBody.split(Pattern.quote("|__VIEWSTATEGENERATOR|"))[1].split(Pattern.quote("|"))[0];
                                eventValidation = responseBody.split(Pattern.quote("|__EVENTVALIDATION|"))[1].split(Pattern.quote("|"))[0];
                                // The updated panel's HTML sits inside the pipe-delimited text, so
                                // Jsoup still finds the dropdown. If the element is missing,
                                // getElementById returns null and the catch shows the network
                                // error.
                                Elements tahsilDropdown = document.getElementById("ContentPlaceHolder1_ddlTalForAll").getElementsByTag("option");
                                String optionValue;
                                String optionText;
                                tahsilList.clear();
                                for (int i = 1; i < tahsilDropdown.size(); i++) {
                                    optionValue = tahsilDropdown.get(i).toString().split("value=\"")[1].split("\"")[0];
                                    optionText = tahsilDropdown.get(i).toString().split("\">")[1].split("<")[0];
                                    tahsilList.add(new ChawdiItem(optionText, optionValue));
                                }
                                // An empty list ends the whole activity, not just this step.
                                if (tahsilList.size() == 0) {
                                    ToastHelper.show(getApplicationContext(), "Please try again");
                                    finish();
                                } else {
                                    // The fragment switch waits 250 ms and then runs through
                                    // runOnUiThread. new Handler() binds to the looper of the
                                    // thread running this callback.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    tahsil2Fragment fragment = new tahsil2Fragment();
                                                    FragmentManager manager = getSupportFragmentManager();
                                                    FragmentTransaction transaction = manager.beginTransaction();
                                                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                                    transaction.replace(R.id.fragment1, fragment);
                                                    transaction.addToBackStack("tahsil");
                                                    transaction.commit();
                                                    dismissProgress();
                                                }
                                            });
                                        }
                                    }, 250);
                                }
                            } catch (Exception exception) {
                                showNetworkError();
                            }
                        }
                    });
        } catch (Exception exception) {
            showNetworkError();
        }

    }

    /**
     * Posts the record-type radio change chosen in onCategorySelected, using scriptManagerTarget
     * and eventTarget. It then rebuilds districtList from the reply, which carries the district
     * dropdown again under the new type. A fresh district fragment is pushed on top of the current
     * one.
     */
    public void loadDistrictList() {
        showProgress();
        try {

            AndroidNetworking.post(baseUrl)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ScriptManager1", scriptManagerTarget)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-no")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSelectType", selectType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSearchType", "17")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddllangforAll", "mr_in")
                    .addBodyParameter("__EVENTTARGET", eventTarget)
                    .addBodyParameter("__EVENTARGUMENT", "")
                    .addBodyParameter("__LASTFOCUS", "")
                    .addBodyParameter("__VIEWSTATE", viewState)
                    .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                    .addBodyParameter("__EVENTVALIDATION", eventValidation)
                    .addBodyParameter("__ASYNCPOST", "true")
                    .addHeaders("Cookie", sessionCookie)
                    .addHeaders("Origin", "https://bhulekh.mahabhumi.gov.in")
                    .addHeaders("Referer", "https://bhulekh.mahabhumi.gov.in/")
                    .addHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                    .setOkHttpClient(buildHttpClient(30).build())
                    .setPriority(Priority.HIGH).build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            if (!anError.getErrorDetail().contains("requestCancelledError")) {
                                showNetworkError();
                            }
                        }

                        @Override
                        public void onResponse(String responseBody) {
                            try {
                                Document document = Jsoup.parse(responseBody);
                                viewState = responseBody.split(Pattern.quote("|__VIEWSTATE|"))[1].split(Pattern.quote("|"))[0];
                                viewStateGenerator = responseBody.split(Pattern.quote("|__VIEWSTATEGENERATOR|"))[1].split(Pattern.quote("|"))[0];
                                eventValidation = responseBody.split(Pattern.quote("|__EVENTVALIDATION|"))[1].split(Pattern.quote("|"))[0];
                                Elements districtDropdown = document.getElementById("ContentPlaceHolder1_ddlMainDist").getElementsByTag("option");
                                String optionValue;
                                String optionText;
                                districtList.clear();
                                for (int i = 1; i < districtDropdown.size(); i++) {
                                    optionValue = districtDropdown.get(i).toString().split("value=\"")[1].split("\"")[0];
                                    optionText = districtDropdown.get(i).toString().split("\">")[1].split("<")[0];
                                    districtList.add(new ChawdiItem(optionValue, optionText));
                                }

                                // An empty list ends the activity.
                                if (districtList.size() == 0) {
                                    ToastHelper.show(getApplicationContext(), "Please try again");
                                    finish();
                                } else {

                                    showDistrictFragment();
                                }
                            } catch (Exception exception) {
                                showNetworkError();
                            }
                        }
                    });

        } catch (Exception exception) {
            showNetworkError();
        }
    }

    /**
     * Runs when the captcha reply asks to try again. It takes the text between the first
     * parentheses of surveyNo, so "x (123/4)" gives searchValue "123/4" and a number search for
     * "123". The chain performSearchForType then performSearch ends with surveyNo "123/4" and
     * selectSurveyNumber, skipping the name list. A surveyNo without "(" throws
     * ArrayIndexOutOfBoundsException, which submitCaptcha's handler catches; it shows the error
     * and finishes.
     */
    public void retrySearchWithAlternate() {
        ToastHelper.show(context, "\u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902 !!!");
        String sno = "";
        sno = surveyNo.split("\\(")[1].split("\\)")[0];
        sno = sno.trim();
        searchValue = sno;
        if (searchValue.contains("/")) {
            sno = searchValue.split("/")[0];
        }
        isRetrying = true;
        scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$rbtnSearchType$0";
        searchType = "17";
        searchSubType = "3";
        eventTarget = "ctl00$ContentPlaceHolder1$rbtnSearchType$0";
        performSearchForType(1, sno);
    }

    /**
     * Pushes a new district fragment into fragment1 after 200 ms under back-stack name "district",
     * then hides the dialog. Both initSession and loadDistrictList end here.
     */
    public void showDistrictFragment() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        district2Fragment fragment = new district2Fragment();
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        transaction.replace(R.id.fragment1, fragment);
                        transaction.addToBackStack("district");
                        transaction.commit();
                        dismissProgress();
                    }
                });
            }
        }, 200);
    }

    /**
     * Uses the same ad choice as finishAfterAd but with nameAds, and opens the name list instead
     * of finishing. After a Google ad closes or fails to show, the list opens and the next ad is
     * requested. A com.facebook.ads ad opens the list through the dismiss listener from onCreate.
     * Without "app_open" set to "yes", or with no usable ad, the list opens at once.
     */
    public void showNameFragmentWithAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (preferences.getString("app_open").equalsIgnoreCase("yes")) {
                    com.google.android.gms.ads.interstitial.InterstitialAd googleAd = nameAds.getGoogleAd();
                    if (googleAd != null) {
                        googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                showNameFragment();
                                nameAds.load();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                                showNameFragment();
                                nameAds.load();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                                nameAds.onFullScreenAdShown();
                            }
                        });
                        googleAd.show(Main2Activity.this);
                    } else {
                        final InterstitialAd facebookAd = nameAds.getInterstitialAd();
                        if (facebookAd != null && facebookAd.isAdLoaded())

                            if (facebookAd.isAdInvalidated()) {
                                showNameFragment();
                            } else
                                facebookAd.show();
                        else {
                            showNameFragment();
                        }
                    }
                } else {
                    showNameFragment();
                }
            }
        });

    }

    /**
     * Pushes the name list under back-stack name "names", hides the dialog and loads a fresh
     * banner into adView. Ad callbacks also call it, after the interstitial closes.
     */
    public void showNameFragment() {
        name2Fragment fragment = new name2Fragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.fragment1, fragment);
        transaction.addToBackStack("names");
        transaction.commit();
        dismissProgress();
        AdLoader adLoader =new AdLoader(context,adView);
        adLoader.load();
    }

    @Override
    public void onTahsilSelected(int position) {
        showProgress();
        tahsilCode = tahsilList.get(position).getValue();
        villageList.clear();
        showProgress();
        if (selectType.equalsIgnoreCase("SelectSatbara")) {
            searchSubType = "2";
        } else if (selectType.equalsIgnoreCase("Select8A")) {
            searchSubType = "7";
        }
        try {

            AndroidNetworking.post(baseUrl)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ScriptManager1", "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$ddlTalForAll")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-no")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSelectType", selectType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlMainDist", districtCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlTalForAll", tahsilCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSearchType", "17")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddllangforAll", "mr_in")
                    .addBodyParameter("__EVENTTARGET", "ctl00$ContentPlaceHolder1$ddlTalForAll")
                    .addBodyParameter("__EVENTARGUMENT", "")
                    .addBodyParameter("__LASTFOCUS", "")
                    .addBodyParameter("__VIEWSTATE", viewState)
                    .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                    .addBodyParameter("__EVENTVALIDATION", eventValidation)
                    .addBodyParameter("__ASYNCPOST", "true")
                    .addHeaders("Cookie", sessionCookie)
                    .addHeaders("Origin", "https://bhulekh.mahabhumi.gov.in")
                    .addHeaders("Referer", "https://bhulekh.mahabhumi.gov.in/")
                    .addHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                    .setOkHttpClient(buildHttpClient(30).build())
                    .setPriority(Priority.HIGH).build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            if (!anError.getErrorDetail().contains("requestCancelledError")) {
                                showNetworkError();
                            }
                        }

                        @Override
                        public void onResponse(String responseBody) {
                            try {
                                Document document = Jsoup.parse(responseBody);
                                viewState = responseBody.split(Pattern.quote("|__VIEWSTATE|"))[1].split(Pattern.quote("|"))[0];
                                viewStateGenerator = responseBody.split(Pattern.quote("|__VIEWSTATEGENERATOR|"))[1].split(Pattern.quote("|"))[0];
                                eventValidation = responseBody.split(Pattern.quote("|__EVENTVALIDATION|"))[1].split(Pattern.quote("|"))[0];
                                Elements villageDropdown = document.getElementById("ContentPlaceHolder1_ddlVillForAll").getElementsByTag("option");
                                String optionValue;
                                String optionText;
                                villageList.clear();
                                for (int i = 1; i < villageDropdown.size(); i++) {
                                    optionValue = villageDropdown.get(i).toString().split("value=\"")[1].split("\"")[0];
                                    optionText = villageDropdown.get(i).toString().split("\">")[1].split("<")[0];
                                    villageList.add(new ChawdiItem(optionText, optionValue));
                                }

                                // An empty village list finishes the activity, just as an empty
                                // tahsil or district list does.
                                if (villageList.size() == 0) {
                                    ToastHelper.show(getApplicationContext(), "Please try again");
                                    finish();
                                } else {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showVillageFragment();
                                                }
                                            });
                                        }
                                    }, 250);
                                }
                            } catch (Exception exception) {
                                showNetworkError();
                            }
                        }
                    });

        } catch (Exception exception) {
            showNetworkError();
        }
    }

    /**
     * Pushes the village fragment under back-stack name "village" after 250 ms and hides the
     * dialog.
     */
    public void showVillageFragment() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        village2Fragment fragment = new village2Fragment();
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        transaction.replace(R.id.fragment1, fragment);
                        transaction.addToBackStack("village");
                        transaction.commit();
                        dismissProgress();
                    }
                });
            }
        }, 250);
    }

    @Override
    public void onVillageSelected(int position) {
        villageCode = villageList.get(position).getValue();
        searchStep = 0;
        if (selectType.equalsIgnoreCase("SelectSatbara")) {
            searchSubType = "2";
        } else if (selectType.equalsIgnoreCase("Select8A")) {
            searchSubType = "7";
        }
        showProgress();
        try {

            AndroidNetworking.post(baseUrl)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ScriptManager1", "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$ddlVillForAll")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-no")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSelectType", selectType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlMainDist", districtCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlTalForAll", tahsilCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlVillForAll", villageCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSearchType", "17")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddllangforAll", "mr_in")
                    .addBodyParameter("__EVENTTARGET", "ctl00$ContentPlaceHolder1$ddlVillForAll")
                    .addBodyParameter("__EVENTARGUMENT", "")
                    .addBodyParameter("__LASTFOCUS", "")
                    .addBodyParameter("__VIEWSTATE", viewState)
                    .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                    .addBodyParameter("__EVENTVALIDATION", eventValidation)
                    .addBodyParameter("__ASYNCPOST", "true")
                    .addHeaders("Cookie", sessionCookie)
                    .addHeaders("Origin", "https://bhulekh.mahabhumi.gov.in")
                    .addHeaders("Referer", "https://bhulekh.mahabhumi.gov.in/")
                    .addHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                    .setOkHttpClient(buildHttpClient(30).build())
                    .setPriority(Priority.HIGH).build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            if (!anError.getErrorDetail().contains("requestCancelledError")) {
                                showNetworkError();
                            }
                        }

                        @Override
                        public void onResponse(String responseBody) {
                            try {

                                viewState = responseBody.split(Pattern.quote("|__VIEWSTATE|"))[1].split(Pattern.quote("|"))[0];
                                viewStateGenerator = responseBody.split(Pattern.quote("|__VIEWSTATEGENERATOR|"))[1].split(Pattern.quote("|"))[0];
                                eventValidation = responseBody.split(Pattern.quote("|__EVENTVALIDATION|"))[1].split(Pattern.quote("|"))[0];
                                // Unlike the tahsil and village steps, the fragment is replaced
                                // straight from the network callback, with no delay.
                                search2Fragment fragment = new search2Fragment();
                                FragmentManager manager = getSupportFragmentManager();
                                FragmentTransaction transaction = manager.beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                transaction.replace(R.id.fragment1, fragment);
                                transaction.addToBackStack("search");
                                transaction.commit();
                                dismissProgress();
                            } catch (Exception exception) {
                                showNetworkError();
                            }
                        }
                    });
        } catch (Exception exception) {
            showNetworkError();
        }
    }

    @Override
    public void onSearch(int position, String name) {
        showProgress();
        searchValue = name;
        searchResult = position == 1 ? "khata" : "";
        // A new search by the user ends any alternate-number retry, so performSearch lists the
        // results instead of jumping to the record.
        isRetrying = false;
        hideKeyboard();
        if (searchStep == 0 && position == 1) {
            scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$btnsearchfind";
            searchType = "17";
            searchFieldName = "ctl00$ContentPlaceHolder1$txtcsno";
            searchStep = position;
            performSearch(name, districtCode, tahsilCode, villageCode, position);
        } else if (searchStep == 0 && position > 1) {
            scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$rbtnSearchType$1";
            searchType = "18";
            searchSubType = "2";
            eventTarget = "ctl00$ContentPlaceHolder1$rbtnSearchType$1";
            performSearchForType(position, name);
        } else if (searchStep == 1 && position == 1) {
            scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$btnsearchfind";
            searchType = "17";
            searchFieldName = "ctl00$ContentPlaceHolder1$txtcsno";
            searchStep = position;
            performSearch(name, districtCode, tahsilCode, villageCode, position);
        } else if (searchStep == 1 && position > 1) {
            scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$rbtnSearchType$1";
            searchType = "18";
            searchSubType = "2";
            eventTarget = "ctl00$ContentPlaceHolder1$rbtnSearchType$1";
            performSearchForType(position, name);
        } else if (searchStep > 1 && position == searchStep) {
            if (position == 2) {
                scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$btnsearchfind";
                searchType = "18";
                searchSubType = "3";
                searchFieldName = "ctl00$ContentPlaceHolder1$txtnames";
                searchStep = position;
                performSearch(name, districtCode, tahsilCode, villageCode, position);
            } else if (position == 3) {
                scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                searchType = "18";
                searchSubType = "4";
                eventTarget = "ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                performNameSearch(position, name);
            } else if (position == 4) {
                scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                searchType = "18";
                searchSubType = "5";
                eventTarget = "ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                performNameSearch(position, name);
            } else if (position == 5) {
                scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                searchType = "18";
                searchSubType = "6";
                eventTarget = "ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                performNameSearch(position, name);
            }
        } else {
            // At a step above 1 with a different type, position 1 switches the radio back to
            // number search. Positions 2 to 5 only change the name sub-type, because the radio is
            // already on name search.
            if (position == 1) {
                scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$rbtnSearchType$0";
                searchType = "17";
                searchSubType = "3";
                eventTarget = "ctl00$ContentPlaceHolder1$rbtnSearchType$0";
                performSearchForType(position, name);
            }
            if (position == 2) {
                scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                searchType = "18";
                searchSubType = "3";
                eventTarget = "ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                performNameSearch(position, name);
            } else if (position == 3) {
                scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                searchType = "18";
                searchSubType = "4";
                eventTarget = "ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                performNameSearch(position, name);
            } else if (position == 4) {
                scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                searchType = "18";
                searchSubType = "5";
                eventTarget = "ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                performNameSearch(position, name);
            } else if (position == 5) {
                scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                searchType = "18";
                searchSubType = "6";
                eventTarget = "ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                performNameSearch(position, name);
            }
        }
    }

    /**
     * Posts the search button with the text under searchFieldName, fills surveyList from the
     * reply's survey dropdown and opens the name list behind an ad. searchType and searchSubType
     * are set from selectType and position. Position 5 is in none of the tables, so it keeps the
     * 18 and 6 its caller set. With isRetrying the list is skipped: surveyNo becomes searchValue
     * and selectSurveyNumber runs at once.
     */
    public void performSearch(String name, String jilha, String tahsil, String village, int position) {
        if (selectType.equalsIgnoreCase("SelectSatbara")) {
            if (position == 1) {
                searchType = "17";
                searchSubType = "2";
            } else if (position == 2) {
                searchType = "18";
                searchSubType = "3";
            } else if (position == 3) {
                searchType = "18";
                searchSubType = "4";
            } else if (position == 4) {
                searchType = "18";
                searchSubType = "5";
            }
        } else if (selectType.equalsIgnoreCase("Select8A")) {
            if (position == 1) {
                searchType = "17";
                searchSubType = "7";
            } else if (position == 2) {
                searchType = "18";
                searchSubType = "3";
            } else if (position == 3) {
                searchType = "18";
                searchSubType = "4";
            } else if (position == 4) {
                searchType = "18";
                searchSubType = "5";
            }
        } else {
            if (position == 1) {
                searchType = "17";
                searchSubType = "1";
            } else if (position == 2) {
                searchType = "18";
                searchSubType = "3";
            } else if (position == 3) {
                searchType = "18";
                searchSubType = "4";
            } else if (position == 4) {
                searchType = "18";
                searchSubType = "5";
            }
        }
        showProgress();
        try {
            // Here the trigger is always the search button, whatever scriptManagerTarget holds.
            AndroidNetworking.post(baseUrl)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ScriptManager1", "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$btnsearchfind")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-no")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSelectType", selectType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlMainDist", jilha)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlTalForAll", tahsil)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlVillForAll", village)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSearchType", searchType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlSelectSearchType", searchSubType)
                    .addBodyParameter(searchFieldName, name)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddllangforAll", "mr_in")
                    .addBodyParameter("__VIEWSTATE", viewState)
                    .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                    .addBodyParameter("__EVENTVALIDATION", eventValidation)
                    .addBodyParameter("__ASYNCPOST", "true")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$btnsearchfind", "\u0936\u094b\u0927\u093e(Search)")
                    .addHeaders("Cookie", sessionCookie)
                    .addHeaders("Origin", "https://bhulekh.mahabhumi.gov.in")
                    .addHeaders("Referer", "https://bhulekh.mahabhumi.gov.in/")
                    .addHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                    .setOkHttpClient(buildHttpClient(30).build())
                    .setPriority(Priority.HIGH).build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            if (!anError.getErrorDetail().contains("requestCancelledError")) {
                                showNetworkError();
                            }
                        }

                        @Override
                        public void onResponse(String responseBody) {
                            try {
                                requestCount = 1;
                                viewState = responseBody.split(Pattern.quote("|__VIEWSTATE|"))[1].split(Pattern.quote("|"))[0];
                                viewStateGenerator = responseBody.split(Pattern.quote("|__VIEWSTATEGENERATOR|"))[1].split(Pattern.quote("|"))[0];
                                eventValidation = responseBody.split(Pattern.quote("|__EVENTVALIDATION|"))[1].split(Pattern.quote("|"))[0];
                                if (isRetrying) {
                                    try {
                                        surveyNo = searchValue;
                                        selectSurveyNumber();
                                        // The retry path counts as a survey selection, so it also
                                        // turns on the interstitials from here on.
                                        if (!preferences.getString("app_open").equalsIgnoreCase("yes")) {
                                            preferences.putString("app_open", "yes");
                                        }
                                        hideKeyboard();
                                    } catch (Exception exception1) {
                                        showNetworkError();
                                    }
                                } else {
                                    surveyList.clear();
                                    Elements surveyDropdown = Jsoup.parse(responseBody).getElementById("ContentPlaceHolder1_ddlsurveyno").getElementsByTag("option");
                                    String optionValue;
                                    String optionText;
                                    NameItem nameItem;
                                    for (int i = 1; i < surveyDropdown.size(); i++) {
                                        nameItem = new NameItem();
                                        optionValue = surveyDropdown.get(i).toString().split("value=\"")[1].split("\"")[0];
                                        optionText = surveyDropdown.get(i).toString().split("\">")[1].split("<")[0];
                                        nameItem.setName(optionText);
                                        nameItem.setNumber(optionValue);
                                        surveyList.add(nameItem);
                                    }
                                    // No matching entries gives a toast that differs for number
                                    // searches (position 1) and name searches. The search screen
                                    // stays in place for another try.
                                    if (surveyList.size() == 0) {
                                        if (position == 1) {
                                            ToastHelper.show(getApplicationContext(), "\u0928\u0902\u092c\u0930 \u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e");
                                        } else {
                                            ToastHelper.show(getApplicationContext(), "\u0928\u093e\u0935 \u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e");
                                        }
                                        dismissProgress();
                                    } else {
                                        showNameFragmentWithAd();
                                    }
                                }
                            } catch (Exception exception) {
                                showNetworkError();
                            }

                        }
                    });
        } catch (Exception exception) {
            exception.printStackTrace();
            showNetworkError();
        }
    }

    /**
     * Posts the form's back button with the whole current selection, then brings the step
     * fragments back by hiding webview2, fab and fragment2. The reply is not read, so the hidden
     * fields keep their earlier values for the next post. Any request error, including a cancel,
     * ends the activity with a toast.
     */
    public void goBackOnServer() {

        showProgress();

        try {
            AndroidNetworking.post(baseUrl)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ScriptManager1", "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$btnBack")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-no")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSelectType", selectType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlMainDist", districtCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlTalForAll", tahsilCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlVillForAll", villageCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSearchType", searchType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlSelectSearchType", searchSubType)
                    .addBodyParameter(searchFieldName, searchValue)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlsurveyno", surveyNo)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$txtmobile1", mobileNo)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddllangforAll", "mr_in")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$btnBack", "\u092e\u093e\u0917\u0947 \u091c\u093e")
                    .addBodyParameter("__EVENTTARGET", "")
                    .addBodyParameter("__EVENTARGUMENT", "")
                    .addBodyParameter("__LASTFOCUS", "")
                    .addBodyParameter("__VIEWSTATE", viewState)
                    .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                    .addBodyParameter("__EVENTVALIDATION", eventValidation)
                    .addBodyParameter("__ASYNCPOST", "true")
                    .addHeaders("Cookie", sessionCookie)
                    .addHeaders("Origin", "https://bhulekh.mahabhumi.gov.in")
                    .addHeaders("Referer", "https://bhulekh.mahabhumi.gov.in/")
                    .addHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                    .setOkHttpClient(buildHttpClient(30).build())
                    .setPriority(Priority.HIGH).build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            if (!anError.getErrorDetail().contains("requestCancelledError")) {
                                showNetworkError();
                            }
                            ToastHelper.show(getApplicationContext(), "Please try again");
                            finish();
                        }

                        @Override
                        public void onResponse(String responseBody) {
                            try {
                                webview2.setVisibility(View.GONE);
                                fab.setVisibility(View.GONE);
                                fragment2.setVisibility(View.GONE);
                                fragment1.setVisibility(View.VISIBLE);
                                // After a retry, back is pressed once more after the record is
                                // hidden. fab and fragment2 are gone by then, so this call pops
                                // the fragment stack or leaves through finishAfterAd.
                                if (isRetrying) {
                                    onBackPressed();
                                }
                                dismissProgress();
                            } catch (Exception exception) {
                                showNetworkError();
                            }
                        }
                    });

        } catch (Exception exception) {
            exception.printStackTrace();
            ToastHelper.show(getApplicationContext(), "Please try again");
            finish();
        }
    }

    /**
     * Same target as the view button: the saved list, opened with show_ad "true".
     */
    public void openSavedList() {
        openSavedActivity();
    }

    @Override
    public void onCategorySelected(int position) {
        if (position == 1) {
            scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$rbtnSelectType$0";
            eventTarget = "ctl00$ContentPlaceHolder1$rbtnSelectType$0";
            selectType = "SelectSatbara";
            loadDistrictList();
        } else if (position == 2) {
            scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$rbtnSelectType$1";
            eventTarget = "ctl00$ContentPlaceHolder1$rbtnSelectType$1";
            selectType = "Select8A";
            loadDistrictList();
        } else {
            scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$rbtnSelectType$2";
            eventTarget = "ctl00$ContentPlaceHolder1$rbtnSelectType$2";
            selectType = "SelectPC";
            loadDistrictList();
        }
    }

    /**
     * No-op; onSearch posts the chosen search type along with the search.
     */
    @Override
    public void onSearchTypeChanged(int position) {
    }


    /**
     * mobileNo is kept for refreshCaptcha, submitCaptcha and goBackOnServer. selectSurveyNumber
     * itself posts an empty mobile field.
     */
    @Override
    public void onNameSelected(int position, String mobileNumber) {
        hideKeyboard();
        showProgress();
        try {
            // position indexes surveyList in the order the name list shows it. An index out of
            // range is caught and shown as the network error.
            surveyNo = surveyList.get(position).getNumber();
            mobileNo = mobileNumber;
            selectSurveyNumber();
            // From this first selection on, "app_open" is "yes", and finishAfterAd and
            // showNameFragmentWithAd may show their interstitials.
            if (!preferences.getString("app_open").equalsIgnoreCase("yes")) {
                preferences.putString("app_open", "yes");
            }
            hideKeyboard();
        } catch (Exception exception) {
            showNetworkError();
        }
    }

    /**
     * Posts the survey dropdown change for surveyNo and shows the captcha image from the reply.
     * The captcha and mobile fields are posted empty at this step. captchaImage is compared across
     * selections in the same activity, so a second record can also trigger refreshCaptcha.
     */
    public void selectSurveyNumber() {
        showProgress();
        try {
            AndroidNetworking.post(baseUrl)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ScriptManager1", "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$ddlsurveyno")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-no")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSelectType", selectType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlMainDist", districtCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlTalForAll", tahsilCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlVillForAll", villageCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSearchType", searchType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlSelectSearchType", searchSubType)
                    .addBodyParameter(searchFieldName, searchValue)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlsurveyno", surveyNo)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$txtmobile1", "")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddllangforAll", "mr_in")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$txtcaptcha", "")
                    .addBodyParameter("__EVENTTARGET", "ctl00$ContentPlaceHolder1$ddlsurveyno")
                    .addBodyParameter("__EVENTARGUMENT", "")
                    .addBodyParameter("__LASTFOCUS", "")
                    .addBodyParameter("__VIEWSTATE", viewState)
                    .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                    .addBodyParameter("__EVENTVALIDATION", eventValidation)
                    .addBodyParameter("__ASYNCPOST", "true")
                    .addHeaders("Cookie", sessionCookie)
                    .addHeaders("Origin", "https://bhulekh.mahabhumi.gov.in")
                    .addHeaders("Referer", "https://bhulekh.mahabhumi.gov.in/")
                    .addHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                    .setOkHttpClient(buildHttpClient(30).build())
                    .setPriority(Priority.HIGH).build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            if (!anError.getErrorDetail().contains("requestCancelledError")) {
                                showNetworkError();
                            }
                        }

                        @Override
                        public void onResponse(String responseBody) {
                            try {
                                requestCount = 1;
                                viewState = responseBody.split(Pattern.quote("|__VIEWSTATE|"))[1].split(Pattern.quote("|"))[0];
                                viewStateGenerator = responseBody.split(Pattern.quote("|__VIEWSTATEGENERATOR|"))[1].split(Pattern.quote("|"))[0];
                                eventValidation = responseBody.split(Pattern.quote("|__EVENTVALIDATION|"))[1].split(Pattern.quote("|"))[0];

                                Document document = Jsoup.parse(responseBody);

                                // An unchanged captcha means the server did not refresh it; ask for a new one
                                if (captchaImage.equalsIgnoreCase("")) {
                                    // If the captcha element is missing, getElementById returns
                                    // null and toString throws; the catch turns that into the
                                    // network error.
                                    captchaImage = document.getElementById("ContentPlaceHolder1_captchaImage").toString();
                                    showCaptchaFragment(captchaImage);
                                } else {
                                    if (captchaImage.equalsIgnoreCase(document.getElementById("ContentPlaceHolder1_captchaImage").toString())) {
                                        refreshCaptcha();

                                    } else {
                                        captchaImage = document.getElementById("ContentPlaceHolder1_captchaImage").toString();
                                        showCaptchaFragment(captchaImage);
                                    }
                                }

                            } catch (Exception exception) {
                                showNetworkError();
                            }
                        }
                    });
        } catch (Exception exception) {
            showNetworkError();
        }

    }

    /**
     * Asks for a new captcha, with the refresh button as ScriptManager target and the language
     * dropdown as __EVENTTARGET, re-sending the current "mr_in". Unlike selectSurveyNumber, it
     * always shows the reply's image, even one identical to the last. The two methods therefore
     * cannot call each other in a loop.
     */
    public void refreshCaptcha() {
        showProgress();

        try {
            AndroidNetworking.post(baseUrl)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ScriptManager1", "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$btnreferesh")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-no")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSelectType", selectType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlMainDist", districtCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlTalForAll", tahsilCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlVillForAll", villageCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSearchType", searchType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlSelectSearchType", searchSubType)
                    .addBodyParameter(searchFieldName, searchValue)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlsurveyno", surveyNo)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$txtmobile1", mobileNo)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddllangforAll", "mr_in")
                    .addBodyParameter("__EVENTTARGET", "ctl00$ContentPlaceHolder1$ddllangforAll")
                    .addBodyParameter("__EVENTARGUMENT", "")
                    .addBodyParameter("__LASTFOCUS", "")
                    .addBodyParameter("__VIEWSTATE", viewState)
                    .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                    .addBodyParameter("__EVENTVALIDATION", eventValidation)
                    .addBodyParameter("__ASYNCPOST", "true")
                    .addHeaders("Cookie", sessionCookie)
                    .addHeaders("Origin", "https://bhulekh.mahabhumi.gov.in")
                    .addHeaders("Referer", "https://bhulekh.mahabhumi.gov.in/")
                    .addHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                    .setOkHttpClient(buildHttpClient(30).build())
                    .setPriority(Priority.HIGH).build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            if (!anError.getErrorDetail().contains("requestCancelledError")) {
                                showNetworkError();
                            }
                        }

                        @Override
                        public void onResponse(String responseBody) {
                            try {
                                requestCount = 1;
                                viewState = responseBody.split(Pattern.quote("|__VIEWSTATE|"))[1].split(Pattern.quote("|"))[0];
                                viewStateGenerator = responseBody.split(Pattern.quote("|__VIEWSTATEGENERATOR|"))[1].split(Pattern.quote("|"))[0];
                                eventValidation = responseBody.split(Pattern.quote("|__EVENTVALIDATION|"))[1].split(Pattern.quote("|"))[0];

                                Document document = Jsoup.parse(responseBody);
                                captchaImage = document.getElementById("ContentPlaceHolder1_captchaImage").toString();
                                showCaptchaFragment(captchaImage);

                            } catch (Exception exception) {
                                showNetworkError();
                            }
                        }
                    });
        } catch (Exception exception) {
            exception.printStackTrace();
            showNetworkError();
        }
    }

    /**
     * Hands the captcha element's HTML to a new captcha fragment in fragment2, without the back
     * stack, and swaps fragment1 for fragment2. While fragment2 is visible, back goes to
     * goBackOnServer.
     */
    public void showCaptchaFragment(String capImage) {
        captcha2Fragment fragment = new captcha2Fragment(new StringBuilder().append(capImage));
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment2, fragment);
        transaction.commit();
        fragment1.setVisibility(View.GONE);
        fragment2.setVisibility(View.VISIBLE);
        hideKeyboard();
        dismissProgress();
    }

    /**
     * Posts a change of the name sub-type dropdown through eventTarget. Once the reply's hidden
     * fields are stored, it runs performSearch for positions 2 to 5 with searchStep set to that
     * position. Positions 4 and 5 are missing from the table at the top, so they keep the 18/5 and
     * 18/6 their caller set.
     */
    public void performNameSearch(int position, String name) {
        if (position == 1) {
            searchType = "18";
            searchSubType = "3";
        } else if (position == 2) {
            searchType = "18";
            searchSubType = "3";
        } else if (position == 3) {
            searchType = "18";
            searchSubType = "4";
        }
        showProgress();
        try {

            AndroidNetworking.post(baseUrl)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ScriptManager1", scriptManagerTarget)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-no")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSelectType", selectType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlMainDist", districtCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlTalForAll", tahsilCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlVillForAll", villageCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSearchType", searchType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlSelectSearchType", searchSubType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddllangforAll", "mr_in")
                    .addBodyParameter("__EVENTTARGET", eventTarget)
                    .addBodyParameter("__EVENTARGUMENT", "")
                    .addBodyParameter("__LASTFOCUS", "")
                    .addBodyParameter("__VIEWSTATE", viewState)
                    .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                    .addBodyParameter("__EVENTVALIDATION", eventValidation)
                    .addBodyParameter("__ASYNCPOST", "true")
                    .addHeaders("Cookie", sessionCookie)
                    .addHeaders("Origin", "https://bhulekh.mahabhumi.gov.in")
                    .addHeaders("Referer", "https://bhulekh.mahabhumi.gov.in/")
                    .addHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                    .setOkHttpClient(buildHttpClient(30).build())
                    .setPriority(Priority.HIGH).build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            if (!anError.getErrorDetail().contains("requestCancelledError")) {
                                showNetworkError();
                            }
                        }

                        @Override
                        public void onResponse(String responseBody) {
                            try {
                                viewState = responseBody.split(Pattern.quote("|__VIEWSTATE|"))[1].split(Pattern.quote("|"))[0];
                                viewStateGenerator = responseBody.split(Pattern.quote("|__VIEWSTATEGENERATOR|"))[1].split(Pattern.quote("|"))[0];
                                eventValidation = responseBody.split(Pattern.quote("|__EVENTVALIDATION|"))[1].split(Pattern.quote("|"))[0];
                                // The sub-type sent with the search is always position plus one:
                                // 3, 4, 5 and 6 for positions 2 to 5.
                                if (position == 2) {
                                    scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$btnsearchfind";
                                    searchType = "18";
                                    searchSubType = "3";
                                    searchFieldName = "ctl00$ContentPlaceHolder1$txtnames";
                                    searchStep = position;
                                    performSearch(name, districtCode, tahsilCode, villageCode, position);
                                } else if (position == 3) {
                                    scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$btnsearchfind";
                                    searchType = "18";
                                    searchSubType = "4";
                                    searchFieldName = "ctl00$ContentPlaceHolder1$txtnames";
                                    searchStep = position;
                                    performSearch(name, districtCode, tahsilCode, villageCode, position);
                                } else if (position == 4) {
                                    scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$btnsearchfind";
                                    searchType = "18";
                                    searchSubType = "5";
                                    searchFieldName = "ctl00$ContentPlaceHolder1$txtnames";
                                    searchStep = position;
                                    performSearch(name, districtCode, tahsilCode, villageCode, position);
                                } else if (position == 5) {
                                    scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$btnsearchfind";
                                    searchType = "18";
                                    searchSubType = "6";
                                    searchFieldName = "ctl00$ContentPlaceHolder1$txtnames";
                                    searchStep = position;
                                    performSearch(name, districtCode, tahsilCode, villageCode, position);
                                }
                            } catch (Exception exception) {
                                showNetworkError();
                            }
                        }
                    });
        } catch (Exception exception) {
            exception.printStackTrace();
            showNetworkError();
        }
    }

    /**
     * Posts the search-type radio change, then continues with the search itself. Positions 1 and 2
     * go straight to performSearch, while 3 to 5 first go through performNameSearch. The radio
     * post carries sub-type 3 for a number search; for a name search it carries 2, 7 or 1
     * depending on the record type.
     */
    public void performSearchForType(int position, String name) {
        if (selectType.equalsIgnoreCase("SelectSatbara")) {
            if (position == 1) {
                searchType = "17";
                searchSubType = "3";
            } else {
                searchType = "18";
                searchSubType = "2";
            }
        } else if (selectType.equalsIgnoreCase("Select8A")) {
            if (position == 1) {
                searchType = "17";
                searchSubType = "3";
            } else {
                searchType = "18";
                searchSubType = "7";
            }
        } else {
            if (position == 1) {
                searchType = "17";
                searchSubType = "3";
            } else {
                searchType = "18";
                searchSubType = "1";
            }
        }
        showProgress();
        try {

            AndroidNetworking.post(baseUrl)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ScriptManager1", scriptManagerTarget)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-no")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSelectType", selectType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlMainDist", districtCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlTalForAll", tahsilCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlVillForAll", villageCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSearchType", searchType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlSelectSearchType", searchSubType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddllangforAll", "mr_in")
                    .addBodyParameter("__EVENTTARGET", eventTarget)
                    .addBodyParameter("__EVENTARGUMENT", "")
                    .addBodyParameter("__LASTFOCUS", "")
                    .addBodyParameter("__VIEWSTATE", viewState)
                    .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                    .addBodyParameter("__EVENTVALIDATION", eventValidation)
                    .addBodyParameter("__ASYNCPOST", "true")
                    .addHeaders("Cookie", sessionCookie)
                    .addHeaders("Origin", "https://bhulekh.mahabhumi.gov.in")
                    .addHeaders("Referer", "https://bhulekh.mahabhumi.gov.in/")
                    .addHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                    .setOkHttpClient(buildHttpClient(30).build())
                    .setPriority(Priority.HIGH).build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            if (!anError.getErrorDetail().contains("requestCancelledError")) {
                                showNetworkError();
                            }
                        }

                        @Override
                        public void onResponse(String responseBody) {
                            try {
                                requestCount = 1;
                                viewState = responseBody.split(Pattern.quote("|__VIEWSTATE|"))[1].split(Pattern.quote("|"))[0];
                                viewStateGenerator = responseBody.split(Pattern.quote("|__VIEWSTATEGENERATOR|"))[1].split(Pattern.quote("|"))[0];
                                eventValidation = responseBody.split(Pattern.quote("|__EVENTVALIDATION|"))[1].split(Pattern.quote("|"))[0];
                                if (position == 1) {
                                    // The 2 set here is overwritten in performSearch from
                                    // selectType: 2, 7 or 1.
                                    scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$btnsearchfind";
                                    searchType = "17";
                                    searchSubType = "2";
                                    searchFieldName = "ctl00$ContentPlaceHolder1$txtcsno";
                                    searchStep = position;
                                    performSearch(name, districtCode, tahsilCode, villageCode, position);
                                } else if (position == 2) {
                                    scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$btnsearchfind";
                                    searchType = "18";
                                    searchSubType = "3";
                                    searchFieldName = "ctl00$ContentPlaceHolder1$txtnames";
                                    searchStep = position;
                                    performSearch(name, districtCode, tahsilCode, villageCode, position);
                                } else if (position == 3) {
                                    scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                                    searchType = "18";
                                    searchSubType = "4";
                                    eventTarget = "ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                                    performNameSearch(position, name);
                                } else if (position == 4) {
                                    scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                                    searchType = "18";
                                    searchSubType = "5";
                                    eventTarget = "ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                                    performNameSearch(position, name);
                                } else if (position == 5) {
                                    scriptManagerTarget = "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                                    searchType = "18";
                                    searchSubType = "6";
                                    eventTarget = "ctl00$ContentPlaceHolder1$ddlSelectSearchType";
                                    performNameSearch(position, name);
                                }

                            } catch (Exception exception) {
                                showNetworkError();
                            }
                        }
                    });
        } catch (Exception exception) {
            showNetworkError();
        }
    }

    /**
     * Posts the full form with the typed captcha and the submit button, then checks the reply in
     * this order. Wrong-captcha text fetches a new captcha, closed-account text goes back, the
     * try-again text starts retrySearchWithAlternate, and anything else is read as the record. The
     * record div is found by class showPC, or show8a for Select8A. A missing div, short HTML or a
     * repeat of lastResultHtml ends the activity.
     */
    public void submitCaptcha(String code) {
        lastResultHtml = "";
        showProgress();

        try {

            AndroidNetworking.post(baseUrl)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ScriptManager1", "ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$btnmainsubmit")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-no")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSelectType", selectType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlMainDist", districtCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlTalForAll", tahsilCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlVillForAll", villageCode)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSearchType", searchType)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlSelectSearchType", searchSubType)
                    .addBodyParameter(searchFieldName, searchValue)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddlsurveyno", surveyNo)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$txtmobile1", mobileNo)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddllangforAll", "mr_in")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$txtcaptcha", code)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$btnmainsubmit", "Submit")
                    .addBodyParameter("__EVENTTARGET", "")
                    .addBodyParameter("__EVENTARGUMENT", "")
                    .addBodyParameter("__LASTFOCUS", "")
                    .addBodyParameter("__VIEWSTATE", viewState)
                    .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                    .addBodyParameter("__EVENTVALIDATION", eventValidation)
                    .addBodyParameter("__ASYNCPOST", "true")
                    .addHeaders("Cookie", sessionCookie)
                    .addHeaders("Origin", "https://bhulekh.mahabhumi.gov.in")
                    .addHeaders("Referer", "https://bhulekh.mahabhumi.gov.in/")
                    .addHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                    .setOkHttpClient(buildHttpClient(30).build())
                    .setPriority(Priority.HIGH).build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            if (!anError.getErrorDetail().contains("requestCancelledError")) {
                                showNetworkError();
                            }
                        }

                        @Override
                        public void onResponse(String responseBody) {
                            try {
                                requestCount = 1;
                                viewState = responseBody.split(Pattern.quote("|__VIEWSTATE|"))[1].split(Pattern.quote("|"))[0];
                                viewStateGenerator = responseBody.split(Pattern.quote("|__VIEWSTATEGENERATOR|"))[1].split(Pattern.quote("|"))[0];
                                eventValidation = responseBody.split(Pattern.quote("|__EVENTVALIDATION|"))[1].split(Pattern.quote("|"))[0];
                                // The reply is matched on fixed escaped messages, not on a status
                                // code. The first message is also shown as the toast before a new
                                // captcha is fetched.
                                if (responseBody.contains("\u0915\u0943\u092a\u092f\u093e \u092f\u094b\u0917\u094d\u092f \u0938\u093e\u0902\u0915\u0947\u0924\u093f\u0915 \u0915\u094d\u0930\u092e\u093e\u0902\u0915 \u092d\u0930\u093e")) {
                                    ToastHelper.show(context, "\u0915\u0943\u092a\u092f\u093e \u092f\u094b\u0917\u094d\u092f \u0938\u093e\u0902\u0915\u0947\u0924\u093f\u0915 \u0915\u094d\u0930\u092e\u093e\u0902\u0915 \u092d\u0930\u093e");
                                    refreshCaptcha();
                                } else if (responseBody.contains("\u0939\u0947 \u0916\u093e\u0924\u0947 \u092c\u0902\u0926 \u091d\u093e\u0932\u0947 \u0906\u0939\u0947. ...................!")) {
                                    ToastHelper.show(context, "\u0939\u0947 \u0916\u093e\u0924\u0947 \u092c\u0902\u0926 \u091d\u093e\u0932\u0947 \u0906\u0939\u0947...");
                                    dismissProgress();
                                    onBackPressed();
                                } else if (responseBody.contains("Please try again.. ...................!")) {
                                    retrySearchWithAlternate();
                                } else {
                                    if (selectType.equalsIgnoreCase("SelectSatbara")) {
                                        Document doc = Jsoup.parse(responseBody);
                                        // get(0) throws when no element has the class. The outer
                                        // catch turns that into the error toast and finish.
                                        String resultHtml = String.valueOf(doc.getElementsByClass("showPC").get(0));

                                        // A div shorter than 250 characters ends the activity with
                                        // the connectivity toast instead of being shown.
                                        if (resultHtml.length() < 250) {
                                            ToastHelper.show(context, "\u0938\u0930\u094d\u0935\u0930 \u0915\u0928\u0947\u0915\u094d\u091f\u093f\u0935\u093f\u091f\u0940 \u0915\u0940 \u0938\u092e\u0938\u094d\u092f\u093e \u0932\u0917\u0924\u0940 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902 !!!");
                                            finish();
                                        } else {
                                            if (resultHtml.equalsIgnoreCase(lastResultHtml)) {
                                                ToastHelper.show(context, "\u0938\u0930\u094d\u0935\u0930 \u0915\u0928\u0947\u0915\u094d\u091f\u093f\u0935\u093f\u091f\u0940 \u0915\u0940 \u0938\u092e\u0938\u094d\u092f\u093e \u0932\u0917\u0924\u0940 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902 !!!");
                                                finish();
                                            } else {
                                                lastResultHtml = resultHtml;
                                                // Widens inline widths that start with 80 so they
                                                // start with 100: style="width:80%" becomes
                                                // style="width:100%". Because only the prefix is
                                                // matched, style="width:800px" would become
                                                // style="width:1000px".
                                                showResultHtml("<html><head></head><body>" + lastResultHtml.replaceAll("style=\"width:80", "style=\"width:100") + "</body></html>");
                                            }
                                        }

                                    } else if (selectType.equalsIgnoreCase("Select8A")) {
                                        Document doc = Jsoup.parse(responseBody);
                                        String resultHtml = String.valueOf(doc.getElementsByClass("show8a").get(0));

                                        if (resultHtml.length() < 250) {
                                            ToastHelper.show(context, "\u0938\u0930\u094d\u0935\u0930 \u0915\u0928\u0947\u0915\u094d\u091f\u093f\u0935\u093f\u091f\u0940 \u0915\u0940 \u0938\u092e\u0938\u094d\u092f\u093e \u0932\u0917\u0924\u0940 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902 !!!");
                                            finish();
                                        } else {
                                            if (resultHtml.equalsIgnoreCase(lastResultHtml)) {
                                                ToastHelper.show(context, "\u0938\u0930\u094d\u0935\u0930 \u0915\u0928\u0947\u0915\u094d\u091f\u093f\u0935\u093f\u091f\u0940 \u0915\u0940 \u0938\u092e\u0938\u094d\u092f\u093e \u0932\u0917\u0924\u0940 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902 !!!");
                                                finish();
                                            } else {
                                                lastResultHtml = resultHtml;
                                                showResultHtml("<html><head></head><body>" + lastResultHtml.replaceAll("style=\"width:80", "style=\"width:100") + "</body></html>");
                                            }
                                        }

                                    } else {
                                        // SelectPC uses the same showPC class as SelectSatbara.
                                        Document doc = Jsoup.parse(responseBody);
                                        String resultHtml = String.valueOf(doc.getElementsByClass("showPC").get(0));

                                        if (resultHtml.length() < 250) {
                                            ToastHelper.show(context, "\u0938\u0930\u094d\u0935\u0930 \u0915\u0928\u0947\u0915\u094d\u091f\u093f\u0935\u093f\u091f\u0940 \u0915\u0940 \u0938\u092e\u0938\u094d\u092f\u093e \u0932\u0917\u0924\u0940 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902 !!!");
                                            finish();
                                        } else {
                                            if (resultHtml.equalsIgnoreCase(lastResultHtml)) {
                                                ToastHelper.show(context, "\u0938\u0930\u094d\u0935\u0930 \u0915\u0928\u0947\u0915\u094d\u091f\u093f\u0935\u093f\u091f\u0940 \u0915\u0940 \u0938\u092e\u0938\u094d\u092f\u093e \u0932\u0917\u0924\u0940 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902 !!!");
                                                finish();
                                            } else {
                                                lastResultHtml = resultHtml;
                                                showResultHtml("<html><head></head><body>" + lastResultHtml.replaceAll("style=\"width:80", "style=\"width:100") + "</body></html>");
                                            }
                                        }

                                    }
                                }
                            } catch (Exception exception) {
                                showNetworkError();
                                finish();
                            }
                        }
                    });
        } catch (Exception exception) {
            showNetworkError();
        }
    }

    /**
     * Result HTML last shown. submitCaptcha compares a new result with it before display and ends
     * the activity on a match.
     */
    String lastResultHtml = "";

    /**
     * Shows the record by hiding both fragment hosts and the first WebView and showing webview2
     * and the save button. The charset in the MIME type makes the WebView read the string as
     * UTF-8.
     */
    public void showResultHtml(String result) {
        fragment1.setVisibility(View.GONE);
        fragment2.setVisibility(View.GONE);
        webview.setVisibility(View.GONE);
        webview2.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
        webview2.loadData(result, "text/html; charset=utf-8", "UTF-8");
        dismissProgress();
    }

    /**
     * Opens the saved list with show_ad "true". After a save, it is reached through openSavedList.
     */
    public void openSavedActivity() {
        Intent intent = new Intent(this, savedActivity.class);
        intent.putExtra("show_ad", "true");
        startActivity(intent);
    }

    @Override
    public void onCaptchaEntered(String captchaText) {
        showProgress();
        hideKeyboard();
        submitCaptcha(captchaText);
    }

    /**
     * Runs on the UI thread, so network callbacks may call it. It shows nothing once the activity
     * is finishing and leaves an already showing dialog alone, so repeated calls never stack.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!((Activity)
                        context).isFinishing()) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Runs on the UI thread and hides the dialog only if it is showing. Like showProgress, it does
     * nothing once the activity is finishing.
     */
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!((Activity) context).isFinishing()) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared failure path: one fixed escaped toast and the dialog hidden. It neither resets state
     * nor navigates, so the user stays on the current step and can try again.
     */
    public void showNetworkError() {
        ToastHelper.show(context, "\u0938\u0930\u094d\u0935\u0930 \u0915\u0928\u0947\u0915\u094d\u091f\u093f\u0935\u093f\u091f\u0940 \u0915\u0940 \u0938\u092e\u0938\u094d\u092f\u093e \u0932\u0917\u0924\u0940 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902 !!!");
        dismissProgress();
    }

}
