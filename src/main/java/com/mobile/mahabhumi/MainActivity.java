/*
 * Shows a web portal in a WebView and hides parts of each loaded page by script. It lets the user
 * save the page as an A3 PDF, which is recorded in the local database before the saved list opens.
 * onCreate binds the views, configures both WebViews, loads the URL stored under "url" in
 * preferences or else a default site, then starts the update check and loads the interstitial and
 * banner ads. The progress dialog and webview's visibility are shared with PageLoadClient: the
 * dialog shows and the page stays hidden until a page finishes. A page that opens a new window
 * gets webview2 as an overlay, and back either closes that overlay or shows an exit interstitial
 * whose end finishes the activity.
 */
package com.mobile.mahabhumi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.http.SslError;
import android.os.Bundle;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import utils.AdLoader;
import utils.DatabaseHelper;
import utils.InterstitialAdManager;
import utils.PrefsStore;
import utils.ToastHelper;

import pdf.PdfPrinter;

public class MainActivity extends AppCompatActivity {

	/**
	 * Shown while the first page loads and while a PDF is written; showProgress and hideProgress
	 * check whether it is showing, so a repeated show or hide does nothing.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set to this activity in onCreate; the progress helpers cast it back to Activity to check
	 * isFinishing, so they must not run before onCreate assigns it.
	 */
	Context context;

	@BindView(R.id.webview)
	WebView webview;
	/**
	 * Hidden until a page requests a new window; onBackPressed uses its visibility to choose
	 * between closing it and exiting.
	 */
	@BindView(R.id.webview2)
	WebView webview2;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.fab)
	FloatingActionButton fab;
	/**
	 * Print icon: it opens the saved list through onViewClicked, while the fab is what starts the
	 * PDF save.
	 */
	@BindView(R.id.print)
	ImageView print;
    @BindView(R.id.adView)
    LinearLayout adView;

	static ArrayList itemListJ = new ArrayList();
	static ArrayList itemListK = new ArrayList();
	static ArrayList itemListL = new ArrayList();
	static String valueM = "";
	static String valueN = "";
	static String valueO = "";
	static List valueListP = new ArrayList();
	static String valueQ = "";

	/**
	 * Records each saved PDF; used by printToPdf's success callback.
	 */
	DatabaseHelper dbHelper;
	PrefsStore prefsHelper;

    /**
     * Created in onCreate after the listener it needs; showExitAd reads the interstitials it
     * holds.
     */
    InterstitialAdManager interstitialHelper;
    /**
     * Request code that ties the immediate-update flow to onActivityResult.
     */
    public static int resolveRequestCode = 91;


    private void printToPdf(WebView wv) {
		try {
			// A single timestamp (dd-MM-yyyy, three spaces, HH:mm:ss) is used as the file name and
			// as the name and photo columns; the English locale keeps the digits ASCII whatever
			// the device language.
			String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy", new Locale("en")).format(new Date()) + "   " + new SimpleDateFormat("HH:mm:ss", new Locale("en")).format(new Date());
			String jobName = getString(R.string.app_name) + " Document";

			// A3 at 600 dpi with no margins is the page the WebView's print adapter renders into.
			PrintAttributes attributes = new PrintAttributes.Builder()
					.setMediaSize(PrintAttributes.MediaSize.ISO_A3)
					.setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
					.setMinMargins(PrintAttributes.Margins.NO_MARGINS)
					.build();

			PdfPrinter pdfPrinter = new PdfPrinter(attributes);
			// Makes sure the app files directory exists before PdfPrinter writes into it.
			String filePath = getApplicationContext().getFilesDir().getPath() + "/";
			File dir = new File(filePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File path = getApplicationContext().getFilesDir();

			// The dialog stays up until PdfPrinter reports back, and both callbacks hide it.
			showProgress();
			pdfPrinter.print(wv.createPrintDocumentAdapter(jobName), path+"/"+currentDateTimeString+".pdf", new PdfPrinter.PrintCallback() {
				@Override
				public void onSuccess(String path) {
					hideProgress();
					// A row is inserted only when findSavedId reports "N" for this name, so a
					// second save within the same second adds no row. The saved list opens either
					// way.
					if(dbHelper.findSavedId(currentDateTimeString).equalsIgnoreCase("N")){
						// The timestamp fills both name and photo, the three location columns stay
						// empty and type gets a fixed value.
						String sql = "insert into " + "saved" + "(name,dist,tah,vil,type,photo) values('" + currentDateTimeString + "','','','','\u096d/\u0967\u0968','" + currentDateTimeString + "');";
						dbHelper.execute(sql);

						ToastHelper.show(getApplicationContext(),"File Saved...");
					}

					openSavedActivity();
				}

				@Override
				public void onFailure() {
					hideProgress();
					ToastHelper.show(getApplicationContext(),"Error Please try Again !!!");
				}
			});
		} catch (Exception e) {
			// Failures while setting up the print are only logged, and the user sees no message.
			e.printStackTrace();
			Log.v("Logs", "-------------- Error : " + e);
		}
	}

    /**
     * Starts the immediate update flow only when an update is available and that type is allowed;
     * the result returns to onActivityResult under resolveRequestCode. A failed launch is only
     * logged.
     */
    private void handleUpdateResolution(AppUpdateManager manager,
                                        AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                manager.startUpdateFlowForResult(info,
                        AppUpdateType.IMMEDIATE, this, resolveRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prefers the Google interstitial. Dismissing it bumps the counter and finishes; once shown
     * it is spent. In the Audience Network fallback, a missing, unloaded or invalidated ad
     * finishes at once. A shown interstitial finishes from onInterstitialDismissed.
     */
    public void showExitAd() {
        // Runs on the UI thread, because showing an ad and calling finish must happen there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.google.android.gms.ads.interstitial.InterstitialAd googleAd = interstitialHelper.getGoogleAd();
                if (googleAd != null) {
                    googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            selectServerActivity.counter++;
                            closeActivity();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                            // A failed show still exits, so back always leaves the screen.
                            closeActivity();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            interstitialHelper.onFullScreenAdShown();
                        }
                    });
                    googleAd.show(MainActivity.this);
                } else {
                    // Fall back to interstitial
                    InterstitialAd ad = interstitialHelper.getInterstitialAd();
                    if (ad != null && ad.isAdLoaded()) {
                        if (ad.isAdInvalidated()) {
                            closeActivity();
                        } else {
                            ad.show();
                        }
                    } else {
                        closeActivity();
                    }
                }
            }
        });
    }

    public void closeActivity(){
        finish();
    }
	public void hideProgress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skipped once the activity is finishing, since dismissing a dialog of a closing
				// window can throw.
				if (!((Activity) context).isFinishing() && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Posts the load to the UI thread; the target is always webview, whichever view finished
	 * loading.
	 */
	public void loadUrlOnUiThread(String str) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webview.loadUrl(str);
			}
		});
	}

	/**
	 * Asks the Play update service for update info; only a successful query reaches
	 * handleUpdateResolution, and failures are ignored.
	 */
	public void checkForUpdate() {
		AppUpdateManager manager = AppUpdateManagerFactory.create(context);

		manager.getAppUpdateInfo().addOnSuccessListener(info -> {
			handleUpdateResolution(manager, info);
		});
	}
	public void openSavedActivity() {
		Intent intent = new Intent(MainActivity.this, savedActivity.class);
		// show_ad is passed as the string "true", not as a boolean.
		intent.putExtra("show_ad","true");
		startActivity(intent);
	}
	public void showProgress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!((Activity) context).isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
					progressDialog.show();
				}
			}
		});
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the update request, any result other than RESULT_OK, such as the user cancelling,
        // runs the check again so the immediate update is offered again.
        if (requestCode == resolveRequestCode) {
            if (resultCode == RESULT_OK) {
            } else {
                checkForUpdate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onBackPressed() {
		// A visible popup is closed first; only when none shows does back start the exit ad, which
		// finishes the activity.
		if (webview2.getVisibility() == View.VISIBLE) {
		webview2.setVisibility(View.GONE);
		webview.setVisibility(View.VISIBLE);
		} else {
        showExitAd();
		}
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must run before any view field is used, because it fills them from the layout.
		ButterKnife.bind(this);

		// Assigned before showProgress or hideProgress can run, since both cast it.
		context = MainActivity.this;
		dbHelper = new DatabaseHelper(MainActivity.this);

        prefsHelper = new PrefsStore(context);
		// Toolbar navigation reuses the back logic, so it also closes a popup before exiting.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				printToPdf(webview);
			}
		});

		//PROGRESS DIALOGE
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
		progressDialog.setCanceledOnTouchOutside(false);
		// Back can cancel the dialog, but touching outside it cannot.
		progressDialog.setCancelable(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		WebSettings wSet = webview.getSettings();
		wSet.setLoadWithOverviewMode(true);
		wSet.setUseWideViewPort(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDisplayZoomControls(false);
		webview.setDrawingCacheEnabled(true);
		// A cached copy is used whenever one exists, even if stale, so a page can appear without a
		// network fetch.
		wSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		wSet.setDomStorageEnabled(true);
		// Allowing multiple windows and script-opened windows sends the site's new windows through
		// onCreateWindow below instead of replacing the current page.
		wSet.setSupportMultipleWindows(true);
		wSet.setJavaScriptCanOpenWindowsAutomatically(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setScrollbarFadingEnabled(true);
		webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		//WEB VIEW
		webview.setWebViewClient(new PageLoadClient());
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				// A page's new window opens in webview2 over webview; back closes it again.
				webview2.setVisibility(View.VISIBLE);
				((WebView.WebViewTransport) resultMsg.obj).setWebView(webview2);
				// Sending the message hands webview2 to the engine, which then loads the new
				// window's content into it.
				resultMsg.sendToTarget();
				return true;
			}
		});

		// The dialog shows and the page stays hidden until PageLoadClient.onPageFinished hides the
		// one and reveals the other.
		showProgress();
		webview.setVisibility(View.GONE);

		// webview2 repeats webview's settings so that pages opened as popups behave the same way.
		webview2.getSettings().setJavaScriptEnabled(true);
		webview2.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		WebSettings wSet2 = webview2.getSettings();
		wSet2.setLoadWithOverviewMode(true);
		wSet2.setUseWideViewPort(true);
		webview2.getSettings().setSupportZoom(true);
		webview2.getSettings().setBuiltInZoomControls(true);
		webview2.getSettings().setDisplayZoomControls(false);
		webview2.setDrawingCacheEnabled(true);
		wSet2.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		wSet2.setDomStorageEnabled(true);
		wSet2.setSupportMultipleWindows(true);
		wSet2.setJavaScriptCanOpenWindowsAutomatically(true);
		webview2.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webview2.setScrollbarFadingEnabled(true);
		webview2.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		//WEB VIEW 2
		webview2.setWebViewClient(new PageLoadClient());
		// A plain chrome client does not handle onCreateWindow, so a window requested from inside
		// webview2 gets no new view.
		webview2.setWebChromeClient(new WebChromeClient());

		// Both views start hidden; webview is revealed once a page finishes.
		webview.setVisibility(View.GONE);
		webview2.setVisibility(View.GONE);

		// A stored URL is used only if it is longer than two characters; otherwise the default
		// site loads.
		if (prefsHelper.getString("url").length() > 2){
			webview.loadUrl(prefsHelper.getString("url"));
		} else {
			webview.loadUrl("https://bhulekh.mahabhumi.gov.in");
		}

        // The update check starts on every creation, independent of page loading.
        checkForUpdate();
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissing the interstitial counts the same as dismissing the Google ad: bump
                // the counter and finish.
                selectServerActivity.counter++;
                closeActivity();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load failures are only passed on to the manager.
                interstitialHelper.onLoadError();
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

        // The manager is created after the listener so that the listener's callbacks reach this
        // activity; loading starts at once so an ad can be ready by the time the user exits.
        interstitialHelper = new InterstitialAdManager(context, listener);
        interstitialHelper.load();

        // Loads the banner into the adView container.
        AdLoader adLoader = new AdLoader(context, adView);
        adLoader.load();
	}

    @OnClick(R.id.print)
    public void onViewClicked(View v) {
        // Opens the same screen with the same extra as openSavedActivity.
        if(v.getId() == R.id.print){
            Intent intent = new Intent(MainActivity.this, savedActivity.class);
            intent.putExtra("show_ad","true");
            startActivity(intent);
        }
    }

    /**
     * Shared by both WebViews: each finished page has several page sections hidden by script,
     * closes the progress dialog and reveals webview.
     */
    private class PageLoadClient extends WebViewClient {
		// Called when all page resources loaded
		public void onPageFinished(WebView view, String url) {
			Log.d("Page load", url);
			// Then loading remove header menu bar
			loadUrlOnUiThread("javascript:(function() { document.getElementsByClassName('container-fluid clearfix')[0].style.display='none';document.getElementsByClassName('globalnav-bg1')[0].style.display='none';document.getElementsByClassName('col-md-5')[0].style.display='none';document.getElementsByClassName('logo-grd')[0].style.display='none';document.getElementsByClassName('footer-bs')[0].style.display='none'; })()");
			hideProgress();
			// Ends the hidden state set in onCreate; this also runs when a page finishes in
			// webview2.
			webview.setVisibility(View.VISIBLE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Errors are only logged, and loading continues with the WebView's default handling.
			Log.d("Errorrr:", error.getDescription().toString());
			super.onReceivedError(view, request, error);

		}

        @Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			Log.d("Errorrr1:", errorResponse.getReasonPhrase());
			super.onReceivedHttpError(view, request, errorResponse);
		}

		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Can Navigate to other pages
			return super.shouldOverrideUrlLoading(view, request);

		}


		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Never load a page whose certificate failed validation
			handler.cancel();
		}
	}

}
