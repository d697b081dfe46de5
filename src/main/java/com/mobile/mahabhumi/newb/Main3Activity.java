package com.mobile.mahabhumi.newb;

import F5.i_2;

import helpers.AdLoader;
import helpers.DatabaseHelper;
import helpers.InterstitialAdManager;
import helpers.PrefsStore;
import helpers.ToastHelper;
import p5.D_2;
import p5.I_2;
import pdf.PdfPrinter;
import z1.l_2;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.mahabhumi.R;
import com.mobile.mahabhumi.savedActivity;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Main3Activity extends AppCompatActivity {
    static String district = "", village = "", taluka = "";
    static String baseUrl = "", viewState = "", viewStateGenerator = "", eventValidation = "", captchaImage = "",propertyId="";
    public static String sessionCookie = "ASP.NET_SessionId=SESSION_ID_PLACEHOLDER; SRVNAME=App4";
    public int requestCode = 91;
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
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.webview2)
    WebView webview2;
    @BindView(R.id.edt_txt)
    EditText edt_txt;
    @BindView(R.id.edt_captcha)
    EditText edt_captcha;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    ProgressDialog progressDialog;

    DatabaseHelper database;
    PrefsStore configStore;
    InterstitialAdManager adManager;
    Context context;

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
            pdfPrint.print(webView.createPrintDocumentAdapter(jobName), directory + "/" + filename + ".pdf", new PdfPrinter.PrintCallback() {
                @Override
                public void onError() {
                    showError();
                }

                @Override
                public void onSuccess(String result) {
                    hideProgress();
                    String check = database.getSavedId(filename);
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
                    openSavedAfterSave();
                }
            });

        } catch (Exception e) {
            showError();
        }
    }


    public static int randomInRange(int max, int min) {
        int range = max - min;
        int scaled = (int) (Math.random() * range);
        return scaled + min;
    }

    public static D_2.b_2 newClientBuilder(int timeoutSeconds){
        try{
            D_2.b_2 builder=new D_2.b_2();
            D_2.b_2 configured = builder.c(null);
            long timeout=(long)timeoutSeconds;

            configured
                .d(timeout,TimeUnit.SECONDS)
                .j(timeout,TimeUnit.SECONDS)
                .h(timeout,TimeUnit.SECONDS);

            return builder;
        }catch (Exception exception)
        {
            throw new RuntimeException(exception);
        }
    }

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

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(webview2.getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }

    private void startUpdateFlow(c3.b_2 appUpdateManager, c3.a_2 appUpdateInfo) {

        if (appUpdateInfo.c() == 2) {
            if (appUpdateInfo.a(1)) {
                try {
                    appUpdateManager.b(appUpdateInfo, 1, this, requestCode);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void finishWithAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String app_open=configStore.getValue("app_open");
                if(app_open.equalsIgnoreCase("yes")){
                    M1.a_2 ad = adManager.getRewardedAd();
                    if (ad != null) {
                        ad.c(new l_2() {
                            @Override
                            public void b() {
                                finish();
                            }

                            @Override
                            public void c(z1.b_2 error) {

                            }

                            @Override
                            public void e() {
                                adManager.reloadRewardedAd();
                            }
                        });
                        ad.e(Main3Activity.this);
                    } else {
                        com.facebook.ads.InterstitialAd fbAd = adManager.getInterstitialAd();
                        if (fbAd != null && fbAd.isAdLoaded()) {
                            if (fbAd.isAdInvalidated()) {
                                finish();
                            } else {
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


    public void searchProperty(String ulpin) {
        propertyId=ulpin;
        showProgress();
        Random random=new Random();
        String mobile = randomInRange(9,7)+""+(random.nextInt(9)+10)+ random.nextInt(10)+(random.nextInt(5)+11)+ random.nextInt(10)+ random.nextInt(3)+ random.nextInt(5) + random.nextInt(10);

        C0.a_2.e(baseUrl)
                .s("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-yes")
                .s("ctl00$ContentPlaceHolder1$txtUlpin", ulpin)
                .s("ctl00$ContentPlaceHolder1$txtmobile", mobile)
                .s("ctl00$ContentPlaceHolder1$ddllang", "mr_in")
                .s("ctl00$ContentPlaceHolder1$txtcaptcha1", edt_captcha.getText().toString())
                .s("ctl00$ContentPlaceHolder1$btnSubmit", "Submit")
                .s("__EVENTTARGET", "")
                .s("__EVENTARGUMENT", "")
                .s("__LASTFOCUS", "")
                .s("__VIEWSTATE", viewState)
                .s("__VIEWSTATEGENERATOR", viewStateGenerator)
                .s("__EVENTVALIDATION", eventValidation)
                .t("Cookie", sessionCookie)
                .t("Origin", baseUrl)
                .t("Referer", baseUrl+"/")
                .t("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                .t("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                .w(newClientBuilder(30)
                        .b())
                .x(E0.e_2.HIGH)
                .v()
                .r(new I0.f_2() {
                    @Override
                    public void a(G0.a_2 error) {
                        if (!error.a().contains("requestCancelledError")) {
                            showError();
                        }
                    }

                    @Override
                    public void b(String body) {
                        try {


                            if (body.contains("कृपया योग्य सांकेतिक क्रमांक भरा")) {
                                ToastHelper.show(context, "कृपया योग्य सांकेतिक क्रमांक भरा");
                                fetchCaptcha();
                            } else if (body.contains("हे खाते बंद झाले आहे. ...................!")) {
                                ToastHelper.show(context, "हे खाते बंद झाले आहे...");
                                hideProgress();
                                onBackPressed();
                            } else {
                                i_2 document=C5.a_2.a(body);
                                pageContent =String.valueOf((Object) document.q0("showPC").get(0));
                                showResult("<html><head></head><body>" + pageContent.replaceAll("style=\"width:80", "style=\"width:100") + "</body></html>");
                            }

                        } catch (Exception ex) {
                            showError();
                        }
                    }
                });
    }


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
    public void openSavedList(){
        Intent intent = new Intent(Main3Activity.this, savedActivity.class);
        intent.putExtra("show_ad","true");
        startActivity(intent);
    }

    public void openSavedAfterSave(){
        openSavedList();
    }

    public final void showCaptcha(String imgsrc) {
        String html = "<html><head></head><body><center>" + imgsrc + "</center></body></html>";
        webview2.loadData(html, "text/html; charset=UTF-8", "UTF-8");
        hideKeyboard();
        hideProgress();
    }

    public void showResult(String html) {
        llf1.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
        webview.loadData(html,"text/html; charset=utf-8", "UTF-8");
        hideProgress();
    }

    public void fetchCaptcha() {
        showProgress();
        try {
            C0.a_2.e(baseUrl)
                    .s("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-yes")
                    .s("ctl00$ContentPlaceHolder1$ddllang", "mr_in")
                    .s("ctl00$ContentPlaceHolder1$ImageButton3.x", "18")
                    .s("ctl00$ContentPlaceHolder1$ImageButton3.y", "12")
                    .s("__EVENTARGUMENT", "")
                    .s("__LASTFOCUS", "")
                    .s("__VIEWSTATE", viewState)
                    .s("__VIEWSTATEGENERATOR", viewStateGenerator)
                    .s("__EVENTVALIDATION", eventValidation)
                    .t("Cookie", sessionCookie)
                    .t("Origin", baseUrl)
                    .t("Referer", baseUrl+"/")
                    .t("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .t("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                    .w(newClientBuilder(30)
                            .b())
                    .x(E0.e_2.HIGH)
                    .v().r(new I0.f_2() {
                        @Override
                        public void a(G0.a_2 error) {
                            if (!error.a().contains("requestCancelledError")) {
                                showError();
                            }
                        }

                        @Override
                        public void b(String body) {
                            try {
                                viewState = body.split("\\|__VIEWSTATE\\|")[1].split("\\|")[0];
                                viewStateGenerator = body.split("\\|__VIEWSTATEGENERATOR\\|")[1].split("\\|")[0];
                                eventValidation = body.split("\\|__EVENTVALIDATION\\|")[1].split("\\|")[0];

                                i_2 doc = C5.a_2.a(body);
                                F5.n_2 ce = doc.p0("ContentPlaceHolder1_captchaImage3");
                                captchaImage = ce.toString();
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



    public void checkForUpdate()
    {
        c3.b_2 appUpdateManager = c3.c_2.a(context);
        appUpdateManager.a().f(appUpdateInfo -> {
            startUpdateFlow(appUpdateManager,(c3.a_2) appUpdateInfo);
        });
    }

    public void loadCaptchaPage() {
        showProgress();
        C0.a_2.e(baseUrl)
                .s("ctl00$ContentPlaceHolder1$rbtnULPIN", "Know-yes")
                .s("ctl00$ContentPlaceHolder1$rbtnSelectType", "SelectSatbara")
                .s("ctl00$ContentPlaceHolder1$rbtnSearchType", "17")
                .s("ctl00$ContentPlaceHolder1$ddllangforAll", "mr_in")
                .s("__EVENTTARGET", "ctl00$ContentPlaceHolder1$rbtnULPIN$0")
                .s("__EVENTARGUMENT", "")
                .s("__LASTFOCUS", "")
                .s("__VIEWSTATE", viewState)
                .s("__VIEWSTATEGENERATOR", viewStateGenerator)
                .s("__EVENTVALIDATION", eventValidation)
                .t("Cookie", sessionCookie)
                .t("Origin", baseUrl)
                .t("Referer", baseUrl+"/")
                .t("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                .t("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                .w(newClientBuilder(30)
                        .b())
                .x(E0.e_2.HIGH)
                .v().r(new I0.f_2() {
                    @Override
                    public void a(G0.a_2 error) {
                        if (!error.a().contains("requestCancelledError")) {
                            showError();
                        }
                    }

                    @Override
                    public void b(String body) {
                        try {
                            i_2 doc = C5.a_2.a(body);
                            F5.n_2 e = doc.p0("__VIEWSTATE");
                            viewState = String.valueOf(e == null ? null : e.d("value"));
                            F5.n_2 e2 = doc.p0("__VIEWSTATEGENERATOR");
                            viewStateGenerator = String.valueOf(e2 == null ? null : e2.d("value"));
                            F5.n_2 e3 = doc.p0("__EVENTVALIDATION");
                            eventValidation = String.valueOf(e3 == null ? null : e3.d("value"));

                            if (captchaImage.equalsIgnoreCase("")) {
                                F5.n_2 ce = doc.p0("ContentPlaceHolder1_captchaImage3");
                                captchaImage = ce.toString();
                                showCaptcha(captchaImage);
                            } else {
                                F5.n_2 ce = doc.p0("ContentPlaceHolder1_captchaImage3");
                                if (captchaImage.equalsIgnoreCase(ce.toString())) {
                                    fetchCaptcha();
                                } else {
                                    captchaImage = ce.toString();
                                    showCaptcha(captchaImage);
                                }
                            }
                        } catch (Exception ex) {
                            showError();
                        }
                    }
                });
    }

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

    public void showError() {
        ToastHelper.show(context,"सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!");
        hideProgress();
    }



    public void initSession() {
        showProgress();
        C0.a_2.c(baseUrl)
                .p("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                .r(newClientBuilder(30)
                        .b())
                .s(E0.e_2.HIGH)
                .q().q(new I0.c_2() {
                    @Override
                    public void a(G0.a_2 error) {
                        if (!error.a().contains("requestCancelledError")) {
                            showError();
                        }
                    }

                    @Override
                    public void b(I_2 response, String body) {
                        if (body != null) {

                            try {
                                Log.d("sdk resp1", "done");
                                List<String> SetCookie = response.w().k("Set-Cookie");
                                if (SetCookie.size() == 2) {
                                    sessionCookie = SetCookie.get(0).split(";")[0] + "; " + SetCookie.get(1).split(";")[0];
                                }

                                i_2 doc = C5.a_2.a(body);
                                F5.n_2 e = doc.p0("__VIEWSTATE");

                                viewState = String.valueOf(e == null ? null : e.d("value"));
                                F5.n_2 e2 = doc.p0("__VIEWSTATEGENERATOR");
                                viewStateGenerator = String.valueOf(e2 == null ? null : e2.d("value"));
                                F5.n_2 e3 = doc.p0("__EVENTVALIDATION");
                                eventValidation = String.valueOf(e3 == null ? null : e3.d("value"));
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
        if(requestCode == this.requestCode && resultCode!=-1){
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
        setContentView(R.layout.activity_main3);
        ButterKnife.bind(this);
        context=this;

        InterstitialAdListener fbListener = new InterstitialAdListener() {
            @Override public void onInterstitialDisplayed(Ad ad) {}
            @Override public void onError(Ad ad, AdError adError) { adManager.onFacebookAdError(); }
            @Override public void onInterstitialDismissed(Ad ad) { finish(); }
            @Override public void onAdLoaded(Ad ad) {}
            @Override public void onAdClicked(Ad ad) {}
            @Override public void onLoggingImpression(Ad ad) {}
        };

        adManager = new InterstitialAdManager(context, fbListener);
        adManager.load();
        database=new DatabaseHelper(this);
        configStore = new PrefsStore(context);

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

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                C0.a_2.b();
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

        initSession();
        new AdLoader(context,adView).load();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_txt.getText().length() < 10) {
                    ToastHelper.show(context, "Please enter Property ID");
                } else {
                    searchProperty(edt_txt.getText().toString());
                }
            }
        });
    }

    @OnClick(R.id.viewsaved)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.viewsaved) {
            Intent intent = new Intent(Main3Activity.this, savedActivity.class);
            intent.putExtra("show_ad","true");
            startActivity(intent);
        }
    }

}
