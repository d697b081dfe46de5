/*
 * Follows the variant home screen's staged scripting of the site. After the first page finishes it
 * injects a footer script, and after a delay it checks the radio whose id ends in
 * rbtnSelectType_3. On the next finished page it clicks that radio and shows the view. The main
 * looper's clock is moved by hand to fire the delayed steps, and a later page must not repeat the
 * selection.
 */
package com.mobile.mahabhumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainKActivityTest {

    @Test
    public void picksTheSearchTypeOnceAfterTheFirstPage() {
        MainKActivity activity = Robolectric.buildActivity(MainKActivity.class).setup().get();
        assertEquals("https://bhulekh.mahabhumi.gov.in", shadowOf(activity.webview).getLastLoadedUrl());
        // The client is kept so that onPageFinished can be called again later, as the site would
        // do on its next page.
        WebViewClient client = shadowOf(activity.webview).getWebViewClient();
        client.onPageFinished(activity.webview, "https://bhulekh.mahabhumi.gov.in/");
        assertTrue(shadowOf(activity.webview).getLastLoadedUrl().contains("'footer-bs'"));

        // Seven seconds of main-looper time lets the delayed selection script run, and the view is
        // still hidden at that point.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(shadowOf(activity.webview).getLastLoadedUrl().contains("rbtnSelectType_3').checked='true'"));
        assertEquals(View.GONE, activity.webview.getVisibility());
        // The page finishing again gets the click script one second later, and the view is shown.
        client.onPageFinished(activity.webview, "https://bhulekh.mahabhumi.gov.in/");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(activity.webview).getLastLoadedUrl().contains("rbtnSelectType_3').onclick()"));
        assertEquals(View.VISIBLE, activity.webview.getVisibility());

        // The page that finished later does not pick the type again.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // The last script loaded is still the click, so no further selection ran after the extra
        // seven seconds.
        assertTrue(shadowOf(activity.webview).getLastLoadedUrl().contains("onclick()"));
    }

    @Test
    public void aNewWindowOfThePageOpensInTheSecondView() {
        MainKActivity activity = Robolectric.buildActivity(MainKActivity.class).setup().get();
        // What the host hands the chrome client when the page opens a window.
        WebView.WebViewTransport transport = activity.webview.new WebViewTransport();
        Message opened = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // This is the same new-window handling as the plain home screen, checked here for the
        // variant screen.
        assertTrue(shadowOf(activity.webview).getWebChromeClient().onCreateWindow(activity.webview, false, true, opened));
        assertEquals(activity.webview2, transport.getWebView());
        assertEquals(View.VISIBLE, activity.webview2.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.webview2.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
