package com.mobile.mahabhumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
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
        WebViewClient client = shadowOf(activity.webview).getWebViewClient();
        client.onPageFinished(activity.webview, "https://bhulekh.mahabhumi.gov.in/");
        assertTrue(shadowOf(activity.webview).getLastLoadedUrl().contains("'footer-bs'"));

        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(shadowOf(activity.webview).getLastLoadedUrl().contains("rbtnSelectType_3').checked='true'"));
        assertEquals(View.GONE, activity.webview.getVisibility());
        client.onPageFinished(activity.webview, "https://bhulekh.mahabhumi.gov.in/");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(activity.webview).getLastLoadedUrl().contains("rbtnSelectType_3').onclick()"));
        assertEquals(View.VISIBLE, activity.webview.getVisibility());

        // The page that finished later does not pick the type again.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(shadowOf(activity.webview).getLastLoadedUrl().contains("onclick()"));
    }
}
