/*
 * Tests the in-app web screen against stub sites. The screen chooses its first page from the data
 * extra and loads a script when certain pages finish. It downloads a document into a PDF view that
 * can be saved, and hands a map page's HTML through a JavaScript bridge to a map screen.
 * Robolectric's WebView runs no page, so the tests call the screen's own WebViewClient, download
 * listener and bridge directly. They then read what the screen loaded, showed or started.
 */
package com.mobile.mahabhumi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubs.StubServer;
import utils.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class webMainActivityTest {

    Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void sites() throws Exception {
        StubServer.start();
    }

    static webMainActivity open(Intent intent) {
        return Robolectric.buildActivity(webMainActivity.class, intent).setup().get();
    }

    webMainActivity open(String data) {
        return open(new Intent(app, webMainActivity.class).putExtra("data", data));
    }

    /** The host reports a page finished to the screen's own client; what the screen then loads. */
    static String finish(webMainActivity activity, String url) {
        // The client the screen registered, so onPageFinished runs the screen's own logic.
        WebViewClient client = shadowOf(activity.webview).getWebViewClient();
        client.onPageFinished(activity.webview, url);
        // The last URL loaded after the finish callback, which for these pages holds the injected
        // script.
        return shadowOf(activity.webview).getLastLoadedUrl();
    }

    @Test
    public void eachModeLoadsItsPageAndRunsItsScript() {
        // Each pair maps a data extra to the first URL loaded. The mode name is the assertion
        // message, so a failure names its mode.
        String[][] modes = {
                {"web", "https://bhulekh.mahabhumi.gov.in"},
                {"maha", "https://mahabhumi.gov.in/mahabhumilink"},
                {"digital", "https://digitalsatbara.mahabhumi.gov.in/dslr"},
                {"chawdi", "https://digitalsatbara.mahabhumi.gov.in/aaplichawdi/"},
                {"naksha", "https://mahabhunakasha.mahabhumi.gov.in/27/index.jsp"},
                {"reg", "https://igrmaharashtra.gov.in/"},
                {"rate", "https://igreval.maharashtra.gov.in/valuation"},
                {"forget", "https://digitalsatbara.mahabhumi.gov.in/DSLR/Login/ForgotPassword"},
                {"newuser", "https://digitalsatbara.mahabhumi.gov.in/DSLR/Registration/UserRegistration"},
                {"terms", "http://landrecords-app.example/mh-terms.html"},
                {"priv", "http://landrecords-app.example/mh-privacy.html"}};
        for (String[] mode : modes) {
            assertEquals(mode[0], mode[1], shadowOf(open(mode[0]).webview).getLastLoadedUrl());
        }

        webMainActivity web = open("web");
        // Home.aspx and the bare site root each get a script, each aimed at a different class.
        assertTrue(finish(web, "https://bhulekh.mahabhumi.gov.in/Home.aspx").contains("'img-sec'"));
        // The view reports the site's home with its closing slash.
        assertTrue(finish(web, "https://bhulekh.mahabhumi.gov.in/").contains("'container-fluid clearfix'"));

        webMainActivity chawdi = open("chawdi");
        // The cookie is set before the page finishes, because the screen copies the site's cookie
        // string into its cookies field at that point.
        CookieManager.getInstance().setCookie("https://digitalsatbara.mahabhumi.gov.in", "ASP.NET_SessionId=k4x9");
        assertTrue(finish(chawdi, "https://digitalsatbara.mahabhumi.gov.in/aaplichawdi/").contains("ddlDist1"));
        assertEquals("ASP.NET_SessionId=k4x9", chawdi.cookies);
    }

    @Test
    public void aDownloadIsFetchedShownAndSaved() throws Exception {
        // A data extra of "data" with a url extra opens the given page.
        webMainActivity web = open(new Intent(app, webMainActivity.class).putExtra("data", "data")
                .putExtra("url", "https://digitalsatbara.mahabhumi.gov.in/DSLR/Login/Verify712"));
        String url = "https://digitalsatbara.mahabhumi.gov.in/DSLR/Satbara/DownloadDocument?doc=712&village=271501&survey=7";
        // The stated MIME type is JSON, yet the body saved is a PDF. The filename in the
        // Content-Disposition header names the saved copy.
        shadowOf(web.webview).getDownloadListener().onDownloadStart(url, "Mozilla/5.0",
                "attachment; filename=\"712_Wagholi_7.pdf\"", "application/json", 900);
        Ui.waitFor(() -> web.pdfView.getVisibility() == View.VISIBLE);
        // Stub request log entries are the host and path joined by a space.
        assertTrue(StubServer.requests.contains("digitalsatbara.mahabhumi.gov.in /DSLR/Satbara/DownloadDocument"));
        assertEquals(View.GONE, web.webview.getVisibility());
        // ISO-8859-1 maps each byte to one char, so binary PDF bytes survive conversion to a
        // String for the checks.
        String shown = new String(Files.readAllBytes(web.pdfFile.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(shown.startsWith("%PDF-") && shown.contains("Holders: Ramesh Shinde, Sunita Shinde"));

        Ui.click(web.fab);
        // The saved name is "Digital: " plus the header's filename. The database key is the same
        // name without ".pdf".
        File saved = new File(app.getFilesDir(), "Digital: 712_Wagholi_7.pdf");
        assertArrayEquals(Files.readAllBytes(web.pdfFile.toPath()), Files.readAllBytes(saved.toPath()));
        assertNotEquals("N", new DatabaseHelper(app).findSavedId("Digital: 712_Wagholi_7"));
        assertEquals("File Saved...", ShadowToast.getTextOfLatestToast());
        Intent list = shadowOf(web).getNextStartedActivity();
        assertEquals(savedActivity.class.getName(), list.getComponent().getClassName());
        // This screen opens the list with show_ad "false", unlike the print control of the
        // property-card screen.
        assertEquals("false", list.getStringExtra("show_ad"));

        // Back from the document returns to the page.
        web.onBackPressed();
        assertEquals(View.VISIBLE, web.webview.getVisibility());
        assertEquals(View.GONE, web.pdfView.getVisibility());
    }

    @Test
    public void aDownloadThatFailsClosesTheSpinnerAndSaysSo() throws Exception {
        webMainActivity web = open(new Intent(app, webMainActivity.class).putExtra("data", "data")
                .putExtra("url", "https://digitalsatbara.mahabhumi.gov.in/DSLR/Login/Verify712"));
        // A survey number the site has no document for (it answers 404), then a host that
        // refuses the connection.
        String[] urls = {"https://digitalsatbara.mahabhumi.gov.in/DSLR/Satbara/DownloadDocument?doc=712&village=271501&survey=99",
                "https://digitalsatbara.mahabhumi.gov.in:1/DSLR/Satbara/DownloadDocument?doc=712&village=271501&survey=7"};
        // The first URL gets a 404 from the stub. The second points at port 1, where the
        // connection is refused.
        for (int i = 0; i < urls.length; i++) {
            shadowOf(web.webview).getDownloadListener().onDownloadStart(urls[i], "Mozilla/5.0",
                    "attachment; filename=\"712.pdf\"", "application/json", 900);
            // The spinner is showing right after the download starts and must close once the
            // failure is handled.
            assertTrue(web.progressDialog.isShowing());
            Ui.waitFor(() -> !web.progressDialog.isShowing());
            // The toast count rises by exactly one per failed download, so no failure shows a
            // second toast.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("Error Please try Again !!!", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, web.pdfView.getVisibility());
        }
    }

    static final String NAKSHA = "https://mahabhunakasha.mahabhumi.gov.in/27/index.jsp";

    /** What the screen's script hands the bridge for a page that the host's WebView loaded. */
    static String page(String url) throws Exception {
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The html tags are stripped and the rest is wrapped in head tags. That string is what
            // the bridge receives.
            return "<head>" + reply.body().string().replaceAll("</?html>", "") + "</head>";
        }
    }

    static webMainActivity.HtmlBridge bridge(webMainActivity web) {
        // The bridge object registered under the name HTMLOUT, which the injected script calls.
        return (webMainActivity.HtmlBridge) shadowOf(web.webview).getJavascriptInterface("HTMLOUT");
    }

    @Test
    public void theVillageMapPdfReachesMapActivity() throws Exception {
        webMainActivity web = open("naksha");
        // The index page's script targets the fa fa-bars class, which the stub page carries. A
        // plot URL instead gets a script that calls the bridge.
        assertTrue(finish(web, NAKSHA).contains("'fa fa-bars'"));
        assertTrue(page(NAKSHA).contains("class=\"fa fa-bars\""));
        String plot = NAKSHA + "?giscode=RVM2501251001&plotno=2";
        assertTrue(finish(web, plot).contains("HTMLOUT.processHTML"));

        String html = page(plot);
        bridge(web).processHTML(html);
        // Runs the work the bridge queued on the main looper before checking the started activity.
        Ui.idle();

        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(MapActivity.class, intent).setup();
        // The map screen writes one file whose name starts with YourFileName_ into the files
        // folder.
        File[] files = app.getFilesDir().listFiles((dir, name) -> name.startsWith("YourFileName_"));
        assertEquals(1, files.length);
        // The greedy regex keeps the text after the last "base64," up to the next quote. For
        // example, src="data:application/pdf;base64,QUJD" yields QUJD, which is decoded to the
        // expected bytes.
        byte[] report = Base64.decode(html.replaceFirst("(?s).*base64,([^\"]*)\".*", "$1"), Base64.DEFAULT);
        assertArrayEquals(report, Files.readAllBytes(files[0].toPath()));
        assertTrue(new String(report, StandardCharsets.ISO_8859_1).contains("Plot number 2"));
    }

    @Test
    public void aMapThatIsNotFoundClosesTheScreen() throws Exception {
        webMainActivity web = open("naksha");
        // Plot 99 has no map on the stub, so the screen shows a toast and finishes.
        bridge(web).processHTML(page(NAKSHA + "?giscode=RVM2501251001&plotno=99"));
        Ui.idle();
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }
}
