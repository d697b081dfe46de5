/*
 * Runs a step-by-step land record lookup: the user picks a division, district, tahsil and village,
 * searches that village's records, and the chosen record is shown in webview2 as a page or image
 * that the fab can print to a PDF. Two back ends are used. The Services endpoints return JSON with
 * a base64 image directly, while the bhulekh pages need a session cookie, a chain of requests and
 * a captcha typed by the user. Selections and results live in static fields that each callback
 * reads, so codes must be set before the searches that put them into URLs and bodies. fromSearch,
 * taken from the launching intent, picks the path after the village step, and reportType picks
 * 7/12, 8A or property card in most branches.
 */
package com.mobile.mahabhumi.abhilekh.second;

import android.app.Activity;
import android.app.AlertDialog;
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
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.mahabhumi.ApiClient;
import com.mobile.mahabhumi.R;
import com.mobile.mahabhumi.savedActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pdf.PdfPrinter;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.androidnetworking.AndroidNetworking;
import org.jsoup.Jsoup;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.interfaces.StringRequestListener;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ChawdiItem;
import utils.DatabaseHelper;
import utils.InterstitialAdManager;
import utils.NameItem;
import utils.PrefsStore;
import utils.ToastHelper;
import utils.AdLoader;
import utils.SearchResult;

import com.google.android.gms.ads.FullScreenContentCallback;


/**
 * Fragments call back into this activity through the implemented listener interfaces. Each
 * callback stores the pick in a static field, fills the list for the next step when there is one,
 * and replaces the fragment in fragment1 with the next step. The static lists below are filled
 * before the fragment for that step is committed.
 */
public class Main2Activity extends AppCompatActivity
        implements region2Fragment.OnRegionSelectedListener, district2Fragment.DistrictListener,
        tahsil2Fragment.OnTahsilSelectListener, village2Fragment.OnVillageSelectListener,
        search2Fragment.OnSearchListener, name2Fragment.NameListener,
        captcha2Fragment.CaptchaListener, search3Fragment.SearchListener, select3Fragment.OnCategorySelectListener {
    /**
     * Compared with case ignored in onBackPressed. Only the value regionFragment makes back run
     * exitWithAd instead of popping the fragment stack.
     */
    static String currentFragment = "";
    /**
     * Selection and request state shared by all steps. The codes go into Services URLs and bhulekh
     * JSON bodies, and the names go into the record details and the PDF file name. recordNo and
     * mobileNo are set when a result is picked. viewState, viewStateGenerator and eventValidation
     * hold the hidden ASP.NET form fields that parseCaptchaPage reads and loadCaptchaReport posts
     * back.
     */
    static String districtName = "", villageName = "", tahsilName = "",
            divisionCode = "", regionId = "", districtCode = "",
            villageCode = "", tahsilCode = "", recordNo = "",
            mobileNo = "", viewState = "", viewStateGenerator = "",
            eventValidation = "";
    /**
     * Loaded in onCreate from the global string array resource.
     */
    static String[] resourceStrings;
    /**
     * Filled by the Services-style searches and by loadDocumentList. Each of those clears it
     * first, and onResultSelected indexes it by list position, so a position always refers
     * to the latest search.
     */
    public static List<SearchResult> searchResults = new ArrayList<>();
    /**
     * "yes" or "no", set in onCreate from the intent's data extra. With "yes" the village step
     * goes to the Services searches, or straight to loadDocumentList for property cards. With "no"
     * it goes to the bhulekh searches. For property cards it also picks which endpoint lists the
     * offices and villages.
     */
    public static String fromSearch = "no";
    /**
     * Cookie header sent with the bhulekh requests of the captcha chain. requestSessionCookie and
     * refreshSessionCookie overwrite it with name=value pairs joined by "; ", and only when a
     * response carries exactly two Set-Cookie headers.
     */
    public static String sessionCookie = "ASP.NET_SessionId=SESSION_ID_PLACEHOLDER; SRVNAME=App4";
    /**
     * Outcome of the session cookie request, read by checkSessionCookie. "false" means no result
     * yet, "true" means a cookie was stored, "failed" means a retry is still possible or the
     * request was cancelled, and "failed1" means the retries were spent. onRegionSelected resets
     * it to "false".
     */
    public static String cookieStatus = "false";
    /**
     * captchaRetries counts the new sessions started because a page held no captcha image, and
     * parseCaptchaPage resets it to 1 when an image is found. requestRetries is one counter shared
     * by the retrying bhulekh requests. A handler retries while it is at most 3 and resets it to 1
     * on a response. Starting at 1, three failures raise it to 2, 3 and 4, so a request gets three
     * retries and the fourth failure shows the server error. Because the counter is shared,
     * failures in one chain use up retries of another until some response resets it.
     */
    static int captchaRetries = 1, requestRetries = 1;
    /**
     * Set by onSearchRequested to "No", "FN", "MN" or "LN". onResultSelected tests it for
     * "No" to decide which field of the picked SearchResult is sent to the report loader.
     */
    public static String nameType = "";
    public final int defaultTimeout = 10;
    /**
     * Request code passed to startUpdateFlowForResult. onActivityResult compares against it to
     * pick out the result of the update flow.
     */
    public int resolutionRequestCode = 91;
    Context context;
    /**
     * One loading dialog for every step. Cancelling it with back cancels all pending
     * AndroidNetworking requests through the listener set in onCreate.
     */
    ProgressDialog progressDialog;
    DatabaseHelper database;
    PrefsStore preferences;
    /**
     * resultAd is shown before a bhulekh result list and exitAd before finishing. Their Facebook
     * listeners, set up in onCreate, open the list or finish when the ad is dismissed.
     */
    InterstitialAdManager resultAd, exitAd;
    /**
     * Entries are ChawdiItem(code, name), the opposite order from tahsils and villages. The
     * district code is therefore read with getFirst() and the district name with getSecond().
     */
    static ArrayList<ChawdiItem> districts = new ArrayList<>();
    /**
     * Entries are ChawdiItem(name, code), filled from tahsil.json or from an office list.
     * onTahsilSelected reads the code with getSecond().
     */
    static ArrayList<ChawdiItem> tahsils = new ArrayList<>();
    /**
     * Entries are ChawdiItem(name, code), like tahsils; onVillageSelected reads the village code
     * with getSecond().
     */
    static ArrayList<ChawdiItem> villages = new ArrayList<>();
    /**
     * Results of the bhulekh searches. Each search clears it when a response arrives, and
     * onNameSelected reads getNumber() of the picked position as recordNo.
     */
    static List<NameItem> nameEntries = new ArrayList<>();
    /**
     * "khata", "fname", "mname", "lname" or "fullname", set by searchByField before it calls a
     * search. searchOwners, searchOwners712 and searchKnames turn it into their opt code. Their
     * retries read it again, so changing it while a retry chain runs changes the retried request.
     */
    static String searchField = "";
    /**
     * Used as the first part of the PDF file name. printToPdf replaces "/" with "-" in this field
     * itself.
     */
    static String documentName = "";
    /**
     * "rb712", "rb8a" or "M". Most branches treat any value other than the first two as the
     * property card path. It is reset to "rb712" in onCreate and changed only by onTypeSelected.
     */
    static String reportType = "rb712";
    @BindView(R.id.jilha)
    TextView jilha1;
    @BindView(R.id.tahsil)
    TextView tahsil1;
    @BindView(R.id.village)
    TextView village1;
    /**
     * Report view: receives either a base64 PNG from a Services loader or the HTML built by
     * showReportPage. The fab prints its content to PDF.
     */
    @BindView(R.id.webview2)
    WebView webview2;
    @BindView(R.id.linearLayout)
    ConstraintLayout linearLayout;
    @BindView(R.id.fragment1)
    FrameLayout fragment1;
    /**
     * Hosts the captcha fragment. Its visibility, together with the fab's, tells onBackPressed
     * that a captcha or a report is on screen.
     */
    @BindView(R.id.fragment2)
    FrameLayout fragment2;
    @BindView(R.id.adView)
    LinearLayout adView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.print)
    ImageView print;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.webview1)
    WebView webview1;
    static String divisionName = "";

    /**
     * Path segment placed after the site root in every bhulekh URL, copied from divisionName in
     * onRegionSelected. It is "Konkan" until a region is picked. Example: region 6 makes a survey
     * search post to Pune/Home.aspx/getSnos.
     */
    static String divisionPath = "Konkan";

    /**
     * Marathi division label, sent as divisionName in the record details posted by
     * submitRecordDetails.
     */
    static String divisionNameMr = "";

    /**
     * HTML of the report being shown. fetchCaptchaPage clears it, so when show8AReport finds
     * neither known page shape it is still empty and showReportPage treats it as a failure.
     */
    String pageHtml = "";

    /**
     * Binds the views, loads both interstitials, configures the three WebViews and the progress
     * dialog, starts the update check and opens the region list as the first fragment. reportType
     * is reset to rb712 here because a static field keeps its value from an earlier instance of
     * this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        context = this;
        resourceStrings = getResources().getStringArray(R.array.global);
        reportType = "rb712";
        // The launching intent must carry a "data" extra. Without it getStringExtra returns null
        // and this call throws. Only "yes", case ignored, selects the Services path.
        if (getIntent().getStringExtra("data").equalsIgnoreCase("yes")) {
            fromSearch = "yes";
        } else {
            fromSearch = "no";
        }
        // Facebook exit interstitial. Dismissing it finishes the activity, which is how exitWithAd
        // ends when it shows this ad.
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
                exitAd.onLoadError();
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
        exitAd = new InterstitialAdManager(context, exitAdListener);
        exitAd.load();
        // Facebook result interstitial. Dismissing it opens the result list and loads the next ad,
        // matching the Google path in showResultsWithAd.
        InterstitialAdListener resultAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                showNamesFragment();
                resultAd.load();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                resultAd.onLoadError();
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
        resultAd = new InterstitialAdManager(context, resultAdListener);
        resultAd.load();
        database = new DatabaseHelper(this);
        preferences = new PrefsStore(context);
        // The three WebViews get the same settings: JavaScript and DOM storage on, no cache, and a
        // wide viewport with overview mode so a wide report fits the screen. Each gets a
        // CustomWebViewClient so links load inside the view.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new CustomWebViewClient());
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setWebChromeClient(new WebChromeClient());
        webview.getSettings().setSupportMultipleWindows(true);
        webview2.getSettings().setJavaScriptEnabled(true);
        webview2.setWebViewClient(new CustomWebViewClient());
        webview2.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview2.getSettings().setLoadWithOverviewMode(true);
        webview2.getSettings().setUseWideViewPort(true);
        webview2.getSettings().setSupportZoom(true);
        // Only webview2, the report view, shows built-in zoom controls. The other two allow zoom
        // without the controls.
        webview2.getSettings().setBuiltInZoomControls(true);
        webview2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview2.getSettings().setDomStorageEnabled(true);
        webview2.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview2.setScrollbarFadingEnabled(true);
        webview2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview2.setWebChromeClient(new WebChromeClient());
        webview2.getSettings().setSupportMultipleWindows(true);
        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.setWebViewClient(new CustomWebViewClient());
        webview1.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview1.getSettings().setLoadWithOverviewMode(true);
        webview1.getSettings().setUseWideViewPort(true);
        webview1.getSettings().setSupportZoom(true);
        webview1.getSettings().setBuiltInZoomControls(false);
        webview1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview1.getSettings().setDomStorageEnabled(true);
        webview1.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview1.setScrollbarFadingEnabled(true);
        webview1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview1.setWebChromeClient(new WebChromeClient());
        webview1.getSettings().setSupportMultipleWindows(true);
        // Cancelable with back but not by touching outside it. The cancel listener below stops the
        // requests the dialog waits for.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // A cancelled request reaches its onError with a detail containing
                // requestCancelledError. The handlers here check for that text, so no toast and no
                // retry follow. Calls made through ApiClient are Retrofit calls, and
                // AndroidNetworking does not cancel them.
                AndroidNetworking.cancelAll();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Prints the current content of webview2 into a PDF. The fab is made visible only when a
        // report is shown.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printToPdf(webview2);
            }
        });
        // Starts the Play in-app update check. An available immediate update takes over the screen
        // through startResolution.
        checkForUpdate();
        // The region list is the root step and is added to the back stack under "region".
        region2Fragment fragment = new region2Fragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.leave, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.fragment1, fragment);
        transaction.addToBackStack("region");
        transaction.commit();
        // Loads a banner into the adView container. showNamesFragment loads a new one each time a
        // result list opens.
        new AdLoader(context, adView).load();
    }

    /**
     * Asks Play for update info and passes it to startResolution on success. A failed query has no
     * listener here, so nothing happens.
     */
    public void checkForUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> startResolution(appUpdateManager, appUpdateInfo));
    }

    /**
     * Renders the page in webView to an A3 PDF in the app's files directory, named from
     * documentName, villageName and tahsilName. It then records the file in the saved table and
     * opens the saved list. A row found under the same name is updated instead of a second row
     * being inserted. An exception thrown before printing starts is only logged.
     */
    private void printToPdf(WebView webView) {
        try {
            // A one-element array lets the anonymous print callback read the name, because a local
            // captured by an anonymous class must be effectively final.
            final String[] fileName = new String[1];
            // The replacement changes the static fields themselves, so later uses also see "-". A
            // "/" left in the name would be read as a directory separator in the file path.
            documentName = documentName.replaceAll("/", "-");
            villageName = villageName.replaceAll("/", "-");
            tahsilName = tahsilName.replaceAll("/", "-");
            // Example: documentName "12/3", villageName "Kothrud" and tahsilName "Haveli" give
            // "12-3::Kothrud::Haveli", written as that name plus ".pdf".
            fileName[0] = documentName + "::" + villageName + "::" + tahsilName;
            String printJobName = getString(R.string.app_name) + " Document";
            // A3 page, 600 by 600 dpi and no margins, so a wide report image keeps its full width.
            PrintAttributes printAttrs = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A3)
                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
            // targetFolder and folderPath point at the same internal files directory.
            File targetFolder = getApplicationContext().getFilesDir();
            PdfPrinter pdfPrinter = new PdfPrinter(printAttrs);
            String folderPath = getApplicationContext().getFilesDir().getPath() + "/";
            File folder = new File(folderPath);
            // Creates the files directory if it is absent, before the printer writes into it.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            showProgress();
            // The WebView's print adapter is written to this path. PdfPrinter reports back through
            // onFailure or onSuccess, and both hide the dialog shown just above.
            pdfPrinter.print(webView.createPrintDocumentAdapter(printJobName), targetFolder + "/" + fileName[0] + ".pdf", new PdfPrinter.PrintCallback() {
                @Override
                public void onFailure() {
                    hideProgress();
                    ToastHelper.show(getApplicationContext(), "Error Please try Again !!!");
                }

                @Override
                public void onSuccess(String path) {
                    hideProgress();
                    // The lookup uses the raw name, while the SQL below uses the quote-doubled
                    // copies. A result of "N" leads to an insert; any other result is used as the
                    // row id in the update's where clause.
                    String savedId = database.findSavedId(fileName[0]);
                    // quotes are doubled so that names cannot break the SQL statement
                    String safeName = fileName[0].replace("'", "''");
                    String safeDistrict = String.valueOf(districtName).replace("'", "''");
                    String safeTahsil = String.valueOf(tahsilName).replace("'", "''");
                    String safeVillage = String.valueOf(villageName).replace("'", "''");
                    if (savedId.equalsIgnoreCase("N")) {
                        String query = "insert into saved(name,dist,tah,vil,type,photo) values('" + safeName +
                                "','" + safeDistrict + "','" + safeTahsil + "','" + safeVillage + "','७/१२','" + safeName + "');";
                        database.execute(query);
                        ToastHelper.show(getApplicationContext(), "File Saved...");
                    } else {
                        String query = "update saved set name='" + safeName + "',dist='" + safeDistrict + "',tah='" +
                                safeTahsil + "',vil='" + safeVillage + "',type='७/१२',photo='" + safeName + "' where id=" + savedId + ";";
                        database.execute(query);
                        ToastHelper.show(getApplicationContext(), "File Updated...");
                    }
                    // Runs after either database write.
                    onReportSaved();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Logs", "-------------- Error : " + e);
        }
    }

    /**
     * Returns an int from min up to max minus one. Math.random() is below 1, so the product stays
     * below max minus min before the cast truncates it. Example: randomInRange(9, 7) gives 7 or 8,
     * and randomInRange(10, 5) gives 5 to 9.
     */
    public static int randomInRange(int max, int min) {
        return (int) (Math.random() * (max - min)) + min;
    }

    /**
     * Uses the window token of webview, which lives in the same window as the focused input. Any
     * failure is ignored.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(webview.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Starts the immediate update flow when an update is available.
     */
    private void startResolution(AppUpdateManager appUpdateManager, AppUpdateInfo result) {
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, this, resolutionRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the update flow ends without RESULT_OK, the check runs again, so an immediate update that
     * is still available is offered again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == resolutionRequestCode) {
            if (resultCode != RESULT_OK) {
                checkForUpdate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back has three outcomes. With a report or captcha on screen it hides them and shows
     * fragment1 again without popping the back stack. On the region list it runs exitWithAd.
     * Otherwise the fragment back stack is popped as usual.
     */
    @Override
    public void onBackPressed() {
        if (fab.getVisibility() == View.VISIBLE || fragment2.getVisibility() == View.VISIBLE) {
            webview2.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            fragment2.setVisibility(View.GONE);
            fragment1.setVisibility(View.VISIBLE);
        } else if (currentFragment != null) {
            if (currentFragment.equalsIgnoreCase("regionFragment")) {
                exitWithAd();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The print icon opens the saved documents screen, not a print job. The fab is what prints.
     */
    @OnClick({R.id.print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.print:
                Intent intent = new Intent(this, savedActivity.class);
                intent.putExtra("show_ad", "true");
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads the whole tahsil.json asset into a UTF-8 string for onDistrictSelected, which filters
     * its entries by did. Returns null when the asset cannot be read.
     */
    public String loadTahsilJson() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("tahsil.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Reads the village asset for one district into a UTF-8 string, or returns null when it cannot
     * be read. Example: fileNo "25" opens "SQLite (25).json". onTahsilSelected filters its entries
     * by tid.
     */
    public String loadSqliteJson(String fileNo) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("SQLite (" + fileNo + ").json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Opens the bhulekh result list in fragment1. It is where showResultsWithAd and both result-ad
     * dismissal handlers end, so it also hides the dialog left by the search and loads a new
     * banner.
     */
    public void showNamesFragment() {
        name2Fragment fragment = new name2Fragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.leave, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.fragment1, fragment);
        transaction.addToBackStack("names");
        transaction.commit();
        hideProgress();
        new AdLoader(context, adView).load();
    }

    /**
     * Opens the Services result list in fragment1 after searchResults was filled, and hides the
     * dialog the search left open.
     */
    public void showSelectFragment() {
        select3Fragment fragment = new select3Fragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.leave, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.fragment1, fragment);
        transaction.addToBackStack("names");
        transaction.commit();
        hideProgress();
    }

    /**
     * Posts to the UI thread so network callbacks can call it. It skips a finishing activity and a
     * dialog that is already showing, so repeated calls within one request chain show a single
     * dialog.
     */
    public void showProgress() {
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
     * Counterpart of showProgress with the same thread and finishing checks. When no dialog is
     * showing it does nothing.
     */
    public void hideProgress() {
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
     * Common failure end for the requests: a Hindi toast about server connectivity, then the
     * dialog is hidden. Callers that must also leave the report or captcha screen call
     * onBackPressed themselves.
     */
    public void showServerError() {
        ToastHelper.show(context, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!");
        hideProgress();
    }

    /**
     * Maps the region number from the list to English and Marathi division names and a division
     * code. It then shows that division's districts and starts fetching a bhulekh session cookie
     * in the background, whose outcome checkSessionCookie reads when a record is picked.
     */
    @Override
    public void onRegionSelected(int regionNo) {
        showProgress();
        regionId = "" + regionNo;
        // Example: regionNo 6 sets divisionName "Pune", divisionNameMr "पुणे विभाग" and
        // divisionCode "01". divisionCode is sent as division in the Services report URLs.
        switch (regionNo) {
            case 1:
                divisionName = "Amravati";
                divisionNameMr = "अमरावती विभाग";
                divisionCode = "06";
                break;
            case 2:
                divisionName = "Aurangabad";
                divisionNameMr = "छत्रपती संभाजीनगर विभाग";
                divisionCode = "04";
                break;
            case 3:
                divisionName = "Konkan";
                divisionNameMr = "कोकण विभाग";
                divisionCode = "05";
                break;
            case 4:
                divisionName = "Nagpur";
                divisionNameMr = "नागपूर विभाग";
                divisionCode = "02";
                break;
            case 5:
                divisionName = "Nashik";
                divisionNameMr = "नाशिक विभाग";
                divisionCode = "03";
                break;
            case 6:
                divisionName = "Pune";
                divisionNameMr = "पुणे विभाग";
                divisionCode = "01";
                break;
            // A number outside 1 to 6 keeps the three fields from the previous pick, or empty
            // strings before any pick, in which case showDistrictFragment finds no matching
            // division and lists nothing.
            default:
                break;
        }

        // Every bhulekh URL built after this uses the new division.
        divisionPath = divisionName;

        // Reset before the refresh starts so the "true" of an earlier division's session is not
        // taken as ready.
        cookieStatus = "false";
        showDistrictFragment();
        // Tagged "cookie", so checkSessionCookie can cancel it if it has not succeeded by the time
        // a record is picked.
        refreshSessionCookie();
    }

    /**
     * Fills districts from a fixed table for the division, then after 200 ms commits the district
     * list under the back stack name "district" and hides the dialog shown by onRegionSelected. A
     * divisionName that matches no case leaves the list empty.
     */
    public void showDistrictFragment() {
        districts.clear();
        switch (divisionName) {
            case "Nagpur":
                // Each entry is (district code, name). The code is sent as dist_code, did or dc,
                // and it also picks the village asset file used for 7/12 and 8A.
                districts.add(new ChawdiItem("8", "वर्धा"));
                districts.add(new ChawdiItem("9", "नागपूर"));
                districts.add(new ChawdiItem("10", "भंडारा"));
                districts.add(new ChawdiItem("11", "गोंदिया"));
                districts.add(new ChawdiItem("12", "गडचिरोली"));
                districts.add(new ChawdiItem("13", "चंद्रपूर"));
                break;
            case "Amravati":
                districts.add(new ChawdiItem("4", "बुलडाणा"));
                districts.add(new ChawdiItem("5", "अकोला"));
                districts.add(new ChawdiItem("6", "वाशिम"));
                districts.add(new ChawdiItem("7", "अमरावती"));
                districts.add(new ChawdiItem("14", "यवतमाळ"));
                break;
            case "Aurangabad":
                districts.add(new ChawdiItem("15", "नांदेड"));
                districts.add(new ChawdiItem("16", "हिंगोली"));
                districts.add(new ChawdiItem("17", "परभणी"));
                districts.add(new ChawdiItem("18", "जालना"));
                districts.add(new ChawdiItem("19", "छत्रपती संभाजीनगर"));
                districts.add(new ChawdiItem("27", "बीड"));
                districts.add(new ChawdiItem("28", "लातूर"));
                districts.add(new ChawdiItem("29", "उस्मानाबाद"));
                break;
            case "Nashik":
                districts.add(new ChawdiItem("1", "नंदुरबार"));
                districts.add(new ChawdiItem("2", "धुळे"));
                districts.add(new ChawdiItem("3", "जळगाव"));
                districts.add(new ChawdiItem("20", "नाशिक"));
                districts.add(new ChawdiItem("26", "अहमदनगर"));
                break;
            case "Pune":
                districts.add(new ChawdiItem("25", "पुणे"));
                districts.add(new ChawdiItem("30", "सोलापूर"));
                districts.add(new ChawdiItem("31", "सातारा"));
                districts.add(new ChawdiItem("34", "कोल्हापूर"));
                districts.add(new ChawdiItem("35", "सांगली"));
                break;
            case "Konkan":
                districts.add(new ChawdiItem("21", "ठाणे"));
                districts.add(new ChawdiItem("22", "मंबई उपनगर"));
                districts.add(new ChawdiItem("24", "रायगड"));
                districts.add(new ChawdiItem("32", "रत्नागिरी"));
                districts.add(new ChawdiItem("33", "सिंधुदुर्ग"));
                districts.add(new ChawdiItem("36", "पालघर"));
                break;
        }
        // The transaction is built and committed on the UI thread once the delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        district2Fragment fragment = new district2Fragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter, R.anim.leave, R.anim.pop_enter, R.anim.pop_exit);
                        transaction.replace(R.id.fragment1, fragment);
                        transaction.addToBackStack("district");
                        transaction.commit();
                        hideProgress();
                    }
                });
            }
        }, 200);
    }

    /**
     * Records the district code and builds the tahsil list. Property cards need office lists from
     * a server: the bhulekh list when fromSearch is "no" and the Services list otherwise. 7/12 and
     * 8A use the bundled tahsil.json, filtered to this district.
     */
    @Override
    public void onDistrictSelected(int position) {
        showProgress();
        districtCode = districts.get(position).getFirst();
        tahsils.clear();
        // Checked before fromSearch, so for 7/12 and 8A both paths share the bundled list.
        if (reportType.equalsIgnoreCase("M")) {
            if (fromSearch.equalsIgnoreCase("no")) {
                selectDistrictOffices(position);
            } else {
                selectDistrictTahsils(position);
            }
        } else {
            try {
                // A malformed file is printed and leaves the list empty, and the tahsil fragment
                // is still committed below.
                JSONArray array = new JSONArray(loadTahsilJson());
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        // Each entry carries did, tid and name. Entries whose did equals
                        // districtCode, case ignored, become (name, tid). A bad entry is skipped
                        // without stopping the loop.
                        if (object.getString("did").equalsIgnoreCase(districtCode)) {
                            String tid = object.getString("tid");
                            String name = object.getString("name");
                            tahsils.add(new ChawdiItem(name, tid));
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // Commits the tahsil list after 250 ms, even when no tahsil matched.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tahsil2Fragment fragment = new tahsil2Fragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.enter, R.anim.leave, R.anim.pop_enter, R.anim.pop_exit);
                            transaction.replace(R.id.fragment1, fragment);
                            transaction.addToBackStack("tahsil");
                            transaction.commit();
                            hideProgress();
                        }
                    });
                }
            }, 250);
        }
    }

    /**
     * Property-card offices for the bhulekh path: posts the district id to the getCTSOs page
     * method and fills tahsils with (office name, office code). This method and
     * selectDistrictTahsils are the two places that set districtName.
     */
    public void selectDistrictOffices(int position) {
        showProgress();
        tahsils.clear();
        districtName = districts.get(position).getSecond();
        districtCode = districts.get(position).getFirst();
        showProgress();
        String url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/Home.aspx/getCTSOs";
        JSONObject postjson = null;
        // Example: district code "25" gives the body {"id":"25"} once parsed. The single-quoted
        // form is accepted by org.json's lenient parser.
        String jsonStr = "{'id':'" + districtCode + "'}";
        try {
            postjson = new JSONObject(jsonStr);
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(postjson)
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36");
            // A new OkHttp client is built for each request, with 10 s connect and read timeouts
            // and a 12 s write timeout.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(12, TimeUnit.SECONDS)
                    .build();
            request
                    .setOkHttpClient(client)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError error) {
                            // The cancel text is skipped so that back on the dialog causes no
                            // toast. This request has no retry.
                            if (!error.getErrorDetail().contains("requestCancelledError")) {
                                showServerError();
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The site's warning text is matched in the raw reply before any
                                // parsing, and it ends the step with a toast.
                                if (response.contains("तपासुन पहा")) {
                                    ToastHelper.show(getApplicationContext(), "नंबर तपासुन पहा");
                                    hideProgress();
                                } else {
                                    JSONObject mainObject = new JSONObject(response);
                                    // The page method wraps its result in d, and d holds the array
                                    // as a JSON string, so it is parsed a second time.
                                    JSONArray jsonArray = new JSONArray(mainObject.getString("d"));
                                    // isNull(0) is also true for an empty array, because index 0
                                    // is then out of range. An empty office list therefore shows
                                    // the server error rather than an empty screen.
                                    if (!jsonArray.isNull(0)) {
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject object = jsonArray.getJSONObject(j);
                                            String officeCode = object.getString("off_code_100");
                                            String officeName = object.getString("off_name_100");
                                            tahsils.add(new ChawdiItem(officeName, officeCode));
                                        }
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        tahsil2Fragment fragment = new tahsil2Fragment();
                                                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                                        transaction.setCustomAnimations(R.anim.enter, R.anim.leave, R.anim.pop_enter, R.anim.pop_exit);
                                                        transaction.replace(R.id.fragment1, fragment);
                                                        transaction.addToBackStack("tahsil");
                                                        transaction.commit();
                                                        hideProgress();
                                                    }
                                                });
                                            }
                                        }, 250);
                                    } else {
                                        showServerError();
                                    }
                                }
                            } catch (JSONException e) {
                                showServerError();
                            }
                        }
                    });
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Property-card offices for the Services path: GETs GetOfficesPC for the district and fills
     * tahsils with (name, code) from the data array. The outcome matches selectDistrictOffices;
     * the source and field names differ.
     */
    public void selectDistrictTahsils(int position) {
        showProgress();
        tahsils.clear();
        districtName = districts.get(position).getSecond();
        districtCode = districts.get(position).getFirst();
        showProgress();
        ANRequest.GetRequestBuilder request = AndroidNetworking.get("https://bhumiabhilekh.maharashtra.gov.in/Services/GetOfficesPC?dist_code=" + districtCode)
                .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(12, TimeUnit.SECONDS)
                .build();
        request.setOkHttpClient(client).setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
            @Override
            public void onError(ANError error) {
                if (!error.getErrorDetail().contains("requestCancelledError")) {
                    showServerError();
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mainObject = new JSONObject(response);
                    // Here data is already a JSON array, unlike the d string returned by the
                    // bhulekh page methods.
                    JSONArray jsonArray = mainObject.getJSONArray("data");
                    if (!jsonArray.isNull(0)) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            String officeCode = object.getString("code");
                            String officeName = object.getString("name");
                            tahsils.add(new ChawdiItem(officeName, officeCode));
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tahsil2Fragment fragment = new tahsil2Fragment();
                                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                        transaction.setCustomAnimations(R.anim.enter, R.anim.leave, R.anim.pop_enter, R.anim.pop_exit);
                                        transaction.replace(R.id.fragment1, fragment);
                                        transaction.addToBackStack("tahsil");
                                        transaction.commit();
                                        hideProgress();
                                    }
                                });
                            }
                        }, 250);
                    } else {
                        showServerError();
                    }
                } catch (JSONException e) {
                    showServerError();
                }
            }
        });
    }

    /**
     * Records the tahsil code and builds the village list from one of three sources. Property
     * cards use the bhulekh getCTSOLink method or the Services GetVillagesPC list, chosen by
     * fromSearch. 7/12 and 8A use the bundled village file. The server sources end in
     * showVillageFragment, or in the server error on an empty or bad reply.
     */
    @Override
    public void onTahsilSelected(int position) {
        showProgress();
        // tahsils holds (name, code), so getSecond() is the code. For property cards it is an
        // office code.
        tahsilCode = tahsils.get(position).getSecond();
        villages.clear();
        if (reportType.equalsIgnoreCase("M")) {
            if (fromSearch.equalsIgnoreCase("no")) {
                showProgress();
                String url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/Home.aspx/getCTSOLink";
                JSONObject postjson = null;
                // Sends the district code and the office code as did and tid.
                String jsonStr = "{'did':'" + districtCode + "','tid':'" + tahsilCode + "'}";
                try {
                    postjson = new JSONObject(jsonStr);
                    ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                            .addJSONObjectBody(postjson)
                            .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36");
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(12, TimeUnit.SECONDS)
                            .build();
                    request
                            .setOkHttpClient(client)
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onError(ANError error) {
                                    if (!error.getErrorDetail().contains("requestCancelledError")) {
                                        showServerError();
                                    }
                                }

                                @Override
                                public void onResponse(String response) {
                                    try {
                                        if (response.contains("तपासुन पहा")) {
                                            ToastHelper.show(getApplicationContext(), "नंबर तपासुन पहा");
                                            hideProgress();
                                        } else {
                                            JSONObject mainObject = new JSONObject(response);
                                            // Same d string as the office list. Each entry becomes
                                            // (vill_name_140, vill_code_140).
                                            JSONArray jsonArray = new JSONArray(mainObject.getString("d"));
                                            if (!jsonArray.isNull(0)) {
                                                for (int j = 0; j < jsonArray.length(); j++) {
                                                    JSONObject object = jsonArray.getJSONObject(j);
                                                    String code = object.getString("vill_code_140");
                                                    String name = object.getString("vill_name_140");
                                                    villages.add(new ChawdiItem(name, code));
                                                }
                                                showVillageFragment();
                                            } else {
                                                showServerError();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        showServerError();
                                    }
                                }
                            });
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } else {
                showProgress();
                // The office code picked in the previous step is sent as tal_code.
                ANRequest.GetRequestBuilder request = AndroidNetworking.get("https://bhumiabhilekh.maharashtra.gov.in/Services/GetVillagesPC?tal_code=" + tahsilCode)
                        .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36");
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(12, TimeUnit.SECONDS)
                        .build();
                request.setOkHttpClient(client).setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        if (!error.getErrorDetail().contains("requestCancelledError")) {
                            showServerError();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            JSONArray jsonArray = mainObject.getJSONArray("data");
                            if (!jsonArray.isNull(0)) {
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);
                                    String code = object.getString("code");
                                    String name = object.getString("name");
                                    villages.add(new ChawdiItem(name, code));
                                }
                                showVillageFragment();
                            } else {
                                showServerError();
                            }
                        } catch (JSONException e) {
                            showServerError();
                        }
                    }
                });
            }
        } else {
            try {
                // The file is chosen by district, for example "SQLite (25).json". Entries whose
                // tid matches become (name, vid), and a malformed file is only printed, with no
                // fragment shown.
                JSONArray array = new JSONArray(loadSqliteJson(districtCode));
                villages.clear();
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        if (object.getString("tid").equalsIgnoreCase(tahsilCode)) {
                            String vid = object.getString("vid");
                            String name = object.getString("name");
                            villages.add(new ChawdiItem(name, vid));
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                showVillageFragment();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Commits the village list after 250 ms and hides the dialog. Callers fill villages before
     * calling it.
     */
    public void showVillageFragment() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        village2Fragment fragment = new village2Fragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter, R.anim.leave, R.anim.pop_enter, R.anim.pop_exit);
                        transaction.replace(R.id.fragment1, fragment);
                        transaction.addToBackStack("village");
                        transaction.commit();
                        hideProgress();
                    }
                });
            }
        }, 250);
    }

    /**
     * 1 selects 7/12 and 2 selects 8A. Any other type selects the property card.
     */
    @Override
    public void onTypeSelected(int type) {
        if (type == 1) {
            reportType = "rb712";
        } else if (type == 2) {
            reportType = "rb8a";
        } else {
            reportType = "M";
        }
    }

    @Override
    public void setSearchType(int searchType) {
    }

    @Override
    public void onModeChanged(int mode) {
    }

    /**
     * Records the village code, then routes by fromSearch. The Services path goes to
     * search3Fragment, or for property cards straight to loadDocumentList, whose request needs
     * only the district and village codes. The bhulekh path goes to search2Fragment.
     */
    @Override
    public void onVillageSelected(int position) {
        showProgress();
        villageCode = villages.get(position).getSecond();
        if (fromSearch.equalsIgnoreCase("yes")) {
            if (reportType.equalsIgnoreCase("M")) {
                loadDocumentList();
            } else {
                search3Fragment fragment = new search3Fragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter, R.anim.leave, R.anim.pop_enter, R.anim.pop_exit);
                transaction.replace(R.id.fragment1, fragment);
                transaction.addToBackStack("search");
                transaction.commit();
                hideProgress();
            }
        } else {
            search2Fragment fragment = new search2Fragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.leave, R.anim.pop_enter, R.anim.pop_exit);
            transaction.replace(R.id.fragment1, fragment);
            transaction.addToBackStack("search");
            transaction.commit();
            hideProgress();
        }
    }

    /**
     * Lists the property-card documents of the village from GetDocumentNoPC and opens the select
     * list. A false succeeded flag or an empty body shows a "no data" toast; a bad reply or a
     * failed call shows the server error.
     */
    public void loadDocumentList() {
        searchResults.clear();
        ApiClient.getService(100).fetchUrl("https://bhumiabhilekh.maharashtra.gov.in/Services/GetDocumentNoPC?dist_code=" + districtCode + "&vil_code=" + villageCode)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        showServerError();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() != null) {
                                JSONObject responseObject = new JSONObject((String) response.body());
                                // This service reports its flag as succeeded, while the GetNames
                                // and GetKhataNo replies are read through success.
                                if (responseObject.getBoolean("succeeded")) {
                                    JSONArray jsonArray = responseObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String ctsNo = object.getString("ctsNo");
                                        String subctsNo = object.getString("subctsNo");
                                        // No owner label comes with a document, so the first field
                                        // is empty; ctsNo and subctsNo fill the other two.
                                        searchResults.add(new SearchResult("", ctsNo, subctsNo));
                                    }
                                    showSelectFragment();
                                } else {
                                    hideProgress();
                                    ToastHelper.show(context, "डेटा उपलब्ध नाही");
                                }
                            } else {
                                hideProgress();
                                ToastHelper.show(context, "डेटा उपलब्ध नाही");
                            }
                        } catch (Exception ex) {
                            showServerError();
                        }
                    }
                });
    }

    /**
     * Services-flow search. Mode 1 searches by number, and 2 to 4 search by first, middle or
     * last name. Only 7/12 and 8A are handled here; property cards are listed through
     * loadDocumentList instead.
     */
    @Override
    public void onSearchRequested(int mode, String searchText) {
        showProgress();
        hideKeyboard();
        // FN is the value left when mode matches no case. Each case overwrites it before starting
        // its search.
        nameType = "FN";
        switch (mode) {
            case 1:
                nameType = "No";
                if (reportType.equalsIgnoreCase("rb712")) {
                    searchSurveyNumbers(searchText, nameType);
                } else if (reportType.equalsIgnoreCase("rb8a")) {
                    searchKhataNumbers(searchText, nameType);
                }
                break;
            case 2:
                nameType = "FN";
                if (reportType.equalsIgnoreCase("rb712")) {
                    searchNames712(searchText, nameType);
                } else if (reportType.equalsIgnoreCase("rb8a")) {
                    searchNames8A(searchText, nameType);
                }
                break;
            case 3:
                nameType = "MN";
                if (reportType.equalsIgnoreCase("rb712")) {
                    searchNames712(searchText, nameType);
                } else if (reportType.equalsIgnoreCase("rb8a")) {
                    searchNames8A(searchText, nameType);
                }
                break;
            case 4:
                nameType = "LN";
                if (reportType.equalsIgnoreCase("rb712")) {
                    searchNames712(searchText, nameType);
                } else if (reportType.equalsIgnoreCase("rb8a")) {
                    searchNames8A(searchText, nameType);
                }
                break;
        }
    }

    /**
     * Fetches a property card as a base64 PNG and shows it in webview2 as an inline image, with
     * the fab ready for printing. The village code is sent under both vill_code and vil_code.
     */
    public void loadPropertyCard(String docNo, String mobile) {
        ApiClient.getService(100).fetchUrl("https://bhumiabhilekh.maharashtra.gov.in/Services/GetPropertyCardForView" +
                        "?dist_code=" + districtCode + "&tal_code=" + tahsilCode +
                        "&vill_code=" + villageCode + "&vil_code=" + villageCode +
                        "&doc_no=" + docNo + "&mutationNo=" +
                        "&khataNo=&serviceCode=P03&serviceName=PC&serviceCost=&division=" + divisionCode +
                        "&mobileNo=" + mobile + "&userId=&serviceType=")
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        showServerError();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() != null) {
                                JSONObject responseObject = new JSONObject((String) response.body());
                                fragment1.setVisibility(View.GONE);
                                fragment2.setVisibility(View.GONE);
                                webview.setVisibility(View.GONE);
                                webview2.setVisibility(View.VISIBLE);
                                fab.setVisibility(View.VISIBLE);
                                // The image sits under data.fileData here, while the 7/12 and 8A
                                // services put it directly in data. A missing key throws into the
                                // catch and shows the server error.
                                webview2.loadDataWithBaseURL(null, "<img src=\"data:image/png;base64," + responseObject.getJSONObject("data").getString("fileData") + "\" />", "text/html", null, null);
                                hideProgress();
                            } else {
                                showServerError();
                            }
                        } catch (Exception ex) {
                            showServerError();
                        }
                    }
                });
    }

    /**
     * Fetches a 7/12 as a base64 PNG for surveyNo and the mobile value passed from
     * onResultSelected, then swaps the lists for webview2 and the fab.
     */
    public void load712Report(String surveyNo, String mobile) {
        ApiClient.getService(100).fetchUrl("https://bhumiabhilekh.maharashtra.gov.in/Services/ViewLR712_byte?dist_code=" + districtCode
                        + "&tal_code=" + tahsilCode
                        + "&vil_code=" + villageCode
                        + "&pin=&survey_no=" + surveyNo
                        + "&khataNo=&serviceCode=P01&serviceName=7%2F12&serviceCost=15&division=" + divisionCode
                        + "&mobileNo=" + mobile
                        + "&userId=&serviceType=")
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        showServerError();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() != null) {
                                JSONObject responseObject = new JSONObject((String) response.body());
                                fragment1.setVisibility(View.GONE);
                                fragment2.setVisibility(View.GONE);
                                webview.setVisibility(View.GONE);
                                webview2.setVisibility(View.VISIBLE);
                                fab.setVisibility(View.VISIBLE);
                                // A null base URL is enough because the image is a data URI and
                                // needs no fetch.
                                webview2.loadDataWithBaseURL(null, "<img src=\"data:image/png;base64," + responseObject.getString("data") + "\" />", "text/html", null, null);
                                hideProgress();
                            } else {
                                showServerError();
                            }
                        } catch (Exception ex) {
                            showServerError();
                        }
                    }
                });
    }

    /**
     * Fetches an 8A record as a base64 PNG by khata number. The village code goes as ccode here,
     * and userId and serviceType carry fixed values, unlike the 7/12 request.
     */
    public void load8AReport(String khataNo, String mobile) {
        ApiClient.getService(100).fetchUrl("https://bhumiabhilekh.maharashtra.gov.in/Services/DisplayROR8A" +
                        "?dist_code=" + districtCode + "&tal_code=" + tahsilCode +
                        "&ccode=" + villageCode +
                        "&khataNo=" + khataNo +
                        "&serviceCode=P02&serviceName=8A&serviceCost=15" +
                        "&division=" + divisionCode +
                        "&mobileNo=" + mobile +
                        "&userId=5&serviceType=Free")
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        showServerError();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() != null) {
                                JSONObject responseObject = new JSONObject((String) response.body());
                                fragment1.setVisibility(View.GONE);
                                fragment2.setVisibility(View.GONE);
                                webview.setVisibility(View.GONE);
                                webview2.setVisibility(View.VISIBLE);
                                fab.setVisibility(View.VISIBLE);
                                webview2.loadDataWithBaseURL(null, "<img src=\"data:image/png;base64," + responseObject.getString("data") + "\" />", "text/html", null, null);
                                hideProgress();
                            } else {
                                showServerError();
                            }
                        } catch (Exception ex) {
                            showServerError();
                        }
                    }
                });
    }

    /**
     * Entry for the bhulekh searches: shows the dialog, hides the keyboard and passes mode and
     * text to searchByField, which sets searchField before picking the endpoint.
     */
    @Override
    public void performSearch(int mode, String searchText) {
        showProgress();
        hideKeyboard();
        searchByField(mode, searchText);
    }

    /**
     * Mode 1 searches by number. Modes 2 to 5 search by first, middle, last or full name.
     * searchField must be set before the call, because the owner searches read it to build their
     * opt code.
     */
    public void searchByField(int mode, String searchText) {
        switch (mode) {
            case 1:
                searchField = "khata";
                if (reportType.equalsIgnoreCase("rb712")) {
                    searchSnos(searchText, districtCode, tahsilCode, villageCode);
                } else if (reportType.equalsIgnoreCase("rb8a")) {
                    searchKhatas(searchText, districtCode, tahsilCode, villageCode);
                } else {
                    // Any type other than rb712 and rb8a searches CTS numbers, the property-card
                    // case.
                    searchCtsNumbers(searchText, districtCode, tahsilCode, villageCode);
                }
                break;
            case 2:
                searchField = "fname";
                if (reportType.equalsIgnoreCase("rb712")) {
                    searchOwners712(searchText, districtCode, tahsilCode, villageCode);
                } else if (reportType.equalsIgnoreCase("rb8a")) {
                    searchKnames(searchText, districtCode, tahsilCode, villageCode);
                } else {
                    searchOwners(searchText, districtCode, tahsilCode, villageCode);
                }
                break;
            case 3:
                searchField = "mname";
                if (reportType.equalsIgnoreCase("rb712")) {
                    searchOwners712(searchText, districtCode, tahsilCode, villageCode);
                } else if (reportType.equalsIgnoreCase("rb8a")) {
                    searchKnames(searchText, districtCode, tahsilCode, villageCode);
                } else {
                    searchOwners(searchText, districtCode, tahsilCode, villageCode);
                }
                break;
            case 4:
                searchField = "lname";
                if (reportType.equalsIgnoreCase("rb712")) {
                    searchOwners712(searchText, districtCode, tahsilCode, villageCode);
                } else if (reportType.equalsIgnoreCase("rb8a")) {
                    searchKnames(searchText, districtCode, tahsilCode, villageCode);
                } else {
                    searchOwners(searchText, districtCode, tahsilCode, villageCode);
                }
                break;
            case 5:
                searchField = "fullname";
                if (reportType.equalsIgnoreCase("rb712")) {
                    searchOwners712(searchText, districtCode, tahsilCode, villageCode);
                } else if (reportType.equalsIgnoreCase("rb8a")) {
                    searchKnames(searchText, districtCode, tahsilCode, villageCode);
                } else {
                    searchOwners(searchText, districtCode, tahsilCode, villageCode);
                }
                break;
        }
    }

    /**
     * Looks up property-card CTS numbers matching searchText through the getCTSno page method,
     * fills nameEntries and opens the list through showResultsWithAd. Network errors and
     * unparsable replies are retried through the shared counter.
     */
    public void searchCtsNumbers(String searchText, String districtId, String tahsilId, String villageId) {
        showProgress();
        String url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/Home.aspx/getCTSno";
        JSONObject postjson = null;
        // searchText sits inside single quotes, which org.json's lenient parser accepts. A quote
        // typed into the text ends the value early, the parse fails into the outer catch, and
        // there it is only printed while the dialog stays up.
        String jsonStr = "{'ptxt':'" + searchText + "','vid':'" + villageId + "','did':'" + districtId + "','tid':'" + tahsilId + "'}";
        try {
            postjson = new JSONObject(jsonStr);
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(postjson)
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36");
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(12, TimeUnit.SECONDS)
                    .build();
            request
                    .setOkHttpClient(client)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError error) {
                            if (!error.getErrorDetail().contains("requestCancelledError")) {
                                // Calls this method again with the same arguments while the shared
                                // counter allows it; see requestRetries for the count.
                                if (requestRetries <= 3) {
                                    requestRetries++;
                                    searchCtsNumbers(searchText, districtId, tahsilId, villageId);
                                } else {
                                    showServerError();
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // Any response resets the shared counter before parsing, so
                                // failures earlier in the chain do not reduce later retries.
                                requestRetries = 1;
                                nameEntries.clear();
                                if (response.contains("तपासुन पहा")) {
                                    ToastHelper.show(getApplicationContext(), "नंबर तपासुन पहा");
                                    hideProgress();
                                } else {
                                    JSONObject mainObject = new JSONObject(response);
                                    JSONArray jsonArray = new JSONArray(mainObject.getString("d"));
                                    if (!jsonArray.isNull(0)) {
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject object = jsonArray.getJSONObject(j);
                                            NameItem item = new NameItem();
                                            // CTS numbers have no separate label, so csno fills
                                            // both the shown name and the number.
                                            item.setName(object.getString("csno"));
                                            item.setNumber(object.getString("csno"));
                                            nameEntries.add(item);
                                        }
                                        showResultsWithAd();
                                    } else {
                                        showServerError();
                                    }
                                }
                            } catch (JSONException e) {
                                if (requestRetries <= 3) {
                                    requestRetries++;
                                    searchCtsNumbers(searchText, districtId, tahsilId, villageId);
                                } else {
                                    showServerError();
                                }
                            }
                        }
                    });
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up 8A khata numbers matching searchText through getKnos, and each khata_no fills both
     * name and number. Unlike searchCtsNumbers and searchSnos, an unparsable reply here is not
     * retried.
     */
    public void searchKhatas(String searchText, String districtId, String tahsilId, String villageId) {
        showProgress();
        String url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/Home.aspx/getKnos";
        JSONObject postjson = null;
        String jsonStr = "{'ptxt':'" + searchText + "','vid':'" + villageId + "','did':'" + districtId + "','tid':'" + tahsilId + "'}";
        try {
            postjson = new JSONObject(jsonStr);
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(postjson)
                    .addHeaders("User-Agent", "Mozilla/5.0");
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(12, TimeUnit.SECONDS)
                    .build();
            request
                    .setOkHttpClient(client)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError error) {
                            if (!error.getErrorDetail().contains("requestCancelledError")) {
                                if (requestRetries <= 3) {
                                    requestRetries++;
                                    searchKhatas(searchText, districtId, tahsilId, villageId);
                                } else {
                                    showServerError();
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                requestRetries = 1;
                                nameEntries.clear();
                                if (response.contains("तपासुन पहा")) {
                                    ToastHelper.show(getApplicationContext(), "नंबर तपासुन पहा");
                                    hideProgress();
                                } else {
                                    JSONObject mainObject = new JSONObject(response);
                                    JSONArray jsonArray = new JSONArray(mainObject.getString("d"));
                                    if (!jsonArray.isNull(0)) {
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject object = jsonArray.getJSONObject(j);
                                            NameItem item = new NameItem();
                                            item.setName(object.getString("khata_no"));
                                            item.setNumber(object.getString("khata_no"));
                                            nameEntries.add(item);
                                        }
                                        showResultsWithAd();
                                    } else {
                                        showServerError();
                                    }
                                }
                            } catch (JSONException e) {
                                showServerError();
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up 7/12 survey numbers through getSnos. The list shows sno, while snov is kept as the
     * number that onNameSelected turns into recordNo and submitRecordDetails posts as sno.
     */
    public void searchSnos(String searchText, String districtId, String tahsilId, String villageId) {
        showProgress();
        String url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/Home.aspx/getSnos";
        JSONObject postjson = null;
        String jsonStr = "{'ptxt':'" + searchText + "','vid':'" + villageId + "','did':'" + districtId + "','tid':'" + tahsilId + "'}";
        try {
            postjson = new JSONObject(jsonStr);
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(postjson)
                    .addHeaders("User-Agent", "Mozilla/5.0");
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(12, TimeUnit.SECONDS)
                    .build();
            request
                    .setOkHttpClient(client)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError error) {
                            if (!error.getErrorDetail().contains("requestCancelledError")) {
                                if (requestRetries <= 3) {
                                    requestRetries++;
                                    searchSnos(searchText, districtId, tahsilId, villageId);
                                } else {
                                    showServerError();
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                requestRetries = 1;
                                nameEntries.clear();
                                if (response.contains("तपासुन पहा")) {
                                    ToastHelper.show(getApplicationContext(), "नंबर तपासुन पहा");
                                    hideProgress();
                                } else {
                                    JSONObject mainObject = new JSONObject(response);
                                    JSONArray jsonArray = new JSONArray(mainObject.getString("d"));
                                    if (!jsonArray.isNull(0)) {
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject object = jsonArray.getJSONObject(j);
                                            NameItem item = new NameItem();
                                            item.setName(object.getString("sno"));
                                            item.setNumber(object.getString("snov"));
                                            nameEntries.add(item);
                                        }
                                        showResultsWithAd();
                                    } else {
                                        showServerError();
                                    }
                                }
                            } catch (JSONException e) {
                                if (requestRetries <= 3) {
                                    requestRetries++;
                                    searchSnos(searchText, districtId, tahsilId, villageId);
                                } else {
                                    showServerError();
                                }
                            }
                        }
                    });
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Property-card owner search through getOWNER. searchField picks the opt code: fname gives
     * prfn, mname gives prmn, fullname gives pran, and any other value, which is lname from
     * searchByField, gives prln. Each owner_nm_2100 is listed with its new_cts_numb_2100 as the
     * number.
     */
    public void searchOwners(String searchText, String districtId, String tahsilId, String villageId) {
        showProgress();
        String url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/Home.aspx/getOWNER";
        int timeout = 15;
        String jsonStr;
        if (searchField.equalsIgnoreCase("fname")) {
            jsonStr = "{'ptxt':'" + searchText + "','vid':'" + villageId + "','opt':'prfn','did':'" + districtId + "','tid':'" + tahsilId + "'}";
        } else if (searchField.equalsIgnoreCase("mname")) {
            jsonStr = "{'ptxt':'" + searchText + "','vid':'" + villageId + "','opt':'prmn','did':'" + districtId + "','tid':'" + tahsilId + "'}";
        } else if (searchField.equalsIgnoreCase("fullname")) {
            // The full-name option sends the literal text null instead of searchText and allows a
            // 100 s write timeout; connect and read stay at 10 s.
            jsonStr = "{'ptxt':'null','vid':'" + villageId + "','opt':'pran','did':'" + districtId + "','tid':'" + tahsilId + "'}";
            timeout = 100;
        } else {
            jsonStr = "{'ptxt':'" + searchText + "','vid':'" + villageId + "','opt':'prln','did':'" + districtId + "','tid':'" + tahsilId + "'}";
        }
        try {
            JSONObject postjson = new JSONObject(jsonStr);
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(postjson)
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36");
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .build();
            request
                    .setOkHttpClient(client)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError error) {
                            if (!error.getErrorDetail().contains("requestCancelledError")) {
                                if (requestRetries <= 3) {
                                    requestRetries++;
                                    searchOwners(searchText, districtId, tahsilId, villageId);
                                } else {
                                    showServerError();
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                requestRetries = 1;
                                nameEntries.clear();
                                if (response.contains("तपासुन पहा")) {
                                    ToastHelper.show(getApplicationContext(), "नंबर तपासुन पहा");
                                    hideProgress();
                                } else {
                                    JSONObject mainObject = new JSONObject(response);
                                    JSONArray jsonArray = new JSONArray(mainObject.getString("d"));
                                    if (!jsonArray.isNull(0)) {
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject object = jsonArray.getJSONObject(j);
                                            NameItem item = new NameItem();
                                            item.setName(object.getString("owner_nm_2100"));
                                            item.setNumber(object.getString("new_cts_numb_2100"));
                                            nameEntries.add(item);
                                        }
                                        showResultsWithAd();
                                    } else {
                                        showServerError();
                                    }
                                }
                            } catch (JSONException e) {
                                if (requestRetries <= 3) {
                                    requestRetries++;
                                    searchOwners(searchText, districtId, tahsilId, villageId);
                                } else {
                                    showServerError();
                                }
                            }
                        }
                    });
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 7/12 owner search through getSnames, with the opt codes 712fn, 712mn, 712an and 712ln chosen
     * the same way as in searchOwners. Results list fullname with surveypins as the number.
     */
    public void searchOwners712(String searchText, String districtId, String tahsilId, String villageId) {
        showProgress();
        String url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/Home.aspx/getSnames";
        int timeout = 15;
        String jsonStr;
        if (searchField.equalsIgnoreCase("fname")) {
            jsonStr = "{'ptxt':'" + searchText + "','vid':'" + villageId + "','opt':'712fn','did':'" + districtId + "','tid':'" + tahsilId + "'}";
        } else if (searchField.equalsIgnoreCase("mname")) {
            jsonStr = "{'ptxt':'" + searchText + "','vid':'" + villageId + "','opt':'712mn','did':'" + districtId + "','tid':'" + tahsilId + "'}";
        } else if (searchField.equalsIgnoreCase("fullname")) {
            jsonStr = "{'ptxt':'null','vid':'" + villageId + "','opt':'712an','did':'" + districtId + "','tid':'" + tahsilId + "'}";
            timeout = 100;
        } else {
            jsonStr = "{'ptxt':'" + searchText + "','vid':'" + villageId + "','opt':'712ln','did':'" + districtId + "','tid':'" + tahsilId + "'}";
        }
        try {
            JSONObject postjson = new JSONObject(jsonStr);
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(postjson)
                    .addHeaders("User-Agent", "Mozilla/5.0");
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .build();
            request
                    .setOkHttpClient(client)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError error) {
                            if (!error.getErrorDetail().contains("requestCancelledError")) {
                                // full-name searches are not retried
                                if (requestRetries <= 3 && (!searchField.equalsIgnoreCase("fullname"))) {
                                    requestRetries++;
                                    searchOwners712(searchText, districtId, tahsilId, villageId);
                                } else {
                                    showServerError();
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                requestRetries = 1;
                                nameEntries.clear();
                                if (response.contains("तपासुन पहा")) {
                                    ToastHelper.show(getApplicationContext(), "नाव तपासुन पहा");
                                    hideProgress();
                                } else {
                                    JSONObject mainObject = new JSONObject(response);
                                    JSONArray jsonArray = new JSONArray(mainObject.getString("d"));
                                    if (!jsonArray.isNull(0)) {
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject object = jsonArray.getJSONObject(j);
                                            NameItem item = new NameItem();
                                            item.setName(object.getString("fullname"));
                                            item.setNumber(object.getString("surveypins"));
                                            nameEntries.add(item);
                                        }
                                        showResultsWithAd();
                                    } else {
                                        showServerError();
                                    }
                                }
                            } catch (JSONException e) {
                                // An unparsable reply is not retried here. If the reply still
                                // parses and its d text contains Error, ERROR or error, a dialog
                                // asks the user to search by first, middle or last name instead;
                                // any other case shows the server error.
                                JSONObject mainObject = null;
                                try {
                                    mainObject = new JSONObject(response);
                                    if (mainObject.getString("d").contains("Error")
                                            || mainObject.getString("d").contains("ERROR")
                                            || mainObject.getString("d").contains("error")) {
                                        hideProgress();
                                        new AlertDialog.Builder(context)
                                                .setMessage(villageName + " गावासाठी संपूर्ण नावने डेटा उपलब्ध नाही !!!\n"
                                                        + "कृपया पहिल्या, मधल्या किंवा आडनावने शोधा.")
                                                .setPositiveButton("Ok",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).show();

                                    } else {
                                        showServerError();
                                    }
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                    showServerError();
                                }
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 8A owner search through getKnames, with the opt codes 8afn, 8amn, 8aan and 8aln chosen as in
     * searchOwners. Full-name requests keep the 12 s write timeout here. Results list full_name
     * with khata_no as the number, and an unparsable reply is not retried.
     */
    public void searchKnames(String searchText, String districtId, String tahsilId, String villageId) {
        showProgress();
        String url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/Home.aspx/getKnames";
        String jsonStr;
        if (searchField.equalsIgnoreCase("fname")) {
            jsonStr = "{'ptxt':'" + searchText + "','vid':'" + villageId + "','opt':'8afn','did':'" + districtId + "','tid':'" + tahsilId + "'}";
        } else if (searchField.equalsIgnoreCase("mname")) {
            jsonStr = "{'ptxt':'" + searchText + "','vid':'" + villageId + "','opt':'8amn','did':'" + districtId + "','tid':'" + tahsilId + "'}";
        } else if (searchField.equalsIgnoreCase("fullname")) {
            jsonStr = "{'ptxt':'null','vid':'" + villageId + "','opt':'8aan','did':'" + districtId + "','tid':'" + tahsilId + "'}";
        } else {
            jsonStr = "{'ptxt':'" + searchText + "','vid':'" + villageId + "','opt':'8aln','did':'" + districtId + "','tid':'" + tahsilId + "'}";
        }
        try {
            JSONObject postjson = new JSONObject(jsonStr);
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(postjson)
                    .addHeaders("User-Agent", "Mozilla/5.0");
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(12, TimeUnit.SECONDS)
                    .build();
            request
                    .setOkHttpClient(client)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError error) {
                            if (!error.getErrorDetail().contains("requestCancelledError")) {
                                if (requestRetries <= 3) {
                                    requestRetries++;
                                    searchKnames(searchText, districtId, tahsilId, villageId);
                                } else {
                                    showServerError();
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                requestRetries = 1;
                                nameEntries.clear();
                                if (response.contains("तपासुन पहा")) {
                                    ToastHelper.show(getApplicationContext(), "नाव तपासुन पहा");
                                    hideProgress();
                                } else {
                                    JSONObject mainObject = new JSONObject(response);
                                    JSONArray jsonArray = new JSONArray(mainObject.getString("d"));
                                    if (!jsonArray.isNull(0)) {
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject object = jsonArray.getJSONObject(j);
                                            NameItem item = new NameItem();
                                            item.setName(object.getString("full_name"));
                                            item.setNumber(object.getString("khata_no"));
                                            nameEntries.add(item);
                                        }
                                        showResultsWithAd();
                                    } else {
                                        showServerError();
                                    }
                                }
                            } catch (JSONException e) {
                                showServerError();
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Services 7/12 name search: GETs GetNames with for_page=712 and the FN, MN or LN flag from
     * onSearchRequested, fills searchResults with owner, khata number and survey, then opens the
     * select list. A false success flag shows "no data"; an empty body or bad reply shows the
     * server error.
     */
    public void searchNames712(String name, String forName) {
        searchResults.clear();
        ApiClient.getService(100).fetchUrl("https://bhumiabhilekh.maharashtra.gov.in/Services/GetNames?dist_code=" + districtCode
                        + "&tal_code=" + tahsilCode
                        + "&vil_code=" + villageCode
                        + "&for_page=712&for_name=" + forName
                        + "&name=" + name)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        showServerError();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() != null) {
                                JSONObject responseObject = new JSONObject((String) response.body());
                                if (responseObject.getBoolean("success")) {
                                    JSONArray jsonArray = responseObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String owner = object.getString("owner");
                                        String khataNo = object.getString("khata_no");
                                        String survey = object.getString("survey");
                                        searchResults.add(new SearchResult(owner, khataNo, survey));
                                    }
                                    showSelectFragment();
                                } else {
                                    hideProgress();
                                    ToastHelper.show(context, "डेटा उपलब्ध नाही");
                                }
                            } else {
                                showServerError();
                            }
                        } catch (Exception ex) {
                            showServerError();
                        }
                    }
                });
    }

    /**
     * 8A counterpart of searchNames712 with for_page=8A. The entries carry no survey number, so
     * the third field is empty.
     */
    public void searchNames8A(String name, String forName) {
        searchResults.clear();
        ApiClient.getService(100).fetchUrl("https://bhumiabhilekh.maharashtra.gov.in/Services/GetNames?dist_code=" + districtCode
                        + "&tal_code=" + tahsilCode
                        + "&vil_code=" + villageCode
                        + "&for_page=8A&for_name=" + forName
                        + "&name=" + name)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        showServerError();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() != null) {
                                JSONObject responseObject = new JSONObject((String) response.body());
                                if (responseObject.getBoolean("success")) {
                                    JSONArray jsonArray = responseObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String owner = object.getString("owner");
                                        String khataNo = object.getString("khata_no");
                                        searchResults.add(new SearchResult(owner, khataNo, ""));
                                    }
                                    showSelectFragment();
                                } else {
                                    hideProgress();
                                    ToastHelper.show(context, "डेटा उपलब्ध नाही");
                                }
                            } else {
                                showServerError();
                            }
                        } catch (Exception ex) {
                            showServerError();
                        }
                    }
                });
    }

    /**
     * Services 7/12 number search: GetSurveyNo returns HTML table rows inside data, and each row
     * becomes one SearchResult with a display label and a number built from its cells. An empty
     * body shows "no data"; any parse failure shows the server error.
     */
    public void searchSurveyNumbers(String pin, String forName) {
        searchResults.clear();
        ApiClient.getService(100).fetchUrl("https://bhumiabhilekh.maharashtra.gov.in/Services/GetSurveyNo?dist_code=" + districtCode
                        + "&tal_code=" + tahsilCode
                        + "&vil_code=" + villageCode
                        + "&pin=" + pin)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        showServerError();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() != null) {
                                // the survey list arrives as table rows; each row becomes one result
                                Elements rows = Jsoup.parse("<table> " + new JSONObject((String) response.body()).getString("data") + " </table>").select("tr");
                                // Example: cells "12", "3" and an empty one give the label "12/3"
                                // and the number "12__3__". A non-empty first cell sets both
                                // values, later non-empty cells add "/" plus the text to the label
                                // and "_" plus the text to the number, and every cell then adds
                                // one more "_". If the first cell is empty the label begins with
                                // "/".
                                for (int i = 0; i < rows.size(); i++) {
                                    Elements cols = rows.get(i).select("td");
                                    String label = "";
                                    String number = "";
                                    for (int j = 0; j < cols.size(); j++) {
                                        if (cols.get(j).text().trim().length() > 0) {
                                            if (j == 0) {
                                                label = cols.get(j).text().trim();
                                                number = cols.get(j).text().trim();
                                            } else {
                                                label = label + "/" + cols.get(j).text().trim();
                                                number = number + "_" + cols.get(j).text().trim();
                                            }
                                        }
                                        number = number + "_";
                                    }
                                    searchResults.add(new SearchResult(label, number, ""));
                                }
                                showSelectFragment();
                            } else {
                                hideProgress();
                                ToastHelper.show(context, "डेटा उपलब्ध नाही");
                            }
                        } catch (Exception ex) {
                            showServerError();
                        }
                    }
                });
    }

    /**
     * Services 8A number search: GetKhataNo with for_name=SN returns khataNo values, each stored
     * with empty name and survey fields. Both a false success flag and an empty body show "no
     * data".
     */
    public void searchKhataNumbers(String name, String forName) {
        searchResults.clear();
        ApiClient.getService(100).fetchUrl("https://bhumiabhilekh.maharashtra.gov.in/Services/GetKhataNo?dist_code=" + districtCode
                        + "&tal_code=" + tahsilCode
                        + "&vil_code=" + villageCode
                        + "&for_page=8A&for_name=SN&name=" + name)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        showServerError();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() != null) {
                                JSONObject responseObject = new JSONObject((String) response.body());
                                if (responseObject.getBoolean("success")) {
                                    JSONArray jsonArray = responseObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String khataNo = jsonArray.getJSONObject(i).getString("khataNo");
                                        searchResults.add(new SearchResult("", khataNo, ""));
                                    }
                                    showSelectFragment();
                                } else {
                                    hideProgress();
                                    ToastHelper.show(context, "डेटा उपलब्ध नाही");
                                }
                            } else {
                                hideProgress();
                                ToastHelper.show(context, "डेटा उपलब्ध नाही");
                            }
                        } catch (Exception ex) {
                            showServerError();
                        }
                    }
                });
    }

    /**
     * Builds a ten-digit string from eight random parts: 7 or 8, then 10 to 18, 0 to 9, 11 to 15,
     * 0 to 9, 0 to 2, 0 to 4 and 0 to 9. Example: parts 8, 14, 3, 12, 7, 1, 4 and 9 give
     * "8143127149". parseCaptchaPage stores it in mobileNo before asking for a new session.
     */
    public String generateRandomId() {
        Random rand = new Random();
        return randomInRange(9, 7) + "" + (rand.nextInt(9) + 10) + "" + rand.nextInt(10) + "" + (rand.nextInt(5) + 11) + "" + rand.nextInt(10) + "" + rand.nextInt(3) + "" + rand.nextInt(5) + "" + rand.nextInt(10);
    }

    /**
     * Starts a new bhulekh session: GETs getR1.aspx with a random r1 value and, when exactly two
     * Set-Cookie headers come back, stores their name=value parts and goes on to fetchCaptchaPage.
     * Unlike refreshSessionCookie it is untagged and leads straight into the record steps. With
     * any other header count the status is left as it was and no next step starts.
     */
    public void requestSessionCookie() {
        // Six characters of a random UUID, such as "3f2a9c", make each URL distinct.
        String randomId = UUID.randomUUID().toString().substring(0, 6);
        String url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/getR1.aspx?r1=" + randomId;
        ANRequest.GetRequestBuilder request = AndroidNetworking.get(url).addHeaders("User-Agent", "Mozilla/5.0");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        request.setOkHttpClient(client).setPriority(Priority.HIGH).build().getAsOkHttpResponse(new OkHttpResponseListener() {
            @Override
            public void onError(ANError error) {
                // Set before the cancel check, so a cancelled request also leaves "failed".
                cookieStatus = "failed";
                if (!error.getErrorDetail().contains("requestCancelledError")) {
                    if (requestRetries <= 3) {
                        requestRetries++;
                        requestSessionCookie();
                    } else {
                        showServerError();
                    }
                }
            }

            @Override
            public void onResponse(okhttp3.Response response) {
                try {
                    if (response.body() != null) {
                        try {
                            requestRetries = 1;
                            Log.d("sdk resp1", "done");
                            List<String> cookies = response.headers().values("Set-Cookie");
                            if (cookies.size() == 2) {
                                // Example: "ASP.NET_SessionId=abc; path=/; HttpOnly" and
                                // "SRVNAME=App4; path=/" give "ASP.NET_SessionId=abc;
                                // SRVNAME=App4". Attributes after the first ";" of each header are
                                // dropped and the header order is kept.
                                sessionCookie = cookies.get(0).split(";")[0]
                                        + "; " + cookies.get(1).split(";")[0];
                                cookieStatus = "true";
                                fetchCaptchaPage();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (requestRetries <= 3) {
                                cookieStatus = "failed";
                                requestRetries++;
                                // Retries go through this method again, so they go on to
                                // fetchCaptchaPage.
                                requestSessionCookie();
                            } else {
                                cookieStatus = "failed1";
                                showServerError();
                            }
                        }
                    } else {
                        if (requestRetries <= 3) {
                            cookieStatus = "failed";
                            requestRetries++;
                            requestSessionCookie();
                        } else {
                            cookieStatus = "failed1";
                            showServerError();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (requestRetries <= 3) {
                        cookieStatus = "failed";
                        requestRetries++;
                        requestSessionCookie();
                    } else {
                        cookieStatus = "failed1";
                        showServerError();
                    }
                }
            }
        });
    }

    /**
     * Background variant started when a region is picked. It sends the same request as
     * requestSessionCookie, tagged "cookie", and only updates sessionCookie and cookieStatus for
     * checkSessionCookie to read later. A cancel sets "failed" without retrying; other failures
     * retry through the shared counter and end in "failed1" with the server error.
     */
    public void refreshSessionCookie() {
        String randomId = UUID.randomUUID().toString().substring(0, 6);
        String url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/getR1.aspx?r1=" + randomId;
        // The tag lets checkSessionCookie cancel this request alone with AndroidNetworking.cancel.
        ANRequest.GetRequestBuilder request = AndroidNetworking.get(url).setTag("cookie").addHeaders("User-Agent", "Mozilla/5.0");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        request.setOkHttpClient(client).setPriority(Priority.HIGH).build().getAsOkHttpResponse(new OkHttpResponseListener() {
            @Override
            public void onError(ANError error) {
                if (error.getErrorDetail().contains("requestCancelledError")) {
                    cookieStatus = "failed";
                } else {
                    if (requestRetries <= 3) {
                        cookieStatus = "failed";
                        requestRetries++;
                        refreshSessionCookie();
                    } else {
                        cookieStatus = "failed1";
                        showServerError();
                    }
                }
            }

            @Override
            public void onResponse(okhttp3.Response response) {
                try {
                    if (response.body() != null) {
                        try {
                            requestRetries = 1;
                            Log.d("sdk resp1", "done");
                            List<String> cookies = response.headers().values("Set-Cookie");
                            // With a header count other than two, cookieStatus keeps its earlier
                            // value, usually "false", and checkSessionCookie then starts a new
                            // session.
                            if (cookies.size() == 2) {
                                sessionCookie = cookies.get(0).split(";")[0]
                                        + "; " + cookies.get(1).split(";")[0];
                                cookieStatus = "true";
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (requestRetries <= 3) {
                                cookieStatus = "failed";
                                requestRetries++;

                                refreshSessionCookie();
                            } else {
                                cookieStatus = "failed1";
                                showServerError();
                            }
                        }
                    } else {
                        if (requestRetries <= 3) {
                            cookieStatus = "failed";
                            requestRetries++;

                            refreshSessionCookie();
                        } else {
                            cookieStatus = "failed1";
                            showServerError();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (requestRetries <= 3) {
                        cookieStatus = "failed";
                        requestRetries++;

                        refreshSessionCookie();
                    } else {
                        cookieStatus = "failed1";
                        showServerError();
                    }
                }
            }
        });
    }

    /**
     * Runs 700 ms after a name is picked, so a refresh finishing within that time is read as
     * "true". With "true" it goes straight to fetchCaptchaPage with the stored cookie. With
     * "false", "failed" or "failed1" it cancels any refresh still running and starts
     * requestSessionCookie, which continues into fetchCaptchaPage on its own. Any other value
     * shows the server error.
     */
    public void checkSessionCookie() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cookieStatus.equalsIgnoreCase("true")) {
                            fetchCaptchaPage();
                        } else if (cookieStatus.equalsIgnoreCase("failed")) {
                            AndroidNetworking.cancel("cookie");
                            requestSessionCookie();
                        } else if (cookieStatus.equalsIgnoreCase("false")) {
                            AndroidNetworking.cancel("cookie");
                            requestSessionCookie();
                        } else if (cookieStatus.equalsIgnoreCase("failed1")) {
                            AndroidNetworking.cancel("cookie");
                            requestSessionCookie();
                        } else {
                            showServerError();
                        }

                    }
                });
            }
        }, 700);
    }

    /**
     * First step of the captcha chain: clears the page and hidden-field state, GETs getR1.aspx
     * with r2 and the session cookie, and on any response moves on to submitRecordDetails without
     * reading the body.
     */
    public void fetchCaptchaPage() {
        // Cleared here so the form fields and page of an earlier record are not reused by the new
        // chain.
        pageHtml = "";
        viewState = "";
        viewStateGenerator = "";
        eventValidation = "";
        String randomId = UUID.randomUUID().toString().substring(0, 6);
        String url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/getR1.aspx?r2=" + randomId;
        // Sent with the cookie from the session step, as are the later requests of the chain.
        ANRequest.GetRequestBuilder request = AndroidNetworking.get(url).addHeaders("Cookie", sessionCookie).addHeaders("User-Agent", "Mozilla/5.0");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        request.setOkHttpClient(client).setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
            @Override
            public void onError(ANError error) {
                if (!error.getErrorDetail().contains("requestCancelledError")) {
                    if (requestRetries <= 3) {
                        requestRetries++;
                        fetchCaptchaPage();
                    } else {
                        cookieStatus = "failed1";
                        showServerError();
                    }
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    requestRetries = 1;
                    submitRecordDetails();
                } catch (Exception ex) {
                    showServerError();
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the selected record details to the site before the report page is requested.
     */
    public void submitRecordDetails() {
        showProgress();
        String url;
        String jsonStr;
        // Endpoint and body follow reportType: call712 sends sno for 7/12, call8a sends kno for
        // 8A, and callPC sends ctsno for any other type with a fixed tname. Each body carries
        // recordNo, the codes, mobileNo and the Marathi division name.
        if (reportType.equalsIgnoreCase("rb712")) {
            url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/Home.aspx/call712";
            jsonStr = "{'sno':'" + recordNo + "','vid':'" + villageCode + "','dn':'" + districtName + "','tn':'" + tahsilName
                    + "','vn':'" + villageName + "','tc':'" + tahsilCode + "','dc':'" + districtCode + "','did':'" + districtCode
                    + "','tid':'" + tahsilCode + "','mno':'" + mobileNo
                    + "','Language':'mr_in','divisionName':'" + divisionNameMr + "','LanguageName':'Marathi'}";
        } else if (reportType.equalsIgnoreCase("rb8a")) {
            url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/Home.aspx/call8a";
            jsonStr = "{'kno':'" + recordNo + "','vid':'" + villageCode + "','dn':'" + districtName + "','tn':'" + tahsilName
                    + "','vn':'" + villageName + "','did':'" + districtCode + "','tid':'" + tahsilCode + "','mno':'" + mobileNo
                    + "','divisionName':'" + divisionNameMr + "'}";
        } else {
            url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/Home.aspx/callPC";
            jsonStr = "{'ctsno':'" + recordNo + "','vid':'" + villageCode + "','vname':'" + villageName + "','did':'" + districtCode
                    + "','tid':'" + tahsilCode + "','mno':'" + mobileNo + "','dname':'" + districtName
                    + "','tname':'तालुका निवडा','Language':'mr_in','divisionName':'"
                    + divisionNameMr + "','LanguageName':'Marathi'}";
        }
        try {
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(new JSONObject(jsonStr))
                    .addHeaders("Cookie", sessionCookie)
                    .addHeaders("User-Agent", "Mozilla/5.0");
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            request
                    .setOkHttpClient(client)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError error) {
                            if (!error.getErrorDetail().contains("requestCancelledError")) {
                                if (requestRetries <= 3) {
                                    requestRetries++;
                                    submitRecordDetails();
                                } else {
                                    cookieStatus = "failed1";
                                    showServerError();
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                requestRetries = 1;
                                // The reply is not read; any response leads to fetchViewStatePage.
                                // A JSON error while building the body is only printed, and the
                                // chain stops there with the dialog shown.
                                fetchViewStatePage();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * GETs the report page for reportType with the session cookie. Its HTML carries the captcha
     * image and the hidden ASP.NET fields, which parseCaptchaPage reads.
     */
    public void fetchViewStatePage() {
        showProgress();
        String url = "";
        if (reportType.equalsIgnoreCase("rb712")) {
            url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/pg712_changes.aspx";

        } else if (reportType.equalsIgnoreCase("rb8a")) {
            url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/8a.aspx";

        } else {
            url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/PropertyCard.aspx";

        }
        ANRequest.GetRequestBuilder request = AndroidNetworking.get(url).addHeaders("Cookie", sessionCookie).addHeaders("User-Agent", "Mozilla/5.0");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        request.setOkHttpClient(client).setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
            @Override
            public void onError(ANError error) {
                if (!error.getErrorDetail().contains("requestCancelledError")) {
                    if (requestRetries <= 3) {
                        requestRetries++;
                        fetchViewStatePage();
                    } else {
                        cookieStatus = "failed1";
                        showServerError();
                    }
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    requestRetries = 1;
                    // An exception thrown while parsing is only printed, and the dialog stays up.
                    parseCaptchaPage(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the captcha typed by the user back to the same report page as an ASP.NET form
     * postback, with the hidden fields from parseCaptchaPage and the verify button text for
     * reportType. The reply is matched against known failure texts before it is treated as the
     * report.
     */
    public void loadCaptchaReport(String captcha) {
        showProgress();
        String url = "";
        String verifyText = "";
        if (reportType.equalsIgnoreCase("rb712")) {
            url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/pg712_changes.aspx";
            verifyText = "Verify Captcha to view 7/12";
        } else if (reportType.equalsIgnoreCase("rb8a")) {
            url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/8a.aspx";
            verifyText = "Verify Captcha to view 8a";
        } else {
            url = "https://bhulekh.mahabhumi.gov.in/" + divisionPath + "/PropertyCard.aspx";
            verifyText = "Verify Captcha to view Property Card";
        }
        // The three hidden field values must come from the page that showed this captcha. A value
        // of "null" means parseCaptchaPage did not find that field.
        ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                .addBodyParameter("__LASTFOCUS", "")
                .addBodyParameter("__EVENTTARGET", "")
                .addBodyParameter("__EVENTARGUMENT", "")
                .addBodyParameter("__VIEWSTATE", viewState)
                .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                .addBodyParameter("__EVENTVALIDATION", eventValidation)
                .addBodyParameter("ctl00$ContentPlaceHolder1$txtCaptcha", captcha)
                .addBodyParameter("ctl00$ContentPlaceHolder1$txtOTP", "")
                .addBodyParameter("ctl00$ContentPlaceHolder1$Button1", verifyText)
                .addHeaders("Cookie", sessionCookie)
                .addHeaders("User-Agent", "Mozilla/5.0");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        request
                .setOkHttpClient(client)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        if (!error.getErrorDetail().contains("requestCancelledError")) {
                            if (requestRetries <= 3) {
                                requestRetries++;
                                loadCaptchaReport(captcha);
                            } else {
                                // After the last retry the session is marked spent and back leaves
                                // the captcha screen.
                                cookieStatus = "failed1";
                                showServerError();
                                onBackPressed();
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            requestRetries = 1;
                            // A wrong captcha or a failed image restarts the chain from
                            // fetchCaptchaPage, which ends with a new captcha in the same session.
                            // The two Invalid texts differ in the number of spaces, so both forms
                            // are matched.
                            if (response.contains("alert('Invalid / चुकीचा  Captcha')")) {
                                ToastHelper.show(context, "Invalid / चुकीचा  Captcha");
                                fetchCaptchaPage();
                            } else if (response.contains("Invalid / चुकीचा Captcha")) {
                                ToastHelper.show(context, "Invalid / चुकीचा  Captcha");
                                fetchCaptchaPage();
                            } else if (response.contains("Image generation failed")) {
                                ToastHelper.show(context, "Image generation failed.");
                                fetchCaptchaPage();
                            } else if (response.contains("alert('Dataset gets Null Reference")) {
                                ToastHelper.show(context, "Error!!! Please try again.");
                                hideProgress();
                            } else {
                                Log.d("Satbara qwe last", response);
                                // Any other reply is taken as the report page and handed to the
                                // parser for reportType.
                                if (reportType.equalsIgnoreCase("rb712")) {
                                    show712Report(response);
                                } else if (reportType.equalsIgnoreCase("rb8a")) {
                                    show8AReport(response);
                                } else {
                                    showPropertyCardReport(response);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showServerError();
                        }
                    }
                });
    }

    /**
     * Shows the captcha HTML in a captcha2Fragment inside fragment2. It is not added to the back
     * stack, so back is handled by the visibility branch of onBackPressed. fragment1 stays hidden
     * while the captcha is shown.
     */
    public final void showCaptchaFragment(String captchaHtml) {
        StringBuilder html = new StringBuilder();
        html.append(captchaHtml);
        captcha2Fragment fragment = new captcha2Fragment(html);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment2, fragment);
        transaction.commit();
        fragment1.setVisibility(View.GONE);
        fragment2.setVisibility(View.VISIBLE);
        hideKeyboard();
        hideProgress();
    }

    /**
     * Reads the page returned by fetchViewStatePage: stores the three hidden form fields and, when
     * the captcha image element has a src, shows that element in the captcha screen. Without one,
     * mobileNo is replaced and a new session is requested.
     */
    public final void parseCaptchaPage(String result) {
        Element doc = Jsoup.parse(result);
        String imgSrc = null;
        // String.valueOf turns a missing element into the text "null". The src check below decides
        // whether this HTML is used.
        String imgHtml = String.valueOf((doc != null) ? doc.getElementById("ctl00_ContentPlaceHolder1_Image3") : null);
        Log.e("Satbara captcha valueo", " " + imgHtml);
        // hidden ASP.NET form fields needed for the captcha post
        Element viewStateInput;
        String viewStateValue;
        if (doc != null && (viewStateInput = doc.getElementById("__VIEWSTATE")) != null) {
            viewStateValue = viewStateInput.attr("value");
        } else {
            viewStateValue = null;
        }
        // Each missing field is stored as the text "null" and posted that way by
        // loadCaptchaReport.
        viewState = String.valueOf(viewStateValue);
        Element generatorInput;
        String generatorValue;
        if (doc != null && (generatorInput = doc.getElementById("__VIEWSTATEGENERATOR")) != null) {
            generatorValue = generatorInput.attr("value");
        } else {
            generatorValue = null;
        }
        viewStateGenerator = String.valueOf(generatorValue);
        Element validationInput;
        String validationValue;
        if (doc != null && (validationInput = doc.getElementById("__EVENTVALIDATION")) != null) {
            validationValue = validationInput.attr("value");
        } else {
            validationValue = null;
        }
        eventValidation = String.valueOf(validationValue);
        if (doc != null) {
            Element img = doc.getElementById("ctl00_ContentPlaceHolder1_Image3");
            if (img != null) {
                imgSrc = img.attr("src");
            }
        }
        String captchaSrc = String.valueOf(imgSrc);
        Log.e("Satbara captcha ss", " " + captchaSrc);
        // Both an empty src and the text "null" from a missing element count as no captcha.
        if (!captchaSrc.equalsIgnoreCase("") && !captchaSrc.equalsIgnoreCase("null")) {
            captchaRetries = 1;
            showCaptchaFragment("<html><head></head><body><center>" + imgHtml + "</center></body></html>");
        } else {
            // The new value replaces mobileNo before the new session, so the next record details
            // post carries it.
            mobileNo = generateRandomId();
            ToastHelper.show(context, "Error. Connecting Again...");
            // Two new sessions at most. After that a server error is shown.
            if (captchaRetries < 3) {
                captchaRetries += 1;
                requestSessionCookie();
            } else {
                showServerError();
            }
        }
    }

    /**
     * Takes the 7/12 image element out of the report page and shows it alone in webview2. A
     * missing element, seen as the text "null", shows the server error and goes back.
     */
    public final void show712Report(String response) {
        Element doc = Jsoup.parse(response);
        String imgHtml = String.valueOf((doc != null) ? doc.getElementById("ctl00_ContentPlaceHolder1_Img712") : null);
        if (imgHtml.equalsIgnoreCase("null")) {
            showServerError();
            onBackPressed();
        } else {
            pageHtml = "<html><head></head><body>" + imgHtml + "</body></html>";
            showReportPage(pageHtml);
        }
    }

    /**
     * 8A replies come in two shapes: a report under the test element, wrapped with a style that
     * centres full-width tables, or a red message in an xx-large span, whose text is cut out and
     * shown large. With neither, pageHtml is still the empty string set by fetchCaptchaPage, and
     * showReportPage rejects it as too short.
     */
    public final void show8AReport(String response) {
        Document doc = Jsoup.parse(response);
        if (doc.getElementById("ctl00_ContentPlaceHolder1_test") != null) {
            pageHtml = "<html><head> <style type='text/css' media='screen' > .report-page table { width:100%; text-align: center; }  </style></head><body>" + doc.getElementById("ctl00_ContentPlaceHolder1_test") + "</body></html>";
        } else if (doc.toString().contains("xx-large")) {
            pageHtml = "<html><head> <style type='text/css' media='screen' > .report-page table { width:100%; text-align: center; }  </style></head><body> <center><span style=\"color:red;font-weight:bold;font-size:xx-large\">\n\n\n\n" + doc.toString().split("xx-large\">")[1].split("</span>")[0] + "</span></center> </body></html>";
        }
        showReportPage(pageHtml);
    }

    /**
     * Property-card counterpart of show712Report using the ImgPC element. pageHtml is cleared
     * first so nothing from an earlier record remains.
     */
    public final void showPropertyCardReport(String response) {
        pageHtml = "";
        Element doc = Jsoup.parse(response);
        String imgHtml = String.valueOf((doc != null) ? doc.getElementById("ctl00_ContentPlaceHolder1_ImgPC") : null);
        if (imgHtml.equalsIgnoreCase("null")) {
            showServerError();
            onBackPressed();
        } else {
            pageHtml = "<html><head></head><body>" + imgHtml + "</body></html>";
            showReportPage(pageHtml);
        }
    }

    /**
     * Final display step of the bhulekh chain: switches the screen to webview2 and the fab, then
     * checks the page. An embedded JavaScript alert becomes a dialog whose OK goes back, a page
     * shorter than 70 characters counts as a failure, and anything else is loaded as UTF-8 HTML.
     */
    public void showReportPage(String result) {
        fragment1.setVisibility(View.GONE);
        fragment2.setVisibility(View.GONE);
        webview.setVisibility(View.GONE);
        webview2.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
        String alertMessage = "";
        // Example: a page containing alert('Record not found'); gives the message Record not
        // found, the text between the first alert(' and the following ');.
        if (result.contains("alert('")) {
            alertMessage = result.split("alert\\('")[1].split("'\\);")[0];
        }
        // A message of one character is ignored and the page is judged by its length instead.
        if (alertMessage.length() > 1) {
            new AlertDialog.Builder(context)
                    .setMessage(alertMessage)
                    .setNeutralButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    onBackPressed();
                                }
                            })
                    .show();
        } else {
            // The html and body wrapper added by show712Report is 39 characters, so an element
            // shorter than 31 characters falls below the limit, and so does an empty page.
            if (result.length() < 70) {
                showServerError();
                onBackPressed();
            } else {
                webview2.loadData(result, "text/html; charset=utf-8", "UTF-8");
            }
        }
        hideProgress();
    }

    /**
     * Defers to the default behaviour. Setting any WebViewClient makes links open inside the
     * WebView rather than being passed to another app.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Services path: stores recordNo and mobileNo from the picked searchResults entry and starts
     * the loader for reportType. For 7/12 the nameType set by onSearchRequested decides which
     * field is sent, for 8A the same field is sent for both search kinds, and property cards send
     * the document number. An index outside the list is caught and only printed.
     */
    @Override
    public void onResultSelected(int position, String mobile) {
        hideKeyboard();
        showProgress();
        try {
            if (reportType.equalsIgnoreCase("rb712")) {
                if (nameType.equalsIgnoreCase("No")) {
                    recordNo = searchResults.get(position).getNumber();
                    mobileNo = mobile;
                    load712Report(searchResults.get(position).getName(), mobile);
                } else {
                    recordNo = searchResults.get(position).getNumber();
                    mobileNo = mobile;
                    load712Report(searchResults.get(position).getSurveyNo(), mobile);
                }
            } else if (reportType.equalsIgnoreCase("rb8a")) {
                if (nameType.equalsIgnoreCase("No")) {
                    recordNo = searchResults.get(position).getNumber();
                    mobileNo = mobile;
                    load8AReport(searchResults.get(position).getNumber(), mobile);
                } else {
                    recordNo = searchResults.get(position).getNumber();
                    mobileNo = mobile;
                    load8AReport(searchResults.get(position).getNumber(), mobile);
                }
            } else {
                recordNo = searchResults.get(position).getSurveyNo();
                mobileNo = mobile;
                loadPropertyCard(searchResults.get(position).getNumber(), mobile);
            }
            hideKeyboard();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * bhulekh path: stores the picked entry's number as recordNo along with the mobile value, then
     * starts the session check that leads to the captcha.
     */
    @Override
    public void onNameSelected(int position, String mobile) {
        hideKeyboard();
        showProgress();
        try {
            recordNo = nameEntries.get(position).getNumber();
            mobileNo = mobile;
            checkSessionCookie();

            // The first pick sets app_open to "yes", which showResultsWithAd and exitWithAd
            // require before they show any interstitial; later picks find it set and skip the
            // write.
            if (!preferences.getString("app_open").equalsIgnoreCase("yes")) {
                preferences.putString("app_open", "yes");
            }
            hideKeyboard();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Last user step of the bhulekh chain. The typed text is posted as the captcha form field.
     */
    @Override
    public void onCaptchaSubmitted(String captcha) {
        showProgress();
        hideKeyboard();
        loadCaptchaReport(captcha);
    }

    /**
     * Shows the result list, after a full-screen ad when one is ready. A Google interstitial is tried
     * first, then a loaded and still valid Facebook interstitial. Without either, the list opens at once.
     */
    public void showResultsWithAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (preferences.getString("app_open").equalsIgnoreCase("yes")) {
                    // The Google interstitial is tried first. Both its dismissal and a failure to
                    // show open the list, and only dismissal loads the next ad. When the Facebook
                    // ad is shown instead, the resultAd listener from onCreate opens the list on
                    // dismissal.
                    com.google.android.gms.ads.interstitial.InterstitialAd fullScreenAd = resultAd.getGoogleAd();
                    if (fullScreenAd != null) {
                        FullScreenContentCallback adListener = new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                resultAd.onFullScreenAdShown();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                showNamesFragment();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                showNamesFragment();
                                resultAd.load();
                            }
                        };
                        fullScreenAd.setFullScreenContentCallback(adListener);
                        fullScreenAd.show(Main2Activity.this);
                    } else {
                        InterstitialAd facebookAd = resultAd.getInterstitialAd();
                        if (facebookAd != null && facebookAd.isAdLoaded()) {
                            if (facebookAd.isAdInvalidated()) {
                                showNamesFragment();
                            } else {
                                facebookAd.show();
                            }
                        } else {
                            showNamesFragment();
                        }
                    }
                } else {
                    showNamesFragment();
                }
            }
        });
    }

    /**
     * Finishes the activity, after the exit interstitial when app_open is "yes" and an ad is
     * ready, in the same Google then Facebook order as showResultsWithAd. The Facebook ad's own
     * listener finishes on dismissal.
     */
    public void exitWithAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (preferences.getString("app_open").equalsIgnoreCase("yes")) {
                    com.google.android.gms.ads.interstitial.InterstitialAd fullScreenAd = exitAd.getGoogleAd();
                    if (fullScreenAd != null) {
                        FullScreenContentCallback adListener = new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                exitAd.onFullScreenAdShown();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                finish();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                finish();
                            }
                        };
                        fullScreenAd.setFullScreenContentCallback(adListener);
                        fullScreenAd.show(Main2Activity.this);
                    } else {
                        InterstitialAd facebookAd = exitAd.getInterstitialAd();
                        if (facebookAd != null && facebookAd.isAdLoaded()) {
                            if (facebookAd.isAdInvalidated()) {
                                finish();
                            } else {
                                facebookAd.show();
                            }
                        } else {
                            finish();
                        }
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Opens the saved documents screen with show_ad set to "true"; the print icon builds the same
     * intent.
     */
    public void openSavedScreen() {
        Intent intent = new Intent(this, savedActivity.class);
        intent.putExtra("show_ad", "true");
        startActivity(intent);
    }

    /**
     * Called from the success callback of printToPdf after the database write.
     */
    public void onReportSaved() {
        openSavedScreen();
    }
}
