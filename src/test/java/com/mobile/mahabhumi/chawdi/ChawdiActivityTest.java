/*
 * Drives ChawdiActivity's notice screens against stub sites. A home card picks the notice kind,
 * district, taluka and village are tapped in turn, and a captcha gates the notices. card1 leads to
 * mutation notices in FerfarFragment, card2 to property card notices shown as HTML in webview1,
 * and card3 to eMojni notices downloaded as PDFs. The stub looks up the captcha answer by the
 * activity's static sessionCookie, so it can be typed only after the image has loaded.
 */
package com.mobile.mahabhumi.chawdi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.mahabhumi.PrintingWebView;
import com.mobile.mahabhumi.R;
import com.mobile.mahabhumi.Ui;
import com.mobile.mahabhumi.savedActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.ChawdiSite;
import stubs.StubServer;
import utils.DatabaseHelper;
import utils.SavedItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintingWebView.class)
public class ChawdiActivityTest {

    /**
     * The application context is used for the intent, the database helper and the files dir.
     */
    Application app = RuntimeEnvironment.getApplication();
    ChawdiActivity activity;

    @BeforeClass
    public static void sites() throws Exception {
        StubServer.start();
    }

    @Before
    public void open() {
        // The home tile's intent.
        Intent intent = new Intent(app, ChawdiActivity.class).putExtra("data", "chawdi");
        // @Before builds a fresh activity for every test, opened with the home tile's extra.
        activity = Robolectric.buildActivity(ChawdiActivity.class, intent).setup().get();
    }

    <T extends Fragment> T await(Class<T> screen) throws InterruptedException {
        // The fragment in fragment1 and its view may arrive only after network replies, so this
        // polls through Ui.waitFor.
        Ui.waitFor(() -> screen.isInstance(shown()) && shown().getView() != null);
        return screen.cast(shown());
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment1);
    }

    static RecyclerView list(Fragment screen) {
        RecyclerView list = screen.getView().findViewById(R.id.categoryList);
        // Laying the list out tall makes every row a child before any row is read.
        Ui.layout(list);
        return list;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the row that shows this name. */
    static void tap(Fragment screen, String name) {
        // Clicks the rowLayout of the first row whose txtTitle matches exactly, and fails if no
        // row does.
        RecyclerView list = list(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.txtTitle).equals(name)) {
                Ui.click(list.getChildAt(i).findViewById(R.id.rowLayout));
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    captchaFragment search(int card, String district, String taluka, String village) throws InterruptedException {
        // The card picks the notice kind; each tap waits for the next picker, and the captcha
        // screen is returned once it shows.
        Ui.click(activity.findViewById(card));
        tap(await(districtFragment.class), district);
        tap(await(tahsilFragment.class), taluka);
        tap(await(villageFragment.class), village);
        return await(captchaFragment.class);
    }

    /** Reads the captcha off the screen once it shows, and types it. */
    void typeCaptcha(captchaFragment screen) throws InterruptedException {
        // The cookie is read only after the captcha image is set; the stub maps that cookie to the
        // text it drew.
        Ui.waitFor(() -> screen.img.getDrawable() != null);
        type(screen, ChawdiSite.captchaOf(ChawdiActivity.sessionCookie));
    }

    static void type(captchaFragment screen, String text) {
        screen.edtCaptcha.setText(text);
        Ui.click(screen.btnOk);
    }

    @Test
    public void aVillagesMutationNoticesAfterItsCaptcha() throws Exception {
        captchaFragment captcha = search(R.id.card1, "पुणे", "हवेली", "वाघोली");
        assertEquals("वाघोली", captcha.village.getText().toString());
        // An empty captcha brings a Marathi toast asking the user to type it.
        type(captcha, "");
        assertEquals("कृपया कॅप्चा टाइप करा", ShadowToast.getTextOfLatestToast());
        type(captcha, "WRONG");
        // A wrong answer brings an error toast, and the captcha screen stays.
        Ui.waitFor(() -> "Error Please try again...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof captchaFragment);

        typeCaptcha(captcha);
        RecyclerView cards = list(await(FerfarFragment.class));
        // The stub has two mutation notices for this village.
        assertEquals(2, cards.getChildCount());
        // The card shows the table's columns in the page's order.
        View first = cards.getChildAt(0);
        // A notice card shows its number, type, name and status in fields 6, 5, 4 and 7.
        assertEquals("1452", text(first, R.id.globalField6));
        assertEquals("वारस नोंद", text(first, R.id.globalField5));
        assertEquals("सुरेश पाटील", text(first, R.id.globalField4));
        assertEquals("प्रलंबित", text(first, R.id.globalField7));
    }

    @Test
    public void aPropertyCardNoticeShowsInTheWebViewAndPrintsToTheSavedList() throws Exception {
        // Ratnagiri's offices are asked for under the Konkan region.
        typeCaptcha(search(R.id.card2, "रत्नागिरी", "नगर भूमापन अधिकारी, रत्नागिरी", "रत्नागिरी शहर"));
        RecyclerView cards = list(await(PropertyFragment.class));
        // On a property card, field 7 holds the village and field 2 the status.
        assertEquals("रत्नागिरी शहर", text(cards.getChildAt(0), R.id.globalField7));
        assertEquals("प्रलंबित", text(cards.getChildAt(0), R.id.globalField2));
        Ui.click(cards.getChildAt(0).findViewById(R.id.clickForDetail));
        // The detail opens as HTML in webview1 in place of the list, and the fab for saving
        // appears with it.
        Ui.waitFor(() -> activity.webview1.getVisibility() == View.VISIBLE);
        String page = shadowOf(activity.webview1).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("रेखा सावंत") && page.contains("सि.स. 40"));
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
        assertEquals(View.GONE, activity.fragment1.getVisibility());

        Ui.click(activity.fab);
        // Saving completes asynchronously here, so the test waits for the saved list to start
        // before reading the database.
        Ui.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        SavedItem row = new DatabaseHelper(app).getSavedItems().get(0);
        // The saved row keeps the village as its status.
        assertEquals("रत्नागिरी शहर", row.getStatus());
        String pdf = new String(Files.readAllBytes(new File(app.getFilesDir(), row.getName() + ".pdf").toPath()));
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("रेखा सावंत"));
        assertEquals(savedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEMojniNoticeIsDownloadedShownAndSaved() throws Exception {
        typeCaptcha(search(R.id.card3, "पुणे", "हवेली", "वाघोली"));
        Ui.click(list(await(MojniFragment.class)).getChildAt(0).findViewById(R.id.clickForDetail));
        Ui.waitFor(() -> activity.pdfView.getVisibility() == View.VISIBLE);
        // The notice is downloaded to pdfFile, named …::village::taluka.pdf, and its text operator
        // carries the notice number.
        File download = activity.pdfFile;
        assertTrue(download.getName().endsWith("::वाघोली::हवेली.pdf"));
        assertTrue(new String(Files.readAllBytes(download.toPath())).contains("(eMojni notice MOJ/2026/881) Tj"));

        Ui.click(activity.fab);
        // Saving copies the downloaded file byte for byte under the row's name; the row's number
        // is the taluka and its status the village.
        SavedItem row = new DatabaseHelper(app).getSavedItems().get(0);
        assertEquals("हवेली", row.getNumber());
        assertEquals("वाघोली", row.getStatus());
        File copy = new File(app.getFilesDir(), row.getName() + ".pdf");
        assertArrayEquals(Files.readAllBytes(download.toPath()), Files.readAllBytes(copy.toPath()));
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(savedActivity.class.getName(), saved.getComponent().getClassName());
        // Unlike the other saves, this one opens the list with show_ad "false".
        assertEquals("false", saved.getStringExtra("show_ad"));
    }

    @Test
    public void aVillageWithoutNoticesShowsTheSitesPage() throws Exception {
        typeCaptcha(search(R.id.card1, "पुणे", "हवेली", "लोणी काळभोर"));
        Ui.waitFor(() -> activity.webview1.getVisibility() == View.VISIBLE);
        // With no notices, the site's own page is shown with its no-notice message.
        assertTrue(shadowOf(activity.webview1).getLastLoadDataWithBaseURL().data.contains("नोटीस उपलब्ध नाही"));
        // The site's header is hidden in the page shown.
        assertTrue(shadowOf(activity.webview1).getLastLoadedUrl().startsWith("javascript:"));
        // There is nothing to save, so the fab stays hidden.
        assertEquals(View.GONE, activity.fab.getVisibility());
    }

    @Test
    public void aCaptchaImageThatFailsToLoadIsReported() throws Exception {
        // The stub reads this property and fails the captcha image; the finally block clears it so
        // later tests get their images.
        System.setProperty(ChawdiSite.CAPTCHA_DOWN, "true");
        try {
            captchaFragment captcha = search(R.id.card1, "पुणे", "हवेली", "वाघोली");
            // A Hindi toast about server connectivity is shown, and no image is set.
            Ui.waitFor(() -> "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(captcha.img.getDrawable());
        } finally {
            System.clearProperty(ChawdiSite.CAPTCHA_DOWN);
        }
    }

    @Test
    public void backStepsUpThroughTheScreensAndClosesFromTheFirst() throws Exception {
        search(R.id.card1, "पुणे", "मुळशी", "पौड");
        // Each back returns to the previous picker, ending at the card screen, chawdiFragment.
        for (Class<?> screen : new Class<?>[]{villageFragment.class, tahsilFragment.class, districtFragment.class, chawdiFragment.class}) {
            activity.onBackPressed();
            await(screen.asSubclass(Fragment.class));
        }
        // The activity finishes only on back from the first screen.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theToolbarIconOpensTheSavedList() {
        // print is the toolbar icon; it starts the saved list without any record being shown.
        Ui.click(activity.print);
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(savedActivity.class.getName(), saved.getComponent().getClassName());
    }
}
