/*
 * Loads a fixed web page in `webview`, hides parts of its layout with injected JavaScript, and on
 * the first finished page waits, preselects one radio option, triggers it, and then reveals the
 * view. The floating button prints `webview` to a PDF in app files storage through `PdfPrinter`,
 * records it in the saved table and opens `savedActivity`. Windows the page opens are routed into
 * `webview2`, which back closes. Otherwise back shows an exit interstitial from
 * `InterstitialAdManager` and finishes. The progress dialog shown at creation is hidden by that
 * delayed step. An immediate in-app update is requested at start and requested again whenever its
 * flow returns anything but OK.
 */
package com.mobile.mahabhumi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.print.PrintAttributes;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import utils.AdLoader;
import utils.DatabaseHelper;
import utils.InterstitialAdManager;
import utils.PrefsStore;
import utils.ToastHelper;

import pdf.PdfPrinter;

public class MainKActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.webview2)
    WebView webview2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.print)
    ImageView print;
    @BindView(R.id.adView)
    LinearLayout adView;

    /**
     * 0 until the first delayed step runs, then 1. `MainWebViewClient` is shared by both views, so
     * later page loads in either view skip the radio selection and reveal.
     */
    int pageLoadStage = 0;
    Context context;
    /**
     * Shared by page loading and PDF printing. `showProgress` and `hideProgress` check `isShowing`
     * so repeated calls neither stack nor fail.
     */
    ProgressDialog progressDialog;
    DatabaseHelper dbHelper;
    PrefsStore settingsStore;
    
    // Ad Manager
    InterstitialAdManager interstitialAdManager;


    /**
     * Passed to `startUpdateFlowForResult` and matched in `onActivityResult` to pick out the
     * update flow's result.
     */
    public static int resolutionRequestCode = 91;


    /**
     * The PDF's name is the current date and time, used both as the file name and as the saved
     * row's key. Two prints in the same second share one name, so the second finds an existing row
     * and only opens the list. Exceptions while setting up the print are only logged.
     */
    private void printPageToPdf(WebView webView) {
        try {

            // A fixed locale keeps the formatted name independent of the device's locale settings.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", new Locale("en"));
            String newDateStr = dateFormat.format(new Date());


            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", new Locale("en"));
            String timeStr = timeFormat.format(new Date());

            // The date and time are joined by three spaces, giving the form `dd-MM-yyyy
            // HH:mm:ss`. The callback captures this value, so it must stay effectively final.
            String finalDt = newDateStr + "   " + timeStr;


            String mJobName = getString(R.string.app_name) + " Document";

            // The adapter renders onto A3 pages at 600 by 600 dpi, with no margins.
            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A3)
                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();


            PdfPrinter pdfPrinter = new PdfPrinter(attributes);

            // Creates the files directory if absent. The output path below is built from the same
            // directory through `root`.
            String path = getApplicationContext().getFilesDir().getPath() + "/";

            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            final File root = getApplicationContext().getFilesDir();
            // Both callbacks below hide the dialog. `hideProgress` posts to the UI thread, so it
            // works whichever thread `PdfPrinter` calls back on.
            showProgress();
            // The adapter always comes from the view passed in, and the output is `<files
            // dir>/<finalDt>.pdf`.
            pdfPrinter.print(webView.createPrintDocumentAdapter(mJobName), root.toString() + "/" + finalDt + ".pdf", new PdfPrinter.PrintCallback() {
                @Override
                public void onFailure() {
                    hideProgress();
                    ToastHelper.show(getApplicationContext(), "Error Please try Again !!!");
                }

                @Override
                public void onSuccess(String pathPdf) {
                    hideProgress();
                    // The row is inserted only when findSavedId returns "N". A repeat name just
                    // opens the saved list, with no toast.
                    if (dbHelper.findSavedId(finalDt).equalsIgnoreCase("N")) {
                        // Only `name`, `type` and `photo` get values. `photo` repeats `finalDt`,
                        // the base name of the PDF just written.
                        String insQry = "insert into saved(name,dist,tah,vil,type,photo) values" +
                                "('" + finalDt + "','','','','७/१२','" + finalDt + "');";

                        dbHelper.execute(insQry);
                        ToastHelper.show(getApplicationContext(), "File Saved...");
                        openSavedActivity();
                    } else {
                        openSavedActivity();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Logs", "-------------- Error : " + e);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainka_ctivity);
        // Must run before any `@BindView` field is used, since those fields stay null until
        // binding.
        ButterKnife.bind(this);

        context = this;

        dbHelper = new DatabaseHelper(this);
        settingsStore = new PrefsStore(context);


        // Reset so the first finished page of this activity runs the radio-selection step.
        pageLoadStage = 0;

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Prints `webview` even while `webview2` is the visible view.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printPageToPdf(webview);
            }
        });


        // Back can cancel the dialog, but taps outside it cannot.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);


        // JavaScript is required for the `javascript:` URLs run by `loadUrlOnUi`. Multiple-window
        // support together with `onCreateWindow` below sends `window.open` calls into `webview2`.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.setDrawingCacheEnabled(true);
        // Serves cached copies whenever present, even stale ones, and goes to the network only on
        // a cache miss.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webview.setWebViewClient(new MainWebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A page's new window opens in webview2 over webview; back closes it again.
                webview2.setVisibility(View.VISIBLE);
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(webview2);
                // Sending the message hands `webview2` back to the engine as the new window.
                // Returning true reports the window as created.
                resultMsg.sendToTarget();
                return true;
            }
        });

        // The spinner covers the screen until the delayed step in `onPageFinished` shows
        // `webview`.
        showProgress();
        webview.setVisibility(View.GONE);

        webview2.getSettings().setJavaScriptEnabled(true);
        webview2.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview2.getSettings().setLoadWithOverviewMode(true);
        webview2.getSettings().setUseWideViewPort(true);
        webview2.getSettings().setSupportZoom(true);
        webview2.getSettings().setBuiltInZoomControls(true);
        webview2.getSettings().setDisplayZoomControls(false);
        webview2.setDrawingCacheEnabled(true);
        webview2.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview2.getSettings().setDomStorageEnabled(true);
        webview2.getSettings().setSupportMultipleWindows(true);
        webview2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview2.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview2.setScrollbarFadingEnabled(true);
        webview2.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webview2.setWebViewClient(new MainWebViewClient());
        // A plain chrome client does not create windows, so windows requested from inside
        // `webview2` do not open.
        webview2.setWebChromeClient(new WebChromeClient());

        // `webview` becomes visible only in the delayed step. `webview2` becomes visible only
        // through `onCreateWindow`.
        webview.setVisibility(View.GONE);
        webview2.setVisibility(View.GONE);


        webview.loadUrl("https://bhulekh.mahabhumi.gov.in");


        // Runs asynchronously and does not delay the page load or the ad loads below.
        requestAppUpdateInfo();


        // Initialize Ad Manager
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The Audience Network interstitial's dismissal does what the Google ad path does:
                // it raises the shared counter and then finishes.
                selectServerActivity.counter += 1;
                closeActivity();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load errors are handed back to the manager.
                interstitialAdManager.onLoadError();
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
        // The listener given here stays attached to the Audience Network interstitial.
        // `showExitAdThenFinish` relies on it when it shows that ad.
        interstitialAdManager = new InterstitialAdManager(context, adListener);
        interstitialAdManager.load();
        
        // Load Banner
        AdLoader adLoader = new AdLoader(context, adView);
        // Fills `adView` with a banner independently of the interstitial.
        adLoader.load();

    }

    /**
     * Only success is handled, so a failed info request does nothing. `onActivityResult` calls
     * this again after a declined or failed flow.
     */
    public void requestAppUpdateInfo() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> startUpdateFlow(appUpdateManager, appUpdateInfo));
    }

    /**
     * Acts only when an update is available and the immediate type is allowed. A failed
     * intent send is only logged.
     */
    private void startUpdateFlow(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                // The result returns to `onActivityResult` under `resolutionRequestCode`.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainKActivity.this, resolutionRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shared by `webview` and `webview2`. Scripts go through `loadUrlOnUi`, which always targets
     * `webview`, whichever view finished loading.
     */
    private class MainWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {

            Log.d("Page load", url);

            // Each statement takes the first matching element. If one is missing, the script stops
            // there and the later elements stay visible.
            loadUrlOnUi("javascript:(function() { " +
                    "document.getElementsByClassName('container-fluid clearfix')[0].style.display='none';" +
                    "document.getElementsByClassName('globalnav-bg1')[0].style.display='none';" +
                    "document.getElementsByClassName('col-md-5')[0].style.display='none';" +
                    "document.getElementsByClassName('logo-grd')[0].style.display='none';" +
                    "document.getElementsByClassName('footer-bs')[0].style.display='none';" +
                    " })()");


            // Posted on the UI thread's looper after 7000 ms. With the inner 1000 ms delay, the
            // page is revealed about 8 s after the first finish.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageLoadStage == 0) {

                        pageLoadStage = 1;

                        // Setting `checked` does not fire the page's click handler, so the handler
                        // is called explicitly a second later.
                        loadUrlOnUi("javascript:(function() { " +
                                "document.getElementById('ContentPlaceHolder1_rbtnSelectType_3').checked='true';" +
                                " })()");

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                loadUrlOnUi("javascript:(function() { " +
                                        "document.getElementById('ContentPlaceHolder1_rbtnSelectType_3').onclick();" +
                                        " })()");

                                // Until this runs, the user sees only the progress dialog.
                                webview.setVisibility(View.VISIBLE);
                                hideProgress();
                            }
                        }, 1000);
                    }
                }
            }, 7000);


            super.onPageFinished(view, url);
        }


        /**
         * Errors are logged only. The page stays hidden until the delayed step reveals it.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d("Errorrr:", error.getDescription().toString());
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Log.d("Errorrr1:", errorResponse.getReasonPhrase());
            super.onReceivedHttpError(view, request, errorResponse);
        }

        /**
         * Cancelling aborts any load whose certificate fails validation, with no prompt.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // The default keeps link navigation inside the same view.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }


    @OnClick({R.id.print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.print:
                // Opens the saved list with the string extra `show_ad` set to "true", the same as
                // `openSavedActivity`.
                Intent intent = new Intent(MainKActivity.this, savedActivity.class);
                intent.putExtra("show_ad", "true");
                this.startActivity(intent);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == resolutionRequestCode) {
            // Any result but OK, such as a cancel, fetches the update info again. This relaunches
            // the immediate flow while an update is still available.
            if (resultCode != RESULT_OK) {
                requestAppUpdateInfo();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // While a page-opened window is shown, back returns to `webview` instead of leaving.
        if (webview2.getVisibility() == View.VISIBLE) {
            webview2.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
        } else {
            showExitAdThenFinish();
        }
    }
    
    /**
     * Prefers the Google interstitial, falls back to the Audience Network one, and finishes at
     * once if neither can be shown.
     */
    public void showExitAdThenFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.google.android.gms.ads.interstitial.InterstitialAd googleAd = interstitialAdManager.getGoogleAd();
                // On this path closing and the counter increase happen on dismissal. An ad that
                // fails to show closes the screen without the increase.
                if (googleAd != null) {
                    googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            selectServerActivity.counter += 1;
                            closeActivity();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            closeActivity();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Informs the manager that the Google ad is now on screen.
                            interstitialAdManager.onFullScreenAdShown();
                        }
                    });
                    googleAd.show(MainKActivity.this);
                } else {
                    // Fallback to Interstitial
                    InterstitialAd interstitial = interstitialAdManager.getInterstitialAd();
                    if (interstitial != null && interstitial.isAdLoaded()) {
                        // An invalidated ad is not shown, and the screen closes without raising
                        // the counter.
                        if (interstitial.isAdInvalidated()) {
                            closeActivity();
                        } else {
                            // Dismissal is handled by the listener built in `onCreate`, which
                            // raises the counter and finishes.
                            interstitial.show();
                            // Listener is attached in constructor
                        }
                    } else {
                        closeActivity();
                    }
                }
            }
        });
    }

    public void closeActivity() {
        finish();
    }


    /**
     * Safe to call from any thread. It does nothing once the activity is finishing, and a showing
     * dialog is not shown again.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // `context` is this activity, so the cast holds.
                if (!((Activity) context).isFinishing()) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }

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
     * Given a `javascript:` URL, this runs the script in `webview`'s current page rather than
     * navigating away.
     */
    public void loadUrlOnUi(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                webview.loadUrl(url);
            }
        });
    }


    /**
     * Opened after a successful print with the same `show_ad` extra as the print icon.
     */
    public void openSavedActivity() {
        Intent intent = new Intent(MainKActivity.this, savedActivity.class);
        intent.putExtra("show_ad", "true");
        this.startActivity(intent);
    }
}
