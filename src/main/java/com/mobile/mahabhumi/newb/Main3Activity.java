/*
 * Drives a lookup on the land-records portal at baseUrl and shows the result in a WebView that can
 * be saved as a PDF. onCreate calls initSession, which takes the session cookies and the ASP.NET
 * hidden tokens from a GET. loadCaptchaPage then posts with those tokens and puts the captcha
 * image in webview2, and btn_ok sends the ID and the typed captcha through searchProperty. Each
 * response rewrites the shared static tokens, so every later post carries the latest viewState,
 * viewStateGenerator and eventValidation. Progress, error and ad helpers wrap each step, and the
 * back button always exits through finishWithAd.
 */
package com.mobile.mahabhumi.newb;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import utils.AdLoader;
import utils.DatabaseHelper;
import utils.InterstitialAdManager;
import utils.PrefsStore;
import utils.ToastHelper;
import pdf.PdfPrinter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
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
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Main3Activity extends AppCompatActivity {
    /**
     * Static, so these values are shared by every instance of the activity. savePdf clears village
     * and taluka before it uses them.
     */
    static String district = "", village = "", taluka = "";
    /**
     * The three token fields are overwritten by each parsed response and sent back with the next
     * post. captchaImage keeps the last captcha img HTML so loadCaptchaPage can tell whether the
     * server returned the same image.
     */
    static String baseUrl = "", viewState = "", viewStateGenerator = "", eventValidation = "", captchaImage = "",propertyId="";
    /**
     * Cookie header sent with every post. It is replaced only when initSession receives exactly
     * two Set-Cookie headers.
     */
    public static String sessionCookie = "ASP.NET_SessionId=SESSION_ID_PLACEHOLDER; SRVNAME=App4";
    /**
     * Request code for the in-app update flow. onActivityResult matches it to decide whether to
     * ask for the update again.
     */
    public int requestCode = 91;
    /**
     * Holds the outer HTML of the last result block found by searchProperty.
     */
    String pageContent = "";
    @BindView(R.id.adView)
    LinearLayout adView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.linearLayout)
    ConstraintLayout linearLayout;

    @BindView(R.id.llf1)
    LinearLayout llf1;

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.webviewtab1)
    WebView webview;
    @BindView(R.id.webviewtab2)
    WebView webview2;
    @BindView(R.id.edt_txt)
    EditText edt_txt;
    @BindView(R.id.edt_captcha)
    EditText edt_captcha;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    /**
     * Created in onCreate before initSession runs. Until then showProgress and hideProgress do
     * nothing because of their null checks.
     */
    ProgressDialog progressDialog;

    DatabaseHelper database;
    PrefsStore configStore;
    InterstitialAdManager adManager;
    Context context;

    /**
     * Prints the result WebView to an A3, 600 dpi PDF with no margins in the app's files
     * directory, then records it in the saved table. The ID has every "/" replaced by "-", so
     * "12/34" becomes "12-34". With village and taluka cleared, the file is named "12-34::::.pdf".
     */
    private void savePdf(WebView webView) {
        try {
             propertyId = propertyId.replaceAll("/", "-");
             village="";
             taluka="";
            String filename = propertyId+"::"+village+"::"+taluka;
            String jobName = getString(R.string.app_name) + " Document";
            PrintAttributes printAttrs = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A3)
                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
            File directory = getApplicationContext().getFilesDir();
            PdfPrinter pdfPrint = new PdfPrinter(printAttrs);
            String testDirectory = getApplicationContext().getFilesDir().getPath() + "/";
            File testFile = new File(testDirectory);
            if (!testFile.exists()) {
                testFile.mkdirs();
            }
            showProgress();
            // Printing runs asynchronously. The progress dialog stays up until one of the
            // callbacks below dismisses it.
            pdfPrint.print(webView.createPrintDocumentAdapter(jobName), directory + "/" + filename + ".pdf", new PdfPrinter.PrintCallback() {
                @Override
                public void onFailure() {
                    showError();
                }

                @Override
                public void onSuccess(String result) {
                    hideProgress();
                    // findSavedId returns "N" when no row matches the name, which leads to an
                    // insert. Any other value is used as the row id in the update's where clause.
                    String check = database.findSavedId(filename);
                    // quotes in the name are doubled so the SQL literal stays intact
                    String escapedName = filename.replace("'", "''");
                    if (check.equalsIgnoreCase("N")) {
                        String query = "insert into saved(name,dist,tah,vil,type,photo) values('" + escapedName + "','" + district + "','" + taluka
                                + "','" + village + "','७/१२','" + escapedName + "');";
                        database.execute(query);
                        ToastHelper.show(getApplicationContext(), "File Saved...");
                    } else {
                        String query = "update saved set name='" + escapedName + "',dist='" + district + "',tah='" + taluka + "',vil='" + village + "',type='७/१२',photo='" +
                                escapedName + "' where id=" + check + ";";
                        database.execute(query);
                        ToastHelper.show(getApplicationContext(), "File Updated...");
                    }
                    // Runs only after the row is written, so the saved list opens with the new
                    // entry present.
                    openSavedAfterSave();
                }
            });

        } catch (Exception e) {
            showError();
        }
    }


    /**
     * Returns a value from min up to but not including max. For (9, 7) the range is 2,
     * Math.random()*2 truncates to 0 or 1, and the result is 7 or 8.
     */
    public static int randomInRange(int max, int min) {
        int range = max - min;
        int scaled = (int) (Math.random() * range);
        return scaled + min;
    }

    /**
     * Builds a client with caching off and the same timeout for connect, write and read. With 30,
     * each phase gets 30 seconds. Every request builds a fresh client from this.
     */
    public static OkHttpClient.Builder newClientBuilder(int timeoutSeconds){
        try{
            OkHttpClient.Builder builder=new OkHttpClient.Builder();
            builder.cache(null)
                .connectTimeout(timeoutSeconds,TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds,TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds,TimeUnit.SECONDS);

            return builder;
        }catch (Exception exception)
        {
            // OkHttp is not expected to throw here. If it does, the failure is wrapped unchecked
            // so callers need no try block.
            throw new RuntimeException(exception);
        }
    }

    /**
     * Setting a WebViewClient keeps link clicks inside the WebView. Both overrides only defer to
     * the default behavior, which lets the WebView load the URL itself.
     */
    private class PassThroughWebViewClient extends WebViewClient {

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
     * Uses webview2's window token because the captcha view is on screen when this runs. Any
     * failure, such as a null token, is ignored.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(webview2.getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }

    /**
     * Starts an immediate update only when one is available and that type is allowed. The result
     * returns to onActivityResult under requestCode.
     */
    private void startUpdateFlow(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {

        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, requestCode);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Exits after an interstitial when the stored "app_open" setting equals "yes", ignoring case.
     * A loaded Google ad is tried first. The Facebook ad is shown only if it is loaded and not
     * invalidated. Every other case finishes at once.
     */
    public void finishWithAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String app_open=configStore.getString("app_open");
                if(app_open.equalsIgnoreCase("yes")){
                    com.google.android.gms.ads.interstitial.InterstitialAd ad = adManager.getGoogleAd();
                    if (ad != null) {
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Both the dismiss and the failure paths finish, so the activity
                                // always closes after showing an ad is attempted.
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                adManager.onFullScreenAdShown();
                            }
                        });
                        ad.show(Main3Activity.this);
                    } else {
                        com.facebook.ads.InterstitialAd fbAd = adManager.getInterstitialAd();
                        if (fbAd != null && fbAd.isAdLoaded()) {
                            if (fbAd.isAdInvalidated()) {
                                finish();
                            } else {
                                // This ad's dismissal is handled by fbListener in onCreate, which
                                // calls finish.
                                fbAd.show();
                            }
                        } else {
                            finish();
                        }
                    }
                }else{
                    finish();
                }
            }
        });
    }


    /**
     * Posts the form with the ID, the typed captcha and the stored tokens. Marker texts in the
     * reply decide whether it fetches a new captcha, leaves the screen or shows the result.
     */
    public void searchProperty(String ulpin) {
        propertyId=ulpin;
        showProgress();
        Random random=new Random();
        // Builds a 10-digit string from eight parts: 1 digit (7 or 8), 2 digits (10 to 18), 1, 2
        // digits (11 to 15), then 1, 1, 1, 1. For example 7, 12, 3, 14, 5, 0, 2, 9 gives
        // "7123145029". Because the first part is turned into a String, every later part is joined
        // as text instead of added.
        String mobile = randomInRange(9,7)+""+(random.nextInt(9)+10)+ random.nextInt(10)+(random.nextInt(5)+11)+ random.nextInt(10)+ random.nextInt(3)+ random.nextInt(5) + random.nextInt(10);

        AndroidNetworking.post(baseUrl)
                .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-yes")
                .addBodyParameter("ctl00$ContentPlaceHolder1$txtUlpin", ulpin)
                .addBodyParameter("ctl00$ContentPlaceHolder1$txtmobile", mobile)
                .addBodyParameter("ctl00$ContentPlaceHolder1$ddllang", "mr_in")
                .addBodyParameter("ctl00$ContentPlaceHolder1$txtcaptcha1", edt_captcha.getText().toString())
                .addBodyParameter("ctl00$ContentPlaceHolder1$btnSubmit", "Submit")
                .addBodyParameter("__EVENTTARGET", "")
                .addBodyParameter("__EVENTARGUMENT", "")
                .addBodyParameter("__LASTFOCUS", "")
                .addBodyParameter("__VIEWSTATE", viewState)
                .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                .addBodyParameter("__EVENTVALIDATION", eventValidation)
                .addHeaders("Cookie", sessionCookie)
                .addHeaders("Origin", baseUrl)
                .addHeaders("Referer", baseUrl+"/")
                .addHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                .setOkHttpClient(newClientBuilder(30)
                        .build())
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        // Cancelling the progress dialog calls AndroidNetworking.cancelAll, and
                        // that failure is skipped here so no error toast follows a user cancel.
                        if (!error.getErrorDetail().contains("requestCancelledError")) {
                            showError();
                        }
                    }

                    @Override
                    public void onResponse(String body) {
                        try {


                            // When the first marker text appears, the same text is shown and a new
                            // captcha is fetched so the user can try again without restarting the
                            // session.
                            if (body.contains("कृपया योग्य सांकेतिक क्रमांक भरा")) {
                                ToastHelper.show(context, "कृपया योग्य सांकेतिक क्रमांक भरा");
                                fetchCaptcha();
                            } else if (body.contains("हे खाते बंद झाले आहे. ...................!")) {
                                ToastHelper.show(context, "हे खाते बंद झाले आहे...");
                                hideProgress();
                                // Leaves through onBackPressed, so this path also passes through
                                // finishWithAd.
                                onBackPressed();
                            } else {
                                Document document=Jsoup.parse(body);
                                // get(0) throws when no element has class showPC, which falls to
                                // the catch and shows the error toast. The replaceAll below turns
                                // style="width:80%" into style="width:100%".
                                pageContent =String.valueOf(document.getElementsByClass("showPC").get(0));
                                showResult("<html><head></head><body>" + pageContent.replaceAll("style=\"width:80", "style=\"width:100") + "</body></html>");
                            }

                        } catch (Exception ex) {
                            showError();
                        }
                    }
                });
    }


    /**
     * Both progress helpers post to the UI thread so they can be called from network callbacks.
     * They skip the dialog once the activity is finishing.
     */
    public void hideProgress(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!((Activity)context).isFinishing()){
                    if(progressDialog!=null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }
    /**
     * Opens the saved-files screen with "show_ad" set to "true". onViewClicked builds the same
     * intent.
     */
    public void openSavedList(){
        Intent intent = new Intent(Main3Activity.this, savedActivity.class);
        intent.putExtra("show_ad","true");
        startActivity(intent);
    }

    public void openSavedAfterSave(){
        openSavedList();
    }

    /**
     * Wraps the captcha img element in a centered page for webview2, whose 300% initial scale
     * enlarges it. The keyboard is then hidden and the progress dialog dismissed.
     */
    public final void showCaptcha(String imgsrc) {
        String html = "<html><head></head><body><center>" + imgsrc + "</center></body></html>";
        webview2.loadData(html, "text/html; charset=UTF-8", "UTF-8");
        hideKeyboard();
        hideProgress();
    }

    /**
     * Swaps the input form for the result view and shows the save button, so savePdf can only be
     * reached after a result has loaded.
     */
    public void showResult(String html) {
        llf1.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
        webview.loadData(html,"text/html; charset=utf-8", "UTF-8");
        hideProgress();
    }

    /**
     * Sends an async postback for the captcha refresh button. The click coordinates and
     * __ASYNCPOST mark the request as a partial-page update.
     */
    public void fetchCaptcha() {
        showProgress();
        try {
            AndroidNetworking.post(baseUrl)
                    .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-yes")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ddllang", "mr_in")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ImageButton3.x", "18")
                    .addBodyParameter("ctl00$ContentPlaceHolder1$ImageButton3.y", "12")
                    .addBodyParameter("__ASYNCPOST", "true")
                    .addBodyParameter("__EVENTARGUMENT", "")
                    .addBodyParameter("__LASTFOCUS", "")
                    .addBodyParameter("__VIEWSTATE", viewState)
                    .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                    .addBodyParameter("__EVENTVALIDATION", eventValidation)
                    .addHeaders("Cookie", sessionCookie)
                    .addHeaders("Origin", baseUrl)
                    .addHeaders("Referer", baseUrl+"/")
                    .addHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                    .setOkHttpClient(newClientBuilder(30)
                            .build())
                    .setPriority(Priority.HIGH)
                    .build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError error) {
                            if (!error.getErrorDetail().contains("requestCancelledError")) {
                                showError();
                            }
                        }

                        @Override
                        public void onResponse(String body) {
                            try {
                                // The async reply is pipe-delimited rather than plain HTML, so
                                // each token is read as the field after its name. For
                                // "...|__VIEWSTATE|abc|..." the value is "abc". The trailing pipe
                                // in the pattern keeps __VIEWSTATE from matching
                                // __VIEWSTATEGENERATOR. A missing token throws on index 1 and
                                // shows the error toast.
                                viewState = body.split("\\|__VIEWSTATE\\|")[1].split("\\|")[0];
                                viewStateGenerator = body.split("\\|__VIEWSTATEGENERATOR\\|")[1].split("\\|")[0];
                                eventValidation = body.split("\\|__EVENTVALIDATION\\|")[1].split("\\|")[0];

                                Document doc = Jsoup.parse(body);
                                // A reply with no element of this id yields null, and toString
                                // then throws into the catch below.
                                Element captchaElement = doc.getElementById("ContentPlaceHolder1_captchaImage3");
                                captchaImage = captchaElement.toString();
                                showCaptcha(captchaImage);
                            }
                            catch (Exception ex) {
                                showError();
                            }
                        }
                    });
        } catch (Exception ex) {
            showError();
        }
    }



    /**
     * Asks Play Core for update info and hands it to startUpdateFlow on success. Failures are not
     * listened for.
     */
    public void checkForUpdate()
    {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            startUpdateFlow(appUpdateManager,appUpdateInfo);
        });
    }

    /**
     * Posts the form with the ULPIN option as the event target, using the tokens from initSession,
     * and reads fresh tokens and the captcha from the full page it returns.
     */
    public void loadCaptchaPage() {
        showProgress();
        AndroidNetworking.post(baseUrl)
                .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-yes")
                .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSelectType", "SelectSatbara")
                .addBodyParameter("ctl00$ContentPlaceHolder1$rbtnSearchType", "17")
                .addBodyParameter("ctl00$ContentPlaceHolder1$ddllangforAll", "mr_in")
                .addBodyParameter("__EVENTTARGET", "ctl00$ContentPlaceHolder1$rbtnULPIN$0")
                .addBodyParameter("__EVENTARGUMENT", "")
                .addBodyParameter("__LASTFOCUS", "")
                .addBodyParameter("__VIEWSTATE", viewState)
                .addBodyParameter("__VIEWSTATEGENERATOR", viewStateGenerator)
                .addBodyParameter("__EVENTVALIDATION", eventValidation)
                .addHeaders("Cookie", sessionCookie)
                .addHeaders("Origin", baseUrl)
                .addHeaders("Referer", baseUrl+"/")
                .addHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                .setOkHttpClient(newClientBuilder(30)
                        .build())
                .setPriority(Priority.HIGH)
                .build().getAsString(new StringRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        if (!error.getErrorDetail().contains("requestCancelledError")) {
                            showError();
                        }
                    }

                    @Override
                    public void onResponse(String body) {
                        try {
                            Document doc = Jsoup.parse(body);
                            Element viewStateInput = doc.getElementById("__VIEWSTATE");
                            // The ternary's type is String, so String.valueOf(Object) runs. A
                            // missing input stores the text "null" rather than a null reference.
                            viewState = String.valueOf(viewStateInput == null ? null : viewStateInput.attr("value"));
                            Element generatorInput = doc.getElementById("__VIEWSTATEGENERATOR");
                            viewStateGenerator = String.valueOf(generatorInput == null ? null : generatorInput.attr("value"));
                            Element validationInput = doc.getElementById("__EVENTVALIDATION");
                            eventValidation = String.valueOf(validationInput == null ? null : validationInput.attr("value"));

                            // An empty captchaImage means no captcha has been shown yet in this
                            // instance, so the first one found is displayed.
                            if (captchaImage.equalsIgnoreCase("")) {
                                Element captchaElement = doc.getElementById("ContentPlaceHolder1_captchaImage3");
                                captchaImage = captchaElement.toString();
                                showCaptcha(captchaImage);
                            } else {
                                Element captchaElement = doc.getElementById("ContentPlaceHolder1_captchaImage3");
                                // The same img HTML as last time means the captcha was not
                                // renewed, so fetchCaptcha asks for a new one instead of
                                // redisplaying the old image.
                                if (captchaImage.equalsIgnoreCase(captchaElement.toString())) {
                                    fetchCaptcha();
                                } else {
                                    captchaImage = captchaElement.toString();
                                    showCaptcha(captchaImage);
                                }
                            }
                        } catch (Exception ex) {
                            showError();
                        }
                    }
                });
    }

    /**
     * Shows the dialog only if it is not already visible, so nested steps such as searchProperty
     * calling fetchCaptcha do not show it twice.
     */
    public void showProgress(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!((Activity)context).isFinishing()){
                    if(progressDialog!=null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Every network and parse failure ends here. The fixed message is toasted and the progress
     * dialog dismissed.
     */
    public void showError() {
        ToastHelper.show(context,"सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!");
        hideProgress();
    }



    /**
     * First step of the session. It reads the cookies and hidden tokens from a plain GET and then
     * chains into loadCaptchaPage.
     */
    public void initSession() {
        showProgress();
        AndroidNetworking.get(baseUrl)
                .addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                .setOkHttpClient(newClientBuilder(30)
                        .build())
                .setPriority(Priority.HIGH)
                .build().getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        if (!error.getErrorDetail().contains("requestCancelledError")) {
                            showError();
                        }
                    }

                    @Override
                    public void onResponse(Response response, String body) {
                        if (body != null) {

                            try {
                                Log.d("sdk resp1", "done");
                                List<String> cookies = response.headers().values("Set-Cookie");
                                // Only an exact count of two is used. Each cookie is cut at its
                                // first ";" and the two are joined, so "A=1; path=/" and "B=2;
                                // path=/" become "A=1; B=2". Any other count leaves the previous
                                // sessionCookie in place.
                                if (cookies.size() == 2) {
                                    sessionCookie = cookies.get(0).split(";")[0] + "; " + cookies.get(1).split(";")[0];
                                }

                                Document doc = Jsoup.parse(body);
                                Element viewStateInput = doc.getElementById("__VIEWSTATE");

                                viewState = String.valueOf(viewStateInput == null ? null : viewStateInput.attr("value"));
                                Element generatorInput = doc.getElementById("__VIEWSTATEGENERATOR");
                                viewStateGenerator = String.valueOf(generatorInput == null ? null : generatorInput.attr("value"));
                                Element validationInput = doc.getElementById("__EVENTVALIDATION");
                                eventValidation = String.valueOf(validationInput == null ? null : validationInput.attr("value"));
                                  // Called only after all three tokens are stored, because the
                                  // next post sends them back.
                                  loadCaptchaPage();
                            } catch (Exception ex) {
                                try {
                                    showError();
                                } catch (Exception e) {
                                    showError();
                                }
                            }
                        } else {
                            try {
                                showError();
                            } catch (Exception e) {
                                showError();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A declined or failed immediate update starts the check again, so the prompt comes back
        // for as long as an update is available.
        if(requestCode == this.requestCode && resultCode!=RESULT_OK){
            checkForUpdate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finishWithAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulpin);
        ButterKnife.bind(this);
        // context must be set before anything below runs, since the ad manager, the prefs store
        // and both progress helpers use it.
        context=this;

        InterstitialAdListener fbListener = new InterstitialAdListener() {
            @Override public void onInterstitialDisplayed(Ad ad) {}
            @Override public void onError(Ad ad, AdError adError) { adManager.onLoadError(); }
            // Closing the Facebook interstitial shown by finishWithAd finishes the activity. A
            // load error is passed to the ad manager.
            @Override public void onInterstitialDismissed(Ad ad) { finish(); }
            @Override public void onAdLoaded(Ad ad) {}
            @Override public void onAdClicked(Ad ad) {}
            @Override public void onLoggingImpression(Ad ad) {}
        };

        adManager = new InterstitialAdManager(context, fbListener);
        adManager.load();
        database=new DatabaseHelper(this);
        configStore = new PrefsStore(context);

        // Every request uses baseUrl as its URL and also builds its Origin and Referer headers
        // from it, so it must be set before initSession runs.
        baseUrl="https://bhulekh.mahabhumi.gov.in";

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new Main3Activity.PassThroughWebViewClient());
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        WebSettings settings = webview.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setWebChromeClient(new WebChromeClient());
        webview.getSettings().setSupportMultipleWindows(true);
        webview2.getSettings().setJavaScriptEnabled(true);
        webview2.getSettings().setSupportZoom(true);
        webview2.getSettings().setBuiltInZoomControls(true);
        webview2.getSettings().setDisplayZoomControls(false);
        webview2.setInitialScale(300);

        // The dialog can be cancelled by the back key but not by touching outside it. Cancelling
        // stops every pending request through the listener below.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AndroidNetworking.cancelAll();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePdf(webview);
            }
        });

        // Called after the dialog and the listeners exist, so its showProgress call can show the
        // dialog.
        initSession();
        new AdLoader(context,adView).load();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects IDs shorter than 10 characters. Anything longer is passed to
                // searchProperty unchanged.
                if (edt_txt.getText().length() < 10) {
                    ToastHelper.show(context, "Please enter Property ID");
                } else {
                    searchProperty(edt_txt.getText().toString());
                }
            }
        });
    }

    /**
     * Bound by ButterKnife to the print view and opens the saved-files screen. The id check always
     * matches because only that view is bound.
     */
    @OnClick(R.id.print)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.print) {
            Intent intent = new Intent(Main3Activity.this, savedActivity.class);
            intent.putExtra("show_ad","true");
            startActivity(intent);
        }
    }

}
