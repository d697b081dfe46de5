/*
 * Drives a land-records web portal from native screens. webview1 loads the portal's login page out
 * of sight, and the activity fills its fields and clicks its buttons with injected JavaScript, for
 * either ID, password and captcha or mobile number and OTP. LoginWebViewClient watches finished
 * pages and moves the shared loginStep from 0 (login page) to 1 (submitted), 2 (logged in) and 3
 * (service page in webview2). A JSON-typed download in webview2 is fetched again with the captured
 * session cookie and shown in pdfView, from where it can be copied and listed in the saved table.
 * An OTP SMS can fill the code through the SMS User Consent flow started in onCreate.
 */
package com.mobile.mahabhumi.digital;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.print.PrintAttributes;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.mahabhumi.ApiClient;
import com.mobile.mahabhumi.R;
import com.mobile.mahabhumi.savedActivity;
import com.mobile.mahabhumi.webMainActivity;
import com.pdfview.PDFView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pdf.PdfPrinter;
import utils.DatabaseHelper;
import utils.InterstitialAdManager;
import utils.AdLoader;
import utils.PrefsStore;
import utils.ToastHelper;

public class DigitalLogin extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.btn_generate_otp) Button btn_generate_otp;
    @BindView(R.id.scroll) ScrollView scroll;
    @BindView(R.id.txt_login_password) TextView txt_login_password;
    @BindView(R.id.txt_login_otp) TextView txt_login_otp;
    @BindView(R.id.txt_forgot_password) TextView txt_forgot_password;
    @BindView(R.id.txt_resend_otp) TextView txt_resend_otp;
    @BindView(R.id.txt_new) TextView txt_new;
    @BindView(R.id.edt_mobile) TextInputEditText edt_mobile;
    @BindView(R.id.til_password) TextInputLayout til_password;
    @BindView(R.id.edt_password) TextInputEditText edt_password;
    @BindView(R.id.til_mobile) TextInputLayout til_mobile;
    @BindView(R.id.edt_username) TextInputEditText edt_username;
    @BindView(R.id.til_username) TextInputLayout til_username;
    @BindView(R.id.btn_login) MaterialButton btn_login;
    @BindView(R.id.chkAndroid) CheckBox chkAndroid;
    @BindView(R.id.txt_otp_label) TextView txt_otp_label;
    @BindView(R.id.ll_app) LinearLayout ll_app;
    @BindView(R.id.ll_bottom) ConstraintLayout ll_bottom;
    @BindView(R.id.ll_top) ConstraintLayout ll_top;
    @BindView(R.id.ll_custom) LinearLayout ll_custom;
    @BindView(R.id.ll_map) LinearLayout ll_map;
    @BindView(R.id.ll_digital) LinearLayout ll_digital;
    @BindView(R.id.ll_chawdi) LinearLayout ll_chawdi;
    @BindView(R.id.ll_web1) LinearLayout ll_web1;
    @BindView(R.id.ll_qureka) LinearLayout ll_qureka;
    @BindView(R.id.edt_captcha) com.google.android.material.textfield.TextInputEditText edt_captcha;
    @BindView(R.id.til_captcha) com.google.android.material.textfield.TextInputLayout til_captcha;
    @BindView(R.id.et_otp) OTPEditText et_otp;
    @BindView(R.id.layout_login_otp) ConstraintLayout layout_login_otp;
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.webview_1) WebView webview1;
    @BindView(R.id.webview_2) WebView webview2;
    PrefsStore prefStore;
    DatabaseHelper savedDatabase;
    @BindView(R.id.fragment1) LinearLayout fragment1;
    @BindView(R.id.adView) LinearLayout adView;
    @BindView(R.id.pdfView) PDFView pdfView;
    Call pendingCall;
    @BindView(R.id.img_captcha) ImageView img_captcha;
    /**
     * One dialog serves every step. showProgress and hideProgress check isShowing, so overlapping
     * steps can call them repeatedly without stacking dialogs.
     */
    ProgressDialog progressDialog;
    Context context;
    InterstitialAdManager interstitialManager;
    /**
     * Cookie string read from CookieManager each time a service page finishes at loginStep 3. It
     * is passed with the Retrofit download so that request runs in the logged-in web session.
     */
    String sessionCookie = "";
    /**
     * Login stage read by onPageFinished. 0 waits for the login page. 1 follows a credential
     * submit or an OTP send and treats the next LiveSatBara page as success. 2 means logged in,
     * and 3 means a service page was requested in webview2.
     */
    int loginStep = 0;
    SmsRetrieverReceiver smsReceiver;
    /**
     * True once the login form can be driven. requestOtp and resendOtp keep re-posting themselves
     * every 500 ms while it is false.
     */
    boolean formReady = false;
    /**
     * Either "password" or "otp". Picks which radio button is clicked when the login page loads,
     * and which credentials are stored when the remember box is checked.
     */
    String loginMode = "password";
    /**
     * Last document written by downloadPdf. savePdf copies from it, so the FAB save path needs a
     * download to have happened first.
     */
    File testPdfFile;
    /**
     * Set when a non-JSON download sends webview2 to the history page. While it is true, every
     * finished page clicks that page's first action link. Only a JSON download clears it.
     */
    boolean inHistoryPage = false;
    /**
     * Name parsed from the download's Content-Disposition header. savePdf uses it for the saved
     * file name when it has more than one character.
     */
    String pdfFileName = "";
    String district = "";
    String taluka = "";
    String village = "";
    /**
     * Only one countdown runs at a time, because startResendCountdown cancels the previous timer
     * before creating a new one.
     */
    CountDownTimer resendTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital);

        // Must run before any view field is touched; it fills every @BindView field from the
        // layout set just above.
        ButterKnife.bind(this);
        context = this;
        prefStore = new PrefsStore(this);
        savedDatabase = new DatabaseHelper(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog, and the cancel listener then aborts pendingCall when one is
        // set. Taps outside the dialog do not dismiss it.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (pendingCall != null) {
                    pendingCall.cancel();
                }
            }
        });

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Listener for the Facebook interstitial shown by showAdThenMain. A dismissal reveals the
        // post-login views and preloads the next ad, a load error is reported back to the manager,
        // and the other callbacks do nothing.
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                interstitialManager.onLoadError();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                showMainContent();
                interstitialManager.load();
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
        };

        interstitialManager = new InterstitialAdManager(context, adListener);
        interstitialManager.load();
        formReady = false;
        inHistoryPage = false;
        loginStep = 0;

        // webview1 hosts the login page. JavaScript must be on for every injected javascript: URL
        // below, and LOAD_NO_CACHE makes each load fetch the page from the network instead of the
        // cache.
        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.setWebViewClient(new LoginWebViewClient());
        webview1.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings settings = webview1.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        webview1.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview1.setScrollbarFadingEnabled(true);
        webview1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview1.getSettings().setSupportMultipleWindows(true);
        webview1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // webview2 shows the pages opened after login, with the same settings plus a
        // WebChromeClient. Both WebViews share the app-wide CookieManager, so the login made in
        // webview1 carries over to webview2.
        webview2.getSettings().setJavaScriptEnabled(true);
        webview2.setWebViewClient(new LoginWebViewClient());
        webview2.setWebChromeClient(new WebChromeClient());
        webview2.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings = webview2.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        webview2.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview2.setScrollbarFadingEnabled(true);
        webview2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview2.getSettings().setSupportMultipleWindows(true);
        webview2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button serves both modes. While its text is "Login" it submits password
                // credentials. requestOtp relabels it "Verify OTP", after which a click types the
                // OTP into the page's txtOTP field and presses btnVerifyOTP.
                if (btn_login.getText().toString().equalsIgnoreCase("Login")) {
                    // Each field needs at least two characters. A shorter entry shows the matching
                    // toast and nothing is sent.
                    if (edt_username.getText().toString().length() < 2) {
                        Toast.makeText(context, "Please Enter Login ID", Toast.LENGTH_LONG).show();
                    } else if (edt_password.getText().toString().length() < 2) {
                        Toast.makeText(context, "Please Enter Password", Toast.LENGTH_LONG).show();
                    } else if (edt_captcha.getText().toString().length() < 2) {
                        Toast.makeText(context, "Please Enter Captcha", Toast.LENGTH_LONG).show();
                    } else {
                        submitCredentials(edt_username.getText().toString(), edt_password.getText().toString(), edt_captcha.getText().toString());
                    }
                } else {
                    hideKeyboard();
                    showProgress();
                    // The OTP is spliced into a double-quoted JavaScript string. pollOtpError,
                    // started when the verify request loads, reports a rejection.
                    webview1.loadUrl("javascript:(function(){document.getElementById('txtOTP').value=\"" + et_otp.getText().toString() + "\";})()");
                    webview1.loadUrl("javascript:(function(){document.getElementById('btnVerifyOTP').click();})()");
                }
            }
        });

        // Prefills the remembered ID and password only when both were stored, which happens after
        // a successful password login with the checkbox ticked.
        if (prefStore.getString("Digital_id").length() > 0 && prefStore.getString("Digital_password").length() > 0) {
            edt_username.setText(prefStore.getString("Digital_id"));
            edt_password.setText(prefStore.getString("Digital_password"));
        }

        // Shows the animated image while the login page loads. onPageFinished swaps it for the
        // WebView or hides both, depending on loginMode.
        webview1.setVisibility(View.GONE);
        img_captcha.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.reset_active).into(img_captcha);
        loginStep = 0;
        // loginStep is 0 here, so onPageFinished will match this page when it finishes and set up
        // the form.
        webview1.loadUrl("https://digitalsatbara.mahabhumi.gov.in/dslr");
        txt_login_otp.setOnClickListener(view -> showOtpLogin(view));
        txt_login_password.setOnClickListener(view -> showPasswordLogin(view));
        // Starts in OTP mode with the same view changes as showOtpLogin, minus the tab colours and
        // the clearing of the mobile field. The radio2 click here may run before the page has
        // loaded, and onPageFinished clicks it again for otp mode.
        loginMode = "otp";
        loginStep = 0;
        formReady = true;
        webview1.loadUrl("javascript:(function(){ document.getElementById('radio2').click();;})()");
        til_username.setVisibility(View.GONE);
        til_password.setVisibility(View.GONE);
        til_captcha.setVisibility(View.GONE);
        til_mobile.setVisibility(View.VISIBLE);
        layout_login_otp.setVisibility(View.VISIBLE);
        img_captcha.setVisibility(View.GONE);
        webview1.setVisibility(View.GONE);
        btn_login.setVisibility(View.GONE);
        chkAndroid.setVisibility(View.GONE);
        btn_generate_otp.setVisibility(View.VISIBLE);
        txt_otp_label.setVisibility(View.GONE);
        et_otp.setVisibility(View.GONE);
        txt_resend_otp.setVisibility(View.GONE);
        btn_login.setVisibility(View.GONE);
        chkAndroid.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
        edt_mobile.setEnabled(true);
        if (prefStore.getString("Digital_id").length() > 0 && prefStore.getString("Digital_password").length() > 0) {
            edt_username.setText(prefStore.getString("Digital_id"));
            edt_password.setText(prefStore.getString("Digital_password"));
        }
        // A remembered mobile number, stored after a successful OTP login with the checkbox
        // ticked, is prefilled.
        if (prefStore.getString("Digital_mobile").length() > 0) {
            edt_mobile.setText(prefStore.getString("Digital_mobile"));
        }

        // Downloads started in webview2 are split by MIME type. A JSON-typed response is fetched
        // again through Retrofit and treated as the PDF. Anything else sends webview2 back to the
        // history page with inHistoryPage set, so onPageFinished clicks its first action link.
        webview2.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (mimeType.equalsIgnoreCase("application/json")) {
                inHistoryPage = false;

                if (contentDisposition.contains("filename=")) {
                    // Example: for attachment; filename="abc.pdf" the part after filename= is
                    // "abc.pdf", and removing the quotes leaves abc.pdf. Anything that follows in
                    // the header stays in the name.
                    pdfFileName = contentDisposition.split("filename=")[1].replace("\"", "");
                }

                showProgress();
                // sessionCookie was captured when the current service page finished, so the fetch
                // runs as the logged-in user.
                Call<ResponseBody> call = ApiClient.getService(100).fetchPageWithCookie(url, sessionCookie);

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit delivers this callback on the main thread, so downloadPdf
                            // can update views. Its boolean result is ignored here. Only a thrown
                            // exception, such as from a null body on an error response, dismisses
                            // the dialog in this callback.
                            downloadPdf(response.body());
                        } catch (Exception ex) {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideProgress();
                    }
                });
            } else {
                showProgress();
                inHistoryPage = true;
                // Hidden while the history page reloads; onPageFinished shows it again only at
                // loginStep 3.
                webview2.setVisibility(View.GONE);
                webview2.loadUrl("https://digitalsatbara.mahabhumi.gov.in/DSLR/Satbara/UtilizationHistory");
            }
        });

        btn_generate_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fewer than nine characters counts as no number; only the length is checked.
                if (edt_mobile.getText().toString().length() < 9) {
                    Toast.makeText(context, "Please Enter Mobile number", Toast.LENGTH_LONG).show();
                } else {
                    requestOtp();
                }
            }
        });
        txt_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_mobile.getText().toString().length() < 9) {
                    Toast.makeText(context, "Please Enter Mobile number", Toast.LENGTH_LONG).show();
                } else {
                    // resendOtp hides this dialog itself 1.5 s after pressing the page's send
                    // button.
                    showProgress();
                    resendOtp();
                }
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pdfView.getVisibility() == View.VISIBLE) {
                    // Copies the downloaded PDF being viewed. Otherwise the page in webview2 is
                    // printed to a PDF file.
                    savePdf();
                } else {
                    printPage(webview2);
                }
            }
        });
        new AdLoader(context, adView).load();
        // Starts the consent request once. The consent intent it produces reaches smsReceiver,
        // which is registered in onStart.
        startSmsRetriever();
        txt_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both links open webMainActivity, passing "forget" or "newuser" in the data
                // extra.
                Intent intent = new Intent(context, webMainActivity.class);
                intent.putExtra("data", "forget");
                startActivity(intent);
                overridePendingTransition(R.anim.e2, R.anim.e5);
            }
        });
        txt_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, webMainActivity.class);
                intent.putExtra("data", "newuser");
                startActivity(intent);
                overridePendingTransition(R.anim.e2, R.anim.e5);
            }
        });
    }

    /**
     * Prints webView's current page through PdfPrinter to an A3, 600 dpi PDF with no margins in
     * the app's files directory, named from the current date and time. It then records the file in
     * the saved table and opens the saved list.
     */
    private void printPage(WebView webView) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", new Locale("en"));
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss", new Locale("en"));
            String name = sdf.format(new Date());
            // The name is dd-MM-yyyy, three spaces, then HH:mm:ss. Two prints within the same
            // second get the same name, and the second one updates the first row.
            name = name + "   " + sdf1.format(new Date());
            String jobName = getString(R.string.app_name) + " Document";
            PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A3).setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
            PdfPrinter pdfPrint = new PdfPrinter(attributes);
            String filePathN = getApplicationContext().getFilesDir().getPath() + "/";
            File file = new File(filePathN);
            // Creates the files directory if it is absent, before PdfPrinter writes into it.
            if (!file.exists()) {
                file.mkdirs();
            }
            File fileStorage = this.getApplicationContext().getFilesDir();
            showProgress();
            String finalName = name;
            pdfPrint.print(webView.createPrintDocumentAdapter(jobName), fileStorage + "/" + name + ".pdf", new PdfPrinter.PrintCallback() {
                @Override
                public void onSuccess(String path1) {
                    hideProgress();
                    // findSavedId returns "N" when no row has this name. Otherwise it returns the
                    // row id, and that row is updated instead of a duplicate being added.
                    String id = savedDatabase.findSavedId(finalName);
                    if (id.equalsIgnoreCase("N")) {
                        String stmt = "insert into saved(name,dist,tah,vil,type,photo" + ") values('" + finalName + "','" + district + "','" + taluka + "','" + village + "','७/१२" + "','" + finalName + "');";
                        savedDatabase.execute(stmt);
                        ToastHelper.show(getApplicationContext(), "File Saved...");
                    } else {
                        String stmt = "update saved set name='" + finalName + "',dist='" + district + "',tah='" + taluka + "',vil='" + village + "',type='" + "७/१२" + "',photo='" + finalName + "' where id=" + id + ";";
                        savedDatabase.execute(stmt);
                        ToastHelper.show(getApplicationContext(), "File Updated...");
                    }
                    openSavedList();
                }

                @Override
                public void onFailure() {
                    hideProgress();
                    ToastHelper.show(getApplicationContext(), "Error Please try Again !!!");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Logs", "-------------- Error : " + e);
        }
    }

    /**
     * Copies testPdfFile into the app's files directory under a name taken from the download or
     * the clock. It then inserts or updates its saved-table row and opens the saved list.
     */
    private void savePdf() {
        try {
            showProgress();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", new Locale("en"));
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss", new Locale("en"));

            String name = sdf.format(new Date());
            name = name + "   " + sdf1.format(new Date());

            // Example: a pdfFileName of 7-12/123.pdf becomes "Digital: 7-12-123.pdf", then
            // "Digital: 7-12-123" once the extension is cut. The file is written as "Digital:
            // 7-12-123.pdf".
            if (pdfFileName.length() > 1) {
                name = "Digital: " + pdfFileName.replaceAll("/", "-");
            } else {
                name = "Digital: " + name;
            }

            // replace removes every ".pdf" occurrence, not only the trailing one, and trim drops
            // surrounding spaces.
            name = name.replace(".pdf", "");
            name = name.trim();
            String filePathN = getApplicationContext().getFilesDir().getPath() + "/" + name + ".pdf";

            File outputFile = new File(filePathN);

            // Copy the downloaded PDF into the app's files directory
            try (InputStream inputStream = new FileInputStream(testPdfFile);
                 OutputStream outputStream = new FileOutputStream(outputFile)) {
                byte[] fileReader = new byte[1024];

                while (true) {
                    int read = inputStream.read(fileReader);

                    // read returns -1 at the end of the stream; a zero count is also treated as
                    // the end here.
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
            } catch (IOException e) {
                // A failed copy is only logged. The database row below is still written and the
                // saved list still opens.
                e.printStackTrace();
            }

            // The name comes from the server's file name, so quotes are escaped for SQL
            String safeName = name.replace("'", "''");
            // The lookup uses the raw name while the SQL below uses safeName. Both match the same
            // stored text, because SQLite reads a doubled quote inside a literal as one quote.
            String id = savedDatabase.findSavedId(name);
            if (id.equalsIgnoreCase("N")) {
                String stmt = "insert into saved(name,dist,tah,vil,type,photo" + ") values('" + safeName + "','" + district + "','" + taluka + "','" + village + "','७/१२" + "','" + safeName + "');";
                savedDatabase.execute(stmt);
                ToastHelper.show(getApplicationContext(), "File Saved...");
            } else {
                String stmt = "update saved set name='" + safeName + "',dist='" + district + "',tah='" + taluka + "',vil='" + village + "',type='" + "७/१२" + "',photo='" + safeName + "' where id=" + id + ";";
                savedDatabase.execute(stmt);
                ToastHelper.show(getApplicationContext(), "File Updated...");
            }
            hideProgress();
            openSavedList();

        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Logs", "-------------- Error : " + e);
        }
    }

    /**
     * Takes the first run of six digits in the consent SMS, puts it in the OTP box and submits it
     * the same way the Verify OTP button does.
     */
    private void fillOtpFromSms(String message) {
        // The empty alternative in (|^) always matches, so this finds six consecutive digits
        // anywhere. "Your OTP is 482913" yields 482913, and a seven-digit run 1234567 yields
        // 123456.
        Matcher matcher = Pattern.compile("(|^)\\d{6}").matcher(message);

        // A message with no six-digit run is ignored, and the OTP must be typed by hand.
        if (matcher.find()) {
            et_otp.setText(matcher.group(0));
            hideKeyboard();
            showProgress();
            webview1.loadUrl("javascript:(function(){document.getElementById('txtOTP').value=\"" + et_otp.getText().toString() + "\";})()");
            webview1.loadUrl("javascript:(function(){document.getElementById('btnVerifyOTP').click();})()");
        }
    }

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any view in the window gives the same window token, so edt_username works even while
            // it is hidden. Any exception is swallowed.
            imm.hideSoftInputFromWindow(edt_username.getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }

    /**
     * Switches the native form and the page's form (radio2) to OTP mode and resets to the first
     * OTP stage. The mobile field is enabled, only the generate button is shown, and a saved
     * number is prefilled.
     */
    private void showOtpLogin(View view) {
        loginMode = "otp";
        // Reset to 0. requestOtp sets it back to 1 before the OTP is sent, which the success check
        // in onPageFinished needs.
        loginStep = 0;
        formReady = true;
        webview1.loadUrl("javascript:(function(){ document.getElementById('radio2').click();;})()");
        txt_login_password.setBackgroundResource(R.drawable.btn_green_round_left);
        txt_login_otp.setBackgroundResource(R.drawable.btn_green_round_two_side);
        txt_login_password.setTextColor(context.getResources().getColor(R.color.colorWhite));
        txt_login_otp.setTextColor(context.getResources().getColor(R.color.greenDark));
        til_username.setVisibility(View.GONE);
        til_password.setVisibility(View.GONE);
        til_captcha.setVisibility(View.GONE);
        til_mobile.setVisibility(View.VISIBLE);
        layout_login_otp.setVisibility(View.VISIBLE);
        img_captcha.setVisibility(View.GONE);
        webview1.setVisibility(View.GONE);
        btn_login.setVisibility(View.GONE);
        chkAndroid.setVisibility(View.GONE);
        btn_generate_otp.setVisibility(View.VISIBLE);
        txt_otp_label.setVisibility(View.GONE);
        et_otp.setVisibility(View.GONE);
        txt_resend_otp.setVisibility(View.GONE);
        btn_login.setVisibility(View.GONE);
        chkAndroid.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
        edt_mobile.setEnabled(true);
        // Cleared first, so an old value does not stay when no number is remembered.
        edt_mobile.setText("");
        if (prefStore.getString("Digital_mobile").length() > 0) {
            edt_mobile.setText(prefStore.getString("Digital_mobile"));
        }
    }

    /**
     * Switches both forms to password mode and shows webview1, so the page's #myimg element is
     * visible above the native fields.
     */
    private void showPasswordLogin(View view) {
        loginMode = "password";
        loginStep = 0;
        formReady = true;
        showProgress();
        webview1.loadUrl("javascript:(function(){ document.getElementById('radio1').click();;})()");
        // Uses the page's jQuery to hide every div except #myimg and move #myimg to the body,
        // leaving only that element visible in webview1.
        webview1.loadUrl("javascript:(function(){$('div:not(#myimg)').hide();  $('#myimg').appendTo('body');})()");
        // One second later, ResetLoginViewTask shows webview1 and dismisses the dialog, after the
        // injected scripts have had time to rearrange the page.
        new Handler().postDelayed(new ResetLoginViewTask(this), 1000);
        txt_login_password.setBackgroundResource(R.drawable.btn_white_round_left);
        txt_login_otp.setBackgroundResource(R.drawable.btn_white_round_two_side);
        txt_login_password.setTextColor(context.getResources().getColor(R.color.greenDark));
        txt_login_otp.setTextColor(context.getResources().getColor(R.color.colorWhite));
        til_username.setVisibility(View.VISIBLE);
        til_password.setVisibility(View.VISIBLE);
        til_captcha.setVisibility(View.VISIBLE);
        til_mobile.setVisibility(View.GONE);
        layout_login_otp.setVisibility(View.GONE);
        img_captcha.setVisibility(View.GONE);
        webview1.setVisibility(View.VISIBLE);
        btn_login.setVisibility(View.VISIBLE);
        chkAndroid.setVisibility(View.VISIBLE);
        fab.setVisibility(View.GONE);
        // Restores the label that makes btn_login submit credentials instead of verifying an OTP.
        btn_login.setText("Login");
        if (prefStore.getString("Digital_id").length() > 0 && prefStore.getString("Digital_password").length() > 0) {
            edt_username.setText(prefStore.getString("Digital_id"));
            edt_password.setText(prefStore.getString("Digital_password"));
        }
        if (prefStore.getString("Digital_mobile").length() > 0) {
            edt_mobile.setText(prefStore.getString("Digital_mobile"));
        }
    }

    /**
     * Creates a fresh receiver on each onStart. Its consent intent goes to startActivityForResult
     * with request code 200, which onActivityResult matches.
     */
    private void registerSmsReceiver() {
        smsReceiver = new SmsRetrieverReceiver();

        smsReceiver.listener = new SmsRetrieverReceiver.SmsConsentListener() {
            @Override
            public void onConsentIntent(Intent intent) {
                startActivityForResult(intent, 200);
            }

            // A timed-out consent request leaves the OTP to be typed by hand.
            @Override
            public void onTimeout() {
            }
        };

        // Google Play services sends this broadcast from another app, so on Android 13 and later
        // the receiver is registered as exported.
        IntentFilter intentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(smsReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsReceiver, intentFilter);
        }
    }

    private void startSmsRetriever() {
        // A null sender accepts an OTP SMS from any number. The success and failure listeners are
        // empty, so a failure only means the OTP must be typed.
        SmsRetriever.getClient(this).startSmsUserConsent(null).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Streams the response body into test.pdf in the app's external files directory, replacing any
     * earlier file. It then shows the file in pdfView together with the save FAB, and returns
     * false on an I/O error.
     */
    private boolean downloadPdf(ResponseBody body) {
        try {
            testPdfFile = new File(getExternalFilesDir(null) + File.separator + "test.pdf");

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                long progress = 0;
                // contentLength is -1 when the server sends no length, which only affects the log
                // line below.
                long fileSize = body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(testPdfFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);

                    progress += read;

                    Log.d("File Download: ", progress + " of " + fileSize);
                }
                outputStream.flush();
                // The file is complete and flushed before PDFView reads it. webview2 is hidden so
                // the PDF takes its place until back is pressed.
                pdfView.fromFile(testPdfFile).show();
                pdfView.setVisibility(View.VISIBLE);
                fab.setVisibility(View.VISIBLE);
                webview2.setVisibility(View.GONE);
                // The dialog stays up two more seconds while PDFView renders. The Handler runs on
                // the thread that created it, and the dismiss is routed through runOnUiThread as
                // well.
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
     * Shows an interstitial before leaving a service page for the post-login views. It prefers a
     * loaded Google ad, then a valid Facebook ad, and otherwise calls showMainContent directly.
     */
    public void showAdThenMain() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.google.android.gms.ads.interstitial.InterstitialAd googleAd = interstitialManager.getGoogleAd();
                if (googleAd != null) {
                    // Each dismissal reloads the next ad, and a failed show still reveals the
                    // post-login views.
                    googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            showMainContent();
                            interstitialManager.load();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Lets the manager record that the full-screen ad was shown.
                            interstitialManager.onFullScreenAdShown();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                            showMainContent();
                        }
                    });
                    googleAd.show(DigitalLogin.this);
                } else {
                    InterstitialAd ad = interstitialManager.getInterstitialAd();
                    // The Facebook ad's dismissal is handled by the listener built in onCreate,
                    // which calls showMainContent. An invalidated or unloaded ad goes straight to
                    // showMainContent.
                    if (ad != null && ad.isAdLoaded()) {
                        if (ad.isAdInvalidated()) {
                            showMainContent();
                        } else {
                            ad.show();
                        }
                    } else {
                        showMainContent();
                    }
                }
            }
        });
    }

    /**
     * Hides both WebViews and reveals the scroll view and fragment1, which onBackPressed then
     * treats as the post-login screen.
     */
    public void showMainContent() {
        webview2.setVisibility(View.GONE);
        webview1.setVisibility(View.GONE);
        scroll.setVisibility(View.VISIBLE);
        fragment1.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the page's login ID, password and captcha fields and clicks its submit button.
     * loginStep 1 lets onPageFinished treat the next LiveSatBara page as a successful login.
     */
    public void submitCredentials(String username, String password, String captcha) {
        loginStep = 1;
        hideKeyboard();
        showProgress();
        // Hidden during the submit; pollLoginError shows it again on an error so the user can
        // retry.
        webview1.setVisibility(View.GONE);
        // JSONObject.quote produces a valid quoted JavaScript string, so quotes or backslashes in
        // the input stay inside the value. For example, the password a"b is injected as "a\"b".
        webview1.loadUrl("javascript:(function(){document.getElementById('txtlogid').value=" + JSONObject.quote(username) + ";document.getElementById('txtpasslogin').value=" + JSONObject.quote(password) + ";document.getElementById('CaptchaText').value=" + JSONObject.quote(captcha) + ";})()");
        webview1.loadUrl("javascript:(function(){document.getElementById('btnSubmit2').click();})()");
    }

    // Polls the page's login error message until one appears or the element is gone
    public void pollLoginError() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript returns its result as JSON. A message comes back as a quoted
                // string and an empty message as "". When no msg element exists, the script throws
                // and the result is null.
                webview1.evaluateJavascript("document.getElementsByClassName('msg')[0].textContent;", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String info) {
                        String result;

                        // Every double quote is stripped, including escaped ones inside the
                        // message. The JSON "Invalid captcha" gives Invalid captcha, while "" and
                        // null both give an empty result.
                        if (info.contains("\"")) {
                            result = info.replaceAll("\"", "");
                        } else {
                            result = "";
                        }

                        // A message means the submit was rejected. Captcha and password are
                        // cleared for retyping, and webview1 is shown again.
                        if (!result.equalsIgnoreCase("")) {
                            Toast.makeText(DigitalLogin.this, result, Toast.LENGTH_LONG).show();
                            edt_captcha.setText("");
                            edt_password.setText("");
                            hideProgress();
                            webview1.setVisibility(View.VISIBLE);
                        } else if (!info.equalsIgnoreCase("null")) {
                            pollLoginError();
                        }
                    }
                });
            }
        }, 500);
    }

    // Polls the page's OTP error message until one appears or the element is gone
    public void pollOtpError() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same parsing as pollLoginError but for the msg1 element. A message clears the
                // OTP box for a new entry and leaves the OTP stage on screen.
                webview1.evaluateJavascript("document.getElementsByClassName('msg1')[0].textContent;", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String info) {
                        String result;

                        if (info.contains("\"")) {
                            result = info.replaceAll("\"", "");
                        } else {
                            result = "";
                        }

                        if (!result.equalsIgnoreCase("")) {
                            Toast.makeText(DigitalLogin.this, result, Toast.LENGTH_LONG).show();
                            et_otp.setText("");
                            hideProgress();
                        } else if (!info.equalsIgnoreCase("null")) {
                            pollOtpError();
                        }
                    }
                });
            }
        }, 500);
    }

    /**
     * Moves the native form to OTP entry, puts the mobile number into the page's txtmobile field
     * and clicks btnsendOTP. After 1.5 s it dismisses the dialog and starts the 30-second resend
     * countdown.
     */
    public void requestOtp() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the login page is not ready yet, the whole method re-posts itself every 500
                // ms until formReady is true, with no limit on attempts.
                if (formReady) {
                    showProgress();
                    // The number is locked once sent; showOtpLogin enables it again.
                    edt_mobile.setEnabled(false);
                    btn_generate_otp.setVisibility(View.GONE);
                    txt_otp_label.setVisibility(View.VISIBLE);
                    et_otp.setVisibility(View.VISIBLE);
                    txt_resend_otp.setVisibility(View.VISIBLE);
                    btn_login.setVisibility(View.VISIBLE);
                    chkAndroid.setVisibility(View.VISIBLE);
                    // Step 1 makes the LiveSatBara page that follows a correct OTP count as a
                    // login success in onPageFinished.
                    loginStep = 1;
                    btn_login.setText("Verify OTP");
                    webview1.loadUrl("javascript:(function(){document.getElementById('txtmobile').value=\"" + edt_mobile.getText().toString() + "\";})()");
                    webview1.loadUrl("javascript:(function(){document.getElementById('btnsendOTP').click();})()");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            startResendCountdown("30");
                        }
                    }, 1500);
                } else {
                    requestOtp();
                }
            }
        }, 500);
    }

    /**
     * Presses the page's send button again without refilling txtmobile, relying on the value
     * requestOtp already typed. If the form is not ready, it falls back to the full requestOtp.
     */
    public void resendOtp() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (formReady) {
                    loginStep = 1;
                    webview1.loadUrl("javascript:(function(){document.getElementById('btnsendOTP').click();})()");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            startResendCountdown("30");
                        }
                    }, 1500);
                } else {
                    requestOtp();
                }
            }
        }, 500);
    }

    /**
     * Can be called from any thread. The work is posted to the UI thread and skipped while the
     * activity is finishing, and a dialog that is already hidden is left alone.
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
     * Opens savedActivity with the string extra show_ad set to "false". Both save paths call it
     * after their row is written.
     */
    public void openSavedList() {
        Intent in = new Intent(this, savedActivity.class);
        in.putExtra("show_ad", "false");
        startActivity(in);
    }

    /**
     * Mirror of hideProgress. It is posted to the UI thread, skipped while finishing, and does not
     * show the dialog a second time if it is already showing.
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
     * Example: "30" gives 30000 ms with one-second ticks, so the label counts down from about 30
     * to 1 second and then returns to Resend OTP. Only the label changes; the resend link keeps
     * its click listener.
     */
    public void startResendCountdown(String durationSeconds) {
        // A non-numeric string throws NumberFormatException here. Both callers pass "30".
        long durationMs = Long.parseLong(durationSeconds) * 1000;
        if (resendTimer != null) resendTimer.cancel();

        resendTimer = new CountDownTimer(durationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 29985 ms left shows as 29 sec.
                long sec = millisUntilFinished / 1000;
                txt_resend_otp.setText("Resend OTP in " + sec + " sec");
            }

            @Override
            public void onFinish() {
                txt_resend_otp.setText("Resend OTP");
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 200 is the SMS consent screen launched from registerSmsReceiver. If the
        // user denies consent, the result is not RESULT_OK and the OTP must be typed.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            // With consent given, this extra holds the full SMS text, which fillOtpFromSms scans
            // for the code.
            String message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");

            fillOtpFromSms(message);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so the receiver listens only while the
        // activity is visible. Each start builds a new receiver object.
        registerSmsReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(smsReceiver);
    }

    @Override
    public void onBackPressed() {
        // The order of checks matters. An open PDF first closes back to its page. The login screen
        // (ll_top) leaves the activity. A service page in webview2 returns to the post-login views
        // through an interstitial. Any other state leaves the activity.
        if (pdfView.getVisibility() == View.VISIBLE) {
            pdfView.setVisibility(View.GONE);
            webview2.setVisibility(View.VISIBLE);
            fab.setVisibility(View.GONE);
        } else if (ll_top.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if (webview2.getVisibility() == View.VISIBLE) {
            showAdThenMain();
        } else if (fragment1.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.btn_gjp_etabdi, R.id.btn_gjp_property, R.id.btn_gjp_satbara, R.id.btn_gjp_8a, R.id.btn_gjp_paymentdetails, R.id.btn_gjp_eferfar, R.id.btn_gjp_paymenthistory})
    public void onViewClicked(View view) {
        // Each service button loads its page into webview2 at loginStep 3. onPageFinished then
        // hides the page's form row and menu toggle, shows webview2 and stores the session cookie.
        // stopLoading first cancels any page that is still loading.
        switch (view.getId()) {
            case R.id.btn_gjp_eferfar:
                showProgress();
                loginStep = 3;
                webview2.stopLoading();
                webview2.loadUrl("https://digitalsatbara.mahabhumi.gov.in/DSLR/Satbara/eFerfar");
                break;
            case R.id.btn_gjp_paymentdetails:
                showProgress();
                loginStep = 3;
                webview2.stopLoading();
                webview2.loadUrl("https://digitalsatbara.mahabhumi.gov.in/DSLR/Payment/EntryDetails");
                break;
            case R.id.btn_gjp_paymenthistory:
                showProgress();
                loginStep = 3;
                webview2.stopLoading();
                webview2.loadUrl("https://digitalsatbara.mahabhumi.gov.in/DSLR/Satbara/UtilizationHistory");
                break;
            case R.id.btn_gjp_property:
                showProgress();
                loginStep = 3;
                webview2.stopLoading();
                webview2.loadUrl("https://digitalsatbara.mahabhumi.gov.in/DSLR/PropertyCard/PropertyCard");
                break;
            case R.id.btn_gjp_satbara:
                showProgress();
                loginStep = 3;
                webview2.stopLoading();
                webview2.loadUrl("https://digitalsatbara.mahabhumi.gov.in/DSLR/Satbara/LiveSatBara");
                break;
            case R.id.btn_gjp_8a:
                showProgress();
                loginStep = 3;
                webview2.stopLoading();
                webview2.loadUrl("https://digitalsatbara.mahabhumi.gov.in/DSLR/Satbara/Live8a");
                break;
            case R.id.btn_gjp_etabdi:
                showProgress();
                loginStep = 3;
                webview2.stopLoading();
                webview2.loadUrl("https://digitalsatbara.mahabhumi.gov.in/DSLR/Satbara/paymentDetails");
                break;
        }
    }

    /**
     * Shared by both WebViews, so onPageFinished and onLoadResource see pages from either one and
     * tell them apart only by URL and loginStep.
     */
    private class LoginWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            try {
                // UPI payment links are handed to an installed payment app through ACTION_VIEW
                // instead of loading in the WebView. With no app to handle them, the load stops
                // and the back logic runs.
                if (request.getUrl().toString().contains("upi://pay?pa")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(request.getUrl());
                    startActivity(intent);
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                view.stopLoading();
                onBackPressed();
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * The String overload is the one WebView calls before API level 24; it repeats the same
         * UPI check.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            try {
                if (url.contains("upi://pay?pa")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                view.stopLoading();
                onBackPressed();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

            // The login and OTP verification requests appear as resource loads on the page, so
            // their URLs start the pollers that report a rejection message. The doubled slash must
            // match exactly.
            if (url.equalsIgnoreCase("https://digitalsatbara.mahabhumi.gov.in//DSLR/Login/verifyUser/")) {
                pollLoginError();
            } else if (url.equalsIgnoreCase("https://digitalsatbara.mahabhumi.gov.in//DSLR/Login/verifyOTP/")) {
                pollOtpError();
            }
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            Log.d("url", url);
            super.onPageFinished(view, url);
            // At step 0 the finished login page makes the form usable. Password mode reduces the
            // page to #myimg and shows webview1 after one second. OTP mode selects the OTP radio
            // and keeps webview1 hidden.
            if (loginStep == 0 && url.equalsIgnoreCase("https://digitalsatbara.mahabhumi.gov.in/dslr")) {
                formReady = true;
                if (loginMode.equalsIgnoreCase("password")) {
                    webview1.loadUrl("javascript:(function(){ document.getElementById('radio1').click();;})()");
                    webview1.loadUrl("javascript:(function(){$('div:not(#myimg)').hide();  $('#myimg').appendTo('body');})()");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            img_captcha.setVisibility(View.GONE);
                            webview1.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                } else {
                    webview1.loadUrl("javascript:(function(){ document.getElementById('radio2').click();;})()");
                    img_captcha.setVisibility(View.GONE);
                    webview1.setVisibility(View.GONE);
                }
            } else if (loginStep == 1 && url.equalsIgnoreCase("https://digitalsatbara.mahabhumi.gov.in//DSLR/Satbara/LiveSatBara/")) {
                webview2.loadUrl("https://digitalsatbara.mahabhumi.gov.in//DSLR/Satbara/LiveSatBara/");
                loginStep = 2;
                ll_top.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                if (chkAndroid.isChecked()) {
                    if (loginMode.equalsIgnoreCase("otp")) {
                        prefStore.putString("Digital_mobile", edt_mobile.getText().toString());
                    } else {
                        prefStore.putString("Digital_id", edt_username.getText().toString());
                        prefStore.putString("Digital_password", edt_password.getText().toString());
                    }
                }
                webview1.setVisibility(View.GONE);
                fragment1.setVisibility(View.VISIBLE);
                webview2.setVisibility(View.GONE);
                hideProgress();
            }
            // These checks run after the ones above, for every finished page. inHistoryPage takes
            // priority over step 3, so while it stays set each finished page clicks the first
            // action link and the step-3 setup is skipped.
            if (inHistoryPage) {
                webview2.loadUrl("javascript:(function(){document.getElementsByClassName('actionlink')[0].click();})()");
            } else if (loginStep == 3) {
                // Hides the page's first form row and its menu toggle before webview2 is shown.
                webview2.loadUrl("javascript:(function(){ document.getElementsByClassName('row form-group')[0].style.display='none';})()");
                webview2.loadUrl("javascript:(function(){ document.getElementsByClassName('navbar-toggle')[0].style.display='none';})()");
                scroll.setVisibility(View.GONE);
                webview2.setVisibility(View.VISIBLE);
                hideProgress();

                // The cookie for this URL is kept for the Retrofit download made from the download
                // listener.
                CookieManager cookieManager = CookieManager.getInstance();
                sessionCookie = cookieManager.getCookie(url);
            } else if (url.equalsIgnoreCase("https://digitalsatbara.mahabhumi.gov.in//DSLR/Login/Login/")) {
                finish();
            }
        }
    }
}
