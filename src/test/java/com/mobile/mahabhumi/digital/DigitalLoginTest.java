/*
 * Drives the digital-record login screen end to end under Robolectric, with the test playing the
 * portal by calling the WebViewClient, download listener and JavaScript callbacks that the screen
 * itself installed. Each test reaches the screen the way a user does, through the home screen's
 * tile. It then checks what the screen injects into its WebViews, which toasts it shows, what it
 * stores and which activities it starts. The paths covered are OTP login with the SMS consent
 * flow, ID and password login with a captcha, opening every service tile and saving an offered
 * PDF, a UPI payment link, and the forgot-password and new-user links.
 */
package com.mobile.mahabhumi.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.mobile.mahabhumi.R;
import com.mobile.mahabhumi.Ui;
import com.mobile.mahabhumi.savedActivity;
import com.mobile.mahabhumi.selectServerActivity;
import com.mobile.mahabhumi.webMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.StubServer;
import utils.DatabaseHelper;
import utils.PrefsStore;

/** Robolectric's WebView loads nothing: each test plays the portal's part through the screen's own clients. */
@RunWith(RobolectricTestRunner.class)
public class DigitalLoginTest {
    /**
     * Base of every URL handed to the screen's clients. Some paths are appended with a doubled
     * slash and are later asserted back character for character, so they must stay exactly as
     * written.
     */
    static final String SITE = "https://digitalsatbara.mahabhumi.gov.in";

    Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once per class, before any test, so the stub sites are up when the screen fetches
     * documents.
     */
    @BeforeClass
    public static void sites() throws Exception {
        StubServer.start();
    }

    /** Opened from its home tile. */
    DigitalLogin open() {
        // Builds the real home screen and taps its tile, so the intent that starts DigitalLogin
        // carries whatever extras real navigation gives it.
        selectServerActivity home = Robolectric.buildActivity(selectServerActivity.class).setup().get();
        Ui.click(home.findViewById(R.id.ll_digital));
        Intent intent = shadowOf(home).getNextStartedActivity();
        DigitalLogin activity = Robolectric.buildActivity(DigitalLogin.class, intent).setup().get();
        // Reports the login page as finished, which makes the screen run its first script; the
        // radio2 click asserted just after open() comes from here.
        pageFinished(activity.webview1, SITE + "/dslr");
        return activity;
    }

    /**
     * Calls the client the screen installed and then drains the main looper, so any work the
     * screen posts has run before the caller asserts.
     */
    static void pageFinished(WebView view, String url) {
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        Ui.idle();
    }

    /**
     * The WebView shadow records the last loadUrl argument, including javascript: URLs. The result
     * is therefore either the latest injected script or the latest page the screen navigated to.
     */
    static String lastScript(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    /**
     * Moves the main looper's clock forward by millis and runs every delayed runnable that falls
     * due within that time.
     */
    static void later(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The portal answers the screen's poll of its error element with this JSON value. */
    static void errorText(WebView view, String json) {
        // Gives the screen 500 ms to poll and call evaluateJavascript. The test then answers with
        // a JSON-encoded string, quotes included, in the form WebView returns. This relies on the
        // poll being due within those 500 ms.
        later(500);
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue(json);
        Ui.idle();
    }

    static void requestOtp(DigitalLogin activity, String mobile) {
        activity.edt_mobile.setText(mobile);
        Ui.click(activity.btn_generate_otp);
        // Advances 2100 ms so the delayed steps the screen schedules after the tap have run before
        // the caller checks scripts and views.
        later(2100);
    }

    @Test
    public void logsInWithTheOtpTypedOrReadFromTheSms() {
        DigitalLogin activity = open();
        assertTrue(lastScript(activity.webview1).contains("getElementById('radio2').click()"));
        // A five-digit number is rejected with a toast and nothing is sent. The ten-digit number
        // on the next call gets through.
        requestOtp(activity, "98765");
        assertEquals("Please Enter Mobile number", ShadowToast.getTextOfLatestToast());
        requestOtp(activity, "9876543210");
        assertTrue(lastScript(activity.webview1).contains("getElementById('btnsendOTP').click()"));
        assertEquals(View.VISIBLE, activity.et_otp.getVisibility());
        assertEquals("Verify OTP", activity.btn_login.getText().toString());
        assertTrue(activity.txt_resend_otp.getText().toString().startsWith("Resend OTP in "));

        // The SMS arrives: the consent API's broadcast hands its dialog on, which returns the message.
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT");
        // Sends a SUCCESS status together with a consent intent. The screen must start that intent
        // for a result, and the test expects request code 200.
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent));
        Ui.idle();
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(200, dialog.requestCode);
        // Hands back the SMS text as the consent dialog's result. The screen then puts the
        // six-digit code 482913 into the OTP box and injects the verify click by itself.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "482913 is the OTP for Digital Satbara, valid 10 min."));
        assertEquals("482913", activity.et_otp.getText().toString());
        assertTrue(lastScript(activity.webview1).contains("getElementById('btnVerifyOTP').click()"));

        // The portal rejects it: its message shows and the box is emptied for the next try.
        WebViewClient portal = shadowOf(activity.webview1).getWebViewClient();
        // Loading the verifyOTP resource is what starts the screen's poll of the error element;
        // errorText answers that poll.
        portal.onLoadResource(activity.webview1, SITE + "//DSLR/Login/verifyOTP/");
        errorText(activity.webview1, "\"Invalid OTP\"");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.et_otp.getText().toString());

        // A second attempt, typed by hand with the remember box checked. Reaching the landing page
        // swaps the login views for the menu and loads the same landing URL into webview2.
        activity.et_otp.setText("482914");
        activity.chkAndroid.setChecked(true);
        Ui.click(activity.btn_login);
        pageFinished(activity.webview1, SITE + "//DSLR/Satbara/LiveSatBara/");
        assertEquals(View.VISIBLE, activity.fragment1.getVisibility());
        assertEquals(View.GONE, activity.ll_top.getVisibility());
        assertEquals(SITE + "//DSLR/Satbara/LiveSatBara/", lastScript(activity.webview2));

        // Remembered: the next visit starts with the number.
        assertEquals("9876543210", open().edt_mobile.getText().toString());
    }

    @Test
    public void logsInWithIdPasswordAndTheCaptchaShown() {
        DigitalLogin activity = open();
        // The password link needs about a second before the portal's own captcha is shown in
        // webview1 in place of the native captcha image.
        Ui.click(activity.txt_login_password);
        later(1000);
        assertEquals(View.VISIBLE, activity.webview1.getVisibility());
        assertEquals(View.GONE, activity.img_captcha.getVisibility());
        assertTrue(lastScript(activity.webview1).contains("$('#myimg').appendTo('body')"));

        // The checks run in a fixed order: login ID, then password, then captcha. Each tap reports
        // only the first empty field.
        Ui.click(activity.btn_login);
        assertEquals("Please Enter Login ID", ShadowToast.getTextOfLatestToast());
        activity.edt_username.setText("ramesh77");
        Ui.click(activity.btn_login);
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        activity.edt_password.setText("Shinde@12");
        Ui.click(activity.btn_login);
        assertEquals("Please Enter Captcha", ShadowToast.getTextOfLatestToast());

        activity.edt_captcha.setText("x7Kp");
        Ui.click(activity.btn_login);
        assertTrue(lastScript(activity.webview1).contains("getElementById('btnSubmit2').click()"));
        // The verifyUser resource starts the same error poll. A rejected captcha clears both the
        // captcha box and the password box.
        shadowOf(activity.webview1).getWebViewClient().onLoadResource(activity.webview1, SITE + "//DSLR/Login/verifyUser/");
        errorText(activity.webview1, "\"Invalid Captcha\"");
        assertEquals("Invalid Captcha", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.edt_captcha.getText().toString());
        assertEquals("", activity.edt_password.getText().toString());

        activity.edt_password.setText("Shinde@12");
        activity.edt_captcha.setText("p2Qm");
        activity.chkAndroid.setChecked(true);
        Ui.click(activity.btn_login);
        pageFinished(activity.webview1, SITE + "//DSLR/Satbara/LiveSatBara/");
        assertEquals(View.VISIBLE, activity.fragment1.getVisibility());
        PrefsStore prefs = new PrefsStore(app);
        // Both stored values are checked in one assertion: the ID and the password, joined by a
        // space.
        assertEquals("ramesh77 Shinde@12", prefs.getString("Digital_id") + " " + prefs.getString("Digital_password"));
    }

    /** Logged in by OTP: the services menu shows. */
    DigitalLogin loggedIn() {
        // Logs in by OTP without the SMS step, by typing the code and tapping login, and leaves
        // the menu showing.
        DigitalLogin activity = open();
        requestOtp(activity, "9876543210");
        activity.et_otp.setText("482913");
        Ui.click(activity.btn_login);
        pageFinished(activity.webview1, SITE + "//DSLR/Satbara/LiveSatBara/");
        return activity;
    }

    @Test
    public void opensEachServiceAndSavesTheDocumentItOffers() throws Exception {
        DigitalLogin activity = loggedIn();
        // tiles and pages are parallel arrays. Tapping tiles[i] must load SITE + pages[i] into
        // webview2, so the two arrays have to stay in the same order and have the same length.
        int[] tiles = {R.id.btn_gjp_eferfar, R.id.btn_gjp_paymentdetails, R.id.btn_gjp_paymenthistory, R.id.btn_gjp_property,
                R.id.btn_gjp_8a, R.id.btn_gjp_etabdi, R.id.btn_gjp_satbara};
        String[] pages = {"/DSLR/Satbara/eFerfar", "/DSLR/Payment/EntryDetails", "/DSLR/Satbara/UtilizationHistory",
                "/DSLR/PropertyCard/PropertyCard", "/DSLR/Satbara/Live8a", "/DSLR/Satbara/paymentDetails", "/DSLR/Satbara/LiveSatBara"};
        for (int i = 0; i < tiles.length; i++) {
            Ui.click(activity.findViewById(tiles[i]));
            assertEquals(SITE + pages[i], lastScript(activity.webview2));
        }
        // Puts a session cookie for SITE into the shared CookieManager before any download starts.
        CookieManager.getInstance().setCookie(SITE, "ASP.NET_SessionId=k2v9w1");
        // A finished service page shows webview2 and hides the scroll view that holds the menu.
        pageFinished(activity.webview2, SITE + "/DSLR/Satbara/LiveSatBara");
        assertEquals(View.VISIBLE, activity.webview2.getVisibility());
        assertEquals(View.GONE, activity.scroll.getVisibility());

        // A document the site no longer has: the spinner closes and the page stays.
        String download = SITE + "/DSLR/Satbara/DownloadSatbara?doc=712&village=271501&survey=";
        shadowOf(activity.webview2).getDownloadListener().onDownloadStart(download + "99", "Mozilla/5.0",
                "attachment; filename=\"712_Wagholi_99.pdf\"", "application/json", 0);
        Ui.waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals(View.GONE, activity.pdfView.getVisibility());

        // The page offers the 7/12 of survey 12/1 of Wagholi: the screen fetches it with the session's cookie.
        shadowOf(activity.webview2).getDownloadListener().onDownloadStart(download + "12/1", "Mozilla/5.0",
                "attachment; filename=\"712_Wagholi_12-1.pdf\"", "application/json", 0);
        Ui.waitFor(() -> activity.pdfView.getVisibility() == View.VISIBLE);
        // Read as ISO-8859-1 so that every byte maps to exactly one char, which lets the %PDF
        // header and the text be matched.
        String pdf = new String(Files.readAllBytes(activity.testPdfFile.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Survey No.: 12/1"));

        // The fab stores the file in the app's files directory as "Digital: " followed by the
        // filename from Content-Disposition. It records the same name without .pdf in the
        // database, where findSavedId returns "N" when a name is absent, and then opens the saved
        // list.
        Ui.click(activity.fab);
        assertEquals("File Saved...", ShadowToast.getTextOfLatestToast());
        File saved = new File(app.getFilesDir(), "Digital: 712_Wagholi_12-1.pdf");
        assertTrue(saved.exists());
        assertTrue(!new DatabaseHelper(app).findSavedId("Digital: 712_Wagholi_12-1").equals("N"));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(savedActivity.class.getName(), list.getComponent().getClassName());

        // Back: from the PDF to the page, then to the menu.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.webview2.getVisibility());
        activity.onBackPressed();
        Ui.idle();
        assertEquals(View.VISIBLE, activity.fragment1.getVisibility());
        assertEquals(View.GONE, activity.webview2.getVisibility());
    }

    @Test
    public void aPaymentLinkGoesToTheUpiApp() {
        DigitalLogin activity = loggedIn();
        Uri pay = Uri.parse("upi://pay?pa=mahabhumi@sbi&am=15");
        // A main-frame GET with a user gesture, in the shape a tap on the page's payment link
        // would take.
        WebResourceRequest tap = new WebResourceRequest() {
            public Uri getUrl() { return pay; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // The client must claim the upi: URL by returning true, and must hand it to another app as
        // ACTION_VIEW with the same URI.
        assertTrue(shadowOf(activity.webview2).getWebViewClient().shouldOverrideUrlLoading(activity.webview2, tap));
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + pay, app.getAction() + " " + app.getData());
    }

    @Test
    public void forgotPasswordAndNewUserOpenThePortalsPages() {
        DigitalLogin activity = open();
        // Both links open webMainActivity; only the "data" extra, "forget" or "newuser", tells
        // them apart.
        Ui.click(activity.txt_forgot_password);
        Intent forgot = shadowOf(activity).getNextStartedActivity();
        assertEquals(webMainActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals("forget", forgot.getStringExtra("data"));
        Ui.click(activity.txt_new);
        assertEquals("newuser", shadowOf(activity).getNextStartedActivity().getStringExtra("data"));
    }
}
