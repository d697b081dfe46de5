/*
 * Hosts public land-record websites in a WebView, picking the start page from the "data" intent
 * extra and restyling each loaded page with injected JavaScript in PageClient.onPageFinished. It
 * keeps results as PDF files and records each one in the saved table. JSON-typed downloads are
 * fetched again with the cookies captured after each page load, written to a file and shown in
 * pdfView; the floating button then copies that file into app storage, or, when no PDF is showing,
 * prints the WebView to an A3 PDF. On map pages the page HTML is read back through HtmlBridge,
 * which retries every 500 ms until it finds an embedded base64 PDF, stores it in the static
 * pdfBase64 and opens MapActivity. Back and close both end in showAdThenExit, which finishes the
 * activity only after an interstitial is dismissed or when none can be shown.
 */
package com.mobile.mahabhumi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.print.PrintAttributes;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.pdfview.PDFView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;
import pdf.PdfPrinter;
import utils.AdLoader;
import utils.DatabaseHelper;
import utils.InterstitialAdManager;
import utils.PrefsStore;
import utils.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class webMainActivity extends AppCompatActivity {

    @BindView(R.id.fragment1)
    FrameLayout fragment1;
    @BindView(R.id.adView)
    LinearLayout adView;
    @BindView(R.id.linearLayout)
    ConstraintLayout linearLayout;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    /**
     * Shared by showProgress and hideProgress, which only show it when it is hidden and only
     * dismiss it when it is showing; the back key can cancel it but a touch outside cannot.
     */
    ProgressDialog progressDialog;
    Context context;
    InterstitialAdManager adManager;

    DatabaseHelper db;
    PrefsStore session;
    /**
     * Static, so it outlives this instance; onCreate sets it to 1 each time and nothing in this
     * class reads it.
     */
    static int pageMode;
    /**
     * Request code passed to the immediate update flow; onActivityResult matches on it to decide
     * whether to ask for the update again.
     */
    public static int updateRequestCode = 91;

    /**
     * Static location names that this class only reads, to fill the dist, tah and vil columns of
     * every saved row.
     */
    static String district = "", village = "", tahsil = "";
    static ArrayList districtList = new ArrayList();
    static ArrayList tahsilList = new ArrayList();
    static ArrayList villageList = new ArrayList();
    static int districtId = -1;
    static int tahsilId = -1;
    static int villageId = -1;
    static int jilhaId = -1;
    static int surveyId = -1;
    static int gatId = -1;
    static String surveyNo = "";
    static String ownerName = "";
    static String searchText = "";
    static String cityName = "";
    static String hissaNo = "";
    static String villageCode = "";
    /**
     * Static, so it outlives this instance; onCreate clears it and HtmlBridge fills it with the
     * embedded PDF text just before starting MapActivity.
     */
    static String pdfBase64 = "";

    @BindView(R.id.jilha)
    TextView jilha1;
    @BindView(R.id.tahsil)
    TextView tahsil1;
    @BindView(R.id.village)
    TextView village1;

    /**
     * Written by downloadPdf and used by savePdf as the copy source, so it is only set after a
     * JSON download has been received.
     */
    File pdfFile;
    /**
     * Map-site step: 0 until the menu button has been clicked on the first finished map page, then
     * 1, after which only pages whose URL contains giscode start the HTML read-back.
     */
    int navStep = 0;
    MyApplication app;
    String lastUrl = "", lastTitle = "", launchMode = "start";

    /**
     * Value of the "data" extra; it picks both the start page in onCreate and which restyling
     * script onPageFinished injects.
     */
    String dataType = "";
    /**
     * True once a non-JSON download has sent the WebView to the history page; while true,
     * onPageFinished clicks the first actionlink element instead of restyling. A JSON download
     * sets it back to false.
     */
    boolean awaitingHistory = false;
    /**
     * File name taken from the Content-Disposition header of a JSON download; savePdf uses it as
     * the saved name when it is longer than one character.
     */
    String downloadFileName = "";
    /**
     * Cookie header for the last finished page, refreshed in onPageFinished and sent with the
     * download fetch so the request carries the site's session.
     */
    String cookies = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_main);
        // Binding must come before any use of the annotated views below, since they stay null
        // until then.
        ButterKnife.bind(this);
        context = this;
        app = (MyApplication) getApplication();
        session = new PrefsStore(context);
        pageMode = 1;
        db = new DatabaseHelper(this);

        // Created before any load starts, because showProgress runs a few lines below and
        // PageClient hides the dialog when each page finishes.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        // Resets static and per-screen state that a previous instance of this activity may have
        // left set.
        pdfBase64 = "";
        awaitingHistory = false;

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setTextZoom(110);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setUseWideViewPort(false);
        // Multiple windows only matter together with ChromeClient.onCreateWindow, which sends
        // every popup navigation back into this WebView.
        webview.getSettings().setSupportMultipleWindows(true);
        // The name HTMLOUT must match the window.HTMLOUT calls in the javascript: URLs that
        // HtmlBridge and PageClient inject.
        webview.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setWebViewClient(new PageClient());
        webview.setWebChromeClient(new ChromeClient());

        navStep = 0;
        // The dialog stays up until PageClient.onPageFinished or a download callback hides it.
        showProgress();
        toolbar.setVisibility(View.VISIBLE);

        webview.setVisibility(View.VISIBLE);

        dataType = getIntent().getStringExtra("data");

        // Maps dataType to a start page; the four branches that call hide() take the dialog down
        // at once instead of waiting for the page, and any value not listed loads nothing, so the
        // dialog stays up.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataType.equalsIgnoreCase("web"))
                    webview.loadUrl("https://bhulekh.mahabhumi.gov.in");
                else if (dataType.equalsIgnoreCase("maha"))
                    webview.loadUrl("https://mahabhumi.gov.in/mahabhumilink");
                else if (dataType.equalsIgnoreCase("digital"))
                    webview.loadUrl("https://digitalsatbara.mahabhumi.gov.in/dslr");
                else if (dataType.equalsIgnoreCase("chawdi"))
                    webview.loadUrl("https://digitalsatbara.mahabhumi.gov.in/aaplichawdi/");
                else if (dataType.equalsIgnoreCase("naksha"))
                    webview.loadUrl("https://mahabhunakasha.mahabhumi.gov.in/27/index.jsp");
                else if (dataType.equalsIgnoreCase("reg"))
                {
                    webview.loadUrl("https://igrmaharashtra.gov.in/");
                    progressDialog.hide();
                }
                else if (dataType.equalsIgnoreCase("rate"))
                {
                    webview.loadUrl("https://igreval.maharashtra.gov.in/valuation");
                    progressDialog.hide();
                }
                else if (dataType.equalsIgnoreCase("forget"))
                {
                    webview.loadUrl("https://digitalsatbara.mahabhumi.gov.in/DSLR/Login/ForgotPassword");
                    progressDialog.hide();
                }
                else if (dataType.equalsIgnoreCase("newuser"))
                {
                    webview.loadUrl("https://digitalsatbara.mahabhumi.gov.in/DSLR/Registration/UserRegistration");
                    progressDialog.hide();
                }
                else if (dataType.equalsIgnoreCase("terms"))
                    webview.loadUrl("http://landrecords-app.example/mh-terms.html");
                else if (dataType.equalsIgnoreCase("priv"))
                    webview.loadUrl("http://landrecords-app.example/mh-privacy.html");
                else if (dataType.equalsIgnoreCase("data"))
                    webview.loadUrl(getIntent().getStringExtra("url"));
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // With a downloaded PDF on screen the button copies that file into app storage; otherwise
        // it prints the current web page to a PDF.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pdfView.getVisibility() == View.VISIBLE) {
                    savePdf();
                } else {
                    printToPdf(webview);
                }
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdThenExit();
            }
        });

        // Interstitial listener: a load error is passed to adManager, and a dismissed interstitial
        // finishes the activity, so exit through this ad type waits until the user closes it.
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adManager.onLoadError();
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                closeScreen();
            }
        };

        // A banner goes into adView, and the interstitial is loaded now so that it can be ready by
        // the time showAdThenExit runs.
        AdLoader adLoader = new AdLoader(context, adView);
        adLoader.load();
        adManager = new InterstitialAdManager(context, adListener);
        adManager.load();

        // Starts in web mode: pdfView is only shown after downloadPdf has written a file.
        pdfView.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);

        // Downloads take one of two paths by MIME type: JSON responses are fetched again and shown
        // as a PDF, while anything else switches to the history page and clicks its first action
        // link.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (mimeType.equalsIgnoreCase("application/json")) {
                    awaitingHistory = false;
                    if (contentDisposition.contains("filename=")) {
                        // Takes the text after filename= and drops the quotes; for example
                        // attachment; filename="7-12/abc.pdf" gives 7-12/abc.pdf, and savePdf
                        // later turns the slash into a dash.
                        downloadFileName = contentDisposition.split("filename=")[1].replace("\"", "");
                    }
                    showProgress();
                    // The URL is fetched again outside the WebView, so the cookies captured in
                    // onPageFinished are attached to keep the site session.
                    Call<ResponseBody> call = ApiClient.getService(100).fetchPageWithCookie(url, cookies);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                ResponseBody responseBodyStream = response.body();
                                // A body that cannot be written goes down the same failure path,
                                // with a null throwable, so the user sees one error toast whatever
                                // went wrong.
                                if (!downloadPdf(responseBodyStream)) onFailure(call, null);
                            } catch (Exception e) {
                                // An error status has no body to read.
                                onFailure(call, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Hides the dialog that was opened before the request.
                            hideProgress();
                            ToastHelper.show(context, "Error Please try Again !!!");
                        }
                    });
                } else {
                    // The WebView is hidden while the history page loads and its first action link
                    // is clicked by onPageFinished, which sees awaitingHistory set.
                    showProgress();
                    awaitingHistory = true;
                    webview.setVisibility(View.GONE);
                    webview.loadUrl("https://digitalsatbara.mahabhumi.gov.in/DSLR/Satbara/UtilizationHistory");
                }
            }
        });

    }

    /**
     * Receives page HTML from the injected javascript: call; methods marked JavascriptInterface
     * run on a WebView background thread, so screen work is posted with runOnUiThread.
     */
    class HtmlBridge {
        @JavascriptInterface
        public void processHTML(String html) {
            try {
                // The server's not-found text ends the screen with a toast instead of retrying.
                if (html.contains("The requested resource was not found on this server")) {
                    ToastHelper.show(context, "File not found");
                    finish();
                } else {
                    // Splitting on the embed marker gives exactly two parts when the page holds
                    // one embedded PDF; for example a tail of XYZ" width="100%" split on the quote
                    // leaves XYZ as the base64 text.
                    String[] pageParts = html.split("type=\"application/pdf\" src=\"data:application/pdf;base64,");
                    if (pageParts.length == 2) {
                        String[] base64Parts = pageParts[1].split("\"");
                        pdfBase64 = base64Parts[0];
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Intent intent = new Intent(context, MapActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // The PDF is not embedded yet; read the page again shortly
                        if (!isFinishing()) {
                            // Each retry injects the same read script, which calls processHTML
                            // again, so the loop runs every 500 ms until the marker or the
                            // not-found text appears or the activity is finishing.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                                        }
                                    });
                                }
                            }, 500);
                        }
                    }
                }
            } catch (Exception error) {
                // Errors here are only logged, and in that case no further retry is scheduled.
                error.printStackTrace();
                Log.v("Logs", "-------------- Error : " + error);
            }
        }
    }

    /**
     * Dismisses any progress and shows an alert whose button finishes the activity; the
     * isFinishing check keeps a dialog from being attached to a window that is going away.
     */
    public void showConnectionError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!((Activity) context).isFinishing()) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    new AlertDialog.Builder(context).setTitle("कनेक्टिविटी समस्या").setMessage("सर्वर कनेक्टिविटी की समस्या लगती है। कृपया कुछ देर बाद प्रयास करें !!!").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Tries the interstitial from getGoogleAd first, then the one from getInterstitialAd, and
     * finishes directly when neither can be shown; on the UI thread because it touches views and
     * is called from click and back handlers.
     */
    public void showAdThenExit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.google.android.gms.ads.interstitial.InterstitialAd googleAd = adManager.getGoogleAd();
                if (googleAd != null) {
                    // The callback is set before show() so that both dismissal and a failure to
                    // show end the screen, and adManager hears when the ad is displayed.
                    googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            closeScreen();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            closeScreen();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            adManager.onFullScreenAdShown();
                        }
                    });
                    googleAd.show(webMainActivity.this);
                } else {
                    // Fallback ad: a loaded but invalidated ad, or one not loaded at all, closes
                    // at once; a shown ad closes later through onInterstitialDismissed in the
                    // listener built in onCreate.
                    InterstitialAd mInterstitialAd = adManager.getInterstitialAd();
                    if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
                        if (mInterstitialAd.isAdInvalidated()) {
                            closeScreen();
                        } else {
                            mInterstitialAd.show();
                        }
                    } else {
                        closeScreen();
                    }
                }
            }
        });
    }

    public void closeScreen() {
        finish();
    }

    /**
     * Posted to the UI thread because it is called from network and print callbacks as well as
     * from the WebView client.
     */
    public void hideProgress() {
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
     * Lets callers queue a javascript: or page URL on the UI thread, since WebView calls must be
     * made there.
     */
    public void loadUrlOnUi(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(url);
            }
        });
    }

    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        // String.valueOf turns a null value into the text null rather than failing; for example
        // it's becomes it''s.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Prints the WebView to a PDF named after the current date and time, then inserts or updates
     * the saved row with that same name and opens the saved list.
     */
    private void printToPdf(WebView mWebView) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", new Locale("en"));
            String strDate = dateFormat.format(new Date());
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", new Locale("en"));
            // Name format is dd-MM-yyyy, three spaces, then HH:mm:ss, with an English locale so
            // the digits are Latin.
            strDate = strDate + "   " + timeFormat.format(new Date());

            String jobName = getString(R.string.app_name) + " Document";

            // A3 page, 600 by 600 dpi, no margins.
            PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A3).setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();

            PdfPrinter pdfPrinter = new PdfPrinter(attributes);

            // Makes sure the app files directory exists before the printer writes into it.
            String dir = getApplicationContext().getFilesDir().getPath() + "/";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }

            File filesDir = getApplicationContext().getFilesDir();

            showProgress();
            // A copy that the anonymous callback can capture, since strDate is reassigned above
            // and so is not effectively final.
            String finalStrDate = strDate;
            // Output path is the files directory plus the timestamp name plus .pdf, so the name
            // stored in the table matches the file name without its extension.
            pdfPrinter.print(mWebView.createPrintDocumentAdapter(jobName), filesDir + "/" + strDate + ".pdf", new PdfPrinter.PrintCallback() {
                @Override
                public void onFailure() {
                    hideProgress();
                    ToastHelper.show(getApplicationContext(), "Error Please try Again !!!");
                }

                @Override
                public void onSuccess(String path) {
                    hideProgress();
                    // findSavedId returns "N" when no row matches this name; any other value is
                    // used as the id of the row to overwrite.
                    String savedId = db.findSavedId(finalStrDate);
                    if (savedId.equalsIgnoreCase("N")) {
                        // name and photo both hold the timestamp, so the row points at its PDF by
                        // name, and the type column gets a fixed label.
                        String insertQuery = "insert into saved(name,dist,tah,vil,type,photo) " + "values(" + "'" + escapeSql(finalStrDate) + "'," + "'" + escapeSql(district) + "'," + "'" + escapeSql(tahsil) + "'," + "'" + escapeSql(village) + "'," + "'७/१२" + "'," + "'" + escapeSql(finalStrDate) + "');";
                        db.execute(insertQuery);
                        ToastHelper.show(getApplicationContext(), "File Saved...");
                    } else {
                        String updateQuery = "update saved set name='" + escapeSql(finalStrDate) + "',dist='" + escapeSql(district) + "',tah='" + escapeSql(tahsil) + "',vil='" + escapeSql(village) + "',type='७/१२',photo='" + escapeSql(finalStrDate) + "' where id=" + savedId + ";";
                        db.execute(updateQuery);
                        ToastHelper.show(getApplicationContext(), "File Updated...");
                    }

                    // The saved list opens after either branch, so the user always lands on the
                    // new or updated entry.
                    openSavedList();
                }
            });

        } catch (Exception error) {
            error.printStackTrace();
            Log.v("Logs", "-------------- Error : " + error);
        }
    }

    /**
     * Copies the downloaded PDF (pdfFile) into the app files directory under a "Digital: " name,
     * records it in the saved table and opens the saved list.
     */
    private void savePdf() {
        try {
            showProgress();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", new Locale("en"));
            String strDate = dateFormat.format(new Date());
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", new Locale("en"));
            strDate = strDate + "   " + timeFormat.format(new Date());

            // The download's file name wins when it has more than one character; for example
            // 7-12/abc.pdf becomes Digital: 7-12-abc.pdf, while an empty name falls back to
            // Digital: plus the timestamp.
            if (downloadFileName.length() > 1)
                strDate = "Digital: " + downloadFileName.replaceAll("/", "-");
            else
                strDate = "Digital: " + strDate;

            // Drops .pdf so the stored name has no extension, and the single .pdf added below
            // gives, for example, Digital: 7-12-abc.pdf on disk.
            strDate = strDate.replace(".pdf", "").trim();

            String destPath = getApplicationContext().getFilesDir().getPath() + "/" + strDate + ".pdf";
            File out = new File(destPath);

            // Byte copy in 1 KB chunks; an IOException is only printed, and the table row below is
            // still written.
            InputStream in = null;
            try {
                in = new FileInputStream(pdfFile);
                OutputStream output = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[1024];
                    int size;
                    while ((size = in.read(buffer)) > 0) {
                        output.write(buffer, 0, size);
                    }
                } finally {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Same rule as printToPdf: "N" means insert a new row, anything else is the id to
            // update.
            String savedId = db.findSavedId(strDate);
            if (savedId.equalsIgnoreCase("N")) {
                String insertQuery = "insert into saved(name,dist,tah,vil,type,photo) " + "values(" + "'" + escapeSql(strDate) + "'," + "'" + escapeSql(district) + "'," + "'" + escapeSql(tahsil) + "'," + "'" + escapeSql(village) + "'," + "'७/१२" + "'," + "'" + escapeSql(strDate) + "');";
                db.execute(insertQuery);
                ToastHelper.show(getApplicationContext(), "File Saved...");
            } else {
                String updateQuery = "update saved set name='" + escapeSql(strDate) + "',dist='" + escapeSql(district) + "',tah='" + escapeSql(tahsil) + "',vil='" + escapeSql(village) + "',type='७/१२',photo='" + escapeSql(strDate) + "' where id=" + savedId + ";";
                db.execute(updateQuery);
                ToastHelper.show(getApplicationContext(), "File Updated...");
            }

            // The dialog shown at the start is hidden only after the database work, just before
            // the saved list opens.
            hideProgress();
            openSavedList();
        } catch (Exception error) {
            error.printStackTrace();
            Log.v("Logs", "-------------- Error : " + error);
        }
    }

    /**
     * Runs after every page load: either continues the history-page click or restyles the page for
     * the current dataType, then refreshes the cookies used by the download fetch.
     */
    public class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("URL:", url);
            // awaitingHistory is not cleared here, so every later page also gets this click until
            // a JSON download resets the flag.
            if (awaitingHistory) {
                String javascript = "javascript:(function(){document.getElementsByClassName('actionlink')[0].click();})()";
                webview.loadUrl(javascript);
            } else {
                if (dataType.equalsIgnoreCase("web")) {
                    // Hides the image, header and both footers of the start page, moves the tab
                    // section to the left and sets a white body background.
                    String javascript = "javascript:(function(){var x = document.getElementsByClassName('img-sec');x[0].style.display='none';var x2 = document.getElementsByClassName('tab-sec');x2[0].style.float='left';x2[0].style.margin=0;var x3 = document.getElementsByClassName('header');x3[0].style.display='none'; document.body.style.margin = 0; document.body.style.background = '#ffffff';var x4 = document.getElementsByClassName('footer'); x4[0].style.display='none';x4[1].style.display='none';})()";
                    webview.loadUrl(javascript);
                    hideProgress();
                } else if (dataType.equalsIgnoreCase("chawdi")) {
                    // Hides the fifth table cell and widens the district drop-down to 300 px.
                    String javascript = "javascript:(function(){document.getElementsByTagName('td')[4].style.display='none';document.getElementById('ddlDist1').style.width = '300px';})()";
                    webview.loadUrl(javascript);
                    hideProgress();
                } else if (url.contains("https://mahabhunakasha.mahabhumi.gov.in")) {
                    if (navStep == 0) {
                        navStep = 1;
                        String javascript = "javascript:(function() {document.getElementsByClassName('fa fa-bars')[0].click()\u00a0})()";
                        loadUrlOnUi(javascript);
                        hideProgress();
                    } else if (navStep == 1) {
                        if (url.contains("giscode")) {
                            String javascript = "javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
                            webview.loadUrl(javascript);
                        }
                    }
                }
            }

            // Applies to the home page whatever dataType is, hiding its banner, navigation, side
            // column, logo and footer.
            if (url.equalsIgnoreCase("https://bhulekh.mahabhumi.gov.in/")) {
                String javascript = "javascript:(function() { document.getElementsByClassName('container-fluid clearfix')[0].style.display='none';" + "document.getElementsByClassName('globalnav-bg1')[0].style.display='none';" + "document.getElementsByClassName('col-md-5')[0].style.display='none';" + "document.getElementsByClassName('logo-grd')[0].style.display='none';" + "document.getElementsByClassName('footer-bs')[0].style.display='none'; })()";
                loadUrlOnUi(javascript);
            }

            // Clears the dialog for pages that none of the branches above hid.
            if (progressDialog.isShowing()) {
                hideProgress();
            }
            CookieManager mgr = CookieManager.getInstance();
            // Stores the cookie string for this URL, replacing the previous one, for the next
            // download request.
            cookies = mgr.getCookie(url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            // WebResourceError.getDescription needs API 23; only a timed-out load shows the
            // connectivity alert, and other errors pass through silently.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String description = rerr.getDescription().toString();
                if (description.equalsIgnoreCase("net::ERR_TIMED_OUT")) {
                    showConnectionError();
                }
            }
            super.onReceivedError(view, req, rerr);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load, so a page with a certificate error does not display.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // UPI payment links are handed to an outside app with ACTION_VIEW and kept out of
                // the WebView.
                if (url.contains("upi://pay?pa")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } catch (ActivityNotFoundException e) {
                // With no app to handle the link, loading stops and the default handling decides
                // the result.
                view.stopLoading();
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    /**
     * Turns popup windows into loads in the main WebView: a child WebView accepts the new window,
     * and its first navigation is cancelled and loaded into webview instead.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            final WebView newWebView = new WebView(webMainActivity.this);
            view.addView(newWebView);
            final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            // The transport must hold the new WebView before sendToTarget, or the popup has no
            // view to load into.
            resultMsg.sendToTarget();
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webview.loadUrl(url);
                        }
                    });
                    return true;
                }
            });
            return true;
        }
    }

    /**
     * Writes the response body to test.pdf in the app's external files directory, replacing any
     * earlier file, shows it in pdfView in place of the WebView and returns false on any I/O
     * error.
     */
    private boolean downloadPdf(ResponseBody responseBody) {
        try {
            pdfFile = new File(getExternalFilesDir(null) + File.separator + "test" + ".pdf");
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                long count = 0;
                // contentLength can be -1 when the size is unknown; it is only used in the
                // progress log.
                long fileSize = responseBody.contentLength();
                inputStream = responseBody.byteStream();
                outputStream = new FileOutputStream(pdfFile);
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    long fileSizeDownloaded = count += read;
                    Log.d("File Download: ", fileSizeDownloaded + " of " + fileSize);
                }

                // Flushed before pdfView opens the file, so the viewer reads every byte written.
                outputStream.flush();
                pdfView.fromFile(pdfFile).show();
                pdfView.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);

                // The dialog stays up for 2 seconds after the viewer starts, covering the time it
                // takes to render.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                            }
                        });
                    }
                }, 2000);
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // Streams are closed even after an error; an error on close reaches the outer
                // catch and also returns false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The "false" extra is passed as show_ad when the saved list is opened.
     */
    public void openSavedList() {
        Intent intent = new Intent(webMainActivity.this, savedActivity.class);
        intent.putExtra("show_ad", "false");
        startActivity(intent);
    }

    /**
     * Posted to the UI thread and skipped while finishing, so a dialog is never shown on a closing
     * window.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!((Activity) context).isFinishing()) {
                    if (progressDialog != null) {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the app update manager for update info and starts the flow once the info arrives.
     */
    public void checkForUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> startUpdateFlow(appUpdateManager, appUpdateInfo));
    }

    private void startUpdateFlow(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        // Only an available update that allows the IMMEDIATE type starts the flow, and its result
        // comes back to onActivityResult under updateRequestCode.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, webMainActivity.this, updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == updateRequestCode) {
            // Any result other than OK, such as a cancel, runs the check again, so an available
            // immediate update keeps being offered.
            if (resultCode != RESULT_OK) {
                checkForUpdate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back steps through three levels: close the PDF viewer, then go back in web history, then
     * leave through the interstitial.
     */
    @Override
    public void onBackPressed() {
        if (pdfView.getVisibility() == View.VISIBLE) {
            pdfView.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
        } else {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                showAdThenExit();
            }
        }
    }

}
