/*
 * Drives the home web screen under the printing WebView shadow. It checks the start URL, and
 * checks that the view stays hidden until the first page finishes. It saves the page as a PDF with
 * a row in the saved list, opens a page's new window in the second view, and reads the start-URL
 * setting. Files and rows written during a test are read back through the application's files dir
 * and DatabaseHelper.
 */
package com.mobile.mahabhumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import utils.DatabaseHelper;
import utils.PrefsStore;
import utils.SavedItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintingWebView.class)
public class MainActivityTest {

    /**
     * The application context is shared by the settings store, the database helper and the
     * files-dir lookups.
     */
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric's shadow records the last URL loaded into a WebView, javascript: URLs included,
     * so this shows both navigation and injected scripts.
     */
    static String loaded(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void showsTheSiteAndPrintsThePageToTheSavedList() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("https://bhulekh.mahabhumi.gov.in", loaded(activity.webview));
        // No page really loads under Robolectric, so onPageFinished is called by hand; until then
        // the view stays hidden.
        assertEquals(View.GONE, activity.webview.getVisibility());
        shadowOf(activity.webview).getWebViewClient().onPageFinished(activity.webview, "https://bhulekh.mahabhumi.gov.in/");
        // Finishing the page loads a script naming the 'footer-bs' element, and only after that is
        // the view made visible.
        assertTrue(loaded(activity.webview).contains("'footer-bs'"));
        assertEquals(View.VISIBLE, activity.webview.getVisibility());

        Ui.click(activity.fab);
        SavedItem row = new DatabaseHelper(app).getSavedItems().get(0);
        // The row name is a timestamp: two-digit day and month, a four-digit year, three spaces,
        // then hours, minutes and seconds. The PDF file takes that name plus .pdf.
        assertTrue(row.getName().matches("\\d\\d-\\d\\d-\\d{4}   \\d\\d:\\d\\d:\\d\\d"));
        String pdf = new String(Files.readAllBytes(new File(app.getFilesDir(), row.getName() + ".pdf").toPath()));
        // PrintingWebView writes a %PDF- header followed by the print job's name, so this checks
        // the name the screen gives its print job.
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("Mahabhumi Document"));
        assertEquals("File Saved...", ShadowToast.getTextOfLatestToast());
        // After saving, the saved list is started with show_ad set to the string "true".
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(savedActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("true", list.getStringExtra("show_ad"));

        // The toolbar print icon opens the same list, also with show_ad "true".
        Ui.click(activity.print);
        assertEquals("true", shadowOf(activity).getNextStartedActivity().getStringExtra("show_ad"));
        // No update is offered and no exit ad fills, so back leaves at once.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Back's remaining work runs on the main looper, so it is drained before finishing is
        // checked.
        activity.onBackPressed();
        Ui.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewWindowOfThePageOpensInTheSecondView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // What the host hands the chrome client when the page opens a window.
        WebView.WebViewTransport transport = activity.webview.new WebViewTransport();
        // The message carries the transport in obj; the chrome client fills in the WebView, and
        // returning true tells the host that the new window is handled.
        Message opened = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(shadowOf(activity.webview).getWebChromeClient().onCreateWindow(activity.webview, false, true, opened));
        assertEquals(activity.webview2, transport.getWebView());
        assertEquals(View.VISIBLE, activity.webview2.getVisibility());
        // With the second view open, back hides it instead of leaving the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.webview2.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theStartPageComesFromTheSettingWhenOneIsSet() {
        // Settings persist between the two activities built here. A value like "ab" is not used
        // and the default site loads, while a full https address is loaded as it is.
        new PrefsStore(app).putString("url", "ab");
        assertEquals("https://bhulekh.mahabhumi.gov.in", loaded(Robolectric.buildActivity(MainActivity.class).setup().get().webview));
        new PrefsStore(app).putString("url", "https://bhulekh.mahabhumi.gov.in/Bhulekh.aspx");
        assertEquals("https://bhulekh.mahabhumi.gov.in/Bhulekh.aspx", loaded(Robolectric.buildActivity(MainActivity.class).setup().get().webview));
    }
}
