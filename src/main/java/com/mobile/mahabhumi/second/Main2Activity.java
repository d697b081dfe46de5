/*
 * Walks the user through picking a region, district, tahsil and village, runs a number or name
 * search on a remote land-records portal, and shows the chosen record in a WebView that can be
 * saved as a PDF. For rb712 and rb8a the district-to-village lists come from bundled JSON assets;
 * for property cards (reportType M) they are fetched from the portal. Selections, lists, the
 * session cookie, scraped hidden form fields and retry counters are static fields shared by all
 * callbacks. A record needs, in order: session cookie, warm-up GET, record POST, captcha page GET,
 * captcha POST, each started from the previous step's success callback.
 */
package com.mobile.mahabhumi.second;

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

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.interfaces.StringRequestListener;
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

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import pdf.PdfPrinter;

import utils.AdLoader;
import utils.ChawdiItem;
import utils.DatabaseHelper;
import utils.InterstitialAdManager;
import utils.PrefsStore;
import utils.SearchResult;
import utils.ToastHelper;

/**
 * Implements one listener interface declared by each step's fragment class, so every selection
 * lands in a callback here that picks the next screen or request. fragment1 holds the list and
 * search steps with a back stack; fragment2 holds only the captcha and is switched by visibility,
 * never by the back stack.
 */
public class Main2Activity extends AppCompatActivity
        implements region2Fragment.DivisionListener,
        district2Fragment.DistrictListener,
        tahsil2Fragment.TahsilListener,
        village2Fragment.VillageListener,
        search2Fragment.SearchListener,
        name2Fragment.RecordListener,
        captcha2Fragment.CaptchaListener {

    /**
     * Shared selection state. Being static and package-visible, these outlive any one activity
     * instance and can be read by other classes in this package. Each selection callback
     * overwrites its own id before moving on, and the record and search requests read whatever
     * these fields hold at that moment.
     */
    static String currentFragment = "", districtName = "", villageName = "", tahsilName = "";
    static String divisionId = "", districtId = "", villageId = "", tahsilId = "";
    /**
     * surveyNumber is the number of the chosen SearchResult; mobileNumber starts as the value
     * given to onRecordSelected and is replaced by randomMobileNumber whenever a captcha page
     * comes back without an image. Both go into the submitRecordRequest body.
     */
    static String surveyNumber = "", mobileNumber = "";
    /**
     * Hidden form-state values scraped by parseCaptchaPage and posted back unchanged by
     * submitCaptcha. loadCaptchaPage clears all three at the start of each round, so an older
     * page's values are not reposted with a new captcha.
     */
    static String viewState = "";
    static String viewStateGenerator = "";
    static String eventValidation = "";
    /**
     * Filled from the region_array resource in onCreate.
     */
    static String[] regionNames;
    /**
     * Raw lists: districts, tahsils and villages hold ChawdiItem, searchResults holds
     * SearchResult. Each is cleared before it is refilled, and the selection callbacks read an
     * entry by the position they receive, so a list has to stay the same between being shown and
     * an item being picked.
     */
    static ArrayList districts = new ArrayList();
    static ArrayList tahsils = new ArrayList();
    static ArrayList villages = new ArrayList();
    static List searchResults = new ArrayList();
    /**
     * Set by searchByType to khata, fname, mname, lname or fullname; the name-search methods read
     * it to pick the opt code and, for fullname, a longer read timeout and no error retry.
     */
    static String searchType = "";
    /**
     * Used in this class only as the first part of the saved PDF file name, after saveWebViewAsPdf
     * swaps its slashes for dashes.
     */
    static String recordKey = "";
    /**
     * Selects the record kind for every later step: rb712 and rb8a read lists from assets and use
     * their own endpoints and pages, while any other value, set as M, is handled as a property
     * card with portal-loaded lists, callPC and the PropertyCard page.
     */
    static String reportType = "rb712";
    static String divisionName = "";
    /**
     * Path segment placed right after the host in every portal URL; onDivisionSelected sets it to
     * the division name, so each division's requests and session go to its own path.
     */
    static String portalPath = "Konkan";
    /**
     * Escaped label matching the chosen division, sent as divisionName in the record request body.
     */
    static String divisionNameMr = "";
    /**
     * Cookie header sent by the four session steps: loadCaptchaPage, submitRecordRequest,
     * loadCaptchaImage and submitCaptcha. The search and list requests do not send it.
     * fetchSession and prefetchSession overwrite it with the name=value parts of the two
     * Set-Cookie headers they receive.
     */
    public static String sessionCookie = "ASP.NET_SessionId=SESSION_ID_PLACEHOLDER; SRVNAME=App4";
    /**
     * Session status read by checkLoginStatus: false means no session fetched since the division
     * was chosen, true means sessionCookie is ready, failed means a session request failed or was
     * cancelled, failed1 means a step used up its retries. Only true skips fetching a new session.
     */
    public static String loginStatus = "false";
    /**
     * retryCount counts captcha pages without an image in parseCaptchaPage. attemptCount is one
     * retry budget shared by all network steps: a retried failure adds one, retries happen while
     * it is at most 3, and a step that gets a usable reply sets it back to 1, so a failure in one
     * step can shorten the budget of a step started before the reset.
     */
    static int retryCount = 1, attemptCount = 1;

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.webview1)
    WebView webview1;
    @BindView(R.id.webview2)
    WebView webview2;
    @BindView(R.id.fragment1)
    FrameLayout fragment1;
    @BindView(R.id.fragment2)
    FrameLayout fragment2;
    @BindView(R.id.jilha1)
    TextView jilha1;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.village1)
    TextView village1;
    @BindView(R.id.tahsil1)
    TextView tahsil1;
    @BindView(R.id.print)
    ImageView print;
    @BindView(R.id.adView)
    LinearLayout adView;
    @BindView(R.id.linearLayout)
    ConstraintLayout linearLayout;
    /**
     * Visible only while a record is shown; onBackPressed tests its visibility to tell that a
     * result is on screen, and tapping it saves webview2 as a PDF.
     */
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Request code for the in-app update flow; onActivityResult compares against it to rerun the
     * update check when that flow does not end with RESULT_OK.
     */
    public int requestCode = 91;
    /**
     * Record page HTML built by the parse methods and handed to showResult. loadCaptchaPage
     * empties it at the start of each round, so a parse that matches nothing passes an empty page
     * on.
     */
    String pageHtml = "";
    /**
     * Shown and dismissed only through showProgress and hideProgress; cancelling it by the back
     * key aborts every pending network request (see onCreate).
     */
    ProgressDialog progressDialog;
    DatabaseHelper database;
    PrefsStore preferences;
    /**
     * exitAd is shown by showExitAdThenFinish before closing and nextAd by showAdThenSearch before
     * search results; both are created and first loaded in onCreate.
     */
    InterstitialAdManager exitAd, nextAd;
    Context context;
    public final int limit = 10;

    /**
     * Hides the soft keyboard using webview's window token; any exception is swallowed, so a
     * failure here never stops the calling step.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(webview.getWindowToken(), 0);
        } catch (Exception exception) {
        }
    }

    /**
     * Starts the immediate update flow only when an update is available and the immediate type is
     * allowed; otherwise nothing happens. The flow's result arrives in onActivityResult under
     * requestCode, and a failure to send the intent is only printed.
     */
    private void startAppUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, requestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal: a'b becomes
     * a''b. null stays null and is then concatenated as the text null.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Prints webview2's current page to a PDF in the app's files directory, then inserts or
     * updates its row in the saved table and opens the saved list. The name is
     * recordKey::villageName::tahsilName, e.g. key 12/3, village V and tahsil T give
     * 12-3::V::T.pdf.
     */
    private void saveWebViewAsPdf(WebView view) {
        try {
            // Slashes are replaced because the parts become one file name, where a slash would act
            // as a directory separator. The static fields themselves are overwritten, so later
            // record requests also send the dashed village and tahsil names.
            recordKey = recordKey.replaceAll("/", "-");
            villageName = villageName.replaceAll("/", "-");
            tahsilName = tahsilName.replaceAll("/", "-");

            String fileName = recordKey + "::" + villageName + "::" + tahsilName;
            // Job name given to the WebView's print document adapter.
            String jobName = getString(R.string.app_name) + " Document";

            // One A3 page at 600 by 600 dpi with no margins; the WebView content is laid out to
            // these attributes.
            PrintAttributes printAttrs = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A3)
                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build();
            File filesDir = this.getApplicationContext().getFilesDir();
            PdfPrinter pdfPrinter = new PdfPrinter(printAttrs);
            // Same directory as filesDir; mkdirs runs only if it is absent, so the print target's
            // parent exists.
            String filesPath = this.getApplicationContext().getFilesDir().getPath() + "/";
            File file = new File(filesPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The dialog stays up until one of the two print callbacks hides it; an exception
            // thrown before print is only logged and leaves it shown.
            showProgress();
            // The adapter renders the WebView's current content, so the page must be fully loaded
            // in webview2 before the fab is used.
            pdfPrinter.print(view.createPrintDocumentAdapter(jobName), filesDir + "/" + fileName + ".pdf", new PdfPrinter.PrintCallback() {
                @Override
                public void onFailure() {
                    hideProgress();
                    ToastHelper.show(getApplicationContext(), "Error Please try Again !!!");
                }

                @Override
                public void onSuccess(String path) {
                    hideProgress();
                    // A result of N leads to an insert; any other result is taken as the row id
                    // and updated, so saving the same file name twice keeps one row.
                    String id = database.findSavedId(fileName);
                    if (id.equalsIgnoreCase("N")) {
                        // Name and photo both hold the file name, dist, tah and vil come from the
                        // static names, and type is a fixed escaped label; all free text goes
                        // through escapeSql.
                        String sql = "insert into saved(name,dist,tah,vil,type,photo) " +
                                "values('" + escapeSql(fileName) + "','" + escapeSql(districtName) + "','" + escapeSql(tahsilName) + "','" + escapeSql(villageName) + "','\u096d/\u0967\u0968','" + escapeSql(fileName) + "');";
                        database.execute(sql);
                        ToastHelper.show(getApplicationContext(), "File Saved...");
                    } else {
                        // The id is concatenated bare, as a number returned by findSavedId, while
                        // all text values are quoted and escaped.
                        String sql = "update saved set name='" + escapeSql(fileName) + "',dist='" + escapeSql(districtName) + "',tah='" + escapeSql(tahsilName) +
                                "',vil='" + escapeSql(villageName) + "',type='" + "\u096d/\u0967\u0968" +
                                "',photo='" + escapeSql(fileName) + "' where id=" + id + ";";
                        database.execute(sql);
                        ToastHelper.show(getApplicationContext(), "File Updated...");
                    }
                    // Opens the saved list only after a successful save; the failure path stays on
                    // the result screen with a toast.
                    openSavedAfterPrint();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Logs", "-------------- Error : " + e);
        }
    }

    /**
     * Puts a captcha fragment built from the given HTML into fragment2 and makes fragment2 the
     * only visible container. Since this transaction is not added to the back stack, onBackPressed
     * closes it by visibility alone.
     */
    public final void showCaptcha(String html) {
        captcha2Fragment fragment = new captcha2Fragment(new StringBuilder().append(html));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment2, fragment);
        fragmentTransaction.commit();
        fragment1.setVisibility(View.GONE);
        fragment2.setVisibility(View.VISIBLE);
        // The keyboard is hidden and progress dismissed because this is where the network chain
        // stops to wait for typed input.
        hideKeyboard();
        hideProgress();
    }

    /**
     * Shows a record page in webview2 or reports the portal's own message. The text after the
     * first alert(' up to the next '); wins: a page with alert('No data'); yields No data, shown
     * in a dialog whose OK returns to the list. Without such text, a page under 70 characters
     * counts as a server failure, and anything longer is loaded.
     */
    public void showResult(String html) {
        fragment1.setVisibility(View.GONE);
        fragment2.setVisibility(View.GONE);
        // The result view and fab become visible before any branch, so the onBackPressed calls
        // below see a result on screen and switch back to fragment1.
        webview.setVisibility(View.GONE);
        webview2.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);

        String error = "";
        if (html.contains("alert('")) {
            String[] arr = html.split("alert\\('");
            // If no '); follows, the split leaves the whole rest of the page as the message.
            arr = arr[1].split("'\\);");
            error = arr[0];
        }
        // length() > 1 skips an empty or one-character alert text, which then falls through to the
        // length test.
        if (error.length() > 1) {
            new AlertDialog.Builder(context)
                    .setMessage(error)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            onBackPressed();
                        }
                    }).show();

        } else if (html.length() < 70) {
            // Example: the empty pageHtml that parseRecord8A passes on when it finds neither page
            // shape ends here, with an error toast and a return to the list.
            showServerError();
            onBackPressed();
        } else {
            // The page is passed inline with an explicit UTF-8 charset, so escaped text in it
            // displays correctly.
            webview2.loadData(html, "text/html; charset=utf-8", "UTF-8");
        }

        // Progress is hidden on every branch, including the dialog branch before OK is pressed.
        hideProgress();
    }

    /**
     * Reads the bundled tahsil.json into one string, or returns null on an I/O error. The buffer
     * is sized by available() and filled by a single read call, and the bytes are decoded as
     * UTF-8.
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
     * Same reading scheme for the per-district village file, named from the district id:
     * districtId 21 opens SQLite (21).json. onTahsilSelected keeps the entries whose tid matches.
     */
    public String loadDistrictJson(String districtCode) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("SQLite (" + districtCode + ").json");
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
     * Shows the search-results fragment in fragment1 under back-stack name names, hides progress,
     * then loads a fresh banner into adView. Reached from showAdThenSearch directly or once an
     * interstitial closes.
     */
    public void showNameSearch() {
        name2Fragment fragment = new name2Fragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.fragment1, fragment);
        fragmentTransaction.addToBackStack("names");
        fragmentTransaction.commit();
        hideProgress();

        new AdLoader(context, adView).load();
    }

    /**
     * Reads the captcha page: stores the three hidden form values, then shows the captcha if the
     * page has one. String.valueOf turns a missing element into the text null, and Jsoup's attr
     * gives an empty string for a missing attribute, so no image element yields src null and an
     * image without src yields an empty string; both count as no captcha.
     */
    public final void parseCaptchaPage(String res) {
        Element doc = Jsoup.parse(res);
        // The whole image element, not just its src, is kept so showCaptcha can display it as the
        // page gave it.
        String captchaImageHtml = String.valueOf(doc != null ? doc.getElementById("ctl00_ContentPlaceHolder1_Image3") : null);
        Log.e("Satbara captcha valueo", " " + captchaImageHtml);
        Node viewStateElement = doc != null ? doc.getElementById("__VIEWSTATE") : null;
        viewState = String.valueOf(viewStateElement != null ? viewStateElement.attr("value") : null);
        Node generatorElement = doc != null ? doc.getElementById("__VIEWSTATEGENERATOR") : null;
        viewStateGenerator = String.valueOf(generatorElement != null ? generatorElement.attr("value") : null);
        Node validationElement = doc != null ? doc.getElementById("__EVENTVALIDATION") : null;
        eventValidation = String.valueOf(validationElement != null ? validationElement.attr("value") : null);
        Node imageElement = doc != null ? doc.getElementById("ctl00_ContentPlaceHolder1_Image3") : null;
        String captchaImageSrc = String.valueOf(imageElement != null ? imageElement.attr("src") : null);
        Log.e("Satbara captcha ss", " " + captchaImageSrc);

        if (captchaImageSrc.equalsIgnoreCase("") || captchaImageSrc.equalsIgnoreCase("null")) {
            // A new mobile number is generated before the session is fetched again, so the next
            // record request sends a different mno than the failed one.
            mobileNumber = randomMobileNumber();
            ToastHelper.show(context, "Error. Connecting Again...");
            // retryCount goes 1 to 2 to 3 over two refetches; at 3 the next miss shows the server
            // error instead. It stays 3 until a page with an image resets it, so later misses
            // error at once.
            if (retryCount < 3) {
                retryCount = retryCount + 1;
                fetchSession();
            } else {
                showServerError();
            }
        } else {
            // A good page resets the count and shows only the image element inside a centred body.
            retryCount = 1;
            showCaptcha("<html><head></head><body><center>" + captchaImageHtml + "</center></body></html>");
        }

    }

    /**
     * Uses the Img712 element of the result page as the whole record view. A missing element (text
     * null) shows the server error and onBackPressed closes the captcha view, since fragment2 is
     * still visible.
     */
    public final void parseRecord712(String res) {
        Element doc712 = Jsoup.parse(res);
        String recordImageHtml = String.valueOf(doc712 != null ? doc712.getElementById("ctl00_ContentPlaceHolder1_Img712") : null);
        if (recordImageHtml.equalsIgnoreCase("null")) {
            showServerError();
            onBackPressed();
        } else {
            pageHtml = "<html><head></head><body>" + recordImageHtml + "</body></html>";
            showResult(pageHtml);
        }
    }

    /**
     * Accepts two page shapes: an element with id test, wrapped with a full-width centred table
     * style, or a page with an xx-large span, whose text becomes a large red message. With
     * neither, pageHtml keeps the empty value from loadCaptchaPage and showResult treats it as a
     * server failure.
     */
    public final void parseRecord8A(String res) {
        Document doc8a = Jsoup.parse(res);
        if (doc8a.getElementById("ctl00_ContentPlaceHolder1_test") != null)
            pageHtml = "<html><head> <style type='text/css' media='screen' > .report-page table { width:100%; text-align: center; }  </style>" +
                    "</head><body>" +
                    doc8a.getElementById("ctl00_ContentPlaceHolder1_test") +
                    "</body></html>";
        else if (doc8a.toString().contains("xx-large")) {
            String recordText = doc8a.toString();
            // Keeps the text after the first xx-large"> up to the next closing span tag: a span
            // reading No entry gives No entry.
            String[] arr = recordText.split("xx-large\">");
            arr = arr[1].split("</span>");
            recordText = arr[0];
            pageHtml = "<html><head> <style type='text/css' media='screen' > .report-page table { width:100%; text-align: center; }  </style>" +
                    "</head><body> <center><span style=\"color:red;font-weight:bold;font-size:xx-large\">\n\n\n\n" +
                    recordText +
                    "</span></center> </body></html>";
        }
        showResult(pageHtml);
    }

    /**
     * Same handling as parseRecord712 for the ImgPC element; pageHtml is emptied first so a failed
     * parse leaves no older page behind.
     */
    public final void parsePropertyCard(String res) {
        pageHtml = "";
        Element doc = Jsoup.parse(res);
        String recordImageHtml = String.valueOf(doc != null ? doc.getElementById("ctl00_ContentPlaceHolder1_ImgPC") : null);
        if (recordImageHtml.equalsIgnoreCase("null")) {
            showServerError();
            onBackPressed();
        } else {
            pageHtml = "<html><head></head><body>" + recordImageHtml + "</body></html>";
            showResult(pageHtml);
        }
    }

    /**
     * Asks the update service for update info asynchronously; only a successful lookup reaches
     * startAppUpdate, and a failed lookup is ignored.
     */
    public void checkAppUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> startAppUpdate(appUpdateManager, appUpdateInfo));
    }

    /**
     * Opens savedActivity with extra show_ad set to true; used by the print icon and after each
     * successful PDF save.
     */
    public void openSaved() {
        Intent intent = new Intent(this, savedActivity.class);
        intent.putExtra("show_ad", "true");
        startActivity(intent);
    }

    /**
     * Maps positions 1 to 6 to a division name and escaped label; any other position leaves the
     * previous division in place. portalPath follows the division, the session status is reset so
     * a cookie from another path is not reused, the district list is shown and a background cookie
     * fetch starts.
     */
    @Override
    public void onDivisionSelected(int position) {
        showProgress();
        divisionId = position + "";
        switch (position) {
            case 1:
                divisionName = "Amravati";
                divisionNameMr = "\u0905\u092e\u0930\u093e\u0935\u0924\u0940 \u0935\u093f\u092d\u093e\u0917";
                break;
            case 2:
                divisionName = "Aurangabad";
                divisionNameMr = "\u0914\u0930\u0902\u0917\u093e\u092c\u093e\u0926 \u0935\u093f\u092d\u093e\u0917";
                break;
            case 3:
                divisionName = "Konkan";
                divisionNameMr = "\u0915\u094b\u0915\u0923 \u0935\u093f\u092d\u093e\u0917";
                break;
            case 4:
                divisionName = "Nagpur";
                divisionNameMr = "\u0928\u093e\u0917\u092a\u0942\u0930 \u0935\u093f\u092d\u093e\u0917";
                break;
            case 5:
                divisionName = "Nashik";
                divisionNameMr = "\u0928\u093e\u0936\u093f\u0915 \u0935\u093f\u092d\u093e\u0917";
                break;
            case 6:
                divisionName = "Pune";
                divisionNameMr = "\u092a\u0941\u0923\u0947 \u0935\u093f\u092d\u093e\u0917";
                break;
        }
        portalPath = divisionName;
        loginStatus = "false";
        loadDistricts();
        // Runs alongside the district screen so a cookie may already be stored when a record is
        // picked; checkLoginStatus uses it only if loginStatus is true by then.
        prefetchSession();
    }

    /**
     * Fetches a new session cookie and, on success, goes straight on to loadCaptchaPage. The
     * request has no tag, so checkLoginStatus's cancel of cookie does not touch it; only cancelAll
     * does.
     */
    public void fetchSession() {
        String randomContent = UUID.randomUUID().toString().substring(0, 6);
        // A six-character slice of a random UUID gives each request a different r1 value.
        ANRequest.GetRequestBuilder request = AndroidNetworking.get("https://bhulekh.mahabhumi.gov.in/" + portalPath + "/getR1.aspx?r1=" + randomContent)
                .addHeaders("User-Agent", "Mozilla/5.0");
        // Each request builds its own client with 10 s connect and write timeouts; the read
        // timeout varies by step.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        request.setOkHttpClient(builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build())
                .setPriority(Priority.HIGH)
                .build()
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onError(ANError error) {
                        // Status turns failed before the cancel test, so even a cancelled fetch
                        // leaves checkLoginStatus free to start another.
                        loginStatus = "failed";
                        if (error.getErrorDetail().contains("requestCancelledError")) {
                        } else {
                            // Starting from 1 this retries at 1, 2 and 3, four tries in all, and
                            // shows the error once the count reaches 4.
                            if (attemptCount <= 3) {
                                attemptCount = attemptCount + 1;
                                fetchSession();
                            } else {
                                showServerError();
                            }
                        }
                    }

                    @Override
                    public void onResponse(Response response) {
                        try {
                            if (response.body() != null) {
                                try {
                                    attemptCount = 1;
                                    Log.d("sdk resp1", "done");
                                    List<String> cookies = response.headers().values("Set-Cookie");
                                    // Only a response with exactly two Set-Cookie headers moves
                                    // on; any other count returns without changing loginStatus or
                                    // starting another step. Each header keeps its first
                                    // name=value part: A=1; Path=/ and B=2; HttpOnly give A=1;
                                    // B=2.
                                    if (cookies.size() == 2) {
                                        sessionCookie = cookies.get(0).split(";")[0] + "; " + cookies.get(1).split(";")[0];
                                        loginStatus = "true";
                                        loadCaptchaPage();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (attemptCount <= 3) {
                                        loginStatus = "failed";
                                        attemptCount = attemptCount + 1;
                                        // Retries after a failed response go through this
                                        // method again, so they continue to loadCaptchaPage.
                                        fetchSession();
                                    } else {
                                        loginStatus = "failed1";
                                        showServerError();
                                    }
                                }
                            } else {
                                // A response with no body counts as a failure and uses the same
                                // retry budget as a network error.
                                if (attemptCount <= 3) {
                                    loginStatus = "failed";
                                    attemptCount = attemptCount + 1;
                                    fetchSession();
                                } else {

                                    loginStatus = "failed1";
                                    showServerError();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (attemptCount <= 3) {
                                loginStatus = "failed";
                                attemptCount = attemptCount + 1;
                                fetchSession();
                            } else {
                                loginStatus = "failed1";
                                showServerError();
                            }
                        }
                    }
                });
    }

    /**
     * Stores the tahsil id with getValue, since tahsil items are built name first, and fills the
     * village list: from the portal for property cards, otherwise from the district's asset file.
     * Both paths end in showVillageList.
     */
    @Override
    public void onTahsilSelected(int position) {
        showProgress();
        tahsilId = ((ChawdiItem) tahsils.get(position)).getValue();
        villages.clear();

        if (reportType.equalsIgnoreCase("M")) {

            showProgress();
            String url = "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/Home.aspx/getCTSOLink";
            // The body is written with single quotes, which org.json accepts. A district or tahsil
            // id holding a single quote would fail this parse and land in the outer catch, which
            // only logs and leaves the dialog shown.
            String json = "{'did':'" + districtId + "','tid':'" + tahsilId + "'}";
            try {
                ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                        .addJSONObjectBody(new JSONObject(json))
                        .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36");
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                request.setOkHttpClient(builder
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(12, TimeUnit.SECONDS)
                        .build())
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            // No retry here: any error other than a cancel shows the server error
                            // at once.
                            public void onError(ANError anError) {
                                if (anError.getErrorDetail().contains("requestCancelledError")) {
                                } else {
                                    showServerError();
                                }
                            }

                            public void onResponse(String response) {
                                try {
                                    // A reply containing this fixed escaped marker is not parsed;
                                    // a fixed toast is shown, progress is hidden and the tahsil
                                    // list stays on screen.
                                    if (response.contains("\u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e")) {
                                        ToastHelper.show(getApplicationContext(), "\u0928\u0902\u092c\u0930 \u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e");
                                        hideProgress();
                                    } else {
                                        JSONObject obj = new JSONObject(response);
                                        // The d member is a JSON array encoded as a string, so it
                                        // is parsed a second time. isNull(0) is true for an empty
                                        // array as well as a null first entry, so d = [] ends in
                                        // the server error.
                                        JSONArray jsonArray = new JSONArray(obj.getString("d"));
                                        if (!jsonArray.isNull(0)) {
                                            int size = jsonArray.length();
                                            for (int i = 0; i < size; i++) {
                                                JSONObject item = jsonArray.getJSONObject(i);
                                                String id = item.getString("vill_code_140");
                                                String name = item.getString("vill_name_140");
                                                villages.add(new ChawdiItem(name, id));
                                            }
                                            showVillageList();
                                        } else {
                                            showServerError();
                                        }
                                    }
                                } catch (JSONException e) {
                                    showServerError();
                                }
                            }
                        });
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

        } else {
            try {
                // Every entry of the district file whose tid equals tahsilId, ignoring case,
                // becomes a village. An entry missing a field is skipped alone without ending the
                // loop, and an empty result still opens the village screen.
                JSONArray villageArray = new JSONArray(loadDistrictJson(districtId));
                villages.clear();
                for (int i = 0; i < villageArray.length(); i++) {
                    try {
                        JSONObject item = villageArray.getJSONObject(i);
                        String tahsilCode = item.getString("tid");
                        if (tahsilCode.equalsIgnoreCase(tahsilId)) {
                            String id = item.getString("vid");
                            String name = item.getString("name");
                            villages.add(new ChawdiItem(name, id));
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                showVillageList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Commits the village fragment 250 ms later on the UI thread under back-stack name village,
     * and hides progress there.
     */
    public void showVillageList() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        village2Fragment fragment = new village2Fragment();
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        fragmentTransaction.replace(R.id.fragment1, fragment);
                        fragmentTransaction.addToBackStack("village");
                        fragmentTransaction.commit();
                        hideProgress();
                    }
                });
            }
        }, 250);
    }

    /**
     * Builds a ten-digit string from parts of fixed width. part1 is 7 or 8, part2 and part4 are
     * two-digit values (10–18 and 11–15), and the rest are single digits: part6 is 0–2, part7 is
     * 0–4, the others 0–9. For example, 8,12,3,14,5,1,2,9 gives "8123145129".
     */
    public String randomMobileNumber() {
        Random random = new Random();
        // randomInRange excludes its max, which is why (9, 7) can only give 7 or 8.
        int part1 = randomInRange(9, 7);
        int part2 = random.nextInt(9) + 10;
        int part3 = random.nextInt(10);
        int part4 = random.nextInt(5) + 11;
        int part5 = random.nextInt(10);
        int part6 = random.nextInt(3);
        int part7 = random.nextInt(5);
        int part8 = random.nextInt(10);

        // The leading empty string makes + join the parts as text rather than add them: 7, 10, 0,
        // 11, 0, 0, 0, 0 gives 7100110000.
        return "" + part1 + part2 + part3 + part4 + part5 + part6 + part7 + part8;
    }

    /**
     * Rebuilds the district list for divisionName and shows the district fragment 200 ms later on
     * the UI thread. A division name matching no case leaves the list empty, and the fragment is
     * still shown.
     */
    public void loadDistricts() {
        districts.clear();
        switch (divisionName) {
            case "Konkan":
                // Districts are built as ChawdiItem(id, name), so getKey() is the numeric district id
                // and getValue() the name. Tahsil and village lists are built as ChawdiItem(name, id),
                // so for them getValue() is the id. Code reading these lists depends on that
                // reversed order.
                districts.add(new ChawdiItem("21", "\u0920\u093e\u0923\u0947"));
                districts.add(new ChawdiItem("22", "\u092e\u0902\u092c\u0908 \u0909\u092a\u0928\u0917\u0930"));
                districts.add(new ChawdiItem("24", "\u0930\u093e\u092f\u0917\u0921"));
                districts.add(new ChawdiItem("32", "\u0930\u0924\u094d\u0928\u093e\u0917\u093f\u0930\u0940"));
                districts.add(new ChawdiItem("33", "\u0938\u093f\u0902\u0927\u0941\u0926\u0941\u0930\u094d\u0917"));
                districts.add(new ChawdiItem("36", "\u092a\u093e\u0932\u0918\u0930"));
                break;
            case "Nagpur":
                districts.add(new ChawdiItem("8", "\u0935\u0930\u094d\u0927\u093e"));
                districts.add(new ChawdiItem("9", "\u0928\u093e\u0917\u092a\u0942\u0930"));
                districts.add(new ChawdiItem("10", "\u092d\u0902\u0921\u093e\u0930\u093e"));
                districts.add(new ChawdiItem("11", "\u0917\u094b\u0902\u0926\u093f\u092f\u093e"));
                districts.add(new ChawdiItem("12", "\u0917\u0921\u091a\u093f\u0930\u094b\u0932\u0940"));
                districts.add(new ChawdiItem("13", "\u091a\u0902\u0926\u094d\u0930\u092a\u0942\u0930"));
                break;
            case "Nashik":
                districts.add(new ChawdiItem("1", "\u0928\u0902\u0926\u0941\u0930\u092c\u093e\u0930"));
                districts.add(new ChawdiItem("2", "\u0927\u0941\u0933\u0947"));
                districts.add(new ChawdiItem("3", "\u091c\u0933\u0917\u093e\u0935"));
                districts.add(new ChawdiItem("20", "\u0928\u093e\u0936\u093f\u0915"));
                districts.add(new ChawdiItem("26", "\u0905\u0939\u092e\u0926\u0928\u0917\u0930"));
                break;
            case "Amravati":
                districts.add(new ChawdiItem("4", "\u092c\u0941\u0932\u0921\u093e\u0923\u093e"));
                districts.add(new ChawdiItem("5", "\u0905\u0915\u094b\u0932\u093e"));
                districts.add(new ChawdiItem("6", "\u0935\u093e\u0936\u093f\u092e"));
                districts.add(new ChawdiItem("7", "\u0905\u092e\u0930\u093e\u0935\u0924\u0940"));
                districts.add(new ChawdiItem("14", "\u092f\u0935\u0924\u092e\u093e\u0933"));
                break;
            case "Aurangabad":
                districts.add(new ChawdiItem("15", "\u0928\u093e\u0902\u0926\u0947\u0921"));
                districts.add(new ChawdiItem("16", "\u0939\u093f\u0902\u0917\u094b\u0932\u0940"));
                districts.add(new ChawdiItem("17", "\u092a\u0930\u092d\u0923\u0940"));
                districts.add(new ChawdiItem("18", "\u091c\u093e\u0932\u0928\u093e"));
                districts.add(new ChawdiItem("19", "\u0914\u0930\u0902\u0917\u093e\u092c\u093e\u0926"));
                districts.add(new ChawdiItem("27", "\u092c\u0940\u0921"));
                districts.add(new ChawdiItem("28", "\u0932\u093e\u0924\u0942\u0930"));
                districts.add(new ChawdiItem("29", "\u0909\u0938\u094d\u092e\u093e\u0928\u093e\u092c\u093e\u0926"));
                break;
            case "Pune":
                districts.add(new ChawdiItem("25", "\u092a\u0941\u0923\u0947"));
                districts.add(new ChawdiItem("30", "\u0938\u094b\u0932\u093e\u092a\u0942\u0930"));
                districts.add(new ChawdiItem("31", "\u0938\u093e\u0924\u093e\u0930\u093e"));
                districts.add(new ChawdiItem("34", "\u0915\u094b\u0932\u094d\u0939\u093e\u092a\u0942\u0930"));
                districts.add(new ChawdiItem("35", "\u0938\u093e\u0902\u0917\u0932\u0940"));
                break;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        district2Fragment fragment = new district2Fragment();
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        fragmentTransaction.replace(R.id.fragment1, fragment);
                        fragmentTransaction.addToBackStack("district");
                        fragmentTransaction.commit();
                        hideProgress();
                    }
                });
            }
        }, 200);
    }

    /**
     * Maps the chosen report type: 1 gives rb712, 2 gives rb8a, and any other id gives M. It only
     * sets the field; every later step reads it.
     */
    @Override
    public void onReportTypeSelected(int id) {
        if (id == 1) {
            reportType = "rb712";
        } else if (id == 2) {
            reportType = "rb8a";
        } else {
            reportType = "M";
        }
    }

    /**
     * Stores the village id with getValue, since village items are built name first, and opens the
     * search fragment under back-stack name search. Nothing is loaded, so no progress is shown.
     */
    @Override
    public void onVillageSelected(int position) {
        villageId = ((ChawdiItem) villages.get(position)).getValue();
        search2Fragment fragment = new search2Fragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.fragment1, fragment);
        fragmentTransaction.addToBackStack("search");
        fragmentTransaction.commit();
    }

    /**
     * Reads districtId with getKey, since district items are built id first. For property cards
     * loadTahsils fetches the list and also sets districtName; otherwise tahsil.json entries whose
     * did equals districtId become tahsils and the tahsil fragment opens 250 ms later.
     */
    @Override
    public void onDistrictSelected(int index) {
        showProgress();
        districtId = ((ChawdiItem) districts.get(index)).getKey();
        tahsils.clear();
        if (reportType.equalsIgnoreCase("M")) {
            loadTahsils(index);
        } else {
            try {
                // In this asset path a parse failure of the whole file leaves the list empty, and
                // the tahsil fragment is still shown.
                JSONArray tahsilArray = new JSONArray(loadTahsilJson());
                for (int i = 0; i < tahsilArray.length(); i++) {
                    try {
                        JSONObject item = tahsilArray.getJSONObject(i);
                        String districtCode = item.getString("did");
                        if (districtCode.equalsIgnoreCase(districtId)) {
                            String id = item.getString("tid");
                            String name = item.getString("name");
                            tahsils.add(new ChawdiItem(name, id));
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tahsil2Fragment fragment = new tahsil2Fragment();
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.fragment1, fragment);
                            fragmentTransaction.addToBackStack("tahsil");
                            fragmentTransaction.commit();
                            hideProgress();
                        }
                    });
                }
            }, 250);
        }
    }

    /**
     * Shows progress, hides the keyboard and hands the option id (1 to 5) and typed text to
     * searchByType.
     */
    @Override
    public void onSearchSubmitted(int id, String text) {
        showProgress();
        hideKeyboard();
        searchByType(id, text);
    }

    /**
     * Listener callback with an empty body; the index is ignored.
     */
    @Override
    public void onItemIgnored(int index) {
    }

    /**
     * Starts the record flow for the chosen search result: its number becomes surveyNumber, the
     * given mobile is kept, and checkLoginStatus picks the next network step. The first record
     * chosen also stores app_open = yes, which from then on lets showAdThenSearch and
     * showExitAdThenFinish show interstitials.
     */
    @Override
    public void onRecordSelected(int index, String mobile) {
        hideKeyboard();
        showProgress();
        try {
            surveyNumber = ((SearchResult) searchResults.get(index)).getNumber();
            mobileNumber = mobile;
            checkLoginStatus();
            if (!preferences.getString("app_open").equalsIgnoreCase("yes")) {
                preferences.putString("app_open", "yes");
            }
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the typed captcha text together with the hidden fields stored from the captcha page.
     */
    @Override
    public void onCaptchaEntered(String value) {
        showProgress();
        hideKeyboard();
        submitCaptcha(value);
    }

    /**
     * First session step of a record round: empties pageHtml and the hidden fields, then sends a
     * GET with r2 and the session cookie. The reply body is not read; any response resets
     * attemptCount and moves on to submitRecordRequest. A wrong captcha or an image failure calls
     * this again, restarting the whole chain with a new captcha.
     */
    public void loadCaptchaPage() {
        pageHtml = "";
        viewState = "";
        viewStateGenerator = "";
        eventValidation = "";
        String randomContent = UUID.randomUUID().toString().substring(0, 6);
        ANRequest.GetRequestBuilder request = AndroidNetworking.get("https://bhulekh.mahabhumi.gov.in/" + portalPath + "/getR1.aspx?r2=" + randomContent)
                .addHeaders("Cookie", sessionCookie)
                .addHeaders("User-Agent", "Mozilla/5.0");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        request.setOkHttpClient(builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build())
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    // A cancelled request ends silently; other errors retry this step while
                    // attemptCount is at most 3, then set failed1 so the next checkLoginStatus
                    // fetches a new session.
                    public void onError(ANError anError) {
                        if (anError.getErrorDetail().contains("requestCancelledError")) {
                        } else {
                            if (attemptCount <= 3) {
                                attemptCount = attemptCount + 1;
                                loadCaptchaPage();
                            } else {
                                loginStatus = "failed1";
                                showServerError();
                            }
                        }
                    }

                    public void onResponse(String response) {
                        try {
                            attemptCount = 1;
                            submitRecordRequest();
                        } catch (Exception e) {
                            showServerError();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the record's identifiers to the endpoint for the report type: call712 with sno, call8a
     * with kno, callPC with ctsno. Names, ids, mobile and division label all come from static
     * fields, and the cookie ties the request to the session. Its reply is not read; success only
     * leads to loadCaptchaImage.
     */
    public void submitRecordRequest() {
        showProgress();
        String url = "";
        String json = "";

        if (reportType.equalsIgnoreCase("rb712")) {
            url = "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/Home.aspx/call712";
            json = "{'sno':'" + surveyNumber + "'," +
                    "'vid':'" + villageId + "'," +
                    "'dn':'" + districtName + "'," +
                    "'tn':'" + tahsilName + "'," +
                    "'vn':'" + villageName + "'," +
                    "'tc':'" + tahsilId + "'," +
                    "'dc':'" + districtId + "'," +
                    "'did':'" + districtId + "'," +
                    "'tid':'" + tahsilId + "'," +
                    "'mno':'" + mobileNumber + "'," +
                    "'Language':'mr_in'," +
                    "'divisionName':'" + divisionNameMr + "'," +
                    "'LanguageName':'Marathi'}";
        } else if (reportType.equalsIgnoreCase("rb8a")) {
            url = "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/Home.aspx/call8a";

            json = "{'kno':'" + surveyNumber + "'," +
                    "'vid':'" + villageId + "'," +
                    "'dn':'" + districtName + "'," +
                    "'tn':'" + tahsilName + "'," +
                    "'vn':'" + villageName + "'," +
                    "'did':'" + districtId + "'," +
                    "'tid':'" + tahsilId + "'," +
                    "'mno':'" + mobileNumber + "'," +
                    "'divisionName':'" + divisionNameMr + "'}";
        } else {
            url = "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/Home.aspx/callPC";

            // The property-card body uses vname and dname, and sends a fixed escaped tname rather
            // than tahsilName.
            json = "{'ctsno':'" + surveyNumber + "'," +
                    "'vid':'" + villageId + "'," +
                    "'vname':'" + villageName + "'," +
                    "'did':'" + districtId + "'," +
                    "'tid':'" + tahsilId + "'," +
                    "'mno':'" + mobileNumber + "'," +
                    "'dname':'" + districtName + "'," +
                    "'tname':'\u0924\u093e\u0932\u0941\u0915\u093e \u0928\u093f\u0935\u0921\u093e'," +
                    "'Language':'mr_in'," +
                    "'divisionName':'" + divisionNameMr + "'," +
                    "'LanguageName':'Marathi'}";
        }
        try {
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(new JSONObject(json))
                    .addHeaders("Cookie", sessionCookie)
                    .addHeaders("User-Agent", "Mozilla/5.0");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            request.setOkHttpClient(builder
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        public void onError(ANError anError) {
                            if (anError.getErrorDetail().contains("requestCancelledError")) {
                            } else {
                                // Retries repeat only this POST, not the session steps, and draw
                                // on the shared attemptCount.
                                if (attemptCount <= 3) {
                                    attemptCount = attemptCount + 1;
                                    submitRecordRequest();
                                } else {
                                    loginStatus = "failed1";
                                    showServerError();
                                }
                            }
                        }

                        public void onResponse(String response) {
                            try {
                                attemptCount = 1;
                                // The captcha page is fetched only after this POST succeeds, so
                                // the page is requested with the record already posted in the same
                                // session.
                                loadCaptchaImage();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * GETs the page holding the captcha for the report type (pg712_changes, 8a or PropertyCard)
     * with the session cookie and passes its HTML to parseCaptchaPage.
     */
    public void loadCaptchaImage() {
        showProgress();

        ANRequest.GetRequestBuilder request = AndroidNetworking.get((reportType.equalsIgnoreCase("rb712") ? "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/pg712_changes.aspx" :
                (reportType.equalsIgnoreCase("rb8a") ? "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/8a.aspx" : "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/PropertyCard.aspx")))
                .addHeaders("Cookie", sessionCookie)
                .addHeaders("User-Agent", "Mozilla/5.0");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        request.setOkHttpClient(builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build())
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    public void onError(ANError anError) {
                        if (anError.getErrorDetail().contains("requestCancelledError")) {
                        } else {
                            if (attemptCount <= 3) {
                                attemptCount = attemptCount + 1;
                                loadCaptchaImage();
                            } else {
                                loginStatus = "failed1";
                                showServerError();
                            }
                        }
                    }

                    public void onResponse(String response) {
                        try {
                            attemptCount = 1;
                            parseCaptchaPage(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows a fixed escaped error toast and hides progress; each caller decides separately whether
     * to go back.
     */
    public void showServerError() {
        ToastHelper.show(context, "\u0938\u0930\u094d\u0935\u0930 \u0915\u0928\u0947\u0915\u094d\u091f\u093f\u0935\u093f\u091f\u0940 \u0915\u0940 \u0938\u092e\u0938\u094d\u092f\u093e \u0932\u0917\u0924\u0940 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902 !!!");
        hideProgress();
    }

    /**
     * Posts the captcha the way the page's own form would: the hidden fields from
     * parseCaptchaPage, the typed text, an empty OTP and the submit button label for the report
     * type. Known error texts in the reply are handled before any parsing.
     */
    public void submitCaptcha(String value) {
        showProgress();
        String url = reportType.equalsIgnoreCase("rb712") ? "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/pg712_changes.aspx" :
                (reportType.equalsIgnoreCase("rb8a") ? "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/8a.aspx" : "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/PropertyCard.aspx");

        // The label must match the button the captcha page shows for that report type, since it is
        // posted as that button's value.
        String buttonText = reportType.equalsIgnoreCase("rb712") ? "Verify Captcha to view 7/12" :
                (reportType.equalsIgnoreCase("rb8a") ? "Verify Captcha to view 8a" : "Verify Captcha to view Property Card");
        ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                .addBodyParameter("__LASTFOCUS", "")
                .addBodyParameter("__EVENTTARGET", "")
                .addBodyParameter("__EVENTARGUMENT", "")
                .addBodyParameter("__VIEWSTATE", viewState)
                .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                .addBodyParameter("__EVENTVALIDATION", eventValidation)
                .addBodyParameter("ctl00$ContentPlaceHolder1$txtCaptcha", value)
                .addBodyParameter("ctl00$ContentPlaceHolder1$txtOTP", "")
                .addBodyParameter("ctl00$ContentPlaceHolder1$Button1", buttonText)
                .addHeaders("Cookie", sessionCookie)
                .addHeaders("User-Agent", "Mozilla/5.0");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        request.setOkHttpClient(builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build())
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    public void onError(ANError anError) {
                        if (anError.getErrorDetail().contains("requestCancelledError")) {
                        } else {
                            if (attemptCount <= 3) {
                                attemptCount = attemptCount + 1;
                                // A retry resends the same captcha text with the same hidden
                                // fields.
                                submitCaptcha(value);
                            } else {
                                loginStatus = "failed1";
                                showServerError();
                                // After the last retry the captcha view is closed through
                                // onBackPressed.
                                onBackPressed();
                            }
                        }
                    }

                    public void onResponse(String response) {
                        try {
                            attemptCount = 1;
                            // The two invalid-captcha tests differ in the spacing before Captcha,
                            // so each matches its own form of the message. Either one, or an image
                            // failure, restarts the round with loadCaptchaPage and a new captcha;
                            // the dataset message only ends with a toast.
                            if (response.contains("alert('Invalid / \u091a\u0941\u0915\u0940\u091a\u093e  Captcha')")) {
                                ToastHelper.show(context, "Invalid / \u091a\u0941\u0915\u0940\u091a\u093e  Captcha");
                                loadCaptchaPage();
                            } else if (response.contains("Invalid / \u091a\u0941\u0915\u0940\u091a\u093e Captcha")) {
                                ToastHelper.show(context, "Invalid / \u091a\u0941\u0915\u0940\u091a\u093e  Captcha");
                                loadCaptchaPage();
                            } else if (response.contains("Image generation failed")) {
                                ToastHelper.show(context, "Image generation failed.");
                                loadCaptchaPage();
                            } else if (response.contains("alert('Dataset gets Null Reference")) {
                                ToastHelper.show(context, "Error!!! Please try again.");
                                hideProgress();
                            } else {
                                Log.d("Satbara qwe last", response);
                                // Any other reply is taken as the record page and parsed by report
                                // type; an exception while parsing shows the server error.
                                if (reportType.equalsIgnoreCase("rb712")) parseRecord712(response);
                                else if (reportType.equalsIgnoreCase("rb8a")) parseRecord8A(response);
                                else parsePropertyCard(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showServerError();
                        }
                    }
                });
    }

    /**
     * Sets searchType and runs a search by report type. Option 1 sets khata and runs
     * searchSurveyNumbers, searchKhata8A or searchCts; options 2 to 5 set fname, mname, lname or
     * fullname and run the matching name search. Any other id sets nothing and starts no request,
     * leaving the dialog shown.
     */
    public void searchByType(int id, String text) {
        switch (id) {
            case 1:
                searchType = "khata";
                if (reportType.equalsIgnoreCase("rb712"))
                    searchSurveyNumbers(text, districtId, tahsilId, villageId);
                else if (reportType.equalsIgnoreCase("rb8a"))
                    searchKhata8A(text, districtId, tahsilId, villageId);
                else
                    searchCts(text, districtId, tahsilId, villageId);
                break;
            case 2:
                searchType = "fname";
                if (reportType.equalsIgnoreCase("rb712"))
                    searchNames712(text, districtId, tahsilId, villageId);
                else if (reportType.equalsIgnoreCase("rb8a"))
                    searchNames8A(text, districtId, tahsilId, villageId);
                else
                    searchOwnerPropertyCard(text, districtId, tahsilId, villageId);
                break;
            case 3:
                searchType = "mname";
                if (reportType.equalsIgnoreCase("rb712"))
                    searchNames712(text, districtId, tahsilId, villageId);
                else if (reportType.equalsIgnoreCase("rb8a"))
                    searchNames8A(text, districtId, tahsilId, villageId);
                else
                    searchOwnerPropertyCard(text, districtId, tahsilId, villageId);
                break;
            case 4:
                searchType = "lname";
                if (reportType.equalsIgnoreCase("rb712"))
                    searchNames712(text, districtId, tahsilId, villageId);
                else if (reportType.equalsIgnoreCase("rb8a"))
                    searchNames8A(text, districtId, tahsilId, villageId);
                else
                    searchOwnerPropertyCard(text, districtId, tahsilId, villageId);
                break;
            case 5:
                searchType = "fullname";
                if (reportType.equalsIgnoreCase("rb712"))
                    searchNames712(text, districtId, tahsilId, villageId);
                else if (reportType.equalsIgnoreCase("rb8a"))
                    searchNames8A(text, districtId, tahsilId, villageId);
                else
                    searchOwnerPropertyCard(text, districtId, tahsilId, villageId);
                break;
        }
    }

    /**
     * Name search for rb8a via getKnames. The opt code is 8afn, 8amn or 8aan for fname, mname and
     * fullname, and 8aln for anything else; fullname sends the literal text null instead of the
     * typed letters. Each hit becomes a SearchResult named by full_name and numbered by khata_no.
     */
    public void searchNames8A(String searchLetters, String dId, String tId, String vId) {
        showProgress();
        String url = "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/Home.aspx/getKnames";
        String json = searchType.equalsIgnoreCase("fname") ?
                "{'ptxt':'" + searchLetters + "','vid':'" + vId + "','opt':'8afn','did':'" + dId + "','tid':'" + tId + "'}" :
                (searchType.equalsIgnoreCase("mname") ?
                        "{'ptxt':'" + searchLetters + "','vid':'" + vId + "','opt':'8amn','did':'" + dId + "','tid':'" + tId + "'}" :
                        (searchType.equalsIgnoreCase("fullname") ?
                                "{'ptxt':'null','vid':'" + vId + "','opt':'8aan','did':'" + dId + "','tid':'" + tId + "'}" :
                                "{'ptxt':'" + searchLetters + "','vid':'" + vId + "','opt':'8aln','did':'" + dId + "','tid':'" + tId + "'}"));
        try {
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(new JSONObject(json))
                    .addHeaders("User-Agent", "Mozilla/5.0");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            request.setOkHttpClient(builder
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(12, TimeUnit.SECONDS)
                    .build())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        public void onError(ANError anError) {
                            if (anError.getErrorDetail().contains("requestCancelledError")) {
                            } else {
                                if (attemptCount <= 3) {
                                    attemptCount = attemptCount + 1;
                                    searchNames8A(searchLetters, dId, tId, vId);
                                } else {
                                    showServerError();
                                }
                            }
                        }

                        public void onResponse(String response) {
                            try {
                                attemptCount = 1;
                                // The list is cleared before the reply is parsed, so results are
                                // replaced rather than appended, and a failed parse also leaves it
                                // empty.
                                searchResults.clear();
                                if (response.contains("\u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e")) {
                                    ToastHelper.show(getApplicationContext(), "\u0928\u093e\u0935 \u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e");
                                    hideProgress();
                                } else {
                                    JSONObject obj = new JSONObject(response);
                                    JSONArray jsonArray = new JSONArray(obj.getString("d"));
                                    if (!jsonArray.isNull(0)) {
                                        int size = jsonArray.length();
                                        for (int i = 0; i < size; i++) {
                                            JSONObject item = jsonArray.getJSONObject(i);
                                            SearchResult result = new SearchResult();
                                            result.setName(item.getString("full_name"));
                                            result.setNumber(item.getString("khata_no"));
                                            searchResults.add(result);
                                        }
                                        // The results fragment opens through the ad step, which
                                        // may show an interstitial first.
                                        showAdThenSearch();
                                    } else {
                                        showServerError();
                                    }
                                }
                            } catch (JSONException e) {
                                // An unparsable reply is not retried here, unlike the owner, CTS
                                // and survey number searches.
                                showServerError();
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Owner search for property cards via getOWNER, with opt codes prfn, prmn, pran and prln
     * chosen as in searchNames8A. fullname waits up to 100 s for the reply instead of 15 s. Hits
     * are named by owner_nm_2100 and numbered by new_cts_numb_2100.
     */
    public void searchOwnerPropertyCard(String searchLetters, String dId, String tId, String vId) {
        showProgress();
        String url = "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/Home.aspx/getOWNER";
        String json = searchType.equalsIgnoreCase("fname") ?
                "{'ptxt':'" + searchLetters + "','vid':'" + vId + "','opt':'prfn','did':'" + dId + "','tid':'" + tId + "'}" :
                (searchType.equalsIgnoreCase("mname") ?
                        "{'ptxt':'" + searchLetters + "','vid':'" + vId + "','opt':'prmn','did':'" + dId + "','tid':'" + tId + "'}" :
                        (searchType.equalsIgnoreCase("fullname") ?
                                "{'ptxt':'null','vid':'" + vId + "','opt':'pran','did':'" + dId + "','tid':'" + tId + "'}" :
                                "{'ptxt':'" + searchLetters + "','vid':'" + vId + "','opt':'prln','did':'" + dId + "','tid':'" + tId + "'}"));

        int timeout = 15;
        if (searchType.equalsIgnoreCase("fullname")) timeout = 100;
        try {
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(new JSONObject(json))
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            request.setOkHttpClient(builder
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .build())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        public void onError(ANError anError) {
                            if (anError.getErrorDetail().contains("requestCancelledError")) {
                            } else {
                                if (attemptCount <= 3) {
                                    attemptCount = attemptCount + 1;
                                    searchOwnerPropertyCard(searchLetters, dId, tId, vId);
                                } else {
                                    showServerError();
                                }
                            }
                        }

                        public void onResponse(String response) {
                            try {
                                attemptCount = 1;
                                searchResults.clear();
                                if (response.contains("\u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e")) {
                                    ToastHelper.show(getApplicationContext(), "\u0928\u0902\u092c\u0930 \u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e");
                                    hideProgress();
                                } else {
                                    JSONObject obj = new JSONObject(response);
                                    JSONArray jsonArray = new JSONArray(obj.getString("d"));
                                    if (!jsonArray.isNull(0)) {
                                        int size = jsonArray.length();
                                        for (int i = 0; i < size; i++) {
                                            JSONObject item = jsonArray.getJSONObject(i);
                                            SearchResult result = new SearchResult();
                                            result.setName(item.getString("owner_nm_2100"));
                                            result.setNumber(item.getString("new_cts_numb_2100"));
                                            searchResults.add(result);
                                        }
                                        showAdThenSearch();
                                    } else {
                                        showServerError();
                                    }
                                }
                            } catch (JSONException e) {
                                // An unparsable reply repeats the request with the same arguments,
                                // like a network error.
                                if (attemptCount <= 3) {
                                    attemptCount = attemptCount + 1;
                                    searchOwnerPropertyCard(searchLetters, dId, tId, vId);
                                } else {
                                    showServerError();
                                }
                            }
                        }
                    });
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * CTS number search for property cards via getCTSno; each hit's csno serves as both its name
     * and its number.
     */
    public void searchCts(String surveyKey, String dId, String tId, String vId) {
        showProgress();
        String url = "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/Home.aspx/getCTSno";
        String json = "{'ptxt':'" + surveyKey + "','vid':'" + vId + "','did':'" + dId + "','tid':'" + tId + "'}";
        try {
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(new JSONObject(json))
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            request.setOkHttpClient(builder
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(12, TimeUnit.SECONDS)
                    .build())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        public void onError(ANError anError) {
                            if (anError.getErrorDetail().contains("requestCancelledError")) {
                            } else {
                                if (attemptCount <= 3) {
                                    attemptCount = attemptCount + 1;
                                    searchCts(surveyKey, dId, tId, vId);
                                } else {
                                    showServerError();
                                }
                            }
                        }

                        public void onResponse(String response) {
                            try {
                                attemptCount = 1;
                                searchResults.clear();
                                if (response.contains("\u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e")) {
                                    ToastHelper.show(getApplicationContext(), "\u0928\u0902\u092c\u0930 \u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e");
                                    hideProgress();
                                } else {
                                    JSONObject obj = new JSONObject(response);
                                    JSONArray jsonArray = new JSONArray(obj.getString("d"));
                                    if (!jsonArray.isNull(0)) {
                                        int size = jsonArray.length();
                                        for (int i = 0; i < size; i++) {
                                            JSONObject item = jsonArray.getJSONObject(i);
                                            SearchResult result = new SearchResult();
                                            result.setName(item.getString("csno"));
                                            result.setNumber(item.getString("csno"));
                                            searchResults.add(result);
                                        }
                                        showAdThenSearch();
                                    } else {
                                        showServerError();
                                    }
                                }
                            } catch (JSONException e) {
                                if (attemptCount <= 3) {
                                    attemptCount = attemptCount + 1;
                                    searchCts(surveyKey, dId, tId, vId);
                                } else {
                                    showServerError();
                                }
                            }
                        }
                    });
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Survey number search for rb712 via getSnos; sno is the text shown in the list, while snov is
     * the number later sent as the record key.
     */
    public void searchSurveyNumbers(String surveyKey, String dId, String tId, String vId) {
        showProgress();
        String url = "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/Home.aspx/getSnos";
        String json = "{'ptxt':'" + surveyKey + "','vid':'" + vId + "','did':'" + dId + "','tid':'" + tId + "'}";

        try {
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(new JSONObject(json))
                    .addHeaders("User-Agent", "Mozilla/5.0");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            request.setOkHttpClient(builder
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(12, TimeUnit.SECONDS)
                    .build())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        public void onError(ANError anError) {
                            if (anError.getErrorDetail().contains("requestCancelledError")) {
                            } else {
                                if (attemptCount <= 3) {
                                    attemptCount = attemptCount + 1;
                                    searchSurveyNumbers(surveyKey, dId, tId, vId);
                                } else {
                                    showServerError();
                                }
                            }
                        }

                        public void onResponse(String response) {
                            try {
                                attemptCount = 1;
                                searchResults.clear();
                                if (response.contains("\u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e")) {
                                    ToastHelper.show(getApplicationContext(), "\u0928\u0902\u092c\u0930 \u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e");
                                    hideProgress();
                                } else {
                                    JSONObject obj = new JSONObject(response);
                                    JSONArray jsonArray = new JSONArray(obj.getString("d"));
                                    if (!jsonArray.isNull(0)) {
                                        int size = jsonArray.length();
                                        for (int i = 0; i < size; i++) {
                                            JSONObject item = jsonArray.getJSONObject(i);
                                            SearchResult result = new SearchResult();
                                            result.setName(item.getString("sno"));
                                            result.setNumber(item.getString("snov"));
                                            searchResults.add(result);
                                        }
                                        showAdThenSearch();
                                    } else {
                                        showServerError();
                                    }
                                }
                            } catch (JSONException e) {
                                if (attemptCount <= 3) {
                                    attemptCount = attemptCount + 1;
                                    searchSurveyNumbers(surveyKey, dId, tId, vId);
                                } else {
                                    showServerError();
                                }
                            }
                        }
                    });
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Khata search for rb8a via getKnos; khata_no serves as both name and number, and an
     * unparsable reply shows the server error without a retry.
     */
    public void searchKhata8A(String surveyKey, String dId, String tId, String vId) {
        showProgress();
        String url = "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/Home.aspx/getKnos";
        String json = "{'ptxt':'" + surveyKey + "','vid':'" + vId + "','did':'" + dId + "','tid':'" + tId + "'}";

        try {
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(new JSONObject(json))
                    .addHeaders("User-Agent", "Mozilla/5.0");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            request.setOkHttpClient(builder
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(12, TimeUnit.SECONDS)
                    .build())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        public void onError(ANError anError) {
                            if (anError.getErrorDetail().contains("requestCancelledError")) {
                            } else {
                                if (attemptCount <= 3) {
                                    attemptCount = attemptCount + 1;
                                    searchKhata8A(surveyKey, dId, tId, vId);
                                } else {
                                    showServerError();
                                }
                            }
                        }

                        public void onResponse(String response) {
                            try {
                                attemptCount = 1;
                                searchResults.clear();
                                if (response.contains("\u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e")) {
                                    ToastHelper.show(getApplicationContext(), "\u0928\u0902\u092c\u0930 \u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e");
                                    hideProgress();
                                } else {
                                    JSONObject obj = new JSONObject(response);
                                    JSONArray jsonArray = new JSONArray(obj.getString("d"));
                                    if (!jsonArray.isNull(0)) {
                                        int size = jsonArray.length();
                                        for (int i = 0; i < size; i++) {
                                            JSONObject item = jsonArray.getJSONObject(i);
                                            SearchResult result = new SearchResult();
                                            result.setName(item.getString("khata_no"));
                                            result.setNumber(item.getString("khata_no"));
                                            searchResults.add(result);
                                        }
                                        showAdThenSearch();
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
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Name search for rb712 via getSnames with opt codes 712fn, 712mn, 712an and 712ln, chosen as
     * in searchNames8A. Each hit is named by fullname and numbered by surveypins, which
     * onRecordSelected stores as surveyNumber.
     */
    public void searchNames712(String searchLetters, String dId, String tId, String vId) {
        showProgress();
        String url = "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/Home.aspx/getSnames";
        String json = searchType.equalsIgnoreCase("fname") ?
                "{'ptxt':'" + searchLetters + "','vid':'" + vId + "','opt':'712fn','did':'" + dId + "','tid':'" + tId + "'}" :
                (searchType.equalsIgnoreCase("mname") ?
                        "{'ptxt':'" + searchLetters + "','vid':'" + vId + "','opt':'712mn','did':'" + dId + "','tid':'" + tId + "'}" :
                        (searchType.equalsIgnoreCase("fullname") ?
                                "{'ptxt':'null','vid':'" + vId + "','opt':'712an','did':'" + dId + "','tid':'" + tId + "'}" :
                                "{'ptxt':'" + searchLetters + "','vid':'" + vId + "','opt':'712ln','did':'" + dId + "','tid':'" + tId + "'}"));

        int timeout = 15;
        if (searchType.equalsIgnoreCase("fullname")) timeout = 100;

        try {
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(new JSONObject(json))
                    .addHeaders("User-Agent", "Mozilla/5.0");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            request.setOkHttpClient(builder
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .build())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        public void onError(ANError anError) {
                            if (anError.getErrorDetail().contains("requestCancelledError")) {
                            } else {
                                // fullname errors go straight to the server error; other search
                                // types retry while attemptCount is at most 3.
                                if (attemptCount <= 3 && !searchType.equalsIgnoreCase("fullname")) {
                                    attemptCount = attemptCount + 1;
                                    searchNames712(searchLetters, dId, tId, vId);
                                } else {
                                    showServerError();
                                }
                            }
                        }

                        public void onResponse(String response) {
                            try {
                                attemptCount = 1;
                                searchResults.clear();
                                if (response.contains("\u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e")) {
                                    ToastHelper.show(getApplicationContext(), "\u0928\u093e\u0935 \u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e");
                                    hideProgress();
                                } else {
                                    JSONObject obj = new JSONObject(response);
                                    JSONArray jsonArray = new JSONArray(obj.getString("d"));
                                    if (!jsonArray.isNull(0)) {
                                        int size = jsonArray.length();
                                        for (int i = 0; i < size; i++) {
                                            JSONObject item = jsonArray.getJSONObject(i);
                                            SearchResult result = new SearchResult();
                                            result.setName(item.getString("fullname"));
                                            result.setNumber(item.getString("surveypins"));
                                            searchResults.add(result);
                                        }
                                        showAdThenSearch();
                                    } else {
                                        showServerError();
                                    }
                                }
                            } catch (JSONException e) {
                                // The server reports an unavailable full-name search as an error text in "d"
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // Error, ERROR or error inside d gets a dialog whose escaped
                                    // message follows villageName, in place of the generic toast;
                                    // any other text in d is a server error.
                                    if (object.getString("d").contains("Error") || object.getString("d").contains("ERROR") || object.getString("d").contains("error")) {
                                        hideProgress();
                                        new AlertDialog.Builder(context)
                                                .setMessage(villageName + " \u0917\u093e\u0935\u093e\u0938\u093e\u0920\u0940 \u0938\u0902\u092a\u0942\u0930\u094d\u0923 \u0928\u093e\u0935\u0928\u0947 \u0921\u0947\u091f\u093e \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u093e\u0939\u0940 !!!\n\u0915\u0943\u092a\u092f\u093e \u092a\u0939\u093f\u0932\u094d\u092f\u093e, \u092e\u0927\u0932\u094d\u092f\u093e \u0915\u093f\u0902\u0935\u093e \u0906\u0921\u0928\u093e\u0935\u0928\u0947 \u0936\u094b\u0927\u093e.")
                                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                                    } else {
                                        showServerError();
                                    }
                                } catch (JSONException exception) {
                                    exception.printStackTrace();
                                    showServerError();
                                }
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    // Reuses the session cookie if one is ready, otherwise fetches a new session first.
    public void checkLoginStatus() {
        // Waits 700 ms before reading loginStatus, so a prefetchSession reply arriving within that
        // time is used instead of a fresh fetch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loginStatus.equalsIgnoreCase("true")) {
                            loadCaptchaPage();
                        } else {
                            // For false, failed and failed1 any still-running tagged prefetch is
                            // cancelled before fetchSession starts, so two session replies do not
                            // both write sessionCookie. Any status outside these four shows the
                            // server error.
                            if (loginStatus.equalsIgnoreCase("failed")) {
                                AndroidNetworking.cancel("cookie");
                                fetchSession();
                            } else {
                                if (loginStatus.equalsIgnoreCase("false")) {
                                    AndroidNetworking.cancel("cookie");
                                    fetchSession();
                                } else if (loginStatus.equalsIgnoreCase("failed1")) {
                                    AndroidNetworking.cancel("cookie");
                                    fetchSession();
                                } else {
                                    showServerError();
                                }
                            }
                        }
                    }
                });
            }
        }, 700);
    }

    /**
     * Background session fetch started when a division is chosen. It is tagged cookie so
     * checkLoginStatus can cancel it, and on success it only stores sessionCookie and sets true,
     * without starting any record step.
     */
    public void prefetchSession() {
        String randomContent = UUID.randomUUID().toString().substring(0, 6);
        ANRequest.GetRequestBuilder request = AndroidNetworking.get("https://bhulekh.mahabhumi.gov.in/" + portalPath + "/getR1.aspx?r1=" + randomContent)
                .setTag("cookie")
                .addHeaders("User-Agent", "Mozilla/5.0");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        request.setOkHttpClient(builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build())
                .setPriority(Priority.HIGH)
                .build()
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onError(ANError error) {
                        // A cancelled prefetch marks failed, so checkLoginStatus then fetches a
                        // new session.
                        if (error.getErrorDetail().contains("requestCancelledError")) {
                            loginStatus = "failed";
                        } else {
                            if (attemptCount <= 3) {
                                loginStatus = "failed";
                                attemptCount = attemptCount + 1;
                                prefetchSession();
                            } else {
                                loginStatus = "failed1";
                                showServerError();
                            }
                        }
                    }

                    @Override
                    public void onResponse(Response response) {
                        try {
                            if (response.body() != null) {
                                try {
                                    attemptCount = 1;
                                    Log.d("sdk resp1", "done");
                                    List<String> cookies = response.headers().values("Set-Cookie");
                                    if (cookies.size() == 2) {
                                        // Same cookie rule as fetchSession: exactly two Set-Cookie
                                        // headers, first name=value part of each, joined by a
                                        // semicolon and space.
                                        sessionCookie = cookies.get(0).split(";")[0] + "; " + cookies.get(1).split(";")[0];
                                        loginStatus = "true";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (attemptCount <= 3) {
                                        loginStatus = "failed";
                                        attemptCount = attemptCount + 1;
                                        prefetchSession();
                                    } else {
                                        loginStatus = "failed1";
                                        showServerError();
                                    }
                                }
                            } else {
                                if (attemptCount <= 3) {
                                    loginStatus = "failed";
                                    attemptCount = attemptCount + 1;
                                    prefetchSession();
                                } else {

                                    loginStatus = "failed1";
                                    showServerError();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (attemptCount <= 3) {
                                loginStatus = "failed";
                                attemptCount = attemptCount + 1;
                                prefetchSession();
                            } else {
                                loginStatus = "failed1";
                                showServerError();
                            }
                        }
                    }
                });
    }

    /**
     * When the update flow for requestCode ends with anything other than RESULT_OK, for example
     * when the user backs out, the update check runs again and the immediate flow is offered again
     * if still allowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            if (resultCode != RESULT_OK) {
                checkAppUpdate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Property-card tahsil list: sets districtName and districtId from the district item, posts
     * the id to getCTSOs, and shows each entry as a tahsil (off_name_100 as name, off_code_100 as
     * id). Errors other than a cancel show the server error with no retry.
     */
    public void loadTahsils(int position) {
        showProgress();
        tahsils.clear();
        districtName = ((ChawdiItem) districts.get(position)).getValue();
        districtId = ((ChawdiItem) districts.get(position)).getKey();

        showProgress();
        String url = "https://bhulekh.mahabhumi.gov.in/" + portalPath + "/Home.aspx/getCTSOs";
        // Server-side tahsil list for property cards, keyed by the district id. Each entry becomes
        // ChawdiItem(name, code).
        String json = "{'id':'" + districtId + "'}";
        try {
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(url)
                    .addJSONObjectBody(new JSONObject(json))
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            request.setOkHttpClient(builder
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(12, TimeUnit.SECONDS)
                    .build())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        public void onError(ANError anError) {
                            if (anError.getErrorDetail().contains("requestCancelledError")) {
                            } else {
                                showServerError();
                            }
                        }

                        public void onResponse(String response) {
                            try {
                                if (response.contains("\u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e")) {
                                    ToastHelper.show(getApplicationContext(), "\u0928\u0902\u092c\u0930 \u0924\u092a\u093e\u0938\u0941\u0928 \u092a\u0939\u093e");
                                    hideProgress();
                                } else {
                                    JSONObject obj = new JSONObject(response);
                                    JSONArray jsonArray = new JSONArray(obj.getString("d"));
                                    // An empty d array, like a null first entry, ends in the
                                    // server error and no tahsil screen is shown.
                                    if (!jsonArray.isNull(0)) {
                                        int size = jsonArray.length();
                                        for (int i = 0; i < size; i++) {
                                            JSONObject item = jsonArray.getJSONObject(i);
                                            String id = item.getString("off_code_100");
                                            String name = item.getString("off_name_100");
                                            tahsils.add(new ChawdiItem(name, id));
                                        }
                                        // The tahsil fragment opens 250 ms later on the UI thread
                                        // under back-stack name tahsil, as in the asset path.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        tahsil2Fragment fragment = new tahsil2Fragment();
                                                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                                        fragmentTransaction.replace(R.id.fragment1, fragment);
                                                        fragmentTransaction.addToBackStack("tahsil");
                                                        fragmentTransaction.commit();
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
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * A visible result (fab) or captcha (fragment2) is closed by visibility alone and fragment1
     * comes back, leaving the fragment back stack untouched. Otherwise, when the static
     * currentFragment reads regionFragment, the exit interstitial is tried before finishing; any
     * other step is handled by the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (fab.getVisibility() == View.VISIBLE || fragment2.getVisibility() == View.VISIBLE) {
            webview2.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            fragment2.setVisibility(View.GONE);
            fragment1.setVisibility(View.VISIBLE);
        } else {
            if (currentFragment != null) {
                if (currentFragment.equalsIgnoreCase("regionFragment")) {
                    showExitAdThenFinish();
                } else super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Binds views, derives the report type from the launching intent, prepares both interstitials,
     * the database, preferences, the progress dialog and the three WebViews, then opens the region
     * step. ButterKnife.bind comes before any use of a bound view field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        context = this;
        regionNames = getResources().getStringArray(R.array.region_array);

        // getStringExtra returns null when the data extra is absent, so the launching intent must
        // carry it; yes gives M and any other value gives rb712.
        if (getIntent().getStringExtra("data").equalsIgnoreCase("yes"))
            reportType = "M";
        else reportType = "rb712";

        // Listener for the exit ad: a dismissed ad finishes the activity, and a load error is
        // reported to exitAd.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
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
        exitAd = new InterstitialAdManager(context, interstitialAdListener);
        exitAd.load();

        // Listener for the ad shown before results: a dismissed ad opens the results fragment and
        // loads the next ad; a load error is reported to nextAd.
        InterstitialAdListener interstitialAdListenerNext = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                showNameSearch();
                nextAd.load();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                nextAd.onLoadError();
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
        nextAd = new InterstitialAdManager(context, interstitialAdListenerNext);
        nextAd.load();

        database = new DatabaseHelper(this);
        preferences = new PrefsStore(context);
        // All three WebViews get the same settings: JavaScript, wide viewport with overview mode,
        // zoom support, no cache, DOM storage and a hardware layer. Only webview2, which shows the
        // record, turns on built-in zoom controls.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new PageClient());
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings webSettings = webview.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setWebChromeClient(new WebChromeClient());
        webview.getSettings().setSupportMultipleWindows(true);

        webview2.getSettings().setJavaScriptEnabled(true);
        webview2.setWebViewClient(new PageClient());
        webview2.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings webSettings2 = webview2.getSettings();
        webSettings2.setLoadWithOverviewMode(true);
        webSettings2.setUseWideViewPort(true);
        webSettings2.setSupportZoom(true);
        webSettings2.setBuiltInZoomControls(true);
        webSettings2.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings2.setDomStorageEnabled(true);
        webview2.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview2.setScrollbarFadingEnabled(true);
        webview2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview2.setWebChromeClient(new WebChromeClient());
        webview2.getSettings().setSupportMultipleWindows(true);

        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.setWebViewClient(new PageClient());
        webview1.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings webSettings1 = webview1.getSettings();
        webSettings1.setLoadWithOverviewMode(true);
        webSettings1.setUseWideViewPort(true);
        webSettings1.setSupportZoom(true);
        webSettings1.setBuiltInZoomControls(false);
        webSettings1.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings1.setDomStorageEnabled(true);
        webview1.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview1.setScrollbarFadingEnabled(true);
        webview1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview1.setWebChromeClient(new WebChromeClient());
        webview1.getSettings().setSupportMultipleWindows(true);

        // The back key cancels the dialog but a touch outside does not. Cancelling calls
        // cancelAll, so every pending request fails with a cancel error that the listeners ignore,
        // except prefetchSession, which marks failed.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u0915\u0943\u092a\u092f\u093e \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u093e ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AndroidNetworking.cancelAll();
            }
        });

        // The toolbar's navigation icon follows the same rules as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWebViewAsPdf(webview2);
            }
        });

        // The update check runs on each creation, before the region step is shown.
        checkAppUpdate();
        region2Fragment fragment = new region2Fragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.fragment1, fragment);
        fragmentTransaction.addToBackStack("region");
        fragmentTransaction.commit();

        new AdLoader(context, adView).load();


    }

    /**
     * Shows exitAd before closing, but only once a record has been opened (app_open yes). A Google
     * ad finishes the activity on dismissal or on a failed show; otherwise a loaded, still valid
     * com.facebook.ads interstitial is shown and its onCreate listener finishes on dismissal; with
     * neither the activity finishes at once.
     */
    public void showExitAdThenFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (preferences.getString("app_open").equalsIgnoreCase("yes")) {
                    com.google.android.gms.ads.interstitial.InterstitialAd googleAd = exitAd.getGoogleAd();
                    if (googleAd != null) {
                        googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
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
                        });

                        googleAd.show(Main2Activity.this);
                    } else {
                        InterstitialAd ad = exitAd.getInterstitialAd();
                        if (ad != null && ad.isAdLoaded()) {
                            // An invalidated ad is not shown; the activity finishes instead.
                            if (ad.isAdInvalidated()) {
                                finish();
                            } else {
                                ad.show();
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
     * Same choice as showExitAdThenFinish, using nextAd and showNameSearch in place of finish.
     * After a dismissed Google ad nextAd is loaded again; after a failed show it is not.
     */
    public void showAdThenSearch() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (preferences.getString("app_open").equalsIgnoreCase("yes")) {
                    com.google.android.gms.ads.interstitial.InterstitialAd googleAd = nextAd.getGoogleAd();
                    if (googleAd != null) {
                        googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                nextAd.onFullScreenAdShown();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                showNameSearch();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                showNameSearch();
                                nextAd.load();
                            }
                        });

                        googleAd.show(Main2Activity.this);
                    } else {
                        InterstitialAd ad = nextAd.getInterstitialAd();
                        if (ad != null && ad.isAdLoaded()) {
                            if (ad.isAdInvalidated()) {
                                showNameSearch();
                            } else {
                                ad.show();
                            }
                        } else {
                            showNameSearch();
                        }
                    }
                } else {
                    showNameSearch();
                }
            }
        });

    }

    /**
     * Delegates to openSaved; called only after a successful PDF save.
     */
    public void openSavedAfterPrint() {
        openSaved();
    }

    /**
     * Dismisses the dialog on the UI thread when it is showing and the activity is not finishing.
     * runOnUiThread runs the block at once when already on that thread, so callers on any thread
     * may use it.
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
     * Counterpart of hideProgress; a call while the dialog is already up does nothing, so steps
     * can call it repeatedly without stacking dialogs.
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
     * ButterKnife routes taps on the print icon here; they open the saved list, not a print job.
     */
    @OnClick({R.id.print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.print:
                openSaved();
                break;
        }
    }

    /**
     * Returns a value from min up to but not including max: Math.random() is below 1, so (9, 7)
     * gives (int)(r * 2) + 7, which is 7 for r under 0.5 and 8 otherwise. Equal min and max always
     * give min.
     */
    public static int randomInRange(int max, int min) {
        return (int) (Math.random() * (max - min)) + min;
    }

    /**
     * WebViewClient keeping the default behaviour: returning super's false lets the WebView itself
     * load any link followed inside it.
     */
    private class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }
}
