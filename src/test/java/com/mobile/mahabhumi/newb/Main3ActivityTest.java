/*
 * Drives the property-card screen against stub sites that start once for the class. A nine-digit
 * ID is refused with a toast. A wrong captcha brings a fresh captcha image and an error toast. The
 * right captcha loads the card and hides the form. The save button writes a PDF named after the
 * ID, records it in the database and opens the saved list. The screen's print control then starts
 * a screen whose show_ad extra is the string "true".
 */
package com.mobile.mahabhumi.newb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.mobile.mahabhumi.PrintingWebView;
import com.mobile.mahabhumi.R;
import com.mobile.mahabhumi.Ui;
import com.mobile.mahabhumi.savedActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.BhulekhSite;
import stubs.StubServer;
import utils.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintingWebView.class)
public class Main3ActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void sites() throws Exception {
        // Runs once before any activity in the class is built, so the screen's first requests find
        // the stub sites listening.
        StubServer.start();
    }

    /**
     * Returns an empty string until the captcha view has loaded anything, so the waitFor
     * conditions can call contains or equals without checking for null.
     */
    static String captchaImage(Main3Activity activity) {
        return shadowOf(activity.webview2).getLastLoadData() == null ? "" : shadowOf(activity.webview2).getLastLoadData().data;
    }

    @Test
    public void showsThePropertyCardOfAULPINAfterAWrongCaptchaAndSavesIt() throws Exception {
        // As the home tile newb_main_3 starts it.
        Main3Activity activity = Robolectric.buildActivity(Main3Activity.class, new Intent(app, Main3Activity.class)).setup().get();
        // The captcha has arrived once a PNG data URL is loaded into the second web view.
        Ui.waitFor(() -> captchaImage(activity).contains("data:image/png;base64,"));
        // Kept so the later wait can tell that a wrong answer replaced the image rather than
        // leaving the old one.
        String first = captchaImage(activity);

        activity.edt_txt.setText("272510301");
        Ui.click(activity.btn_ok);
        assertEquals("Please enter Property ID", ShadowToast.getTextOfLatestToast());
        activity.edt_txt.setText("27251030101201");
        activity.edt_captcha.setText("WRONG");
        Ui.click(activity.btn_ok);
        Ui.waitFor(() -> !captchaImage(activity).equals(first));
        assertEquals("कृपया योग्य सांकेतिक क्रमांक भरा", ShadowToast.getTextOfLatestToast());

        // The stub's captcha text for the screen's static session cookie is entered as the correct
        // answer.
        activity.edt_captcha.setText(BhulekhSite.captchaShown(Main3Activity.sessionCookie));
        Ui.click(activity.btn_ok);
        Ui.waitFor(() -> activity.webview.getVisibility() == View.VISIBLE);
        String card = shadowOf(activity.webview).getLastLoadData().data;
        assertTrue(card.contains("मालमत्ता पत्रक") && card.contains("<td>310</td>") && card.contains("रामचंद्र गणपत पाटील"));
        // The form container is hidden once the card is shown.
        assertEquals(View.GONE, activity.llf1.getVisibility());

        Ui.click(activity.fab);
        // Saving finishes asynchronously, so the test waits until a started activity is queued
        // before checking the toast and the file.
        Ui.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("File Saved...", ShadowToast.getTextOfLatestToast());
        // The file name and the database key are both the ID followed by four colons.
        assertTrue(new File(app.getFilesDir(), "27251030101201::::.pdf").length() > 0);
        assertNotEquals("N", new DatabaseHelper(app).findSavedId("27251030101201::::"));
        // getNextStartedActivity removes the queued intent, so the intent read after the print
        // click is the print's own.
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(savedActivity.class.getName(), saved.getComponent().getClassName());
        Ui.click(activity.findViewById(R.id.print));
        assertEquals("true", shadowOf(activity).getNextStartedActivity().getStringExtra("show_ad"));
    }
}
