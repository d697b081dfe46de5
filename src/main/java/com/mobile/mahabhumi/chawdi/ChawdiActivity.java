package com.mobile.mahabhumi.chawdi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.Button;
import android.widget.EditText;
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
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.mahabhumi.ApiClient;
import com.mobile.mahabhumi.R;
import com.mobile.mahabhumi.savedActivity;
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
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.gms.ads.FullScreenContentCallback;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import okhttp3.ResponseBody;

import pdf.PdfPrinter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import utils.AdLoader;
import utils.ChawdiItem;
import utils.DatabaseHelper;
import utils.InterstitialAdManager;
import utils.PrefsStore;
import utils.RecordItem;
import utils.ToastHelper;

public class ChawdiActivity extends AppCompatActivity implements chawdiFragment.ChawdiTypeListener, districtFragment.DistrictSelectListener, tahsilFragment.TahsilSelectListener, villageFragment.VillageSelectListener, captchaFragment.CaptchaListener, FerfarFragment.CategoryClickListener, MojniFragment.MojniItemListener, PropertyFragment.PropertyItemListener {

    public int requestCode = 91;
    /**
     * currentFragment is compared in onBackPressed: the value "chawdiFragment" makes back finish
     * the activity. dateStamp is rebuilt from the clock each time a PDF is downloaded or saved.
     */
    static String currentFragment = "", dateStamp = "";
    /**
     * The current picks, shared across steps through static fields and read by each later request.
     * sessionCookie is the "name=value; name=value" string built from the tahsil-level response
     * and sent with every request after it.
     */
    public static String districtName = "", villageName = "", tahsilName = "", districtCode = "", villageCode = "", tahsilCode = "",
            sessionCookie = "";
    /**
     * 1 posts radio=satbara, 2 posts radio=PC and 3 posts radio=emojni. Every selection callback,
     * submit step and the save step branch on this value, so it must be set before the district
     * list is shown.
     */
    static int searchMode = 1;
    /**
     * Set only in mode 2, by onDistrictSelected, from the chosen district code. They are sent as
     * pcregion_code and pcregion_name and, as regioncode, to the office lookup.
     */
    static String regionName = "", regionCode = "";
    /**
     * Shown by showProgress and hidden by dismissProgress. It is cancelable, and its cancel
     * listener aborts currentCall.
     */
    ProgressDialog progressDialog;
    /**
     * Stored by showResultAfterAd before any ad is shown, so that showResultView, which may run
     * later from an ad callback, knows which view to reveal: 1 and 3 reveal webview1, 2 reveals
     * pdfView.
     */
    int resultPageType;
    /**
     * Written only by downloadPdf, in the app's external files dir. saveAndPrintPdf copies it in
     * mode 3.
     */
    File pdfFile;
    final public int timeoutSeconds = 10;
    PrefsStore preferences;
    DatabaseHelper dbHelper;
    /**
     * firstAdHelper gates the village list and secondAdHelper gates the result view. Each has its
     * own listener, whose dismissal shows that step and loads the next ad.
     */
    InterstitialAdManager firstAdHelper, secondAdHelper;

    /**
     * The most recent Retrofit call. Each request method overwrites it, so a dialog cancel only
     * aborts the latest one.
     */
    Call currentCall;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.print)
    ImageView print;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.jilha1)
    TextView jilha1;
    @BindView(R.id.tahsil1)
    TextView tahsil1;
    @BindView(R.id.village1)
    TextView village1;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.fragment1)
    FrameLayout fragment1;
    @BindView(R.id.fragment2)
    FrameLayout fragment2;
    @BindView(R.id.adView)
    LinearLayout adView;
    @BindView(R.id.linearLayout)
    ConstraintLayout linearLayout;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.webview2)
    WebView webview2;
    @BindView(R.id.webview1)
    WebView webview1;

    /**
     * Static lists filled by the network callbacks and read by the chooser fragments through their
     * positions. Each fetch clears its list first, so a list holds only the latest step's entries.
     */
    static ArrayList districtList = new ArrayList(), tahsilList = new ArrayList();
    /**
     * Rows parsed from the record table by the load*List methods. The item callbacks index it with
     * the tapped position and use its link.
     */
    static ArrayList<RecordItem> recordList = new ArrayList<>();
    static ArrayList villageList = new ArrayList();
    static List pendingList = new ArrayList();
    static String pendingText = "";
    Context context;
    String lastUrl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before ButterKnife.bind, which looks up every @BindView id in
        // this layout. Any bound view used before the bind would still be null.
        setContentView(R.layout.activity_chawdi_main);

        ButterKnife.bind(this);

        context = this;
        dbHelper=new DatabaseHelper(this);
        preferences=new PrefsStore(context);

        // The three WebViews get the same settings, except that only webview2 has built-in zoom
        // controls. webview1 holds the result pages, and the fab prints it.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebClient());
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings settings = webview.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        // LOAD_NO_CACHE makes each load go to the network, so a new document never comes from a
        // stale cache entry.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        webview.setWebChromeClient(new WebChromeClient());

        webview.getSettings().setSupportMultipleWindows(true);

        webview2.getSettings().setJavaScriptEnabled(true);
        webview2.setWebViewClient(new WebClient());
        webview2.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings settings2 = webview2.getSettings();
        settings2.setLoadWithOverviewMode(true);
        settings2.setUseWideViewPort(true);
        settings2.setSupportZoom(true);
        settings2.setBuiltInZoomControls(true);
        settings2.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings2.setDomStorageEnabled(true);
        webview2.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview2.setScrollbarFadingEnabled(true);
        webview2.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        webview2.setWebChromeClient(new WebChromeClient());

        webview2.getSettings().setSupportMultipleWindows(true);

        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.setWebViewClient(new WebClient());
        webview1.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings settings1 = webview1.getSettings();
        settings1.setLoadWithOverviewMode(true);
        settings1.setUseWideViewPort(true);
        settings1.setSupportZoom(true);
        settings1.setBuiltInZoomControls(false);
        settings1.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings1.setDomStorageEnabled(true);
        webview1.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview1.setScrollbarFadingEnabled(true);
        webview1.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        webview1.setWebChromeClient(new WebChromeClient());

        webview1.getSettings().setSupportMultipleWindows(true);


        // One dialog is reused for every request. showProgress and dismissProgress check
        // isShowing, so repeated calls neither stack dialogs nor fail.
        progressDialog = new ProgressDialog(ChawdiActivity.this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        // Cancelling the dialog, by back or by tap, stops the in-flight request. Its callbacks
        // then see onFailure, which shows the network error toast.
        progressDialog.setOnCancelListener(dialog -> {
            if (currentCall != null) {
                currentCall.cancel();
            }
        });

            toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // In modes 1 and 2 this prints webview1 to a PDF. In mode 3 saveAndPrintPdf ignores the
        // view and copies the PDF that downloadPdf wrote.
        fab.setOnClickListener(v -> {
            saveAndPrintPdf(webview1);
        });

        // The type chooser is the first fragment. It is put on the back stack, so back from it
        // pops the transaction unless onBackPressed finishes the activity first.
        chawdiFragment fragment = new chawdiFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragslideinright, R.anim.fragslideoutleft, R.anim.fragslideinleft, R.anim.fragslideoutright)
                .replace(R.id.fragment1, fragment)
                .addToBackStack("chawdi").commit();

        // Loads the banner ad into adView. onCaptchaEntered loads it again.
        new AdLoader(context, adView).load();

        // Callbacks for the com.facebook.ads interstitial held by firstAdHelper. Only onError and
        // onInterstitialDismissed act: dismissal reveals the village list and preloads the next
        // ad.
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Lets the manager handle a failed load. showAdThenVillages then finds no loaded
                // ad and shows the list directly.
                firstAdHelper.onLoadError();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // This is the only path from a shown interstitial of this network to the village
                // list, because showAdThenVillages does not show the list itself after calling
                // show().
                showVillageFragment();
                firstAdHelper.load();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        };
        // load() runs only after the assignment, so callbacks from this load find firstAdHelper
        // set.
        firstAdHelper = new InterstitialAdManager(context, adListener);
        firstAdHelper.load();

        // Reassigning the local variable does not affect firstAdHelper, which already holds the
        // first listener. This second listener gates the result view through showResultView.
        adListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // secondAdHelper is assigned just below, before its load() can report an error, so
                // this reference is set when the callback runs.
                secondAdHelper.onLoadError();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reveals the view chosen by resultPageType, which showResultAfterAd stored before
                // the ad was shown.
                showResultView();
                secondAdHelper.load();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        };
        secondAdHelper = new InterstitialAdManager(context, adListener);
        secondAdHelper.load();

    }

    @Override
    public void onTypeSelected(int type) {
        // Types 1 to 3 each start the district step in that mode. Any other value does nothing and
        // leaves the type chooser showing.
        if (type == 1)
            loadDistricts(1);
        else if (type == 2)
            loadDistricts(2);
        else if (type == 3)
            loadDistricts(3);

    }

    public void loadDistricts(int type) {
        // searchMode is set before anything else, because every later callback branches on it.
        searchMode = type;
        // Cleared so that picking a type a second time does not append a second copy of the
        // districts.
        districtList.clear();

        if (searchMode == 1) {
            districtList.add(new ChawdiItem("5", "अकोला"));
            districtList.add(new ChawdiItem("7", "अमरावती"));
            districtList.add(new ChawdiItem("26", "अहमदनगर"));
            districtList.add(new ChawdiItem("29", "उस्मानाबाद"));
            districtList.add(new ChawdiItem("19", "छत्रपती संभाजीनगर"));
            districtList.add(new ChawdiItem("34", "कोल्हापूर"));
            districtList.add(new ChawdiItem("12", "गडचिरोली"));
            districtList.add(new ChawdiItem("11", "गोंदिया"));
            districtList.add(new ChawdiItem("13", "चंद्रपूर"));
            districtList.add(new ChawdiItem("3", "जळगाव"));
            districtList.add(new ChawdiItem("18", "जालना"));
            districtList.add(new ChawdiItem("21", "ठाणे"));//'ठ'
            districtList.add(new ChawdiItem("2", "धुळे"));
            districtList.add(new ChawdiItem("9", "नागपूर"));
            districtList.add(new ChawdiItem("20", "नाशिक"));
            districtList.add(new ChawdiItem("15", "नांदेड"));
            districtList.add(new ChawdiItem("1", "नंदुरबार"));
            districtList.add(new ChawdiItem("17", "परभणी"));
            districtList.add(new ChawdiItem("36", "पालघर"));
            districtList.add(new ChawdiItem("25", "पुणे"));
            districtList.add(new ChawdiItem("27", "बीड"));
            districtList.add(new ChawdiItem("4", "बुलडाणा"));
            districtList.add(new ChawdiItem("10", "भंडारा"));
            districtList.add(new ChawdiItem("14", "यवतमाळ"));
            districtList.add(new ChawdiItem("32", "रत्नागिरी"));
            districtList.add(new ChawdiItem("24", "रायगड"));
            districtList.add(new ChawdiItem("28", "लातूर"));
            districtList.add(new ChawdiItem("8", "वर्धा"));
            districtList.add(new ChawdiItem("6", "वाशिम"));
            districtList.add(new ChawdiItem("31", "सातारा"));
            districtList.add(new ChawdiItem("35", "सांगली"));
            districtList.add(new ChawdiItem("33", "सिंधुदुर्ग"));
            districtList.add(new ChawdiItem("30", "सोलापूर"));
            districtList.add(new ChawdiItem("16", "हिंगोली"));
        } else if (searchMode == 2) {
            // Mode 2 has two more entries than mode 1, codes 22 and 23. onDistrictSelected maps
            // both to regions.
            districtList.add(new ChawdiItem("5", "अकोला"));
            districtList.add(new ChawdiItem("7", "अमरावती"));
            districtList.add(new ChawdiItem("26", "अहमदनगर"));
            districtList.add(new ChawdiItem("29", "उस्मानाबाद"));
            districtList.add(new ChawdiItem("19", "छत्रपती संभाजीनगर"));
            districtList.add(new ChawdiItem("34", "कोल्हापूर"));
            districtList.add(new ChawdiItem("12", "गडचिरोली"));
            districtList.add(new ChawdiItem("11", "गोंदिया"));
            districtList.add(new ChawdiItem("13", "चंद्रपूर"));
            districtList.add(new ChawdiItem("3", "जळगाव"));
            districtList.add(new ChawdiItem("18", "जालना"));
            districtList.add(new ChawdiItem("21", "ठाणे"));//'ठ'
            districtList.add(new ChawdiItem("2", "धुळे"));
            districtList.add(new ChawdiItem("9", "नागपूर"));
            districtList.add(new ChawdiItem("20", "नाशिक"));
            districtList.add(new ChawdiItem("15", "नांदेड"));
            districtList.add(new ChawdiItem("1", "नंदुरबार"));
            districtList.add(new ChawdiItem("17", "परभणी"));
            districtList.add(new ChawdiItem("36", "पालघर"));
            districtList.add(new ChawdiItem("25", "पुणे"));
            districtList.add(new ChawdiItem("27", "बीड"));
            districtList.add(new ChawdiItem("4", "बुलडाणा"));
            districtList.add(new ChawdiItem("10", "भंडारा"));
            districtList.add(new ChawdiItem("22", "मुंबई उपनगर"));
            districtList.add(new ChawdiItem("23", "मुंबई शहर"));
            districtList.add(new ChawdiItem("14", "यवतमाळ"));
            districtList.add(new ChawdiItem("32", "रत्नागिरी"));
            districtList.add(new ChawdiItem("24", "रायगड"));
            districtList.add(new ChawdiItem("28", "लातूर"));
            districtList.add(new ChawdiItem("8", "वर्धा"));
            districtList.add(new ChawdiItem("6", "वाशिम"));
            districtList.add(new ChawdiItem("31", "सातारा"));
            districtList.add(new ChawdiItem("35", "सांगली"));
            districtList.add(new ChawdiItem("33", "सिंधुदुर्ग"));
            districtList.add(new ChawdiItem("30", "सोलापूर"));
            districtList.add(new ChawdiItem("16", "हिंगोली"));
        } else if (searchMode == 3) {
            // Mode 3 codes are two-digit and zero-padded ("05" rather than "5"), and a few differ
            // outright: the entry coded 36 in modes 1 and 2 is coded 38 here. A code from one mode
            // is therefore not valid in another.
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
            districtList.add(new ChawdiItem("21", "ठाणे"));//'ठ'
            districtList.add(new ChawdiItem("02", "धुळे"));
            districtList.add(new ChawdiItem("09", "नागपूर"));
            districtList.add(new ChawdiItem("20", "नाशिक"));
            districtList.add(new ChawdiItem("15", "नांदेड"));
            districtList.add(new ChawdiItem("01", "नंदुरबार"));
            districtList.add(new ChawdiItem("17", "परभणी"));
            districtList.add(new ChawdiItem("38", "पालघर"));
            districtList.add(new ChawdiItem("25", "पुणे"));
            districtList.add(new ChawdiItem("36", "प्रबोधिनी"));
            districtList.add(new ChawdiItem("27", "बीड"));
            districtList.add(new ChawdiItem("04", "बुलडाणा"));
            districtList.add(new ChawdiItem("10", "भंडारा"));
            districtList.add(new ChawdiItem("37", "मुंबई उपनगर"));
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
        }

        // The list is static data, so no request is made. The district fragment is swapped in
        // after a fixed 200 ms delay, and any progress dialog is then dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        districtFragment fragment = new districtFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fragslideinright, R.anim.fragslideoutleft, R.anim.fragslideinleft, R.anim.fragslideoutright)
                    .replace(R.id.fragment1, fragment)
                    .addToBackStack("district").commit();
                        
                        dismissProgress();
                    }
                });
            }
        }, 200);

    }

    @Override
    public void onDistrictSelected(int position) {
        // District items are built as (code, name), so getSecond is the name and getFirst the
        // code. This is the reverse of the tahsil and village lists.
        districtName = ((ChawdiItem) districtList.get(position)).getSecond();
        districtCode = ((ChawdiItem) districtList.get(position)).getFirst();
        // The dialog stays up until the chosen fetch succeeds and shows the next fragment, or
        // fails and calls showNetworkError.
        showProgress();
        if (searchMode == 1)
            fetchTahsils();
        else if (searchMode == 2) {
            // Maps the district code to the region code and name that the property-card service
            // expects. Every code in the mode-2 list has a case. For example, "20" gives
            // regionCode "3", and "23" alone gives regionCode "7".
            switch (((ChawdiItem) districtList.get(position)).getFirst()) {
                case "1": //नंदुरबार
                case "2": //धुळे
                case "3": //जळगाव
                case "20": //नाशिक
                case "26": //अहमदनगर
                    regionCode = "3";
                    regionName = "नाशिक";
                    break;
                case "4": //बुलडाणा
                case "5": //अकोला
                case "6": //वाशिम
                case "7": //अमरावती
                case "14": //यवतमाळ
                    regionCode = "6";
                    regionName = "अमरावती";
                    break;
                case "8": //वर्धा
                case "9": //नागपूर
                case "10": //भंडारा
                case "11": //गोंदिया
                case "12": //गडचिरोली
                case "13": //चंद्रपूर
                    regionCode = "2";
                    regionName = "नागपूर";
                    break;
                case "15": //नांदेड
                case "16": //हिंगोली
                case "17": //परभणी
                case "18": //जालना
                case "19": //छत्रपती संभाजीनगर
                case "27": //बीड
                case "28": //लातूर
                case "29": //उस्मानाबाद
                    regionCode = "4";
                    regionName = "छत्रपती संभाजीनगर";
                    break;
                case "21": //ठाणे
                case "22": //मुंबई उपनगर
                case "24": //रायगड
                case "32": //रत्नागिरी
                case "33": //सिंधुदुर्ग
                case "36": //पालघर
                    regionCode = "5";
                    regionName = "कोकण प्रदेश - मुंबई उपनगर";
                    break;
                case "23": //मुंबई शहर
                    regionCode = "7";
                    regionName = "कोकण प्रदेश - मुंबई शहर";
                    break;
                case "25": //पुणे
                case "30": //सोलापूर
                case "31": //सातारा
                case "34": //कोल्हापूर
                case "35": //सांगली
                    regionCode = "1";
                    regionName = "पुणे";
                    break;
            }
            // the office request carries the region code, so it is set first
            fetchPcOffices();
        } else if (searchMode == 3)
            fetchMojniTahsils();
    }

    @Override
    public void onTahsilSelected(int position) {
        // Tahsil items are built as (name, code), so getFirst is the name. In mode 2 the pair is
        // an office name and office code, and tahsilCode is later sent as the office code.
        tahsilName = ((ChawdiItem) tahsilList.get(position)).getFirst();
        tahsilCode = ((ChawdiItem) tahsilList.get(position)).getSecond();
        showProgress();
        if (searchMode == 1)
            fetchTahsilVillages();
        else if (searchMode == 2)
            fetchPcVillages();
        else if (searchMode == 3)
            fetchMojniVillages();
    }

    @Override
    public void onVillageSelected(int position) {
        showProgress();
        // Village items are also (name, code). Both fields are read by the submit step after the
        // captcha.
        villageName = ((ChawdiItem) villageList.get(position)).getFirst();
        villageCode = ((ChawdiItem) villageList.get(position)).getSecond();

        // The captcha fragment comes next. No request is made here, so the dialog is dismissed
        // right after the transaction.
        captchaFragment fragment = new captchaFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragslideinright, R.anim.fragslideoutleft, R.anim.fragslideinleft, R.anim.fragslideoutright)
                .replace(R.id.fragment1, fragment)
                .addToBackStack("captcha").commit();

        
        dismissProgress();
        
    }

    @Override
    public void onCaptchaEntered(String captcha) {
        showProgress();
        // The keyboard from the captcha field is hidden before the request, whose result replaces
        // the fragment.
        hideKeyboard();
        // Each mode posts to the same Index URL with its own form body. A "\"C\"" reply leads to
        // that mode's list load.
        if (searchMode == 1)
            submitSatbara(captcha);
        else if (searchMode == 2)
            submitPropertyCard(captcha);
        else if (searchMode == 3)
            submitMojni(captcha);

        new AdLoader(context, adView).load();
    }

    @Override
    public void onPropertyItemSelected(int position) {

        showProgress();
        // Rows in recordList carry site-relative links, so the host is prepended. The body comes
        // back as a String of HTML.
        ApiClient.BhulekhApi service = ApiClient.getService(100);
        String url = "https://digitalsatbara.mahabhumi.gov.in" + recordList.get(position).getLink();
        currentCall = service.fetchDocument(url, sessionCookie);
        currentCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        String html = ((String) response.body());
                        // The page is shown with no base URL, as static HTML in webview1, which
                        // stays hidden until showResultView.
                        webview1.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        // The ad or result step starts 1 s after the HTML is handed to the
                        // WebView. It does not wait for a page-finished event.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Type 3 makes showResultView reveal webview1 and the fab.
                                        showResultAfterAd(3);
                                    }
                                });
                            }
                        }, 1000);
                    } else {
                        // Reached only when the body is null, so this logs a null message.
                        Log.d("nullresp", (String) response.body());
                        showNetworkError();
                    }
                } catch (Exception e) {
                    showNetworkError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showNetworkError();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onMojniItemSelected(int position) {

        showProgress();
        ApiClient.BhulekhApi service = ApiClient.getService(100);
        String url = "https://digitalsatbara.mahabhumi.gov.in" + recordList.get(position).getLink();
        // The body is taken as a ResponseBody. downloadPdf writes it to a file, loads it
        // into pdfView and then starts the type-2 result step.
        currentCall = service.fetchPageWithCookie(url, sessionCookie);
        currentCall.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, retrofit2.Response response) {
                        try {
                            ResponseBody bodyStream = (ResponseBody) response.body();
                            // downloadPdf returns false on an IOException while writing the file.
                            // A null body throws inside it and is caught below.
                            if (!downloadPdf(bodyStream))
                                showNetworkError();
                        } catch (Exception e) {
                            showNetworkError();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        showNetworkError();
                    }
                });
    }

    @Override
    public void onFerfarItemSelected(int position) {

        showProgress();
        ApiClient.BhulekhApi service = ApiClient.getService(100);
        String url = "https://digitalsatbara.mahabhumi.gov.in" + recordList.get(position).getLink();
        // Same request as onPropertyItemSelected, sent with the session cookie.
        currentCall = service.fetchDocument(url, sessionCookie);
        currentCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        String html = ((String) response.body());
                        // Same flow as onPropertyItemSelected, except the result type is 1. Types
                        // 1 and 3 show the same views.
                        webview1.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        showResultAfterAd(1);
                                    }
                                });
                            }
                        }, 1000);
                    } else {
                        Log.d("nullresp", (String) response.body());
                        showNetworkError();
                    }
                } catch (Exception e) {
                    showNetworkError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showNetworkError();
                t.printStackTrace();
            }
        });
    }

    public void fetchTahsils() {
        // Cleared before the request, so a failed request leaves an empty list.
        tahsilList.clear();

        // JSON body built by concatenation. For districtCode "25" it is {"distcode":"25"}.
        String jsonDataString = "{\"distcode\":\"" + districtCode + "\"}";
        ApiClient.BhulekhApi service = ApiClient.getService(100);
        currentCall = service.postJson("https://digitalsatbara.mahabhumi.gov.in//aaplichawdi/Home/GetTahsil/",jsonDataString);
        currentCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        try {
                            Log.d("sdk resp1", "done");
                            // Keeps only the name=value part of each Set-Cookie header and joins
                            // them. For example, "A=1; Path=/" and "B=2; HttpOnly" give "A=1;
                            // B=2". With no such header, the previous sessionCookie stays.
                            List<String> cookieList = response.headers().values("Set-Cookie");

                            for (int i = 0; i < cookieList.size(); i++) {
                                if (i == 0) //session cookie
                                    sessionCookie = cookieList.get(0).split(";")[0];
                                else
                                    sessionCookie = sessionCookie + "; " + cookieList.get(i).split(";")[0];
                            }

                            // The body must be a JSON array of objects with Tahsilcode and
                            // Tahsilname. A missing key or any other shape throws, and the inner
                            // catch shows the network error.
                            JSONArray json = new JSONArray(response.body().toString());
                            // iterate and get keys and values
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject jsonObject1 = json.getJSONObject(i);
                                String key = jsonObject1.getString("Tahsilcode");
                                String value = jsonObject1.getString("Tahsilname");
                                // Stored as (name, code), which onTahsilSelected depends on.
                                tahsilList.add(new ChawdiItem(value, key));
                            }

                            // The same tahsilFragment serves all three modes. Only the list
                            // contents differ.
                            tahsilFragment fragment = new tahsilFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.fragslideinright, R.anim.fragslideoutleft, R.anim.fragslideinleft, R.anim.fragslideoutright)
                                    .replace(R.id.fragment1, fragment)
                                    .addToBackStack("tahsil").commit();

                            dismissProgress();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showNetworkError();
                        }
                    } else {
                        showNetworkError();
                    }
                } catch (Exception e) {
                    showNetworkError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showNetworkError();
                t.printStackTrace();
            }
        });
    }

    public void fetchPcOffices() {
        tahsilList.clear();

        // A form body rather than JSON. For the district with code "20" it is
        // "regioncode=3&distcode=20", which is why onDistrictSelected sets regionCode before
        // calling this.
        String paramString = "regioncode=" + regionCode + "&distcode=" + districtCode;

        ApiClient.BhulekhApi service = ApiClient.getService(100);

        currentCall = service.postBody("https://digitalsatbara.mahabhumi.gov.in//aaplichawdi/Home/GetPCOffice/",paramString);
        currentCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        try {
                            Log.d("sdk resp1", "done");
                            // The cookie is captured here as in fetchTahsils, since in mode 2 this
                            // is the first request of the session.
                            List<String> cookieList = response.headers().values("Set-Cookie");
                            for (int i = 0; i < cookieList.size(); i++) {
                                if (i == 0) //session cookie
                                    sessionCookie = cookieList.get(0).split(";")[0];
                                else
                                    sessionCookie = sessionCookie + "; " + cookieList.get(i).split(";")[0];
                            }

                            JSONArray json = new JSONArray(response.body().toString());
                            // iterate and get keys and values
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject jsonObject1 = json.getJSONObject(i);
                                // Offices go into tahsilList under the same (name, code) layout,
                                // so onTahsilSelected stores the office in tahsilName and
                                // tahsilCode.
                                String key = jsonObject1.getString("Officecode");
                                String value = jsonObject1.getString("Officename");
                                tahsilList.add(new ChawdiItem(value, key));
                            }

                            tahsilFragment fragment = new tahsilFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.fragslideinright, R.anim.fragslideoutleft, R.anim.fragslideinleft, R.anim.fragslideoutright)
                                    .replace(R.id.fragment1, fragment)
                                    .addToBackStack("tahsil").commit();

                            dismissProgress();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showNetworkError();
                        }
                    } else {
                        showNetworkError();
                    }
                } catch (Exception e) {
                    showNetworkError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showNetworkError();
                t.printStackTrace();
            }
        });
    }

    public void fetchMojniTahsils() {
        tahsilList.clear();

        // Same body shape as fetchTahsils, sent to the e-mojni taluka endpoint. Mode 3 district
        // codes are zero-padded, for example {"distcode":"05"}.
        String jsonDataString = "{\"distcode\":\"" + districtCode + "\"}";

        ApiClient.BhulekhApi service = ApiClient.getService(100);

        currentCall = service.postJson("https://digitalsatbara.mahabhumi.gov.in//aaplichawdi/Home/eMojniTaluka/",jsonDataString);
        currentCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        try {
                            Log.d("sdk resp1", "done");
                            List<String> cookieList = response.headers().values("Set-Cookie");

                            for (int i = 0; i < cookieList.size(); i++) {
                                if (i == 0) //session cookie
                                    sessionCookie = cookieList.get(0).split(";")[0];
                                else
                                    sessionCookie = sessionCookie + "; " + cookieList.get(i).split(";")[0];
                            }

                            JSONArray json = new JSONArray(response.body().toString());
                            // iterate and get keys and values
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject jsonObject1 = json.getJSONObject(i);
                                // The e-mojni reply uses E_-prefixed keys. Any other key set
                                // throws and shows the network error.
                                String key = jsonObject1.getString("E_Tahsilcode");
                                String value = jsonObject1.getString("E_Tahsilname");
                                tahsilList.add(new ChawdiItem(value, key));
                            }

                            tahsilFragment fragment = new tahsilFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.fragslideinright, R.anim.fragslideoutleft, R.anim.fragslideinleft, R.anim.fragslideoutright)
                                    .replace(R.id.fragment1, fragment)
                                    .addToBackStack("tahsil").commit();

                            dismissProgress();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showNetworkError();
                        }
                    } else {
                        showNetworkError();
                    }
                } catch (Exception e) {
                    showNetworkError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showNetworkError();
                t.printStackTrace();
            }
        });
    }

    /**
     * Shows the manager's Google full-screen ad if it has one. Failing that it shows a loaded,
     * still-valid interstitial. Failing both, it shows the village list at once. When an ad is
     * shown, the list appears only from an ad callback: dismissed or failed to show here, or
     * onInterstitialDismissed of the first listener in onCreate.
     */
    public void showAdThenVillages() {
        runOnUiThread(new Runnable() {
            public void run() {
                InterstitialAd googleAd = firstAdHelper.getGoogleAd();
                if (googleAd != null) {
                    googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            showVillageFragment();
                            // The next ad is requested only after dismissal, so an ad is shown at
                            // most once.
                            firstAdHelper.load();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                            showVillageFragment();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Reports to the manager that the Google ad was displayed.
                            firstAdHelper.onFullScreenAdShown();
                        }
                    });
                    googleAd.show(ChawdiActivity.this);
                } else {
                    com.facebook.ads.InterstitialAd interstitialAd = firstAdHelper.getInterstitialAd();
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        showVillageFragment();
                    } else if (interstitialAd.isAdInvalidated()) {
                        showVillageFragment();
                    } else {
                        // The list now appears only from onInterstitialDismissed in the first
                        // listener set up in onCreate.
                        interstitialAd.show();
                    }
                }
            }
        });
    }

    public void showVillageFragment() {
        // Shown either directly or after an ad. It also dismisses the dialog left open since
        // onTahsilSelected.
        villageFragment fragment = new villageFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragslideinright, R.anim.fragslideoutleft, R.anim.fragslideinleft, R.anim.fragslideoutright)
                .replace(R.id.fragment1, fragment)
                .addToBackStack("village").commit();

        dismissProgress();
    }

    public void showResultAfterAd(int type) {
        // Must be stored before the ad logic, because showResultView may run later from an ad
        // callback and reads this field.
        resultPageType = type;


        runOnUiThread(new Runnable() {
            public void run() {
                // Same three-way choice as showAdThenVillages, using secondAdHelper and
                // showResultView.
                InterstitialAd googleAd = secondAdHelper.getGoogleAd();
                if (googleAd != null) {
                    googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            showResultView();
                            // Preloads the next result ad after the current one is closed.
                            secondAdHelper.load();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                            showResultView();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            secondAdHelper.onFullScreenAdShown();
                        }
                    });
                    googleAd.show(ChawdiActivity.this);
                } else {
                    com.facebook.ads.InterstitialAd interstitialAd = secondAdHelper.getInterstitialAd();
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        showResultView();
                    } else if (interstitialAd.isAdInvalidated()) {
                        showResultView();
                    } else {
                        // The result appears only from onInterstitialDismissed of the second
                        // listener set up in onCreate.
                        interstitialAd.show();
                    }
                }
            }
        });
    }

    public void showResultView() {
        // Types 1 and 3 reveal webview1 and type 2 reveals pdfView. Any other value changes
        // nothing and leaves the dialog up. The fab is shown in every branch so the result can be
        // saved.
        if (resultPageType == 3) {
            fragment1.setVisibility(View.GONE);
            webview1.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);
            dismissProgress();
        } else if (resultPageType == 2) {
            fab.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.VISIBLE);
            fragment1.setVisibility(View.GONE);
            // webview1 is hidden for PDFs because onBackPressed checks webview1 before pdfView.
            webview1.setVisibility(View.GONE);
            dismissProgress();
        } else if (resultPageType == 1) {
            fragment1.setVisibility(View.GONE);
            webview1.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);
            dismissProgress();
        }
    }

    public void submitSatbara(String captcha) {
        ApiClient.BhulekhApi service = ApiClient.getService(100);
        // The satbara form sends the chosen codes and names. The fields used by the property-card
        // and e-mojni forms are sent as fixed, already-encoded values, with E_Tahsilcode=0. The
        // names are appended as they are, without Uri.encode.
        String paramString = "district_code=" + districtCode + "&taluka_code=" + tahsilCode + "&village_code=" + villageCode + "&radio=satbara&captch=" + captcha + "&pcregion_code=%E0%A4%B5%E0%A4%BF%E0%A4%AD%E0%A4%BE%E0%A4%97+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&pcdistrict_code=%E0%A4%9C%E0%A4%BF%E0%A4%B2%E0%A5%8D%E0%A4%B9%E0%A4%BE+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&pcoffice_code=%E0%A4%95%E0%A4%BE%E0%A4%B0%E0%A5%8D%E0%A4%AF%E0%A4%BE%E0%A4%B2%E0%A4%AF+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&pcvillage_code=%E0%A4%97%E0%A4%BE%E0%A4%B5%2F%E0%A4%AA%E0%A5%87%E0%A4%A0+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&E_distcode=%E0%A4%9C%E0%A4%BF%E0%A4%B2%E0%A5%8D%E0%A4%B9%E0%A4%BE+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&E_Villagecode=%E0%A4%97%E0%A4%BE%E0%A4%B5+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&E_Tahsilcode=0&E_distname=%E0%A4%9C%E0%A4%BF%E0%A4%B2%E0%A5%8D%E0%A4%B9%E0%A4%BE+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&E_Villagename=%E0%A4%97%E0%A4%BE%E0%A4%B5+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&E_Tahsilname=%E0%A4%A4%E0%A4%BE%E0%A4%B2%E0%A5%81%E0%A4%95%E0%A4%BE+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&district_name=" + districtName + "&taluka_name=" + tahsilName + "&village_name=" + villageName;

        // Sends the cookie captured at the tahsil step, along with the captcha the user typed.
        currentCall = service.postFormWithCookie("https://digitalsatbara.mahabhumi.gov.in//aaplichawdi//Home/Index",sessionCookie, paramString);
        currentCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {

                        // Success is a body that is exactly the JSON string "C", quotes included,
                        // compared ignoring case. Any other body dismisses the dialog and shows a
                        // retry toast, leaving the captcha fragment in place.
                        if (((String) response.body()).equalsIgnoreCase("\"C\""))
                            loadSatbaraList();
                        else {
                            dismissProgress();
                            ToastHelper.show(context, "Error Please try again...");
                        }
                    } else {
                        Log.d("nullresp", (String) response.body());
                        showNetworkError();
                    }
                } catch (Exception e) {
                    showNetworkError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showNetworkError();
                t.printStackTrace();
            }
        });
    }

    public void submitPropertyCard(String captcha) {
        ApiClient.BhulekhApi service = ApiClient.getService(100);
        // Property-card form: radio=PC, and the pc* fields carry region, district, office and
        // village codes. Their names are passed through Uri.encode, and the satbara and e-mojni
        // fields hold fixed encoded values.
        String paramString = "district_code=%E0%A4%9C%E0%A4%BF%E0%A4%B2%E0%A5%8D%E0%A4%B9%E0%A4%BE+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&taluka_code=0&village_code=%E0%A4%97%E0%A4%BE%E0%A4%B5+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&radio=PC&captch=" + captcha + "&" +
                "pcregion_code=" + regionCode + "&" +
                "pcdistrict_code=" + districtCode + "&" +
                "pcoffice_code=" + tahsilCode + "&" +
                "pcvillage_code=" + villageCode + "&" +
                "pcregion_name=" + Uri.encode(regionName) + "&" +
                "pcdistrict_name=" + Uri.encode(districtName) + "&" +
                "pcoffice_name=" + Uri.encode(tahsilName) + "&" +
                "pcvillage_name=" + Uri.encode(villageName) + "&" +
                "E_distcode=%E0%A4%9C%E0%A4%BF%E0%A4%B2%E0%A5%8D%E0%A4%B9%E0%A4%BE+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&E_Villagecode=%E0%A4%97%E0%A4%BE%E0%A4%B5+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&E_Tahsilcode=0&E_distname=%E0%A4%9C%E0%A4%BF%E0%A4%B2%E0%A5%8D%E0%A4%B9%E0%A4%BE+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&E_Villagename=%E0%A4%97%E0%A4%BE%E0%A4%B5+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&E_Tahsilname=%E0%A4%A4%E0%A4%BE%E0%A4%B2%E0%A5%81%E0%A4%95%E0%A4%BE+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE";

        currentCall = service.postFormWithCookie("https://digitalsatbara.mahabhumi.gov.in//aaplichawdi//Home/Index", sessionCookie, paramString);
        currentCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {

                        // Same "\"C\"" success test as submitSatbara, leading to the property-card
                        // list.
                        if (((String) response.body()).equalsIgnoreCase("\"C\""))
                            loadPropertyCardList();
                        else {
                            dismissProgress();
                            ToastHelper.show(context, "Error Please try again...");
                        }
                    } else {
                        Log.d("nullresp", (String) response.body());
                        showNetworkError();
                    }
                } catch (Exception e) {
                    showNetworkError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showNetworkError();
                t.printStackTrace();
            }
        });
    }

    public void submitMojni(String captcha) {
        ApiClient.BhulekhApi service = ApiClient.getService(100);
        // E-mojni form: radio=emojni, and the E_* fields carry codes and raw names. The satbara
        // and pc fields hold fixed encoded values, and taluka_code is left empty.
        String paramString = "district_code=%E0%A4%9C%E0%A4%BF%E0%A4%B2%E0%A5%8D%E0%A4%B9%E0%A4%BE+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&taluka_code=&village_code=%E0%A4%97%E0%A4%BE%E0%A4%B5+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&radio=emojni&captch=" + captcha + "&" +
                "pcregion_code=%E0%A4%B5%E0%A4%BF%E0%A4%AD%E0%A4%BE%E0%A4%97+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&" +
                "pcdistrict_code=%E0%A4%9C%E0%A4%BF%E0%A4%B2%E0%A5%8D%E0%A4%B9%E0%A4%BE+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&" +
                "pcoffice_code=%E0%A4%95%E0%A4%BE%E0%A4%B0%E0%A5%8D%E0%A4%AF%E0%A4%BE%E0%A4%B2%E0%A4%AF+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&" +
                "pcvillage_code=%E0%A4%97%E0%A4%BE%E0%A4%B5%2F%E0%A4%AA%E0%A5%87%E0%A4%A0+%E0%A4%A8%E0%A4%BF%E0%A4%B5%E0%A4%A1%E0%A4%BE&" +
                "E_distcode=" + districtCode + "&" +
                "E_Villagecode=" + villageCode + "&" +
                "E_Tahsilcode=" + tahsilCode + "&" +
                "E_distname=" + districtName + "&" +
                "E_Villagename=" + villageName + "&" +
                "E_Tahsilname=" + tahsilName;

        currentCall = service.postFormWithCookie("https://digitalsatbara.mahabhumi.gov.in//aaplichawdi//Home/Index", sessionCookie, paramString);
        currentCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {

                        // A "\"C\"" reply loads the e-mojni list. Any other body shows the retry
                        // toast.
                        if (((String) response.body()).equalsIgnoreCase("\"C\""))
                            loadMojniList();
                        else {
                            dismissProgress();
                            ToastHelper.show(context, "Error Please try again...");
                        }
                    } else {
                        Log.d("nullresp", (String) response.body());
                        showNetworkError();
                    }
                } catch (Exception e) {
                    showNetworkError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showNetworkError();
                t.printStackTrace();
            }
        });
    }

    public void loadSatbaraList() {
        // Cleared before the request, so a failed load leaves no stale rows for the item
        // callbacks.
        recordList.clear();

        ApiClient.BhulekhApi service = ApiClient.getService(100);

        currentCall = service.fetchDocument("https://digitalsatbara.mahabhumi.gov.in//aaplichawdi//SatBara/SatBarainfo/", sessionCookie);
        currentCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        String html = (String) response.body();
                        // Matches the table by its exact inline style text. Any change in that
                        // attribute, even in spacing, matches nothing and sends the page to the
                        // fallback branch below.
                        Elements tables = Jsoup.parse(html).select("table[style=width:100%;border-collapse: collapse;]");

                        if (tables.size() > 0) {
                            Elements rows = tables.get(0).getElementsByTag("tr");

                            // Row 0 is skipped as the header. Each later row needs at least eight
                            // td cells: a shorter row throws, the outer catch shows the network
                            // error, and no list fragment appears.
                            for (int i = 1; i < rows.size(); i++) {
                                Elements cells = rows.get(i).getElementsByTag("td");

                                RecordItem item = new RecordItem();
                                item.setColumn0(cells.get(0).text());
                                item.setColumn1(cells.get(1).text());
                                item.setColumn2(cells.get(2).text());
                                item.setColumn3(cells.get(3).text());
                                item.setColumn4(cells.get(4).text());
                                item.setColumn5(cells.get(5).text());
                                item.setColumn6(cells.get(6).text());
                                // The href is a site-relative path. onPropertyItemSelected,
                                // onMojniItemSelected and onFerfarItemSelected later prepend the
                                // site host to it.
                                item.setLink(cells.get(7).getElementsByTag("a").attr("href"));

                                recordList.add(item);
                            }

                            // The satbara list uses FerfarFragment, whose tap leads to
                            // onFerfarItemSelected.
                            FerfarFragment fragment = new FerfarFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.fragslideinright, R.anim.fragslideoutleft, R.anim.fragslideinleft, R.anim.fragslideoutright)
                                    .replace(R.id.fragment1, fragment)
                                    .addToBackStack("chawdi").commit();

                            dismissProgress();
                        } else {
                            // With no record table, the page itself is shown in webview1. After 1
                            // s the fragments are hidden and a script hides the page's first div.
                            // This path sets no resultPageType and does not show the fab.
                            webview1.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            fragment1.setVisibility(View.GONE);
                                            webview1.setVisibility(View.VISIBLE);
                                            webview1.loadUrl("javascript:(function(){document.getElementsByTagName('div')[0].style.display='none';})()");
                                            dismissProgress();
                                        }
                                    });
                                }
                            }, 1000);
                        }
                    } else {
                        Log.d("nullresp", (String) response.body());
                        showNetworkError();
                    }
                } catch (Exception e) {
                    showNetworkError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showNetworkError();
                t.printStackTrace();
            }
        });
    }

    public void loadPropertyCardList() {
        recordList.clear();

        ApiClient.BhulekhApi service = ApiClient.getService(100);
        // Uses fetchHtml rather than fetchDocument. Its body is still cast to String below.
        currentCall = service.fetchHtml("https://digitalsatbara.mahabhumi.gov.in//aaplichawdi//PropertyCard/PropertyCardinfo/", sessionCookie);
        
        currentCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        String html = (String) response.body();
                        // Same table selector as the satbara list.
                        Elements tables = Jsoup.parse(html).select("table[style=width:100%;border-collapse: collapse;]");

                        if (tables.size() > 0) {
                            Elements rows = tables.get(0).getElementsByTag("tr");

                            // Property-card rows need nine cells: eight text columns, with the
                            // link in the ninth.
                            for (int i = 1; i < rows.size(); i++) {
                                Elements cells = rows.get(i).getElementsByTag("td");

                                RecordItem item = new RecordItem();
                                item.setColumn0(cells.get(0).text());
                                item.setColumn1(cells.get(1).text());
                                item.setColumn2(cells.get(2).text());
                                item.setColumn3(cells.get(3).text());
                                item.setColumn4(cells.get(4).text());
                                item.setColumn5(cells.get(5).text());
                                item.setColumn6(cells.get(6).text());
                                item.setColumn7(cells.get(7).text());
                                item.setLink(cells.get(8).getElementsByTag("a").attr("href"));

                                recordList.add(item);
                            }

                            // PropertyFragment's taps lead to onPropertyItemSelected, which shows
                            // the linked HTML as result type 3.
                            PropertyFragment fragment = new PropertyFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.fragslideinright, R.anim.fragslideoutleft, R.anim.fragslideinleft, R.anim.fragslideoutright)
                                    .replace(R.id.fragment1, fragment)
                                    .addToBackStack("chawdi").commit();

                            dismissProgress();
                        } else {
                            webview1.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            fragment1.setVisibility(View.GONE);
                                            webview1.setVisibility(View.VISIBLE);
                                            webview1.loadUrl("javascript:(function(){document.getElementsByTagName('div')[0].style.display='none';})()");
                                            dismissProgress();
                                        }
                                    });
                                }
                            }, 1000);
                        }
                    } else {
                        Log.d("nullresp", (String) response.body());
                        showNetworkError();
                    }
                } catch (Exception e) {
                    showNetworkError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showNetworkError();
                t.printStackTrace();
            }
        });
    }

    public void loadMojniList() {
        recordList.clear();

        ApiClient.BhulekhApi service = ApiClient.getService(100);
        currentCall = service.fetchDocument("https://digitalsatbara.mahabhumi.gov.in//aaplichawdi//eMojni/MojniInfo/", sessionCookie);
        currentCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        String html = (String) response.body();
                        // The e-mojni page is matched with a different style string,
                        // "width:90%;border-collapse:collapse", without spaces.
                        Elements tables = Jsoup.parse(html).select("table[style=width:90%;border-collapse:collapse]");

                        if (tables.size() > 0) {
                            Elements rows = tables.get(0).getElementsByTag("tr");

                            // E-mojni rows need five cells: four text columns, with the link in
                            // the fifth. Its target is fetched as a PDF by onMojniItemSelected.
                            for (int i = 1; i < rows.size(); i++) {
                                Elements cells = rows.get(i).getElementsByTag("td");

                                RecordItem item = new RecordItem();
                                item.setColumn0(cells.get(0).text());
                                item.setColumn1(cells.get(1).text());
                                item.setColumn2(cells.get(2).text());
                                item.setColumn3(cells.get(3).text());
                                item.setLink(cells.get(4).getElementsByTag("a").attr("href"));

                                recordList.add(item);
                            }

                            MojniFragment fragment = new MojniFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.fragslideinright, R.anim.fragslideoutleft, R.anim.fragslideinleft, R.anim.fragslideoutright)
                                    .replace(R.id.fragment1, fragment)
                                    .addToBackStack("chawdi").commit();

                            dismissProgress();
                        } else {
                            // Same fallback as the other list loads: the returned page is shown as
                            // is, with its first div hidden.
                            webview1.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            fragment1.setVisibility(View.GONE);
                                            webview1.setVisibility(View.VISIBLE);
                                            webview1.loadUrl("javascript:(function(){document.getElementsByTagName('div')[0].style.display='none';})()");
                                            dismissProgress();
                                        }
                                    });
                                }
                            }, 1000);
                        }
                    } else {
                        Log.d("nullresp", (String) response.body());
                        showNetworkError();
                    }
                } catch (Exception e) {
                    showNetworkError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showNetworkError();
                t.printStackTrace();
            }
        });
    }

    public void fetchTahsilVillages() {
        ApiClient.BhulekhApi service = ApiClient.getService(100);
        // Cleared first, so a failed fetch leaves the village chooser empty rather than showing
        // another taluka's villages.
        villageList.clear();

        // For districtCode "25" and tahsilCode "7" this sends {"distcode":"25","Tahsilcode":"7"},
        // with the cookie from fetchTahsils.
        String jsonDataString = "{\"distcode\":\"" + districtCode + "\",\"Tahsilcode\":\"" + tahsilCode + "\"}";
        currentCall = service.postJsonWithCookie("https://digitalsatbara.mahabhumi.gov.in//aaplichawdi/Home/GetVillage/",sessionCookie, jsonDataString);
        currentCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {

                        JSONArray json = new JSONArray(response.body().toString());
                        // iterate and get keys and values
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jsonObject1 = json.getJSONObject(i);
                            String key = jsonObject1.getString("Villagecode");
                            String value = jsonObject1.getString("Villagename");
                            // Stored as (name, code), which onVillageSelected reads back in that
                            // order.
                            villageList.add(new ChawdiItem(value, key));
                        }

                        // The dialog stays up here. It is dismissed by showVillageFragment, which
                        // runs after the ad or directly.
                        showAdThenVillages();
                    } else {
                        Log.d("nullresp", (String) response.body());
                        showNetworkError();
                    }
                } catch (Exception e) {
                    showNetworkError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showNetworkError();
                t.printStackTrace();
            }
        });
    }

    public void fetchPcVillages() {
        ApiClient.BhulekhApi service = ApiClient.getService(100);
        villageList.clear();

        // A form body, "Officecode=<office code>". The reply uses the same keys as the satbara
        // village reply.
        String paramString = "Officecode=" + tahsilCode;
        currentCall = service.postFormWithCookie("https://digitalsatbara.mahabhumi.gov.in//aaplichawdi/Home/GetPCVillage/",
                                                 sessionCookie, paramString);
        currentCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {

                        JSONArray json = new JSONArray(response.body().toString());
                        // iterate and get keys and values
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jsonObject1 = json.getJSONObject(i);
                            String key = jsonObject1.getString("Villagecode");
                            String value = jsonObject1.getString("Villagename");
                            villageList.add(new ChawdiItem(value, key));
                        }

                        showAdThenVillages();
                    } else {
                        Log.d("nullresp", (String) response.body());
                        showNetworkError();
                    }
                } catch (Exception e) {
                    showNetworkError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showNetworkError();
                t.printStackTrace();
            }
        });
    }

    public void fetchMojniVillages() {
        ApiClient.BhulekhApi service = ApiClient.getService(100);
        villageList.clear();

        // E-mojni uses a lowercase "talukacode" key, unlike the "Tahsilcode" of the satbara
        // village request.
        String jsonDataString = "{\"distcode\":\"" + districtCode + "\",\"talukacode\":\"" + tahsilCode + "\"}";
        currentCall = service.postJsonWithCookie("https://digitalsatbara.mahabhumi.gov.in//aaplichawdi/Home/eMojniVillage/",
                sessionCookie, jsonDataString);
        currentCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {

                        JSONArray json = new JSONArray(response.body().toString());
                        // iterate and get keys and values
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jsonObject1 = json.getJSONObject(i);
                            // The reply uses E_-prefixed keys, matching fetchMojniTahsils.
                            String key = jsonObject1.getString("E_Villagecode");
                            String value = jsonObject1.getString("E_Villagename");
                            villageList.add(new ChawdiItem(value, key));
                        }

                        showAdThenVillages();
                    } else {
                        Log.d("nullresp", (String) response.body());
                        showNetworkError();
                    }
                } catch (Exception e) {
                    showNetworkError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showNetworkError();
                t.printStackTrace();
            }
        });
    }

    private void saveAndPrintPdf(final WebView webView) {

        // Modes 1 and 2 render the given WebView to a new PDF. Mode 3 copies the already
        // downloaded pdfFile. Both then insert or update a row in the saved table and open the
        // saved list.
        if (searchMode == 1 || searchMode == 2) {
            try {
                // The stamp has the form "dd-MM-yyyy   HH:mm:ss", built from two separate Date
                // reads with English digits.
                dateStamp = new SimpleDateFormat("dd-MM-yyyy", new Locale("en")).format(new Date()) + "   " + new SimpleDateFormat("HH:mm:ss", new Locale("en")).format(new Date());
                // '/' is replaced by '-' because the names become part of a file path. A village
                // "A/B" yields "A-B".
                final String villagePart = villageName.replaceAll("/", "-");
                final String tahsilPart=tahsilName.replaceAll("/", "-");
                // The file name is "<date>   <time>::<village>::<tahsil>". The same string,
                // without .pdf, is also stored as the row's name and photo.
                final String fileName = dateStamp + "::" + villagePart + "::"+tahsilPart;
                String jobName = getString(R.string.app_name) + " Document";

                // The print job is laid out on ISO A3 at 600 by 600 dpi with no margins.
                PrintAttributes attributes = new PrintAttributes.Builder()
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A3)
                        .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
                File location = getApplicationContext().getFilesDir();

                PdfPrinter pdfPrinter = new PdfPrinter(attributes);

                //Check Paths
                String dirPath = getApplicationContext().getFilesDir().getPath() + "/";
                File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                showProgress();
                // The WebView's print adapter feeds PdfPrinter, which writes to <files
                // dir>/<fileName>.pdf and reports through the callback.
                pdfPrinter.print(webView.createPrintDocumentAdapter(jobName),
                        location + "/" + fileName + ".pdf", new PdfPrinter.PrintCallback() {
                            @Override
                            public void onSuccess(String filePath) {
                                dismissProgress();
                                // The code treats the value "N" as meaning no saved row has this
                                // name. Any other value is used as the row id in the update.
                                String savedId = dbHelper.findSavedId(fileName);
                                if (savedId.equalsIgnoreCase("N")) {
                                    //insert
                                    String query = "insert into saved(name,dist,tah,vil,type,photo) values('"+ escapeSql(fileName) +"','" + escapeSql(districtName) + "','"+escapeSql(tahsilPart)+"','"+escapeSql(villagePart)+"','७/१२',";
                                    query = query + "'"+ escapeSql(fileName) +"');";
                                    dbHelper.execute(query);

                                    ToastHelper.show(getApplicationContext(),"File Saved...");

                                } else {
                                    String query = "update saved set name='"+ escapeSql(fileName) +"',dist='" + escapeSql(districtName) + "',tah='"+ escapeSql(tahsilPart) + "',vil='"+ escapeSql(villagePart) + "',type='७/१२',";
                                    query = query + "photo='"+ escapeSql(fileName) +"' where id=" + savedId + ";";
                                    dbHelper.execute(query);

                                    ToastHelper.show(getApplicationContext(),"File Updated...");
                                }

                                // Opens the saved list on top of this activity. This activity
                                // stays on the stack.
                                returnToSaved();

                            }

                            @Override
                            public void onFailure() {
                                dismissProgress();
                                ToastHelper.show(getApplicationContext(),"Error Please try Again !!!");
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                Log.v("Logs", "-------------- Error : " + e);
            }
        }
        if (searchMode == 3) {
            try {
                showProgress();
                // The copy gets a fresh stamp, so its name differs from the name downloadPdf gave
                // pdfFile.
                dateStamp = new SimpleDateFormat("dd-MM-yyyy", new Locale("en")).format(new Date()) + "   " + new SimpleDateFormat("HH:mm:ss", new Locale("en")).format(new Date());
                String villagePart = villageName.replaceAll("/", "-");
                String tahsilPart=tahsilName.replaceAll("/", "-");
                String fileName = dateStamp + "::" + villagePart + "::"+tahsilPart;
                File destinationPdfFile = new File(getApplicationContext().getFilesDir().getPath() + "/" + fileName + ".pdf");

                // pdfFile is set only by downloadPdf. If no PDF was downloaded, the
                // FileInputStream constructor throws before the copy, and the outer catch only
                // logs.
                try (InputStream inputStream = new FileInputStream(pdfFile);
                     OutputStream out = new FileOutputStream(destinationPdfFile)) {
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in 1 KB chunks until read returns no bytes. Both streams close at the
                    // end of the try-with-resources.
                    while ((len = inputStream.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    dismissProgress();
                    ToastHelper.show(getApplicationContext(),"Error Please try Again !!!");
                    // Returns so that no row is written for a file that was not copied.
                    return;
                }

                String savedId = dbHelper.findSavedId(fileName);
                if (savedId.equalsIgnoreCase("N")) {
                    //insert
                    String query = "insert into saved(name,dist,tah,vil,type,photo) values('"+ escapeSql(fileName) +"','" + escapeSql(districtName) + "','"+escapeSql(tahsilPart)+"','"+escapeSql(villagePart)+"','७/१२',";
                    query = query + "'"+ escapeSql(fileName) +"');";
                    dbHelper.execute(query);

                    ToastHelper.show(getApplicationContext(),"File Saved...");

                } else {
                    String query = "update saved set name='"+ escapeSql(fileName) +"',dist='" + escapeSql(districtName) + "',tah='"+ escapeSql(tahsilPart) + "',vil='"+ escapeSql(villagePart) + "',type='७/१२',";
                    query = query + "photo='"+ escapeSql(fileName) +"' where id=" + savedId + ";";
                    dbHelper.execute(query);

                    ToastHelper.show(getApplicationContext(),"File Updated...");
                }

                dismissProgress();
                returnToSaved();

            } catch (Exception e) {
                e.printStackTrace();
                Log.v("Logs", "-------------- Error : " + e);
            }
        }

    }

    // doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        // For example, a'b becomes a''b. A null value stays null and is then concatenated into the
        // query as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    public void openSavedList() {
        Intent intent = new Intent(this, savedActivity.class);
        // The extra is the string "false", not a boolean.
        intent.putExtra("show_ad","false");
        startActivity(intent);
    }

    public void returnToSaved() {
        openSavedList();
    }

    private boolean downloadPdf(ResponseBody body) {
        try {
            int count;
            // The stamp is extended with the village and tahsil names, so dateStamp holds the full
            // base name of the downloaded file.
            dateStamp = new SimpleDateFormat("dd-MM-yyyy", new Locale("en")).format(new Date()) + "   " + new SimpleDateFormat("HH:mm:ss", new Locale("en")).format(new Date());
            String villagePart=villageName.replaceAll("/", "-");
            String tahsilPart=tahsilName.replaceAll("/", "-");
            dateStamp=dateStamp+"::"+villagePart+"::"+tahsilPart;
            // The PDF goes to the app-specific external files dir. saveAndPrintPdf copies it from
            // there into internal storage when saved.
            pdfFile = new File(getExternalFilesDir(null) + File.separator + dateStamp + ".pdf");
            InputStream is = null;
            OutputStream output = null;
            try {
                byte[] data = new byte[1024 * 4];
                // contentLength can be -1 when the length is unknown. It is used only in the
                // progress log.
                long fileSize = body.contentLength();
                long total = 0;
                is = body.byteStream();
                output = new FileOutputStream(pdfFile);
                // Streams the body to disk in 4 KB chunks. total counts the bytes written.
                while ((count = is.read(data)) != -1) {
                    output.write(data, 0, count);
                    total += count;
                    Log.d("File Download: ", "" + total + " of " + fileSize);
                }

                pdfView.fromFile(pdfFile).show();

                // Starts the ad and result step with type 2 after 1 s. This is scheduled before
                // the streams are closed below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showResultAfterAd(2);
                            }
                        });
                    }
                }, 1000);

                output.flush();
                is.close();
                output.close();
                return true;

            } catch (IOException e) {
                // An IOException while writing returns false, and onMojniItemSelected then shows
                // the network error. The finally block still closes the streams.
                return false;
            } finally {
                if (is != null)
                    is.close();
                if (output != null)
                    output.close();
            }
        } catch (IOException e) {
            // Catches an IOException thrown by the closes in finally.
            return false;
        }
    }

    public void showProgress() {
        // Posted to the UI thread because callers include network callbacks and delayed runnables.
        // Nothing is shown once the activity is finishing.
        runOnUiThread(new Runnable() {
            public void run() {
                if (!((Activity) context).isFinishing()) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }

    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Dismissing only when showing makes extra calls harmless. Many paths call this
                // after the dialog is already gone.
                if (!((Activity) context).isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    public void showNetworkError() {
        // The shared failure path: a toast with a fixed message, then the dialog is dismissed so
        // the user can retry from the current fragment.
        String errMsg = "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!";
        ToastHelper.show(context, errMsg);
        dismissProgress();
    }

    private void hideKeyboard() {
        try {
            // Uses the toolbar's window token, since any view in this window will do. Any
            // exception, including a missing service, is ignored.
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * The print view acts as a button that opens the saved list. show_ad is passed as the string
     * "false".
     */
    @OnClick(R.id.print)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.print) {
            Intent intent = new Intent(this, savedActivity.class);
            intent.putExtra("show_ad","false");
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {

        // The result views are checked first, so back closes a shown result and returns to the
        // chooser fragment without popping the back stack.
        if (webview1.getVisibility() == View.VISIBLE) {
            webview1.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            fragment2.setVisibility(View.GONE);
            fragment1.setVisibility(View.VISIBLE);

        } else if (pdfView.getVisibility() == View.VISIBLE) {
            pdfView.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            fragment2.setVisibility(View.GONE);
            fragment1.setVisibility(View.VISIBLE);
        } else {
            // With no result view shown, back finishes the activity when currentFragment equals
            // "chawdiFragment", ignoring case. Otherwise it pops the fragment back stack.
            if(currentFragment != null ) {
                if (currentFragment.equalsIgnoreCase("chawdiFragment"))
                    finish();
                else
                    super.onBackPressed();
            }
            else
                super.onBackPressed();
        }
    }


    /**
     * Both overrides only call super. Setting a WebViewClient at all makes link taps load inside
     * the WebView instead of handing them to another app.
     */
    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
