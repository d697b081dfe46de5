/*
 * Drives Main2Activity's land record flow against stub sites: division, report type and district,
 * then taluka and village pickers, a search, a result list, and finally the record shown as an
 * image page in webview2. The "data" extra chooses the search path. "yes" leads to search3Fragment
 * with no captcha, and "no" leads to search2Fragment with a captcha in the second container.
 * Pickers replace each other in fragment1, and replies come from other threads, so every step
 * waits for its screen. Main2Activity's static reportType and recordNo are read to confirm the
 * choices.
 */
package com.mobile.mahabhumi.abhilekh.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.mahabhumi.PrintingWebView;
import com.mobile.mahabhumi.R;
import com.mobile.mahabhumi.Ui;
import com.mobile.mahabhumi.savedActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.BhulekhDivisionSite;
import stubs.StubServer;
import utils.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintingWebView.class)
public class Main2ActivityTest {

    @BeforeClass
    public static void sites() throws Exception {
        // The stub server starts once per class so that every picker's request gets an answer.
        StubServer.start();
    }

    /**
     * open sets this field and the helpers read it; each test runs on a new test object, so each
     * has its own activity.
     */
    Main2Activity activity;

    Main2Activity open(String data) {
        Intent intent = new Intent().putExtra("data", data);
        // Builds the activity with the given data extra and keeps it for the helpers.
        return activity = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T shown(Class<T> type, int container) throws InterruptedException {
        // Fragment transactions and their data arrive asynchronously, so this waits for both the
        // type and a created view; the unchecked cast is safe only because of that isInstance
        // check.
        Ui.waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(container))
                && activity.getSupportFragmentManager().findFragmentById(container).getView() != null);
        return (T) activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** The rows of the list on screen, as the user reads them. */
    List<String> rows(Class<? extends Fragment> type) throws InterruptedException {
        // The tall layout makes every row a child, so row i as read is child i of the list.
        RecyclerView list = shown(type, R.id.fragment1).getView().findViewById(R.id.categoryList);
        Ui.layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        return rows;
    }

    void pick(Class<? extends Fragment> type, String row) throws InterruptedException {
        // pick relies on rows having just laid out the same list, so the text's index is the child
        // to click; a missing row fails with its text as the message.
        int index = rows(type).indexOf(row);
        assertTrue(row, index >= 0);
        RecyclerView list = activity.getSupportFragmentManager().findFragmentById(R.id.fragment1).getView().findViewById(R.id.categoryList);
        Ui.click(list.getChildAt(index));
    }

    /** Division Pune, the report type, district Pune, taluka Haveli, village Wagholi. */
    void openVillage(String data, int reportType) throws InterruptedException {
        open(data);
        // Each click is followed by shown, which waits for the next picker before anything on it
        // is tapped.
        Ui.click(shown(region2Fragment.class, R.id.fragment1).card6);
        // reportType is the id of a report radio, such as R.id.radio712 or R.id.radio8a.
        Ui.click(shown(district2Fragment.class, R.id.fragment1).getView().findViewById(reportType));
        pick(district2Fragment.class, "पुणे");
        pick(tahsil2Fragment.class, "हवेली");
        pick(village2Fragment.class, "वाघोली");
    }

    search3Fragment search(View mode, String text) {
        search3Fragment search = (search3Fragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment1);
        // The mode radio is clicked before the text is typed, and the search button is left to the
        // caller.
        Ui.click(mode);
        search.edtTxt.setText(text);
        return search;
    }

    /** The record image that the report view shows, as its width in pixels. */
    int shownRecordWidth() throws InterruptedException {
        // The record is ready once the fab is visible, and by then the pickers' container is
        // hidden.
        Ui.waitFor(() -> activity.fab.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.fragment1.getVisibility());
        String page = shadowOf(activity.webview2).getLastLoadDataWithBaseURL().data;
        // The page holds the image as a data URI. The +7 skips "base64,", and the last double
        // quote closes the attribute, so only the encoded text remains.
        String png = page.substring(page.indexOf("base64,") + 7, page.lastIndexOf('"'));
        byte[] bytes = Base64.decode(png, Base64.DEFAULT);
        // Decoding with BitmapFactory shows that the bytes form an image; its width, 480 in these
        // stubs, is returned.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth();
    }

    @Test
    public void findsA712ByItsNumberAndShowsTheRecord() throws InterruptedException {
        openVillage("yes", R.id.radio712);
        search3Fragment search = shown(search3Fragment.class, R.id.fragment1);
        assertEquals("वाघोली", search.village.getText().toString());
        Ui.click(search(search.radio1, "12").btnSearch);
        // Searching "12" by number lists both "12/3" and "120" from the stub.
        assertEquals(List.of("12/3", "120"), rows(select3Fragment.class));
        pick(select3Fragment.class, "12/3");
        assertEquals(480, shownRecordWidth());
        // Requests are logged as host, a space, then path, so this shows that the 7/12 record was
        // fetched from that service.
        assertTrue(StubServer.requests.contains("bhumiabhilekh.maharashtra.gov.in /Services/ViewLR712_byte"));
    }

    @Test
    public void namesGetMarathiSuggestionsAndAnAccountIsShownByItsKhata() throws InterruptedException {
        openVillage("yes", R.id.radio8a);
        search3Fragment search = shown(search3Fragment.class, R.id.fragment1);
        // Choosing a name mode keeps the report type.
        search(search.radio3, "vijay");
        // The 8a report radio set rb8a, and tapping a name mode does not change it.
        assertEquals("rb8a", Main2Activity.reportType);
        // The stub sends suggestions back after the text is typed, and the adapter is set only
        // when they arrive.
        Ui.waitFor(() -> search.edtTxt.getAdapter() != null);
        List<Object> suggestions = new ArrayList<>();
        for (int i = 0; i < search.edtTxt.getAdapter().getCount(); i++) suggestions.add(search.edtTxt.getAdapter().getItem(i));
        assertTrue(suggestions.toString(), suggestions.contains("विजय"));
        search.edtTxt.setText("विजय");
        Ui.click(search.btnSearch);
        // A name search lists each owner's name followed by the khata number in parentheses.
        assertEquals(List.of("सुनीता विजय पाटील ( 45 )"), rows(select3Fragment.class));
        pick(select3Fragment.class, "सुनीता विजय पाटील ( 45 )");
        assertEquals(480, shownRecordWidth());
        // Picking the row stores its khata number, 45, as the record number.
        assertEquals("45", Main2Activity.recordNo);
    }

    @Test
    public void aKhataNumberThatMatchesNothingShowsItsToastAndAnotherShowsItsAccount() throws InterruptedException {
        openVillage("yes", R.id.radio8a);
        search3Fragment search = shown(search3Fragment.class, R.id.fragment1);
        Ui.click(search(search.radio1, "9").btnSearch);
        // An empty reply shows the "no data" toast, dismisses the progress dialog, and leaves the
        // search screen in place.
        Ui.waitFor(() -> "डेटा उपलब्ध नाही".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment1) instanceof search3Fragment);

        Ui.click(search(search.radio1, "4").btnSearch);
        // Khata 4 lists two accounts; picking 46 shows its record and sets recordNo to 46.
        assertEquals(List.of("45", "46"), rows(select3Fragment.class));
        pick(select3Fragment.class, "46");
        assertEquals(480, shownRecordWidth());
        assertEquals("46", Main2Activity.recordNo);
    }

    @Test
    public void aNameThatNoOwnerHasShowsItsToast() throws InterruptedException {
        openVillage("yes", R.id.radio712);
        search3Fragment search = shown(search3Fragment.class, R.id.fragment1);
        Ui.click(search(search.radio4, "देशमुख").btnSearch);
        Ui.waitFor(() -> "डेटा उपलब्ध नाही".equals(ShadowToast.getTextOfLatestToast()));
        // No result list replaces the search screen when nothing matches.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment1) instanceof search3Fragment);
    }

    @Test
    public void propertyCardsListTheVillagesDocuments() throws InterruptedException {
        open("yes");
        Ui.click(shown(region2Fragment.class, R.id.fragment1).card6);
        // radio_m is the property card report; its taluka list contains city survey offices.
        Ui.click(shown(district2Fragment.class, R.id.fragment1).radio_m);
        pick(district2Fragment.class, "पुणे");
        pick(tahsil2Fragment.class, "नगर भूमापन अधिकारी, पुणे");
        pick(village2Fragment.class, "शिवाजीनगर");
        // Property cards are listed right after the village is picked, with no search screen in
        // between.
        assertEquals(List.of("1025", "1026"), rows(select3Fragment.class));
        pick(select3Fragment.class, "1026");
        // Only the fact that the image decodes is checked here, not its width.
        assertTrue(shownRecordWidth() > 0);
        assertTrue(StubServer.requests.contains("bhumiabhilekh.maharashtra.gov.in /Services/GetPropertyCardForView"));
    }

    @Test
    public void theHomeAspxRecordNeedsTheCaptchaAndAWrongOneBringsANewOne() throws InterruptedException {
        // The "no" path uses search2Fragment and name2Fragment, and the record sits behind a
        // captcha.
        openVillage("no", R.id.radio712);
        search2Fragment search = shown(search2Fragment.class, R.id.fragment1);
        Ui.click(search.radio1);
        search.edtTxt.setText("12");
        Ui.click(search.btnSearch);
        pick(name2Fragment.class, "12/3");

        // The captcha screen goes into fragment2 and shows the site's captcha image element in its
        // own WebView.
        captcha2Fragment captcha = shown(captcha2Fragment.class, R.id.fragment2);
        assertTrue(shadowOf(captcha.webView2).getLastLoadData().data.contains("ctl00_ContentPlaceHolder1_Image3"));
        // This is the stub's current captcha text; the stub draws a new one after a wrong answer.
        String drawn = BhulekhDivisionSite.captcha();
        captcha.edtCaptcha.setText("wrong");
        Ui.click(captcha.btnOk);
        // Both conditions are awaited: the stub has drawn a new captcha, and a new captcha
        // fragment has replaced the old one.
        Ui.waitFor(() -> !drawn.equals(BhulekhDivisionSite.captcha())
                && activity.getSupportFragmentManager().findFragmentById(R.id.fragment2) != captcha);
        assertEquals("Invalid / चुकीचा  Captcha", ShadowToast.getTextOfLatestToast());

        captcha2Fragment retry = shown(captcha2Fragment.class, R.id.fragment2);
        // The retry types the stub's latest captcha, so this answer is correct.
        retry.edtCaptcha.setText(BhulekhDivisionSite.captcha());
        Ui.click(retry.btnOk);
        Ui.waitFor(() -> activity.fab.getVisibility() == View.VISIBLE);
        // On success the captcha container is hidden, and webview2 holds the 7/12 image page.
        assertEquals(View.GONE, activity.fragment2.getVisibility());
        assertTrue(shadowOf(activity.webview2).getLastLoadData().data.contains("ctl00_ContentPlaceHolder1_Img712"));
    }

    @Test
    public void savesTheShownRecordAndStepsBackToLeave() throws InterruptedException {
        openVillage("yes", R.id.radio712);
        search3Fragment search = shown(search3Fragment.class, R.id.fragment1);
        Ui.click(search(search.radio1, "14").btnSearch);
        pick(select3Fragment.class, "14");
        shownRecordWidth();

        Ui.click(activity.fab);
        // A saved record's file is named record::village::taluka, here 14::वाघोली::हवेली, plus
        // .pdf.
        File pdf = new File(activity.getFilesDir(), "14::वाघोली::हवेली.pdf");
        assertTrue(pdf.exists());
        // The database lookup by that same name must not return "N".
        assertNotEquals("N", new DatabaseHelper(activity).findSavedId("14::वाघोली::हवेली"));
        assertEquals("File Saved...", ShadowToast.getTextOfLatestToast());
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(savedActivity.class.getName(), saved.getComponent().getClassName());
        // The saved list is opened with show_ad "true" after this save.
        assertEquals("true", saved.getStringExtra("show_ad"));

        Ui.click(activity.print);
        assertEquals(savedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back hides the record, then steps up the pickers, and leaves from the division screen.
        activity.onBackPressed();
        // The first back only hides the record: the pickers show again and the fab goes away.
        assertEquals(View.VISIBLE, activity.fragment1.getVisibility());
        assertEquals(View.GONE, activity.fab.getVisibility());
        // Each further back brings up the previous screen, from the search screen up to the
        // division screen.
        for (Class<? extends Fragment> screen : List.of(search3Fragment.class, village2Fragment.class, tahsil2Fragment.class,
                district2Fragment.class, region2Fragment.class)) {
            activity.onBackPressed();
            shown(screen, R.id.fragment1);
        }
        // Back on the division screen finishes the activity once the main looper has run.
        activity.onBackPressed();
        Ui.idle();
        assertTrue(activity.isFinishing());
    }
}
